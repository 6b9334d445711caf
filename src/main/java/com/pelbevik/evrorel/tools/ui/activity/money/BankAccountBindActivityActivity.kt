/*
 * Walks the user through binding a bank card on two panels. The first panel (ly1) takes a card
 * number, checks its format with RegexpUtil, then asks WalletProxy.queryCardInfo for the card
 * details. On success it stores the returned CardInfo in cardInfo, switches to the second panel
 * (ly2) and prefills bank, city and branch. The second panel needs a branch name and a checked
 * agreement box, fills in missing fields, then calls bindCard, which posts EventNewCardInfo and
 * closes the screen on success. The role type from the intent decides which name is shown, whether
 * real-name data is fetched and the type code sent when binding.
 */
package com.pelbevik.evrorel.tools.ui.activity.money

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.toast.ToastManager
import app.config.AppWebUrls
import com.pelbevik.android.entity.input.CardInfo
import com.pelbevik.android.entity.output.RealNameInfo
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
import com.pelbevik.evrorel.tools.utils.EditTextUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.RegexpUtil
import kotlinx.android.synthetic.main.activity_bank_account_bind_activity.*
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 描述：添加银行账户
 */
class BankAccountBindActivityActivity : TemplateActivity() {

    companion object {
        const val EXTRA_ROLE_TYPE_KEY = "EXTRA_ROLE_TYPE"

        /**
         * Opens the screen only after RealNameManager.checkRealName runs the given Runnable. The
         * context is cast to BaseActivity, so callers must pass one. roleLyType defaults to 1 and
         * travels as the extra under EXTRA_ROLE_TYPE_KEY.
         */
        fun start(context: Activity, roleLyType: Int? = 1) {
            RealNameManager.checkRealName(context as BaseActivity, Runnable {
                AnkoInternals.internalStartActivity(context, BankAccountBindActivityActivity::class.java, arrayOf(Pair(EXTRA_ROLE_TYPE_KEY, roleLyType)))
            })
        }
    }

    /**
     * Lazy so that the intent is read only once the activity exists; a missing extra gives 1,
     * matching the default in start.
     */
    private val mRoleType by lazy { intent.getIntExtra(EXTRA_ROLE_TYPE_KEY, 1) }
    /**
     * Set only when the card query succeeds; btnSubmit does nothing while it is null.
     */
    private var cardInfo: CardInfo? = null

