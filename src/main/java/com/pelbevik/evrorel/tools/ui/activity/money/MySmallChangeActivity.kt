/*
 * Shows the wallet's total and withdrawable amounts and starts withdrawal only after an identity
 * check. A cached wallet from the last good fetch decides whether onResume reloads, and it gates
 * the withdraw button. The withdraw tap first asks for real-name data: with none it sends the user
 * to identity verification, otherwise to the withdrawal screen with the cached amount. Other taps
 * open the withdrawal rules page, and the title bar leads to the change history list.
 */
package com.pelbevik.evrorel.tools.ui.activity.money

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.util.NumberUtils
import app.config.AppWebUrls
import com.pelbevik.android.entity.input.WalletInfo
import com.pelbevik.android.entity.output.RealNameInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.login.business.proxy.WalletProxy
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.shortToast

/**
 * Shows the total balance and the withdrawable amount. The wallet is fetched on the first resume
 * and again on each later resume, and the screen closes itself if a fetch fails.
 */
class MySmallChangeActivity : TemplateActivity() {

    /**
     * Stays null until the first successful fetch. While it is null, onResume skips loading, so
     * the first load comes only from onFirstResume and is not requested twice.
     */
    private var walletInfo: WalletInfo? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.activity_my_small_change)

        setTitle("零钱")
        titleBar.addBackButton(this)
        titleBar.addRightText("零钱明细", View.OnClickListener {
            BaseActivity.launchActivity(mActivity, SmallChangeListActivity::class.java)
        })
    }

    /**
     * Loads on the first resume. Coming back from withdrawal or identity screens refreshes the
     * amounts in onResume.
     */
    override fun onFirstResume() {
        super.onFirstResume()
        loadWalletInfo()
    }

    override fun onResume() {
        super.onResume()
        if (walletInfo != null) {
            loadWalletInfo()
        }
    }

    private fun loadWalletInfo() {
        WalletProxy.queryMyWallet(object : HttpCallback<WalletInfo>() {
            override fun onAfterUIThread(t: WalletInfo?, errorCode: Int, reason: String?, e: Exception?) {
                dismissLoading()
                // A non-zero code and an empty body are both failures. The reason is appended to
                // the toast only when it is non-empty. The screen then closes, and this holds for
                // refreshes on resume too, not just the first load.
                if (errorCode != 0 || t == null) {
                    var tips = "加载失败"
                    if (!TextUtils.isEmpty(reason)) {
                        tips = tips + "：" + reason
                    }
                    shortToast(tips)
                    finish()
                } else {
                    showWalletInfo(t)
                }
            }

            // Runs before the request, so the loading dialog is up until onAfterUIThread dismisses
            // it on either outcome.
            override fun onBeforeUIThread() {
                super.onBeforeUIThread()
                showLoading("数据加载中")
            }
        })
    }

    fun onClick(view: View?) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, view)
        when (view?.id) {
            R.id.btnWithdrawsCash -> {
                // Matches the button's enable rule in showWalletInfo: a known withdrawable amount
                // below 1, for example 0.5, stops here. A wallet that has not loaded yet does not
                // block the check.
                if (walletInfo != null && walletInfo!!.canWithdrawMoney < 1) return

                showLoading("")
                UserAPI.queryRealName(mActivity, object : HttpCallback<RealNameInfo>() {
                    override fun onAfterUIThread(t: RealNameInfo?, errorCode: Int, reason: String?, e: Exception?) {
                        dismissLoading()
                        // A successful call with no body means the user has no real-name record.
                        // With a record, withdrawal opens only if a wallet is cached, so nothing
                        // happens when walletInfo is still null.
                        if (errorCode == 0) {
                            if (t == null) {
                                BaseActivity.launchActivity(mActivity, IdentityAuthenticationActivity::class.java)
                            } else {
                                walletInfo?.let {
                                    WithdrawsCashActivity.start(mActivity, it.canWithdrawMoney)
                                }
                            }
                        } else {
                            shortToast("认证信息获取失败：$reason")
                        }
                    }
                })
            }
            // Both the label and its icon open the same rules page.
            R.id.tvWithdrawsCash, R.id.ivChangeAvilable -> {
                CommonWebviewActivity.start(mActivity, AppWebUrls.WITHDRAW_POLICY_URL, "提现规则")
            }
        }
    }

    private fun showWalletInfo(walletInfo: WalletInfo) {
        this.walletInfo = walletInfo
        // The float amounts are widened to double and formatted with 2 passed as the decimal
        // count.
        findViewById<TextView>(R.id.tvAllChange).text = "¥" + StringUtils.getFormatDecimal(NumberUtils.floatToDouble(walletInfo.money), 2)
        findViewById<TextView>(R.id.tvChangeAvilable).text = "可提现 ¥" + StringUtils.getFormatDecimal(NumberUtils.floatToDouble(walletInfo.canWithdrawMoney), 2)

        // The threshold of 1 here must stay in step with the early return in onClick.
        findViewById<FancyButtonGreenRound>(R.id.btnWithdrawsCash).isEnabled = walletInfo.canWithdrawMoney >= 1
    }

}
