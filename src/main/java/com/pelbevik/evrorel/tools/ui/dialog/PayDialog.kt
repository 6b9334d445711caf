/*
 * The dialog shows the order title and the price with a yuan sign. Its confirm callback is a
 * separate listener object that holds the activity, the order type, the item id and the mungBean
 * count. On confirm it shows a loading overlay and asks UserAPI for an order string. It then turns
 * that string into a pay URI for PayUtils, and the pay listener maps the result to a success
 * callback or a failure toast.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.app.Activity
import android.text.TextUtils
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.extensions.toStrWithoutZeroDecimal
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.pelbevik.evrorel.tools.utils.alipay.PayResult
import com.pelbevik.evrorel.tools.utils.pay.PayUtils
import com.pelbevik.evrorel.tools.utils.pay.SimpleOnPayListener
import com.evrorel.utils.ResourceUtil

/**
 * 支付确认对话框：确认后向服务器下单，再用返回的支付串调起支付。
 * 只有支付结果状态为 9000（支付成功）时才回调 paySuccess。
 *
 * @param type 订单类型（1 空间扩容）
 * @param price 需支付的金额（元）
 * @param id 商品id
 * @param mungBean 抵扣的绿豆数
 */
class PayDialog(activity: Activity, type: Int, price: Float, id: Long, mungBean: Long, listener: PaySuccessListener?) :
    ConfirmDialog2(activity, ResourceUtil.getString(R.string.acknowledgement_of_order), "￥" + price.toStrWithoutZeroDecimal(),
        PayConfirmListener(activity, type, id, mungBean, listener)) {

    interface PaySuccessListener {
        fun paySuccess()
    }

    /**
     * A nested, not inner, class, so it carries its own copies of the constructor values instead
     * of a reference to the dialog.
     */
    private class PayConfirmListener(private val activity: Activity, private val type: Int, private val id: Long,
                                     private val mungBean: Long, private val listener: PaySuccessListener?) : ConfirmDialog.ConfirmListener {
        override fun ok() {
            // The overlay opened here is closed at the start of the callback, whatever the result.
            activity.showLoading("")
            UserAPI.getSpaceExpansionOrder(activity, type, id, mungBean, object : HttpCallback<String>() {
                override fun onAfterUIThread(order: String?, resultCode: Int, errorInfo: String?, e: Exception?) {
                    activity.dismissLoading()
                    // A non-blank order is also what lets the next line use it as a non-null
                    // String.
                    if (resultCode == 0 && !order.isNullOrBlank()) {
                        // Order strings without a scheme get one so the pay parser receives a full URI.
                        val payInfo = if (order.contains("://")) order else "outdoorsassistant.lolapays://$order"
                        PayUtils.parseLolapayAndPay(activity, payInfo, object : SimpleOnPayListener() {
                            override fun alipayResult(payResult: PayResult?, webUrl: String?) {
                                // A null payResult compares as null against "9000" and takes the
                                // failure branch.
                                if (TextUtils.equals(payResult?.resultStatus, "9000")) {
                                    listener?.paySuccess()
                                } else {
                                    // A completed pay flow with any other status shows the same
                                    // failure toast as a parse error.
                                    ToastUtil.showToastInfo("支付失败", false)
                                }
                            }

                            override fun parseError() {
                                ToastUtil.showToastInfo("支付失败", false)
                            }
                        })
                    } else {
                        // A zero result code with a blank order also lands here and shows
                        // errorInfo.
                        ToastUtil.showToastInfo(errorInfo, true)
                    }
                }
            })
        }

        override fun cancel() {
        }
    }
}
