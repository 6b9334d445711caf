/*
 * Screen for binding an Alipay account. start runs a real-name check before launching it, and
 * onCreate fills in the real name returned by queryRealName. onClick validates the typed account,
 * then bindAlipayAccount sends it through WalletProxy.bindCard. On success the screen closes,
 * EventNewCardInfo carries the card with its new id, and a toast confirms. On failure the submit
 * button is re-enabled and the toast shows any server message.
 */
package com.pelbevik.evrorel.tools.ui.activity.money

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.toast.ToastManager
import com.pelbevik.android.entity.input.CardInfo
import com.pelbevik.android.entity.output.RealNameInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventNewCardInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.managers.RealNameManager
import com.pelbevik.evrorel.tools.login.business.proxy.WalletProxy
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.EditTextUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import kotlinx.android.synthetic.main.activity_alipay_account.*
import org.jetbrains.anko.startActivity

/**
 * 绑定支付宝账号
 */
class AlipayAccountBindActivity : TemplateActivity() {

    companion object {
        fun start(context: Activity) {
            // The cast requires the caller to be a BaseActivity. The screen launches only inside
            // the callback handed to checkRealName.
            RealNameManager.checkRealName((context as BaseActivity)) {
                context.startActivity<AlipayAccountBindActivity>()
            }
        }
    }

    private fun bindAlipayAccount(account: String) {
        // Disabling submit blocks repeat requests while the bind is pending; only the failure
        // branch enables it again.
        btnSubmit.isEnabled = false
        showLoading("绑定中")
        val cardInfo = CardInfo(1, account)
        WalletProxy.bindCard(cardInfo, object : HttpCallback<Long>() {
            override fun onAfterUIThread(cardId: Long?, i: Int, s: String?, e: Exception?) {
                dismissLoading()
                // Success needs error code 0 and a positive card id, so code 0 with a null or zero
                // id still fails.
                if (i == 0 && cardId != null && cardId > 0) {
                    cardInfo.id = cardId
                    finish()
                    EventUtil.post(EventNewCardInfo(cardInfo))
                    ToastManager.showText("绑定成功", false)
                } else {
                    btnSubmit.isEnabled = true
                    // An empty message leaves just the base failure text; otherwise it becomes a
                    // suffix such as ": timeout".
                    val errorInfo = if (TextUtils.isEmpty(s)) "" else ": $s"
                    ToastManager.showText("绑定失败$errorInfo", true)
                }
            }
        })
    }

    fun onClick(view: View?) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, view)
        when (view?.id) {
            R.id.btnSubmit -> {
                val account = EditTextUtil.getText(etAccout)
                if (account.isNullOrEmpty()) {
                    ToastManager.showText("请设置账户后再提交", false)
                } else if (account.length < 3) {
                    ToastManager.showText("请填写正确的支付宝帐号", false)
                } else {
                    bindAlipayAccount(account)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alipay_account)
        setTitle("添加支付宝账户")
        titleBar.addBackButton(mActivity)
        RealNameManager.queryRealName(mActivity, object : HttpCallback<RealNameInfo>() {
            override fun onAfterUIThread(info: RealNameInfo?, errorCode: Int, errorMsg: String?, e: Exception?) {
                // A null info sets the name text to null.
                tvName.text = info?.name
            }
        })
    }
}
