/*
 * Shows the user's wallet summary: balance, coupon count, green beans, bank card count and
 * identity status. Login is checked before anything is shown, and the wallet is refetched on every
 * resume. The cached walletInfo serves three purposes: it separates the first load, whose failure
 * closes the screen, from refreshes, whose failures are ignored; it gates taps that need wallet
 * data; and it is patched in place by EventBus events. Card add and unbind events change the shown
 * count at once and then refetch to correct it.
 */
package com.pelbevik.evrorel.tools.ui.activity.money

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.util.NumberUtils
import app.toast.ToastManager
import com.pelbevik.android.entity.input.WalletInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventBankUnBind
import com.pelbevik.evrorel.domain.events.EventIdentityAuthenticationSuccess
import com.pelbevik.evrorel.domain.events.EventNewCardInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.login.business.proxy.WalletProxy
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.platformwelfare.PlatformWelfareActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyWalletActivity : TemplateActivity() {
    companion object Launcher {
        fun launch(context: Context) {
            val intent = Intent(context, MyWalletActivity::class.java)
            // CLEAR_TOP brings an existing instance forward and removes the activities above it,
            // instead of stacking a second wallet screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            IntentUtil.startActivity(context, intent)
        }
    }
    /**
     * Null until the first successful fetch. Loading and error handling use this to tell the first
     * load from a refresh.
     */
    private var walletInfo: WalletInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning before setContentView means a screen without a logged-in user never inflates
        // its layout or loads the wallet.
        if (!AuthManager.getInstance().checkLogin(this)) {
            finish()
            return
        }
        setContentView(R.layout.activity_my_wallet)
        setTitle("我的钱包")
        titleBar.addBackButton(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so amounts changed on other screens show up
        // when the user returns.
        loadWalletInfo()
    }

    private fun loadWalletInfo() {
        WalletProxy.queryMyWallet(object : HttpCallback<WalletInfo>() {
            override fun onAfterUIThread(walletInfo: WalletInfo?, errorCode: Int, reason: String?, e: Exception?) {
                dismissLoading()
                if (errorCode != 0 || walletInfo == null) {
                    // Only a failed first load closes the screen. A failed refresh keeps the old
                    // figures with no message.
                    if (this@MyWalletActivity.walletInfo == null) {
                        //第一次加载失败，就关闭这个界面
                        var tips = "加载失败"
                        if (!TextUtils.isEmpty(reason)) {
                            tips = tips + "：" + reason
                            ToastManager.showText(tips, true)
                        } else {
                            ToastManager.showText(tips, false)
                        }
                        finish()
                    }
                } else {
                    showWalletInfo(walletInfo)
                }
            }

            override fun onBeforeUIThread() {
                super.onBeforeUIThread()
                //第一次加载才显示加载框
                if (this@MyWalletActivity.walletInfo == null) {
                    showLoading("数据加载中")
                }
            }
        })
    }

    fun onClick(view: View?) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, view)
        when (view?.id) {
            R.id.lySmallChange -> BaseActivity.launchActivity(mActivity, MySmallChangeActivity::class.java)
            R.id.lyCoupon -> {
                // The coupon page URL comes from the wallet, so the tap is ignored until a wallet
                // has loaded.
                if (walletInfo != null) {
                    CommonWebviewActivity.start(this, walletInfo!!.myCouponUrl, "优惠券")
                }
            }
            R.id.lyGreenBean -> {
                mActivity.startActivity(Intent(mActivity, PlatformWelfareActivity.kclass.java))
            }
            R.id.lyLeadCoupons -> { //领取优惠券
                CommonWebviewActivity.start(this, "https://shop.example/v2/feature/coupon", "领取优惠券")
            }
            // Bank cards and identity also ignore taps before load. The identity screen is given
            // the current verification flag.
            R.id.lyMyBankCard -> if (walletInfo != null) {
                BaseActivity.launchActivity(mActivity, BankCardAccoutListActivity::class.java)
            }
            R.id.lyIdentification -> if (walletInfo != null) {// 是否已认证
                IdentityAuthenticationActivity.start(mActivity, walletInfo!!.isIdentitySuccess)
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventIdentityAuthenticationSuccess?) {
        // Patches the cached copy locally instead of refetching: status becomes 1 and the name is
        // stored, then the views are redrawn. Nothing happens if no wallet has loaded yet.
        if (event == null) return
        val realName = event.data.name
        walletInfo?.let {
            it.identityAuthStatus = 1
            it.name = realName
            showWalletInfo(it)
        }
    }

    private fun showWalletInfo(walletInfo: WalletInfo) {
        // Becomes the new cache for the click and event handlers. Events pass the same object back
        // in after changing it.
        this.walletInfo = walletInfo
        val tvSmallChange = findViewById<TextView>(R.id.tvSmallChange)
        tvSmallChange.text = "¥" + StringUtils.getFormatDecimal(NumberUtils.floatToDouble(walletInfo.money), 2)
        val tvCoupon = findViewById<TextView>(R.id.tvCoupon)
        tvCoupon.text = walletInfo.coupon.toString() + ""//优惠券
        val tvGreenBean = findViewById<TextView>(R.id.tvGreenBean)
        tvGreenBean.text = walletInfo.greenPea.toString() + ""//绿豆
        val tvMyBankCardNum = findViewById<TextView>(R.id.tvMyBankCardNum)
        tvMyBankCardNum.text = walletInfo.cardNum.toString() + "张"
        val tvIdentificationStatus = findViewById<TextView>(R.id.tvIdentificationStatus)
        // Shows the stored name once identity is confirmed, otherwise the not-verified label.
        tvIdentificationStatus.text = if (!walletInfo.isIdentitySuccess) "未实名认证" else walletInfo.name
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventBankUnBind?) {
        // The count is lowered at once, for example from 3 to 2, then the server copy replaces it
        // if the refetch succeeds. If the refetch fails, the lowered count stays.
        if (event == null) return
        if (walletInfo != null) {
            walletInfo!!.cardNum -= 1
            val tvMyBankCardNum = findViewById<TextView>(R.id.tvMyBankCardNum)
            tvMyBankCardNum.text = walletInfo!!.cardNum.toString() + "张"
            WalletProxy.queryMyWallet(object : HttpCallback<WalletInfo>() {
                override fun onAfterUIThread(walletInfo: WalletInfo?, errorCode: Int, reason: String?, e: Exception?) {
                    if (errorCode == 0 && walletInfo != null) {
                        showWalletInfo(walletInfo)
                    }
                }
            })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventNewCardInfo?) {
        if (event == null) return
        // Only card info of type 3 changes the count, for example from 2 to 3. A refetch follows
        // on the same terms as for an unbind.
        if (event.cardInfo.type == 3 && walletInfo != null) {//说明是银行
            walletInfo!!.cardNum += 1
            val tvMyBankCardNum = findViewById<TextView>(R.id.tvMyBankCardNum)
            tvMyBankCardNum.text = walletInfo!!.cardNum.toString() + "张"
            WalletProxy.queryMyWallet(object : HttpCallback<WalletInfo>() {
                override fun onAfterUIThread(walletInfo: WalletInfo?, errorCode: Int, reason: String?, e: Exception?) {
                    if (errorCode == 0 && walletInfo != null) {
                        showWalletInfo(walletInfo)
                    }
                }
            })
        }
    }


}
