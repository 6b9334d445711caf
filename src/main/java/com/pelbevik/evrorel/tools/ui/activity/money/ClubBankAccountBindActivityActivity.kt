/*
 * Collects a club's bank card details (card number, bank, location, branch) and binds the card
 * through WalletProxy. Callers enter through start(), which runs a real-name check and opens the
 * screen only through the task it hands over. The submit button is enabled by the agreement
 * checkbox and recalculated from the field contents on each text change. When the card number
 * field loses focus, a card lookup may fill empty fields and store the returned CardInfo. Submit
 * then merges the typed values into that object and binds it, directly or after a confirmation
 * dialog.
 */
package com.pelbevik.evrorel.tools.ui.activity.money

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import app.config.AppWebUrls
import app.toast.ToastManager
import com.pelbevik.android.entity.input.CardInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventNewCardInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.ClubAuthCache
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.managers.RealNameManager
import com.pelbevik.evrorel.tools.login.business.proxy.WalletProxy
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.utils.EditTextUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.RegexpUtil
import kotlinx.android.synthetic.main.activity_club_bank_account_bind_activity.*
import org.jetbrains.anko.startActivity

class ClubBankAccountBindActivityActivity : TemplateActivity() {

    /**
     * Shared by the lookup callback and submit. A lookup replaces it, and a first submit without a
     * lookup creates it. Submit overwrites only the four text fields, so values set by a lookup,
     * such as type, are kept.
     */
    private var cardInfo: CardInfo?=null

