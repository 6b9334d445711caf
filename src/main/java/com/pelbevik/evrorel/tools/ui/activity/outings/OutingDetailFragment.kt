package com.pelbevik.evrorel.tools.ui.activity.outings

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.OutingDetailInfo
import com.pelbevik.android.listener.OnResultTListener
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventDeleteCollection
import com.pelbevik.evrorel.domain.events.EventFeedLikeSuccess
import com.pelbevik.evrorel.domain.events.EventOutingChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.login.business.proxy.BuddyActivityProxy
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.ui.views.adv.OutingTopImageAdView
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.HandlerUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import java.util.ArrayList

class CancelZanCallback(private val list: ArrayList<Long>, private val fragment: OutingDetailFragment)
                           : HttpCallback<HttpResult>() {
    override fun onAfterUIThread(result: HttpResult?, resultCode: Int, errorInfo: String?, e: java.lang.Exception?) {
        // A null result counts as failure.
        if (result != null && result.isSuccess()) {
            EventUtil.post(EventDeleteCollection(list, 1))
            fragment.updatePraiseIcon(false)
            fragment.outingInfo?.isZan = false
            // A null count is treated as 0 before subtracting one, so 5 becomes 4.
            fragment.outingInfo?.zanNum = (fragment.outingInfo?.zanNum ?: 0).minus(1).orZero()
            EventUtil.post(EventFeedLikeSuccess(fragment.outingId.toString(), 5, false))
        } else {
            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.o_cancel_fail), false)
        }
    }

}
/**
 * UI updates are posted through HandlerUtil rather than applied directly in onResponse.
 */
class QuitOutingCallback(private val info: OutingDetailInfo, private val fragment: OutingDetailFragment) : OnResultTListener<Any?> {
    override fun onResponse(serialNo: Short, resultCode: Int, resultMsg: String?, result: Any?) {
        when (resultCode) {
            0 -> {
                HandlerUtil.post {
                    ToastUtil.showToastInfo(R.string.o_cancel_success, false)
                    fragment.binding.tvMemberManage.text = ResourceUtil.getString(R.string.o_attend_immediately)
                    // Joining is disabled only when a positive apply deadline has already passed.
                    // An endApplyTime of 0 or less leaves the button enabled.
                    if (info.endApplyTime in 1..System.currentTimeMillis()) {
                        fragment.binding.tvMemberManage.isEnabled = false
                    }
                    fragment.manageState = 102
                    EventUtil.post(EventOutingChanged(info.outingId))
                }
            }
            // This code gets the same UI reset as success but shows the server's message. Here the
            // toast and the event are sent outside the posted block.
            11012 -> {
                ToastUtil.showToastInfo(resultMsg, true)
                HandlerUtil.post {
                    fragment.binding.tvMemberManage.text = ResourceUtil.getString(R.string.o_attend_immediately)
                    if (info.endApplyTime in 1..System.currentTimeMillis()) {
                        fragment.binding.tvMemberManage.isEnabled = false
                    }
                    fragment.manageState = 102
                }
                EventUtil.post(EventOutingChanged(info.outingId))
            }
            else -> {
                // The generic cancel-failure text is used when the server gives no message.
                ToastUtil.showToastInfo(if (TextUtils.isEmpty(resultMsg)) ResourceUtil.getString(R.string.o_cancel_fail) else resultMsg, true)
            }
        }
    }
}
class QuitConfirmListener(private val info: OutingDetailInfo, private val fragment: OutingDetailFragment): ConfirmDialog.ConfirmListener {
    override fun cancel() {
    }

    override fun ok() {
        // The quit request is sent only on confirm; cancel() does nothing.
        BuddyActivityProxy.quitOther(info.outingId, QuitOutingCallback(info, fragment))
    }

}
class AdCloseListener(private val layout: FrameLayout, private val fragment: OutingDetailFragment) : OutingTopImageAdView.AdCloseListener {
    override fun onADClose() {
        // Both the container and the ad view are hidden. topAdView may be null, in which case only
        // the container is hidden.
        layout.visibility = View.GONE
        fragment.topAdView?.visibility = View.GONE
    }

}
