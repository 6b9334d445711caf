/*
 * Handles the reply to a request for an outing's date entries and updates the detail activity with
 * it. On success it enables the collect button, stores the list on the activity as promotions and
 * refreshes the content. If showDialog is set and the user is logged in, it also opens the
 * date-and-persons dialog with that list. On failure it shows a toast only when showDialog is set.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import android.view.View
import android.widget.RelativeLayout
import com.pelbevik.android.entity.input.OutingDetailInfo
import com.pelbevik.android.entity.input.ReqPromotionRsp
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.extensions.isSuccess
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.ui.dialog.SelectDatePersonsDialog
import com.pelbevik.evrorel.tools.ui.views.BOutingDepartureTimeView
import com.pelbevik.evrorel.tools.utils.shortToast

/** 团期信息请求回调：成功后刷新页面，需要时弹出选择团期对话框 */
class DateInfoCallback(
    private val outingDetail: OutingDetailInfo,
    private val detailActivity: BusinessOutingDetailActivity,
    private val showDialog: Boolean
) : HttpCallback<java.util.ArrayList<ReqPromotionRsp>>() {

    override fun onAfterUIThread(entity: java.util.ArrayList<ReqPromotionRsp>?, errorCode: Int, msg: String?, ext: java.lang.Exception?) {
        // The loading indicator is dismissed first, so it closes on both success and failure.
        detailActivity.dismissLoading()
        if (errorCode.isSuccess()) {
            detailActivity.updateCollectButton(true)
            detailActivity.promotions = entity
            detailActivity.refreshContent()
            // The login check runs only when showDialog is true, because && stops at the first
            // false operand.
            if (showDialog && AuthManager.getInstance().checkLogin(detailActivity)) {
                SelectDatePersonsDialog(detailActivity.mActivity, outingDetail, detailActivity.shareUserId, entity, detailActivity.selectedDateInfo).show()
            }
        } else if (showDialog) {
            shortToast(msg.orDefault("获取团期信息失败,请重试"))
        }
        // The departure-time row is updated whatever the result. It depends on
        // outingDetail.dateInfo, not on the returned list.
        if (outingDetail.dateInfo.isNotEmpty()) {
            detailActivity.findViewById<RelativeLayout>(R.id.rlOutingDepartureTime).visibility = View.VISIBLE
            detailActivity.findViewById<BOutingDepartureTimeView>(R.id.vOutingDepartureTime).setData(outingDetail, 0)
        } else {
            detailActivity.findViewById<RelativeLayout>(R.id.rlOutingDepartureTime).visibility = View.GONE
        }
    }
}
