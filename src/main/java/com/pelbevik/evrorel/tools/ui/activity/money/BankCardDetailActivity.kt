/*
 * Displays a single bank card passed in through the intent and lets the user unbind it. start
 * packs the CardInfo under EXTRA_BANK_CARD, and onCreate reads it lazily through mBankInfo to fill
 * in the logo, bank name, card number suffix and phone. It then asks RealNameManager for the
 * holder's name. The unbind button asks for confirmation and calls UserAPI.unBindCard. On success
 * it posts EventBankUnBind with the card id before closing, and the list screen uses that event to
 * drop the card.
 */
package com.pelbevik.evrorel.tools.ui.activity.money

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.toast.ToastManager
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.CardInfo
import com.pelbevik.android.entity.output.RealNameInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventBankUnBind
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.managers.RealNameManager
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.utils.EventUtil
import kotlinx.android.synthetic.main.activity_bank_card_detail.*
import org.jetbrains.anko.internals.AnkoInternals

/**
 * @Description:银行卡信息，用于查看
 */
class BankCardDetailActivity : TemplateActivity() {
    companion object {

        /**
         * Intent key shared by start and mBankInfo; the card travels as a Serializable extra.
         */
        const val EXTRA_BANK_CARD = "BANK_CARD"

        /**
         * Each pair in the array becomes an extra on the launching intent.
         */
        fun start(context: Activity, cards: CardInfo) = AnkoInternals.internalStartActivity(context, BankCardDetailActivity::class.java,
                arrayOf(Pair(EXTRA_BANK_CARD, cards)))

    }

    /**
     * Resolved on first access in onCreate; the activity expects to be launched through start so
     * that the extra is present.
     */
    private val mBankInfo: CardInfo by lazy { intent.getSerializableExtra(EXTRA_BANK_CARD) as CardInfo }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_card_detail)
        setTitle("银行卡")
        titleBar.addBackButton(mActivity)
        ivBankIcon.loadScaledImage(mBankInfo.logo, 150, 150)
        tvBankName?.text = mBankInfo.bankName
        tvBankNum?.text = "尾号${mBankInfo.accountContraction}  ${mBankInfo.cardType}"
        tvPhone?.text = mBankInfo.phoneContraction
        // The name is shown only when a non-null info comes back with code 0; otherwise tvUserName
        // keeps whatever text the layout gives it.
        RealNameManager.queryRealName(mActivity, object : HttpCallback<RealNameInfo>() {
            override fun onAfterUIThread(info: RealNameInfo?, code: Int, msg: String?, error: Exception?) {
                info?.let {
                    if (code == 0)
                        tvUserName?.text = it.encryptedName
                }
            }
        })
    }

    fun onClick(v: View?) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v)
        when (v?.id) {
            // Nothing is sent until the user confirms in the two-button dialog; choosing cancel
            // does nothing.
            R.id.btnUnBind -> MessageDialog.showTwoButtonDialog(mActivity, "解除绑定", "您确定要解除绑定该银行卡吗？",
                    "确定", getString(R.string.cancel), object : ButtonDialog.ButtonListener {
                override fun ok() {
                    showLoading("解绑中")
                    UserAPI.unBindCard(mActivity, mBankInfo.id, object : HttpCallback<HttpResult>() {

                        override fun onAfterUIThread(httpResult: HttpResult?, code: Int, msg: String?, error: Exception?) {
                            dismissLoading()
                            if (code == 0) {
                                ToastManager.showText("解绑成功", false)
                                // Posted before finish so that BankCardAccoutListActivity's
                                // subscriber removes this card id from its list.
                                EventUtil.post(EventBankUnBind(mBankInfo.id))
                                finish()
                            } else {
                                // On failure the screen stays open, so the user can try again.
                                ToastManager.showText("解绑失败", false)
                            }
                        }
                    })
                }

                override fun cancel() {
                }
            })
        }
    }

}
