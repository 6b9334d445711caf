/*
 * Callback contract for three pushed welfare events, each handed its decoded request object.
 */
package com.pelbevik.android.listener

import com.pelbevik.android.api.W1Command
import com.pelbevik.android.api.W3Command
import com.pelbevik.android.api.W5Command

/**
 * Implementers must supply all three methods; none has a default body.
 */
interface IWelfareListener {
    /**
     * 获取到优惠券的时候的
     */
    fun onReceiveWelfare(info: W1Command.W1Req)

    /**
     * 优惠券过期提醒
     */
    fun onFranchiseCouponExpired(info: W5Command.W5Req)

    /**
     * 福利订单变化推送
     */
    fun onOrderChange(info: W3Command.W3Req)
}