    fun onClick(v: View?) {
        // Every click is logged first, then handled by view id.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v)
        when (v?.id) {
            R.id.btnSubmit -> {
                // The fields are checked in a fixed order: account, bank, area, branch. The first
                // empty one shows its toast and ends the submit, so later fields are not checked.
                val account = getInputText(etAccout)
                if (account.isEmpty()) {
                    ToastManager.showText("请输入正确的银行卡号", false)
                    return
                }

                val bankType = getInputText(etBankType)
                if (bankType.isEmpty()) {
                    ToastManager.showText("请输入开户银行", false)
                    return
                }

                val bankArea = getInputText(etBankArea)
                if (bankArea.isEmpty()) {
                    ToastManager.showText("请输入开户所在地", false)
                    return
                }
                val subbranch = getInputText(etSubbranch)
                if (subbranch.isEmpty()) {
                    ToastManager.showText("请输入支行名称", false)
                    return
                }

                // The local copy allows a smart cast. Reusing an existing object keeps what the
                // lookup returned.
                val cardInfo = cardInfo
                if (cardInfo == null) {
                    this.cardInfo = CardInfo(account, bankType, bankArea, subbranch)
                } else {
                    cardInfo.account = account
                    cardInfo.bankName = bankType
                    cardInfo.city = bankArea
                    cardInfo.subbranch = subbranch
                }
                this.cardInfo?.let { cardInfo ->
                    if (RegexpUtil.isBankCard(account)) {
                        bindCard(cardInfo)
                    } else {
                        MessageDialog.showTwoButtonDialog(mActivity, "提醒", "您填写的银行卡非常规卡号，请认真核对，是否继续绑定？",
                                "确定", getString(R.string.cancel),
                                BindConfirmListener(cardInfo,this,account))
                    }
                }
            }
            R.id.tvUserProtocol -> {
                CommonWebviewActivity.start(mActivity, AppWebUrls.TERMS_USE_PATH_URL,"用户协议")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_bank_account_bind_activity)
        titleBar.setTitle("添加银行卡账户")
        titleBar.addBackButton(mActivity)

        // Ticking the checkbox enables the button from isChecked alone, without checking the
        // fields. The next text change applies the full rule in updateSubmitButton. Empty fields
        // are still caught by the submit checks.
        btnSubmit.isEnabled = false
        cbWechatPay.setOnCheckedChangeListener { buttonView, isChecked ->
            btnSubmit.isEnabled = isChecked
        }
        tvName.text = "公司名：" + ClubAuthCache.fetchResult()?.clubInfo?.companyName

        tvName.addTextChangedListener(textWatcher)
        etAccout.addTextChangedListener(textWatcher)
        etBankType.addTextChangedListener(textWatcher)
        etBankArea.addTextChangedListener(textWatcher)
        etSubbranch.addTextChangedListener(textWatcher)
        // The lookup runs when focus leaves the card number field, not on every keystroke.
        etAccout.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                lookupBankCard()
            }
        }

    }

    // Queries the card number and fills in the bank fields the user left empty
    private fun lookupBankCard() {
        val bankCard = getInputText(etAccout)
        // The query is sent only when the number passes isBankCard and at least one of the three
        // other fields is empty.
        if (RegexpUtil.isBankCard(bankCard)) {
            val bankName = getInputText(etBankType)
            val bankArea = getInputText(etBankArea)
            val subbranch = getInputText(etSubbranch)
            if (bankName.isEmpty() || bankArea.isEmpty() || subbranch.isEmpty()) {
                WalletProxy.queryCardInfo(bankCard, object : HttpCallback<CardInfo?>() {
                    override fun onAfterUIThread(cardInfo: CardInfo?, errorCode: Int, errorDes: String?, throwable: Exception?) {
                        dismissLoading()
                        // A null result leaves the form and the stored cardInfo unchanged. A
                        // result replaces the stored object, with the typed number and type 3 set
                        // on it.
                        cardInfo?.run {
                            this@ClubBankAccountBindActivityActivity.cardInfo = cardInfo
                            cardInfo?.let { cardInfo ->
                                cardInfo.account = bankCard
                                cardInfo.type = 3

                                if (!cardInfo.bankName.isNullOrEmpty() && !cardInfo.cardType.isNullOrEmpty()) {
                                    // Each field is checked for emptiness when the response
                                    // arrives, so text the user typed during the request is kept.
                                    // Each setText fires the text watcher, which updates the
                                    // button.
                                    if (getInputText(etBankType).isEmpty()) {
                                        // Filled only when both the bank name and the card type
                                        // are present, with the bank name alone.
                                        etBankType.setText(cardInfo.bankName)
                                    }
                                }
                                if (!cardInfo.city.isNullOrEmpty()) {
                                    if (getInputText(etBankArea).isEmpty()) {
                                        etBankArea.setText(cardInfo.city)
                                    }
                                }
                                if (!cardInfo.subbranch.isNullOrEmpty()) {
                                    if (getInputText(etSubbranch).isEmpty()) {
                                        etSubbranch.setText(cardInfo.subbranch)
                                    }
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    var textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        // Only the after-change callback does work: it recalculates whether submit is allowed.
        override fun afterTextChanged(s: Editable) {
            updateSubmitButton()
        }
    }

    private fun updateSubmitButton() {
        // Example: with the box checked and the account, bank, area and branch all filled, the
        // button is enabled. If any of them is empty, it is disabled. If the box is unchecked, it
        // is disabled whatever the fields hold.
        btnSubmit.isEnabled = if (cbWechatPay.isChecked)
            !tvName.text.isNullOrEmpty() && getInputText(etAccout).isNotEmpty() &&
                    getInputText(etBankType).isNotEmpty() && getInputText(etBankArea).isNotEmpty() && getInputText(
                            etSubbranch).isNotEmpty()
        else false


    }

    private fun getInputText(editText: EditText): String {
        // All input reads go through EditTextUtil, so validation and lookup see text in the same
        // form.
        return EditTextUtil.getText(editText)
    }

    companion object {
        /**
         * 跳转到ClubBankAccountBindActivityActivity
         */
        fun start(activity: Activity) {
            // The caller must be a BaseActivity, or the cast throws ClassCastException. The
            // activity opens only when RealNameManager runs the task.
            RealNameManager.checkRealName(activity as BaseActivity,StartActivityTask(activity))

        }
        /**
         * Holds the calling activity so that run() can start this screen from it.
         */
        private class StartActivityTask(private val context:Activity) :Runnable{
            override fun run() {
                context.startActivity<ClubBankAccountBindActivityActivity>()
            }
        }
    }

    private fun bindCard(info:CardInfo) {
        // The loading indicator shown here is dismissed in the callback, whatever the outcome.
        showLoading("绑定中")
        WalletProxy.bindCardOfType(cardInfo, 1, object : HttpCallback<Long?>() {
            override fun onAfterUIThread(ret: Long?, errorCode: Int, errorDes: String?, throwable: java.lang.Exception?) {
                dismissLoading()
                // Example: errorCode 0 and ret 57 set the card id to 57 and close the screen. A
                // ret of 0 or null, or a non-zero errorCode, shows the failure toast with
                // errorDes.
                if (errorCode == 0 && ret != null && ret > 0) {
                    info.id = ret
                    finish()
                    // Posts the card with its new server id so that listeners can add it. The 1
                    // matches the type passed to bindCardOfType.
                    EventUtil.post(EventNewCardInfo(info,1))
                    ToastManager.showText("绑定成功", false)
                } else {
                    ToastManager.showText("绑定失败：" + errorDes, true)
                }
            }
        })
    }

    internal class BindConfirmListener(private  val cardInfo:CardInfo,private val activity:ClubBankAccountBindActivityActivity,private val s:String):ButtonDialog.ButtonListener{
        override fun ok() {
            activity.bindCard(cardInfo)

        }

        /**
         * Cancel does nothing, so the form stays filled for the user to correct.
         */
        override fun cancel() {

        }
    }
}
