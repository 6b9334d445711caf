/*
 * Maps an order's payment status code, optionally refined by a registration audit status, to a
 * display label and a color resource ID, returned together as a pair. Label and color come from
 * two separate when blocks over the same code.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import com.pelbevik.evrorel.domain.BusinessActivityApplyInfo
import com.pelbevik.evrorel.tools.R

/**
 * 将订单相关的支付/退款状态码映射为展示文案与颜色
 */
object ApplyStatusMapper {

    fun getPayStatusLabel(apply: BusinessActivityApplyInfo?, registrationAuditStatus: Int? = null): Pair<String, Int> {
        val status = apply?.payStatus
        val text = when (status) {
            0 -> "待支付"
            // Code 1 shows the registration-passed text only when the audit status is 2; otherwise
            // it shows payment success.
            1 -> if (registrationAuditStatus == 2) "报名已通过" else "支付成功"
            2 -> "支付失败"
            3 -> "等待退款"
            4 -> "退款成功"
            5 -> "退款失败"
            // Code 6 splits on the audit status: 3 gives the timeout auto-cancel text, 5 gives
            // not-passed, and anything else gives plain cancelled.
            6 -> when (registrationAuditStatus) {
                3 -> "订单超时自动取消"
                5 -> "报名未通过"
                else -> "已取消"
            }
            8 -> "已完成"
            9 -> "退款中"
            10 -> "关闭退款"
            else -> ""
        }

        // The color ignores the audit status, and a null apply or unknown code gets an empty label
        // but green.
        val color = when (status) {
            0 -> R.color.gold_F8A631 // 待支付
            3, 9, 10 -> R.color.orange_cancel // 退款相关
            1 -> R.color.base_green // 成功
            2 -> R.color.orange_cancel // 失败
            4 -> R.color.base_green // 成功
            5 -> R.color.orange_cancel // 失败
            6 -> R.color.orange_cancel // 取消/关闭
            8 -> R.color.base_green // 完成
            else -> R.color.base_green
        }

        return text to color
    }
}
