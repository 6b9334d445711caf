/*
 * Shows the result screen after a cash withdrawal, built from four intent extras that the
 * companion start puts in: arrival time, card, amount and role type. The role type picks the title
 * and what finishing does. Role 1 opens the wallet screen. Any other role, including the default
 * 0, posts a success event instead.
 */
package com.pelbevik.evrorel.tools.ui.activity.money

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.util.DateUtil
import com.pelbevik.android.entity.input.CardInfo
import com.pelbevik.evrorel.domain.events.EventWithdrawsCashSuccess
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.EventUtil
import kotlinx.android.synthetic.main.activity_withdraws_cash_success.*

class WithdrawsCashSuccessActivity : TemplateActivity() {

    // Each extra is read lazily on first use. The number extras fall back to 0 when absent.
    private val arriveTime by lazy { intent.getLongExtra(arriveTimeKey, 0) }
    // The cast needs the extra to be present: a missing card makes this throw when onCreate first
    // reads it.
    private val cardInfo by lazy { intent.getSerializableExtra(cardInfoKey) as CardInfo }
    private val amount by lazy { intent.getFloatExtra(amountKey, 0f) }
    private val mRoleType by lazy { intent.getIntExtra(roleTypeKey, 0) }

    // The parent finish runs first, then the follow-up step. Every path that calls finish, such as
    // the 完成 button, takes one of these two branches.
    override fun finish() {
        super.finish()
        if (mRoleType == 1) {
            MyWalletActivity.launch(mActivity)
        } else {
            EventUtil.post(EventWithdrawsCashSuccess())
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraws_cash_success)
        // Role 1 and role 4 get their own titles. Any other value gets the generic 提现.
        setTitle(
            when (mRoleType) {
                1 -> {
                    "零钱提现"
                }
                4 -> {
                    "两步路联盟提现"
                }
                else -> {
                    "提现"
                }
            }
        )
        titleBar.addBackButton(this)
        titleBar.addRightText("完成",object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        tvTime.text = "预计 ${DateUtil.formatMonthDayMinuteDash(arriveTime)} 前到账"

        // The Float is printed by string templating, so 100f shows as ¥100.0.
        tvAmount.text = "¥$amount"

        tvBank.text = "${cardInfo.accountName} ${cardInfo.accountContraction}"
    }

    companion object {

        const val arriveTimeKey = "ARRIVE_TIME"
        const val cardInfoKey = "CARD_INFO"
        const val amountKey = "AMOUNT"
        const val roleTypeKey = "ROLE_TYPE"

        /**
         * The keys used here must match the ones the lazy properties read, or those properties
         * fall back to their defaults.
         */
        fun start(context: Context, arriveTime: Long, cardInfo: CardInfo, amount: Float, roleType: Int) {
            var intent = Intent(context, WithdrawsCashSuccessActivity::class.java)
            intent.putExtra(arriveTimeKey, arriveTime)
            intent.putExtra(cardInfoKey, cardInfo)
            intent.putExtra(amountKey, amount)
            intent.putExtra(roleTypeKey, roleType)
            context.startActivity(intent)

        }
    }
}