    override fun onBackPressed() {
        // Back from the second panel returns to the first instead of leaving, and keeps cardInfo
        // and the entered fields.
        if (ly2.visibility == View.VISIBLE) {
            ly1.visibility = View.VISIBLE
            ly2.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    fun onClick(v: View?) {
        // Every click is logged before dispatch, including clicks that then fail validation.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v)
        when (v?.id) {
            R.id.tvUserProtocol -> {//用户协议
                CommonWebviewActivity.start(mActivity, AppWebUrls.TERMS_USE_PATH_URL, "用户协议")
            }

            R.id.btnNext -> {//下一步
                val account = EditTextUtil.getText(etAccout)
                // This only checks the format; the server query below is what fills cardInfo.
                if (!RegexpUtil.isBankCard(account)) {
                    ToastManager.showText("请输入正确的银行卡号", false)
                    return
                }
                WalletProxy.queryCardInfo(account, object : HttpCallback<CardInfo>() {
                    override fun onBeforeUIThread() {
                        super.onBeforeUIThread()
                        showLoading("正在校验银行卡")
                    }

                    override fun onAfterUIThread(info: CardInfo?, errorCode: Int, message: String?, e: Exception?) {
                        dismissLoading()
                        // A null result, whatever the error code, keeps the user on the first
                        // panel.
                        if (info == null) {
                            ToastManager.showText("银行卡校验失败，请检查卡号是否正确，或者换其他银行卡", true)
                        } else {
                            ly1.visibility = View.GONE
                            ly2.visibility = View.VISIBLE
                            cardInfo = info
                            // The typed number is copied in because this query result is later
                            // reused as the bind request; type is always set to 3 here.
                            cardInfo?.let {
                                it.account = account
                                it.type = 3
                                if (!it.bankName.isNullOrEmpty() && !it.cardType.isNullOrEmpty()) {
                                    tvBankType.text = "${it.bankName} ${it.cardType}"
                                }
                                if (!it.city.isNullOrEmpty()) {
                                    tvBankArea.text = it.city
                                }
                                // A branch the user already typed is not overwritten by the
                                // server's value, for example after going back and querying again.
                                if (!it.subbranch.isNullOrEmpty() && EditTextUtil.getText(etSubbranch).isNullOrEmpty()) {
                                    etSubbranch.setText(it.subbranch)
                                }
                            }
                        }
                    }
                })
            }

            R.id.btnSubmit -> {//绑定
                val subbranch = EditTextUtil.getText(etSubbranch)
                if (subbranch.isNullOrEmpty()) {
                    ToastManager.showText("请填写开户银行支行名称", false)
                    return
                }
                // Role type 3 binds right away with the cached details. Other roles first fetch
                // real-name info to add areaCode and phone, and if that returns null no bind is
                // started.
                cardInfo?.let { info ->
                    if (mRoleType == 3) {
                        if (info.subbranch.isNullOrEmpty()) {
                            // The server's branch wins; the typed branch is used only when the
                            // card info has none.
                            info.subbranch = subbranch
                        }
                        bindCard(info)
                    } else {
                        RealNameManager.queryRealName(mActivity, object : HttpCallback<RealNameInfo>() {
                            override fun onAfterUIThread(realNameInfo: RealNameInfo?, errorCode: Int, message: String?, e: Exception?) {
                                realNameInfo?.let {
                                    info.areaCode = it.areaCode
                                    info.phone = it.phone
                                    cardInfo?.apply {
                                        if (this.subbranch.isNullOrEmpty()) {
                                            this.subbranch = subbranch
                                        }
                                    }
                                    bindCard(info)
                                }
                            }
                        })
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_account_bind_activity)
        titleBar.setTitle("添加银行卡账户")
        titleBar.addBackButton(mActivity)

        ly1.visibility = View.VISIBLE
        ly2.visibility = View.GONE
        // Submit stays disabled until the agreement checkbox cbWechatPay is checked, and is
        // disabled again when it is unchecked.
        btnSubmit.isEnabled = false
        cbWechatPay.setOnCheckedChangeListener { _, isChecked ->
            btnSubmit.isEnabled = isChecked
        }

        // Role type 3 shows the company name from ClubAuthCache; other roles show the real name
        // fetched from the server, which may arrive after the layout is already shown.
        if (mRoleType == 3) {
            tvName.text = ClubAuthCache.fetchResult()?.clubInfo?.companyName
        } else {
            RealNameManager.queryRealName(mActivity, object : HttpCallback<RealNameInfo>() {
                override fun onAfterUIThread(info: RealNameInfo?, errorCode: Int, message: String?, e: Exception?) {
                    tvName.text = info?.name
                }
            })
        }
    }

    /**
     * Sends cardInfo with type code 1 for role type 3 and 0 otherwise. Success needs errorCode 0
     * and a positive id. The id is written into info before finish and before EventNewCardInfo is
     * posted, so listeners get the new id. Any other outcome shows the server message and leaves
     * the screen open.
     */
    private fun bindCard(info: CardInfo) {
        showLoading("绑定中")
        WalletProxy.bindCardOfType(cardInfo, if (mRoleType == 3) 1 else 0, object : HttpCallback<Long>() {
            override fun onAfterUIThread(cardId: Long?, errorCode: Int, message: String?, e: Exception?) {
                dismissLoading()
                if (errorCode == 0 && cardId != null && cardId > 0L) {
                    info.id = cardId
                    finish()
                    EventUtil.post(EventNewCardInfo(info))
                    ToastManager.showText("绑定成功", false)
                } else {
                    ToastManager.showText("绑定失败：$message", true)
                }
            }
        })
    }

}
