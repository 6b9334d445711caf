/*
 * Shows the state of one order as a label and icon chosen from info.status and, for some statuses,
 * applyStatus, plus optional tip, countdown and migration lines. updateState first hides every
 * optional line, then the matching branch turns on only what it needs, so reusing the view does
 * not leave lines from the previous state visible. When isActOrder is true, the tips, migration
 * details and countdown stay hidden, and a cancelled order may read as rejected instead. For an
 * unpaid order with more than 1000 left, a CountDownTimerTextView counts down and on expiry
 * rewrites the tip and calls onFinish.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.domain.ActivityOrderInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.formatDuration
import com.pelbevik.evrorel.tools.utils.shortToast
import kotlinx.android.synthetic.main.view_apply_state.view.*

/**
 *
 * 描述:我的某个订单的状态
 *
 */
class ApplyStateView constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.view_apply_state, this)
    }

    /**
     *
     * @param info 订单信息
     * @param onFinish 支付倒计时结束的回调
     */
    fun updateState(info: ActivityOrderInfo? = null, isActOrder: Boolean, onFinish:()->Unit) {
        tvOrderStateTip.visibility = View.GONE
        cdttvOrderStateTimer.visibility = View.GONE
        tvOrderStateTipEnd.visibility = View.GONE
        tvMigrateTitle.visibility = View.GONE
        tvMigrateContent.visibility = View.GONE
        // Every branch below assigns resId, so the 0 default never reaches setImageResource.
        var stateText = ""
        var resId = 0
        // A null info gives a null status, which falls through to the else branch and shows 未知状态
        // with the close icon.
        when (info?.status) {
            1, 7 -> {
                val applyStatus = info.applyStatus
                when (applyStatus) {
                    1 -> {   //待确认
                        if (!isActOrder) {
                            tvOrderStateTipEnd.visibility = View.VISIBLE
                            tvOrderStateTip.text = "订单已提交"
                            tvOrderStateTip.visibility = View.VISIBLE
                        }
                        stateText = "待确认"
                        resId = R.mipmap.ic_order_state_confirmation
                    }
                    2 -> { //待出行

                        resId = R.mipmap.ic_order_state_success
                        if (!isActOrder) {  //需要时补充变更后的活动信息展示
                            // With orZero a missing needHandle counts as 0, so only a value
                            // converting to exactly 1 shows the migration title and detail.
                            val needHandle = info.needHandle?.toInt().orZero()
                            if (needHandle == 1) {
                                tvMigrateTitle.visibility = View.VISIBLE
                                tvMigrateContent.visibility = View.VISIBLE
                                tvMigrateTitle.text = info.moveTitle
                                tvMigrateContent.text = info.moveDetail
                                stateText = "待出行-活动迁移"
                            } else {
                                stateText = "待出行"
                            }
                        } else {
                            stateText = "待出行"
                        }
                    }
                    else -> {
                        // Any other applyStatus, for example 3, leaves the label empty but still
                        // sets the close icon.
                        stateText = ""
                        resId = R.mipmap.ic_order_state_close
                    }
                }
            }
            2 -> {   //订单异常
                stateText = "订单异常"
                resId = R.mipmap.ic_order_state_close
            }
            0 -> { //待支付
                resId = R.mipmap.ic_order_state_confirmation
                stateText = "待支付"
                if (!isActOrder) {  //正常的订单方式需要显示倒计时

                    // For example, surplusMS 90000 starts the timer, while 800 or a missing value
                    // (0 after orZero) goes straight to the expired message.
                    val endTime = info.surplusMS.orZero()
                    tvOrderStateTip.visibility = View.VISIBLE
                    if (endTime > 1000) {
                        cdttvOrderStateTimer.visibility = View.VISIBLE
                        tvOrderStateTipEnd.visibility = View.VISIBLE
                        tvOrderStateTip.text = "剩余"

                        // A new callback is set each time this branch runs, and its onFinish
                        // captures the onFinish passed to this call.
                        cdttvOrderStateTimer.setCallback(object : CountDownTimerTextView.TextCountdownCallback {
                            override fun formatRemaining(remaining: Long): String {
                                return formatDuration(remaining)
                            }

                            override fun onTick(remainingSec: Long) {
                            }

                            // On expiry the view switches to the expired message, hides the timer
                            // and its trailing text, shows a toast, then lets the caller react
                            // through onFinish.
                            override fun onFinish() {
                                tvOrderStateTip.text = "支付倒计时已经结束，请重新下单并在规定期限内完成支付！"
                                cdttvOrderStateTimer.visibility = View.GONE
                                tvOrderStateTipEnd.visibility = View.GONE
                                shortToast("倒计时结束")

                                //回调到外部处理
                                onFinish.invoke()
                            }
                        })
                        cdttvOrderStateTimer.startCountdown(endTime)
                        tvOrderStateTipEnd.text = ",逾期未支付订单将自动关闭"
                    } else {
                        // At or below 1000 no countdown starts and onFinish is never invoked; only
                        // the expired message is shown.
                        tvOrderStateTip.text = "支付倒计时已经结束，请重新下单并在规定期限内完成支付！"
                    }
                }
            }
            6 -> {   //已取消
                stateText = "已取消"
                resId = R.mipmap.ic_order_state_close
                // Only an activity order with applyStatus 5 is relabelled 已拒绝; any other status-6
                // order reads 已取消.
                if (isActOrder) {
                    val applyStatus = info.applyStatus
                    if (applyStatus == 5) {

                        stateText = "已拒绝"
                    }
                }
            }
            8 -> {   //已完成
                // Completed orders share the close icon with cancelled, abnormal and unknown
                // states.
                resId = R.mipmap.ic_order_state_close
                stateText = "已完成"
            }

            else -> {
                resId = R.mipmap.ic_order_state_close
                stateText = "未知状态"
            }
        }

        // The label and icon are applied once here, after the branch above has chosen both.
        tvOrderState.text = stateText
        ivOrderState.setImageResource(resId)
    }
}
