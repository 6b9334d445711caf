/*
 * Android screen where the user enters a whole-number withdrawal amount and sends it to a chosen
 * payout account. onCreate closes the screen if the withdrawable amount from the intent is below
 * 1. Otherwise it builds the balance line and a text watcher that enables or disables the submit
 * button. onFirstResume then loads the user's accounts and leaves for a binding screen when there
 * is none. The selected account is held in cardInfo, changed by the select dialog's listener or by
 * EventNewCardInfo and then redrawn by updateAccountView. Submitting calls
 * WalletProxy.applyWithdraw, whose WithdrawCallback opens the success screen and finishes this
 * one.
 */
package com.pelbevik.evrorel.tools.ui.activity.money

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.toast.ToastManager
import app.util.NumberUtils
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.CardInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventNewCardInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.managers.RealNameManager
import com.pelbevik.evrorel.tools.business.models.MyCards
import com.pelbevik.evrorel.tools.login.business.proxy.WalletProxy
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.CardInfoSelectDialog
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound
import com.pelbevik.evrorel.tools.utils.TextViewUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class WithdrawsCashActivity : TemplateActivity() {

    /**
     * Lazily read from the launching intent; a missing extra gives 0f, which makes onCreate close
     * the screen.
     */
    private val mCanWithdrawMoney: Float by lazy { intent.getFloatExtra(CAN_WITHDRAW_MONEY_KEY, 0f) }
    /**
     * Missing extra falls back to ROLE_TYPE_1, which picks the title, the query flag and whether
     * the account can be changed.
     */
    private val mRoleType: Int by lazy { intent.getIntExtra(EXTRA_ROLE_TYPE_KEY, ROLE_TYPE_1) }
    /**
     * Null until loadCards succeeds; while null, both the submit branch and the account selector
     * do nothing.
     */
    private var cardInfo: CardInfo? = null
    private var myCards: MyCards? = null


    /**
     * Logs the click, then dispatches on the view id.
     */
    fun onClick(v: View?) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v)
        when (v?.id) {
            R.id.btnWithdraws -> {
                //提现按钮
                cardInfo?.run {
                    // Inside cardInfo?.run, `this` is the selected CardInfo and `id` is its id.
                    val et = findViewById<EditText>(R.id.etAmount)
                    val amountText = et.text.toString()
                    if (amountText.isEmpty()) {
                        ToastManager.showText("请输入提现金额", false)
                        return
                    }
                    val amount = amountText.toInt()
                    if (amount < 1) {
                        ToastManager.showText("提现金额需要>=1", false)
                        return
                    }
                    // Int compared with Float: with 49.5 available, 49 passes and 50 is rejected.
                    if (amount > mCanWithdrawMoney) {
                        ToastManager.showText("提现金额超出最大提现金额:$mCanWithdrawMoney", true)
                        return
                    }
                    showLoading("正在提交申请")
                    // The CardInfo and amount go into the callback so the success screen shows
                    // what was submitted.
                    WalletProxy.applyWithdraw(id, amount.toFloat(), mRoleType, WithdrawCallback(this, amount, this@WithdrawsCashActivity))
                }
            }
            // Both views open the same account selector.
            R.id.linCardArea, R.id.tvAccoutArrive -> {
                //选择银行卡按钮或者转账到按钮
                //角色3不能变更提现账户，不需要处理
                if (mRoleType != ROLE_TYPE_3) {
                    // The dialog opens only once both the card list and a current selection are
                    // loaded; info.id marks the current choice.
                    myCards?.let { cards ->
                        cardInfo?.let { info ->
                            CardInfoSelectDialog(mActivity, cards, info.id, mRoleType, CardSelectListener(cards, this@WithdrawsCashActivity)).show()
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked before setContentView, and return follows finish so none of the view setup runs.
        if (mCanWithdrawMoney < 1) {
            finish()
            showToast("暂无可提现的金额", false)
            return
        }
        setContentView(R.layout.activity_withdraws_cash)
        setTitle(if (mRoleType == ROLE_TYPE_1) "零钱提现" else if (mRoleType == ROLE_TYPE_4) "两步路联盟提现" else "提现")
        titleBar.addBackButton(this)
        // Rounded half-up to two decimals for display only, e.g. 3.456 shows as 3.46; the checks
        // still use the raw Float.
        val num = NumberUtils.roundHalfUpDouble(mCanWithdrawMoney.toDouble(), 2)
        val balanceText = "可提现${if (mRoleType == ROLE_TYPE_1) "零钱" else ""}余额\u00a5$num，"
        val allWithdrawsText = balanceText + "全部提现"
        findViewById<TextView>(R.id.tvAllWithdraws).run {
            // The span starts at balanceText.length, so only the trailing "全部提现" part is
            // clickable.
            text = TextViewUtil.getClickUrlSpan(allWithdrawsText, balanceText.length,
                    allWithdrawsText.length,
                    0xFF1EBF0E.toInt(),
                    Runnable {
                        // Fills in the integer part only, e.g. 49.99 becomes "49"; setting the
                        // text runs the watcher, which enables the button.
                        this@WithdrawsCashActivity.findViewById<EditText>(R.id.etAmount).setText(mCanWithdrawMoney.toInt().toString())
                    })
            // Without LinkMovementMethod the clickable span would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        // Starts disabled; only the watcher below enables it.
        findViewById<FancyButtonGreenRound>(R.id.btnWithdraws).run { isEnabled = false }
        findViewById<EditText>(R.id.etAmount).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s?.isNotEmpty() == true) {
                    // Removes the last character; editing the Editable here calls afterTextChanged
                    // again with the shorter text.
                    if (s.length > 9) {
                        //提现金额最多输入9位
                        s.delete(s.length - 1, s.length)
                    }
                    val amount = s.toString().toInt()
                    findViewById<FancyButtonGreenRound>(R.id.btnWithdraws).run {
                        // Enabled only for amounts from 1 up to the available amount, e.g. with
                        // 49.5 available, 0 and 50 disable while 49 enables.
                        isEnabled = !(amount == 0 || amount > mCanWithdrawMoney)
                    }
                } else {
                    findViewById<FancyButtonGreenRound>(R.id.btnWithdraws).run {
                        isEnabled = false
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        //角色3不能变更提现账户，隐藏箭头
        findViewById<ImageView>(R.id.ivAccountArrow).visibility = if (mRoleType == ROLE_TYPE_3) View.GONE else View.VISIBLE

    }

    /**
     * Runs on the main thread; a new account is added to the list and selected only if the list
     * has already loaded, otherwise the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventNewCardInfo?) {
        event?.cardInfo?.run {
            if (myCards != null) {
                myCards?.addCard(this)
                cardInfo = this
                updateAccountView()
            }
        }
    }

    /**
     * Loading waits for the first resume, so it never runs when onCreate has already finished the
     * screen.
     */
    override fun onFirstResume() {
        super.onFirstResume()
        loadCards()
    }

    private fun loadCards() {
        showLoading("正在查询提现信息")
        // Role 3 queries with flag 1, every other role with 0.
        WalletProxy.queryMyCards(if (mRoleType == ROLE_TYPE_3) 1 else 0, object : HttpCallback<MyCards>() {
            override fun onAfterUIThread(myCards: MyCards?, code: Int, msg: String?, t: Exception?) {
                dismissLoading()
                if (code == 0) {
                    // A missing lastPayCard counts the same as having no card.
                    if (myCards?.isHaveCard() == true && myCards.lastPayCard != null) {
                        this@WithdrawsCashActivity.myCards = myCards
                        cardInfo = myCards.lastPayCard
                        updateAccountView()
                    } else {//没有卡，需要选择添加一张卡
                        if (mRoleType == ROLE_TYPE_3) {//角色3直接跳转到绑定银行卡界面去绑定
                            BankAccountBindActivityActivity.start(mActivity, mRoleType)
                        } else {//其他角色先选择要绑定的账户
                            WithdrawsCashAccountSelectActivity.start(mActivity) { it.roleType = mRoleType }
                        }
                        // Finishes after starting the bind or select screen, so going back skips
                        // this screen.
                        finish()
                    }
                } else {
                    // Any nonzero code shows the server message and closes the screen.
                    ToastManager.showText("提现信息获取失败：$msg", true)
                    finish()
                }
            }

        })
    }

    private fun updateAccountView() {
        cardInfo?.run {
            findViewById<TextView>(R.id.tvAccoutTitle).run {
                // Types 1 and 2 get their own labels; any other type, 3 included, is labelled as a
                // bank card.
                text = when (type) {
                    1 -> "转账支付宝"
                    2 -> "转账微信"
                    else -> "转账银行卡"
                }
            }
            findViewById<TextView>(R.id.tvAccoutName).run {
                // Only type 3 puts the bank name in front of the shortened account.
                text = if (type != 3) accountContraction else "$bankName($accountContraction)"
            }
        }
    }

    /**
     * Keeps the card and amount captured at submit time, so a later change of selection does not
     * alter what the success screen shows; a null orderId becomes 0 through orZero.
     */
    class WithdrawCallback(val cardInfo: CardInfo, val amount: Int, val activity: WithdrawsCashActivity) : HttpCallback<Long>() {
        override fun onAfterUIThread(orderId: Long?, code: Int, msg: String?, t: Exception?) {
            activity.dismissLoading()
            if (code == 0) {
                WithdrawsCashSuccessActivity.start(activity.mActivity, orderId.orZero(), cardInfo, amount.toFloat(), activity.mRoleType)
                activity.finish()
            } else {
                ToastManager.showText("提现失败：$msg", true)
            }
        }

    }

    /**
     * Passed to CardInfoSelectDialog; the two "new" choices open binding screens and leave the
     * current selection unchanged.
     */
    class CardSelectListener(private val cards: MyCards, private val activity: WithdrawsCashActivity) : CardInfoSelectDialog.CardInfoSelectListener {
        override fun onNewBankSelected() {
            BankAccountBindActivityActivity.start(activity.mActivity, activity.mRoleType)
        }

        override fun onNewAlipaySelected() {
            AlipayAccountBindActivity.start(activity.mActivity)
        }

        /**
         * Replaces the selection and redraws the account labels; the next submit uses this card.
         */
        override fun onCardSelected(cardInfo: CardInfo) {
            activity.cardInfo = cardInfo
            activity.updateAccountView()
        }
    }

    /**
     * Role values and extra keys shared by start and the lazy fields that read them back.
     */
    companion object {
        const val ROLE_TYPE_1 = 1
        const val ROLE_TYPE_2 = 2
        const val ROLE_TYPE_3 = 3
        const val ROLE_TYPE_4 = 4
        const val CAN_WITHDRAW_MONEY_KEY = "CAN_WITHDRAW_MONEY"
        const val EXTRA_ROLE_TYPE_KEY = "EXTRA_ROLE_TYPE"

        @JvmStatic
        fun start(context: Context, canWithdrawMoney: Float, roleType: Int? = ROLE_TYPE_1) {
            // The launch runs inside the Runnable handed to RealNameManager.checkRealName,
            // carrying the amount and role as the extras read by mCanWithdrawMoney and mRoleType.
            RealNameManager.checkRealName(BaseActivity.fromContext(context), object : Runnable {
                override fun run() {
                    context.startActivity<WithdrawsCashActivity>(
                            CAN_WITHDRAW_MONEY_KEY to canWithdrawMoney,
                            EXTRA_ROLE_TYPE_KEY to roleType)
                }

            })
        }
    }
}
