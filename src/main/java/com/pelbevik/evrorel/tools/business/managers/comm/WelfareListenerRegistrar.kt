/*
 * Turns welfare, order-change and coupon-expiry commands into notices. shutdown registers a
 * WelfareListenerImpl and initialize passes null to the same setter. Each callback writes the
 * shared notifyId just before postNotice: 12 for welfare and coupon expiry, 15 for order changes.
 * The value left afterwards is the one from the last callback run.
 */
package com.pelbevik.evrorel.tools.business.managers.comm

import com.pelbevik.android.ListenerManager
import com.pelbevik.android.api.W1Command
import com.pelbevik.android.api.W3Command
import com.pelbevik.android.api.W5Command
import com.pelbevik.android.listener.IWelfareListener
import com.pelbevik.evrorel.tools.business.models.NoticeMessage
import org.json.JSONException
import org.json.JSONObject

/**
 * 福利、订单命令监听
 */
object WelfareListenerRegistrar : SystemEventManager() {

    override fun initialize() {
        ListenerManager.getInstance().setWelfareListener(null)
    }

    override fun shutdown() {
        ListenerManager.getInstance().setWelfareListener(WelfareListenerImpl())
    }

    class WelfareListenerImpl : IWelfareListener {
        /**
         * 领取福利的通知
         * @param info 领取福利信息
         */
        override fun onReceiveWelfare(info: W1Command.W1Req) {
            // This is the only notice here built without a time argument, and its data is an empty
            // string.
            val message = NoticeMessage(9100, "领福利通知", "", info.content, 0, 0, 0, "")
            notifyId = 12
            postNotice(message)
        }

        /**
         * 订单变更的通知
         * @param info 订单变更信息
         */
        override fun onOrderChange(info: W3Command.W3Req) {
            val message = NoticeMessage(9101, "订单变更通知", "", info.content, 0, 0, 0, "", info.time)
            notifyId = 15
            postNotice(message)
        }

        /**
         * 优惠券、特权券过期通知
         * @param info 券过期信息
         */
        override fun onFranchiseCouponExpired(info: W5Command.W5Req) {
            val jsonObject = JSONObject()
            // If building the JSON throws, the catch prints the stack trace, notifyId stays
            // unchanged and no notice is posted.
            try {
                jsonObject.put("type", info.type)
                jsonObject.put("myCouponUrl", info.myCouponUrl)
                val data = jsonObject.toString()
                val message = NoticeMessage(9102, "优惠券、特权券过期通知", "", info.content, 0, 0, 0, data, info.time)
                notifyId = 12
                postNotice(message)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
}
