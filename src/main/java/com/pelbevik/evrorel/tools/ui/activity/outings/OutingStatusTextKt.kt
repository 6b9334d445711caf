/*
 * Maps outing state codes to status labels; any code outside 0–3 gets the cancel/refund label.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

fun getStatusText(state:Int) = resolveStatusText(state)

private fun resolveStatusText(state:Int):CharSequence = when(state){
    0-> "全部"
    1-> "待支付"
    2-> "报名成功"
    3-> "已结束"
    else->"取消/退款"
}
