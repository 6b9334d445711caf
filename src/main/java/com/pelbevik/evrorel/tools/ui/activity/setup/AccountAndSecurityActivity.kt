/*
 * Shows the account and security settings screen and sends each row's tap to the screen that
 * handles it. Account data comes from AuthManager in onCreate and again on every onResume, and
 * refreshAccountInfo paints it into the views. Wallet data is queried once through WalletProxy on
 * first resume and drives the identity-verification row. An EventBus subscriber updates that row
 * when identity verification succeeds. The authInfo and walletInfo fields are shared by all of
 * these paths, and each path checks them for null before use.
 */
package com.pelbevik.evrorel.tools.ui.activity.setup

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.pelbevik.android.entity.input.WalletInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventIdentityAuthenticationSuccess
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityAccountAndSecurityBinding
import com.pelbevik.evrorel.tools.extensions.maskPhoneOrIdCardCode
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.activity.BindAccountsActivity
import com.pelbevik.evrorel.tools.login.activity.BindingPhoneActivity
import com.pelbevik.evrorel.tools.login.activity.BiometricsLoginDialog
import com.pelbevik.evrorel.tools.login.activity.ChangeAccountActivity
import com.pelbevik.evrorel.tools.login.activity.ResetPwdAndBindingActivity
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo
import com.pelbevik.evrorel.tools.login.business.proxy.WalletProxy
import com.pelbevik.evrorel.tools.ui.activity.LogOffActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.money.IdentityAuthenticationActivity
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.evrorel.utils.ResourceUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AccountAndSecurityActivity : TemplateActivity(), View.OnClickListener{
    /**
     * Snapshot of the signed-in account, re-read from AuthManager in onCreate and onResume. While
     * it is null, refreshAccountInfo changes nothing and the reset-password and fingerprint rows
     * ignore taps.
     */
    private var authInfo: AuthInfo? = null
    private lateinit var binding: ActivityAccountAndSecurityBinding
    /**
     * Stays null until a wallet query succeeds. The authentication tap and the event handler both
     * return early while it is null.
     */
    private var walletInfo: WalletInfo? = null
    /**
     * 更新第三方账号的指示灯（null和isEmpty时不选中，否则选中）
     *
     * @param v       指示灯图片控件
     * @param account 第三方账号信息
     */
    private fun updateAccountIndicator(v: ImageView, account: String?) {
        // For example, null or "" leaves the icon unselected, while any non-empty account id
        // selects it.
        v.isSelected = !TextUtils.isEmpty(account)
    }

    //获取钱包信息
    private fun loadWalletInfo() {
        // The wallet is cached and its status text shown only when resultCode is 0 and the body is
        // non-null. Any other result keeps the previous walletInfo and shows the fallback status
        // string.
        WalletProxy.queryMyWallet(object : HttpCallback<WalletInfo?>(){
            override fun onAfterUIThread(walletInfo: WalletInfo?, resultCode: Int, errorInfo: String?, e: Exception?) {
                if (resultCode == 0 && walletInfo != null) {
                    this@AccountAndSecurityActivity.walletInfo = walletInfo
                    binding.tvIdentificationStatus.text = walletInfo.identityAuthStatusStr()
                } else {
                    binding.tvIdentificationStatus.text = ResourceUtil.getString(R.string.accountandsecurityactivity_1701866223293_1)
                }
            }
        })
    }

    /**
     * 刷新用户信息
     */
    private fun refreshAccountInfo() {
        // When authInfo is null the whole refresh is skipped, so every row keeps whatever text it
        // already had.
        if (authInfo != null) {
            if (authInfo!!.isCanModifyUserName) {
                binding.ivArrowUserName.visibility =  View.VISIBLE
            } else {
                binding.ivArrowUserName.visibility =  View.INVISIBLE
            }
            binding.tvUserName.text = if (authInfo!!.userName==null) "" else authInfo!!.userName
            if (!TextUtils.isEmpty(authInfo!!.phone)) {
                // The masked number appears only when phoneVerification is exactly 2. A non-empty
                // phone with any other value, for example 1, shows a different fixed string
                // instead.
                if (authInfo!!.phoneVerification==2.toByte()) {
                    binding.tvPhone.text= maskPhoneOrIdCardCode(authInfo!!.phone,3,3)
                } else {
                    binding.tvPhone.text= ResourceUtil.getString(R.string.accountandsecurityactivity_1701866223293_2)
                }
            } else {
                binding.tvPhone.text= ResourceUtil.getString(R.string.not_set)
            }
            updateAccountIndicator(binding.ivBingSinaBlog, authInfo!!.sinaBlogAccount)
            updateAccountIndicator(binding.ivBingQQ, authInfo!!.qqAccount)
            updateAccountIndicator(binding.ivBingWechat, authInfo!!.wechatAccount)
            // hasPassword is compared as the text "1". Any other value, including null, shows the
            // not-set label.
            if (authInfo!!.hasPassword=="1") {
                binding.tvResetPassword.text= ResourceUtil.getString(R.string.set_ok)
            } else {
                binding.tvResetPassword.text=ResourceUtil.getString(R.string.not_set)
            }
            // Fingerprint login counts as on for this user only when the user id stored by SpUtils
            // equals the current userId.
            if (authInfo!!.userId==SpUtils.getBiometricsLogin()) {
                binding.tvFingerprintLogin.text=ResourceUtil.getString(R.string.accountandsecurityactivity_1701866223293_3)
            } else {
                binding.tvFingerprintLogin.text=ResourceUtil.getString(R.string.accountandsecurityactivity_1701866223293_4)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.lyUserName-> {
                // Every branch except face login first asks AppUtil.isFastClick and returns
                // without acting when it reports true.
                if (AppUtil.isFastClick())
                    return
                // A null authInfo makes this test false, so nothing opens.
                if (authInfo?.isCanModifyUserName==true )
                    ChangeAccountActivity.start(this)
            }
            R.id.lyPhone -> {
                if (AppUtil.isFastClick())
                    return
                BindingPhoneActivity.start(mActivity, 0)
            }
            R.id.lyBingAccounts -> {
                if (AppUtil.isFastClick())
                    return
                BaseActivity.launchActivity(mActivity, BindAccountsActivity::class.java)
            }
            R.id.lyResetPassword -> {
                if (AppUtil.isFastClick())
                    return
                if (authInfo == null)
                    return
                // A password reset needs a verified phone. If the phone is empty or its
                // verification is not 2, the phone-binding screen opens with mode 2; otherwise the
                // reset screen opens with mode 1.
                if (TextUtils.isEmpty(authInfo!!.phone) || authInfo!!.phoneVerification != 2.toByte()) {
                    BindingPhoneActivity.start(this,2)
                } else {
                    ResetPwdAndBindingActivity.start(this,1 )
                }
            }
            R.id.lyAuthentication ->{
                if (AppUtil.isFastClick())
                    return
                if (walletInfo == null)
                    return
                IdentityAuthenticationActivity.start(this, walletInfo!!.isIdentitySuccess)
            }
            R.id.lyFaceLogin ->{
                AppUtil.isFastClick()
            }
            R.id.lyFingerprintLogin ->{
                if (AppUtil.isFastClick())
                    return
                if (authInfo==null)
                    return
                // Uses the same check as refreshAccountInfo: isInit becomes 1 when the stored
                // biometrics user equals this user, and 0 otherwise.
                var isInit = 0
                if (authInfo!!.userId==SpUtils.getBiometricsLogin())
                    isInit = 1
                val dialog =
                    BiometricsLoginDialog(this, isInit)
                // Re-runs the refresh when the dialog closes, so the fingerprint row re-reads
                // SpUtils after the dialog is done.
                dialog.setOnDismissListener {
                    refreshAccountInfo()
                }
                dialog.show()
            }

            R.id.rlLogOff->{
                if (AppUtil.isFastClick())
                    return
                BaseActivity.launchActivity(this, LogOffActivity::class.java)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountAndSecurityBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        binding.lyUserName.setOnClickListener(this)
        binding.lyPhone.setOnClickListener(this)
        binding.lyBingAccounts.setOnClickListener(this)
        binding.lyResetPassword.setOnClickListener(this)
        binding.lyAuthentication.setOnClickListener(this)
        binding.lyFaceLogin.setOnClickListener(this)
        binding.lyFingerprintLogin.setOnClickListener(this)
        binding.rlLogOff.setOnClickListener(this)
        // authInfo must be set before the refreshAccountInfo call at the end of this method, or
        // the first paint would be skipped.
        authInfo = AuthManager.getInstance().authInfo
        titleBar.addBackButton(mActivity)
        titleBar.setLineVisible(true)
        titleBar.setTitle(ResourceUtil.getString(R.string.accountandsecurityactivity_1701866223293_0))
        refreshAccountInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventIdentityAuthenticationSuccess?) {
        // An event that arrives before the wallet query has succeeded is dropped. In that case the
        // row's text comes from the query instead.
        if (walletInfo == null||event==null) {
            return
        }
        // Copies the new status, converted to Byte, and the name into the cached wallet, then
        // re-renders the label from it. The guard above means the fallback string is not reached
        // here.
        walletInfo?.identityAuthStatus = event.data.identityAuthStatus.toByte()

        walletInfo?.name = event.data.name
        binding.tvIdentificationStatus.text =
            walletInfo?.identityAuthStatusStr() ?: ResourceUtil.getString(R.string.accountandsecurityactivity_1701866223293_1)
    }
    override fun onFirstResume() {
        super.onFirstResume()
        // The wallet is queried only on the first resume, unlike authInfo, which is reloaded on
        // every resume.
        loadWalletInfo()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume lets changes made in the screens opened from this one show up
        // when the user comes back.
        authInfo = AuthManager.getInstance().authInfo
        refreshAccountInfo()
    }

}
