/*
 * Header for an income account that shows four formatted amounts and sends taps to a help web
 * page, the withdrawal flow or the frozen-funds list. The listeners are attached once in init but
 * read accountType and presentableAmount, which only showIncomes fills in; before that call,
 * withdrawal taps do nothing and the frozen list gets roleType 0. A withdrawal tap shows a loading
 * indicator and asks UserAPI for real-name info. On success it opens identity authentication or
 * withdrawal, depending on whether info came back.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.config.AppWebUrls
import app.toast.ToastManager
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.output.RealNameInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.formatAmount
import com.pelbevik.evrorel.tools.extensions.startActivityWithIntent
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.money.IdentityAuthenticationActivity
import com.pelbevik.evrorel.tools.ui.activity.money.WithdrawsCashActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.FrozenFundsListActivity
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import kotlinx.android.synthetic.main.view_account_incomes_info_head.view.*

class AccountIncomesInfoHeadView constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_account_incomes_info_head, this)
        ivHelp.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            CommonWebviewActivity.start(context, AppWebUrls.EVENT_ASSETS_URL, "")
        }

        rlPresented.setOnClickListener {
            // While presentableAmount is still null the tap does nothing, not even showing the
            // loading indicator.
            presentableAmount?.let {
                context.showLoading("")
                UserAPI.queryRealName(null, object : HttpCallback<RealNameInfo>() {
                    override fun onAfterUIThread(info: RealNameInfo?, errno: Int, errstr: String?, e: Exception?) {
                        // Dismissed before errno is checked so the loading indicator closes on
                        // every response, success or error.
                        context.dismissLoading()
                        if (errno == 0) {
                            // 未实名认证时先去认证
                            if (info == null) {
                                BaseActivity.launchActivity(context, IdentityAuthenticationActivity::class.java)
                            } else {
                                // The amount is read from the field again when the response
                                // arrives, and orZero maps a null to 0; accountType 2 passes 3,
                                // any other value passes 2.
                                WithdrawsCashActivity.start(BaseActivity.fromContext(context), presentableAmount.orZero(), if (accountType == 2) 3 else 2)
                            }
                        } else {   //其他错误
                            // If errstr is null, the string template prints the text null after
                            // the colon.
                            ToastManager.showText("认证信息获取失败：$errstr", true)
                        }
                    }
                })
            }

        }
        rlFrozen.setOnClickListener {
            // Reads accountType at tap time, so it reflects the latest showIncomes call.
            FrozenFundsListActivity.start(context) { ops ->
                ops.roleType = accountType
            }
        }
    }

    private var accountType: Int = 0
    private var presentableAmount: Float? = null

    // Only stores the two fields and sets the four texts; frozenAmount is non-null while the other
    // amounts may be null and go to formatAmount as they are.
    fun showIncomes(currentIncomeAmount: Float?, cumulativeIncomeAmount: Float?, presentableAmount: Float?, frozenAmount: Float, accountType: Int) {

        this.accountType = accountType
        this.presentableAmount = presentableAmount

        tvCurrentIncomeAmount.text = formatAmount(currentIncomeAmount, "")   //当期收益

        tvCumulativeIncomeAmount.text = formatAmount(cumulativeIncomeAmount, "")    //累计收益

        tvCanBePresented.text = formatAmount(presentableAmount, "")    //可提现

        tvFrozen.text = formatAmount(frozenAmount, "")      //可解锁

    }

}
