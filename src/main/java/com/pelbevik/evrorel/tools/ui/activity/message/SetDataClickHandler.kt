/*
 * Click handler, shaped as a function of View, that routes on the message's msgType. Type 9100
 * opens GreenPeaTaskActivity. Type 9102 opens the coupon URL from the message's extend info in a
 * web view, but only after the login check passes. Other types do nothing.
 */
package com.pelbevik.evrorel.tools.ui.activity.message

import android.view.View
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.models.NoticeMessage
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.platformwelfare.GreenPeaTaskActivity

/**
 * OrderItemView.setData 中的点击处理
 */
class SetDataClickHandler(private val message:NoticeMessage,private val orderItemView: MessageInfoActivity.OrderItemView,private val position:Int): (View?) -> Unit {
    override fun invoke(view: View?) {
        when(message.msgType){
            9100 -> {//豌豆公益任务消息
                GreenPeaTaskActivity.start(orderItemView.activity)
            }
            9102->{//优惠券消息
                // The URL is read before the login check, so it is looked up even when login
                // fails.
                val url = message.getExtendInfo("myCouponUrl")
                if(AuthManager.getInstance().checkLogin(orderItemView.activity)){
                    CommonWebviewActivity.start(orderItemView.activity,url,"")
                }
            }
        }
    }
}
