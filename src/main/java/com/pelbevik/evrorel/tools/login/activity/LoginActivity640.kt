/*
 * Runs the login screen, which offers SMS verification-code login, password login by username or
 * phone number, and third-party platform login, plus a skip button when opened from the launch
 * flow. onCreate builds the title bar, wires input validation that enables or disables buttons,
 * and attaches listener objects that call back into the activity through the companion's static
 * helpers. A verification-code or password login ends in thirdPartyLogin, which authenticates
 * through AuthManager, posts EventLoginFinished and may fetch the platform avatar in the
 * background and upload it. The activity's own navigation after login is driven by
 * EventAccountChanged through navigateAfterLogin, using the isRegister and isWebActivity flags
 * read from the launching intent.
 */
package com.pelbevik.evrorel.tools.login.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.util.Linkify
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import cn.sharesdk.facebook.Facebook
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.weibo.TencentWeibo
import cn.sharesdk.wechat.friends.Wechat
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.ThirdpartyAccount
import com.pelbevik.android.entity.input.UserAuthentication
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.sysconst.AccountType
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.events.EventAccountChanged
import com.pelbevik.evrorel.domain.events.EventLoginFinished
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.account.db.auth.AuthInfoDB
import com.pelbevik.evrorel.tools.business.models.MyURLSpan
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo
import com.pelbevik.evrorel.tools.login.business.models.PlatformInfo
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.share.SharePlatformUtil
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.ui.activity.UserInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity
import com.pelbevik.evrorel.tools.ui.views.LoginAccountEditView
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.GiveGoodsManager
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.SoftKeyBroadManager
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import com.pelbevik.evrorel.tools.utils.UncaughtExceptionHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.analytics.keys.UmengReporter
import app.toast.ToastManager
import kotlinx.android.synthetic.main.activity_login640.*
import org.apache.commons.io.FileUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding
import java.io.File

/**
 *@Description: 640版本登录Activity
 */
class LoginActivity640 : TemplateActivity() {

    /**
     * Written by checkBinded from the server's answer: the username an existing bound account has.
     */
    private var loginUsername: String? = null
    private var isRegister: Boolean = false
    private var isWebActivity: Boolean = false
    /**
     * Written by checkBinded when the server reports no existing account for the phone number.
     */
    private var newUsername: String? = null
    /**
     * Holds auth info that other classes read and write through getAuthInfo and setAuthInfo; the
     * activity itself only stores it.
     */
    private var authInfo: AuthInfo? = null


    /**
     * Read from the "phoneNum" extra that launchWithPhone puts; falls back to an empty string when
     * the extra is absent.
     */
    private val phoneNumLazy = lazy {
        getIntentString("phoneNum", "")
    }
    private val phoneNum : String by phoneNumLazy

    /**
     * Read from the "countryCode" extra that launchWithPhone puts; falls back to "86" when the
     * extra is absent.
     */
    private val countryCodeLazy = lazy {
        getIntentString("countryCode", "86")
    }
    private val countryCode : String by countryCodeLazy

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForWindow(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login640)
        StatusBarUtil.setViewTopMargin(this, mTitleBar)
        // Both flags come from the launch helpers and decide where navigateAfterLogin goes once
        // login succeeds.
        isWebActivity = getIntentBoolean(EXTRA_IS_WEB_ACTIVITY, false)
        isRegister = getIntentBoolean(EXTRA_RETURN_IS_REGISTER, false)
        // The layout's titleBar view is hidden, and mTitleBar is configured as the visible bar
        // below.
        titleBar.visibility = View.GONE
        val btnTitleBack = mTitleBar.addLeftIcon(R.mipmap.title_back, R.color.white, View.OnClickListener {
            finish()

        })
        // Wrap-content parameters plus a minimum width on the parent row give the back icon a
        // fixed tappable slot; the skip button below gets the same treatment.
        var layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        (btnTitleBack.parent as LinearLayout).minimumWidth = resources.getDimensionPixelSize(R.dimen.dp_65)
        btnTitleBack.layoutParams = layoutParams

        val imageView = ImageView(this)
        imageView.setImageResource(R.mipmap.login_title)
        imageView.layoutParams = ViewGroup.LayoutParams(resources.getDimensionPixelSize(R.dimen.dp_181), resources.getDimensionPixelSize(R.dimen.dp_20))
        imageView.leftPadding = resources.getDimensionPixelSize(R.dimen.dp_9)
        imageView.rightPadding = resources.getDimensionPixelSize(R.dimen.dp_9)
        mTitleBar.setMidContainView(imageView)

        // Skipping records an analytics count, shows a loading indicator and leaves through
        // skipLogin.
        val btnSkipLogin = mTitleBar.addRightText(resources.getString(R.string.skip), ContextCompat.getColor(this, R.color.white), View.OnClickListener({
            UmengReporter.onEventNumAdd("LoginGuidanceDirectUse")
            showLoading(getString(R.string.is_loading))
            skipLogin()
        }))
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        (btnSkipLogin.parent as LinearLayout).minimumWidth = resources.getDimensionPixelSize(R.dimen.dp_65)
        btnSkipLogin.layoutParams = layoutParams
        btnSkipLogin.setBackgroundResource(R.drawable.shape_fillet_white_stroke_transp_fill_r13)
        val dp8 = resources.getDimensionPixelSize(R.dimen.dp_8)
        val dp2 = resources.getDimensionPixelSize(R.dimen.dp_2)
        btnSkipLogin.setPadding(dp8, dp2, dp8, dp2)
        btnSkipLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_12))

        // From the launch flow the back icon is hidden and skip is shown; otherwise it is the
        // other way round. INVISIBLE keeps the hidden button's space so the title image stays put.
        if (intent.getBooleanExtra(EXTRA_IS_FROM_LAUNCH_ACTIVITY, false)) {
            btnTitleBack.visibility = View.INVISIBLE
            btnSkipLogin.visibility = View.VISIBLE

        } else {
            btnTitleBack.visibility = View.VISIBLE
            btnSkipLogin.visibility = View.INVISIBLE
        }
        mTitleBar.setTitleBackgroundResource(R.color.transparent)
        mTitleBar.hideLine()
        laevInputPhone.setPhone(true)
        laevInputPhone.textChangedListener = object : LoginAccountEditView.TextChangedListener {
            // Enables the code button for an 86 number only at exactly 11 trimmed characters, and
            // for any other country code at 4 or more; for example 10 digits with code 86 leave it
            // disabled, while 4 digits with code 44 enable it.
            override fun onTextChanged(s: Editable?, isPhone: Boolean, countryCode: String) {
                val btn = btnGetVerificationCode
                if (countryCode == "86" && (s?.trim()?.length).orZero() == 11) {
                    btn.isEnabled = true
                } else {
                    btn.isEnabled = countryCode != "86" && (s?.trim()?.length).orZero() >= 4
                }
            }
        }
        laevInputPhone.hint = getString(R.string.tips_msg_pls_input_phone_call_num)
        // Initial state before any typing: only checks that the field is not empty, since the
        // listener above fires only on later edits.
        btnGetVerificationCode.isEnabled = !laevInputPhone.isPhoneNumEmpty()
        laevPhonenumOrUsername.textChangedListener = object : LoginAccountEditView.TextChangedListener {
            override fun onTextChanged(s: Editable?, isPhone: Boolean, countryCode: String) {
                val btn = btnLogin
                // The account must pass the same length rules as the phone field when in phone
                // mode, or be non-empty in username mode; only then does the password length (at
                // least 6 trimmed characters) decide the login button.
                if (isPhone && (countryCode == "86" && (s?.trim()?.length).orZero() == 11 || countryCode != "86" && (s?.trim()?.length).orZero() >= 4) || !isPhone && (s?.trim()?.length).orZero() > 0) {
                    btn.isEnabled = (etPassword.text?.trim()?.length).orZero() >= 6
                } else {
                    btn.isEnabled = false
                }
            }
        }
        // Runs on password edits; here the account side is only checked for emptiness, not for
        // phone length.
        etPassword.setLegalInputListener { _, text -> btnLogin.isEnabled = !laevPhonenumOrUsername.isPhoneNumEmpty() && (text?.trim()?.length).orZero() >= 6 }
        // Input rejected by etPassword shows a toast instead of entering the field.
        etPassword.setIllegalInputTips { _, _ -> showToastInfo(R.string.pwd_illegal_input_tips, false) }
        btnLogin.isEnabled = !laevPhonenumOrUsername.isPhoneNumEmpty() && (etPassword.text?.trim()?.length).orZero() >= 6
        // Swapping the transformation method moves the cursor back to the start, so the selection
        // is set to the end of the text afterwards.
        cbVisible.setOnCheckedChangeListener { buttonView, isChecked ->
            etPassword.transformationMethod = if (isChecked) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            etPassword.setSelection(etPassword.text?.length ?: 0)
        }

        val textSpanned = getString(R.string.login_protocol)
        val sp = SpannableString(textSpanned)
        // The clickable span covers only the last 16 characters of the protocol string; for a
        // 40-character string it spans indices 24 to 40, so the localized text must end with the
        // linked terms title of that length.
        sp.setSpan(MyURLSpan("http://www.outdoor.example/about/terms_use.htm", textSpanned, ContextCompat.getColor(this, R.color.white), true), sp.length - 16, sp.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        cbLoginProtocol.autoLinkMask = Linkify.PHONE_NUMBERS or Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.MAP_ADDRESSES
        // LinkMovementMethod is what makes the span react to taps inside the checkbox label.
        cbLoginProtocol.movementMethod = LinkMovementMethod.getInstance()
        cbLoginProtocol.text = sp
        cbLoginProtocol.setOnCheckedChangeListener(ProtocolCheckChangeListener)
        // Each listener gets its own view and the activity, and calls back through the companion
        // helpers such as login, setLoginMode and loginWithPhone.
        btnPwdLogin.apply { setOnClickListener(LoginModeOneClickListener(this, this@LoginActivity640)) }
        btnVerCodeLogin.apply { setOnClickListener(LoginModeZeroClickListener(this, this@LoginActivity640)) }
        btnOverseasLogin.apply { setOnClickListener(LoginTypeAutoClickListener(this, this@LoginActivity640)) }
        btnRetrievePwd.apply { setOnClickListener(RetrievePasswordClickListener(this, this@LoginActivity640)) }
        btnLogin.apply { setOnClickListener(LoginSubmitClickListener(this, this@LoginActivity640)) }
        btnGetVerificationCode.apply {
            setOnClickListener(VerifyPhoneClickListener(this, this@LoginActivity640))
        }
        ibWXLogin.setOnClickListener(WeChatLoginClickListener(ibWXLogin, this))
        ibQQLogin.setOnClickListener(PhoneRegisterClickListener(ibQQLogin, this))
        ibWBLogin.setOnClickListener(QuickLoginClickListener(ibWBLogin, this))
        // Restores the last saved non-third-party login mode; setLoginType saves it again.
        setLoginType(SpUtils.getLastLoginTypeNotThird())
        // Checked after the listener is attached, so the listener is told of the change when the
        // box starts unchecked.
        cbLoginProtocol.isChecked = true
        // Paired with the removal in onDestroy; adding it here also creates the lazy keyboard
        // manager after setContentView.
        keyboardManager.addSoftKeyboardStateListener(keyboardListener)
        loginBgView.startAnimations()
    }

    /**
     * The listener is removed and animations stopped before super.onDestroy; any loading indicator
     * still on screen is closed too.
     */
    override fun onDestroy() {
        keyboardManager.removeSoftKeyboardStateListener(keyboardListener)
        loginBgView.stopAnimations()
        dismissLoading()
        super.onDestroy()
    }

    /**
     * Opens the main screen and finishes right away; stored accounts for the five share platforms
     * are then removed on a background thread.
     */
    private fun skipLogin() {
        MainActivity.launchMain(mActivity)
        finish()
        doAsync {
            SharePlatformUtil.removePlatformAccount(mActivity, QQ.NAME)
            SharePlatformUtil.removePlatformAccount(mActivity, Wechat.NAME)
            SharePlatformUtil.removePlatformAccount(mActivity, TencentWeibo.NAME)
            SharePlatformUtil.removePlatformAccount(mActivity, SinaWeibo.NAME)
            SharePlatformUtil.removePlatformAccount(mActivity, Facebook.NAME)
        }
    }

    /**
     * 上传图片
     *
     */
    private fun uploadAvatar() {
        // Expects the avatar already saved at the temp icon path, as downloadAndUpload does; with
        // no file it does nothing.
        val file = File(FilePaths.getUserIconTempPath())
        if (!file.exists())
            return
        showLoading(getString(R.string.user_data_0) + "...")
        // A synchronous upload; it is called from the background block in downloadAndUpload, which
        // is why the failure branch hops to the UI thread to dismiss loading. A positive id means
        // success.
        val picId = OkHttpUtil.uploadFileToEvrorelSync(mActivity, file, 0, EmptyProgressCallback)
        if (picId > 0L) {
            val authInfo = AuthManager.getInstance().authInfo
            // The id is set on the shared AuthInfo object before the server call, and the object
            // is stored back into AuthManager only when the update returns error code 0.
            authInfo?.picId = picId
            UserAPI.updateUserInfo(mActivity, "picId=" + authInfo?.picId, object : HttpCallback<HttpResult>() {
                override fun onAfterUIThread(t: HttpResult?, errorCode: Int, msg: String?, error: Exception?) {
                    dismissLoading()
                    if (errorCode == 0) {
                        AuthManager.getInstance().authInfo = authInfo
                    }
                }
            })
        } else {
            runOnUiThread { dismissLoading() }
        }
    }

    /**
     * Created on first access, which happens in onCreate after setContentView, so the window's
     * decor view is in place.
     */
    private val keyboardManagerLazy = lazy {
        SoftKeyBroadManager(this.window.decorView)
    }

    //键盘监听
    private val keyboardManager : SoftKeyBroadManager by keyboardManagerLazy

    /**
     * Shows the shadow view only while the soft keyboard is open.
     */
    private val keyboardListener = object : SoftKeyBroadManager.SoftKeyboardStateListener {
        override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
            ivShadow.visibility = View.VISIBLE
        }
        override fun onSoftKeyboardClosed() {
            ivShadow.visibility = View.GONE
        }
    }


    /**
     * Persists the chosen type first, then switches layouts: 1 shows password login in username
     * mode, 2 shows it in phone mode, and any other value, including the default 0, shows the
     * verification-code layout.
     */
    private fun setLoginType(@AccountType.LoginType loginType: Int = 0) {
        SpUtils.saveLoginType(loginType)
        when (loginType) {
            1 -> {
                llRegisterLogin.visibility = View.GONE
                llPwdLogin.visibility = View.VISIBLE
                resetPwdLogin(false)
            }

            2 -> {
                llRegisterLogin.visibility = View.GONE
                llPwdLogin.visibility = View.VISIBLE
                resetPwdLogin(true)
            }

            else -> {
                llRegisterLogin.visibility = View.VISIBLE
                llPwdLogin.visibility = View.GONE
                resetPwdLogin(false)
            }
        }
    }

    /**
     * 加载本地存储的认证信息， 文件路径为：{@link FilePaths#getAuthInfoPath()}。
     *
     * @return 认证信息
     */
    private fun loadAuthInfo(): AuthInfo? {
        // Tries four sources in order (AuthManager in memory, the database, shared preferences,
        // then the JSON file) and returns the first non-null one; a missing or empty file leaves
        // the result null.
        var authInfo = AuthManager.getInstance().authInfo
        if (authInfo == null) {
            authInfo = AuthInfoDB.getInstance().authInfo
        }
        if (authInfo == null) {
            authInfo = SpUtils.getAuthInfo()
        }
        if (authInfo == null) {
            val authFile = File(FilePaths.getAuthInfoPath())
            if (authFile.exists()) {
                // An IOException from commons-io while reading propagates to the caller.
                val authStr = FileUtils.readFileToString(authFile)
                if (!TextUtils.isEmpty(authStr)) {
                    authInfo = JsonUtil.readClass<AuthInfo>(authStr, AuthInfo::class.java)
                }
            }
        }
        return authInfo
    }

    /**
     * 判断微信是否可用（判断微信是否安装、版本是否支持）。
     *
     * @return 微信是否可用
     */
    private val isWxAvailable: Boolean
        get() {
            // WeChat counts as available only if it is installed and reports a supported API level
            // above 0.
            val api = WXAPIFactory.createWXAPI(this, null)
            api.registerApp("YOUR_WECHAT_APP_ID")
            return api.isWXAppInstalled && (api.wxAppSupportAPI > 0)
        }

    /**
     * 授权第三方账号。
     *
     * @param accountType 第三方平台账户类型
     */
    private fun authorizePlatform(@AccountType.Account accountType: Int) {
        // With no platform object the spinner is closed and a failure toast shown; otherwise the
        // spinner stays up and PlatformAuthListener receives the result together with the account
        // type.
        showLoading(getString(R.string.authorization) + "...")
        val platform = SharePlatformUtil.createPlatform(this, accountType)
        if (platform == null) {
            dismissLoading()
            ToastManager.showResource(R.string.authorization_failure, false)
            return
        }
        SharePlatformUtil.authorizePlatform(platform, PlatformAuthListener(this, accountType))
    }

    /**
     * 发送验证码。
     *
     * @param phoneNum   电话号码
     * @param countryCode 国家代号
     */
    private fun sendValidateCode(phoneNum: String, countryCode: String) {
        // The button label changes to a retrieving state while the request runs and is restored
        // whatever the outcome.
        UserAPI.sendValidateCodeNoBusi(mActivity, phoneNum, countryCode, object : HttpCallback<HttpResult>() {
            override fun onBeforeUIThread() {
                showLoading(getString(R.string.security_code_text_5))
                btnGetVerificationCode.setText(R.string.be_retrieving_code)
            }

            override fun onAfterUIThread(t: HttpResult?, code: Int, message: String?,
                                         error: Exception?) {
                dismissLoading()
                btnGetVerificationCode.setText(R.string.get_verification_code)
                // Code 0 opens the code entry screen with the same number and country code; on
                // failure the toast reads the send-failure text, with ":" and the server message
                // appended only when the message is not empty.
                if (code == 0) {
                    VerificationCodeActivity.startVerification(this@LoginActivity640,
                            phoneNum, countryCode)
                } else {
                    ToastManager.showText(getString(R.string.send_failure) +
                            (if (TextUtils.isEmpty(message)) "" else ":" + message), true)
                }
            }
        })
    }

    /**
     * 用户名或手机号登录。
     *
     * @param isPhoneMode 是否为手机号登录
     */
    private fun resetPwdLogin(isPhoneMode: Boolean) {
        // The switch button always offers the other mode: in phone mode it reads username login,
        // otherwise overseas phone login. ResetPwdLoginTask then runs off the main thread for the
        // chosen mode.
        laevPhonenumOrUsername.setPhone(isPhoneMode)
        btnOverseasLogin.text = getString(if (isPhoneMode) R.string.username_login else R.string.overseas_phone_num)
        doAsync(task = ResetPwdLoginTask(this@LoginActivity640, isPhoneMode))
    }

    /**
     * 检查手机号是否绑定用户名。
     */
    private fun checkBinded(phoneNum: String, countryCode: String) {
        showLoading("")
        // Asks the server whether the phone number is bound; loading is cleared in every case.
        UserAPI.checkBinded(mActivity, phoneNum, 4, "", 0.toByte(), countryCode, object : HttpCallback<ThirdpartyAccount>() {
            override fun onAfterUIThread(t: ThirdpartyAccount?, errorCode: Int, message: String?,
                                         error: Exception?) {
                dismissLoading()
                if (errorCode == 0) {
                    if (t != null) {
                        // A missing or non-1 isExist counts as no existing account. Either way the
                        // code is then sent; with code 0 but a null body nothing further happens.
                        if (t.isExist == null || t.isExist != 1.toByte()) {
                            newUsername = t.username
                        } else {
                            loginUsername = t.username
                        }
                        sendValidateCode(phoneNum, countryCode)
                    }
                } else {
                    ToastManager.showText(message, true)
                }
            }

        })
    }

    private fun thirdPartyLogin(phoneNum: String, countryCode: String, password: String?, accountType: Int,
                                verifyCode: String, platformInfo: PlatformInfo?) {
        // Platform logins pass the platform's unionid; phone and password logins pass an empty
        // string.
        val unionid = if (null == platformInfo) "" else platformInfo.unionid
        // The nickname slot takes the platform's user name (none for a password login, which keeps the server's).
        AuthManager.getInstance().authenticate(mActivity, phoneNum, password, platformInfo?.userName, accountType, unionid, countryCode, object : HttpCallback<UserAuthentication>() {

            override fun onBeforeUIThread() {
                showLoading(getString(R.string.login))
            }

            // Success is judged by whether AuthManager now holds auth info, not by the response
            // code; with none the server message is shown in a centered toast.
            override fun onAfterUIThread(authentication: UserAuthentication?, code: Int, msg: String?, error: Exception?) {
                dismissLoading()
                val authInfo = AuthManager.getInstance().authInfo
                if (authInfo != null) {
                    ToastManager.showText(authInfo.nikeName + getString(R.string.login_succeed), false)
                    val name = SpUtils.getLastAccountLoginName()
                    // The remembered login name is cleared when it matches neither the new
                    // nickname nor the phone; for example a stored name "x" with nickname "y" and
                    // phone "z" is cleared.
                    if (authInfo.nikeName != name && authInfo.phone != name) {
                        SpUtils.setLastAccountLoginName(null)
                    }
                    // Only an account with no picture (picId 0) whose platform supplied an icon
                    // URL gets its avatar fetched and uploaded.
                    if (authInfo.picId == 0L) {
                        val loginImageUrl = platformInfo?.icon
                        if (loginImageUrl != null) {
                            downloadAndUpload(loginImageUrl)
                        }
                    }
                    EventUtil.post(EventLoginFinished())
                    // The activity closes itself only when MainActivity is already running.
                    if (ActivityLifecycleListener.isMainActivityLaunched()) {
                        finish()
                    }
                } else {
                    showCenterToastInfo(msg, true)
                }
            }
        })
    }

    private fun downloadAndUpload(loginImageUrl: String) {
        doAsync {
            // Installs the app's handler as the default uncaught-exception handler for the whole
            // process, not only this thread.
            Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionHandler.getInstance())
            val r = FileUtil.downloadAndSave(loginImageUrl, FilePaths.getUserIconTempPath())
            // A non-zero result from downloadAndSave leads on to uploadAvatar on this same
            // background thread; 0 shows a failure toast instead.
            if (r != 0) {
                uploadAvatar()
            } else {
                ToastManager.showText("第三方账户头像获取失败", true)
            }
        }
    }

    /**
     * 登录跳转。
     */
    private fun navigateAfterLogin(authInfo: AuthInfo?) {
        // Null auth info means no navigation at all.
        if (authInfo != null) {
            //查询赠送的商品
            if (MainActivity.currentInstance != null) {
                GiveGoodsManager.queryGiveGoods(MainActivity.currentInstance!!)
            }
            // A login started from a web page just closes and returns there; registration opens
            // the user info screen without finishing this activity; otherwise the main screen
            // opens on tab 4 and this activity closes.
            if (isWebActivity) {
                finish()
                return
            }
            if (isRegister) {
                UserInfoActivity.startWithNewUserFlag(mActivity, isRegister, UserInfoActivity::class.java)
            } else {
                MainActivity.startMainActivityWithTab(mActivity, 4)
                finish()
            }
        }
    }



    /**
     * Delivered on the main thread by EventBus; only events flagged as changed trigger navigation,
     * using whatever AuthManager holds at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventAccountChanged) {
        if (event.isChanged) {
            navigateAfterLogin(AuthManager.getInstance().authInfo)
        }
    }

    companion object {

        /**
         * Put by launchWithAuth; EXTRA_RETURN_IS_REGISTER is also read in onCreate.
         */
        private const val EXTRA_RETURN_USER = "RETURN_USER"
        private const val EXTRA_RETURN_USER_NAME = "RETURN_USER_NAME"
        private const val EXTRA_RETURN_IS_NEW_USER = "RETURN_IS_NEW_USER"
        private const val EXTRA_RETURN_IS_REGISTER = "RETURN_IS_REGISTER"
        /** 绑定的手机号 */
        const val EXTRA_BIND_PHONE = "bindPhone"
        /** 绑定手机号的国家代码 */
        const val EXTRA_BIND_COUNTRY_CODE = "bindCountryCode"

        /** 账号（手机号或用户名）密码登录 */
        @JvmStatic
        fun login(activity: LoginActivity640, account: String, password: String?, verifyCode: String?, accountType: Int,
                  countryCode: String, platformInfo: PlatformInfo?) =
            activity.thirdPartyLogin(account, countryCode, password, accountType, verifyCode ?: "", platformInfo)

        /** 切换登录方式（见 setLoginType） */
        @JvmStatic
        fun setLoginMode(activity: LoginActivity640, @AccountType.LoginType loginType: Int) = activity.setLoginType(loginType)

        /** 第三方平台授权登录 */
        @JvmStatic
        fun startLoginType(activity: LoginActivity640, @AccountType.Account accountType: Int) = activity.authorizePlatform(accountType)

        /** 手机号验证码登录：发送验证码 */
        @JvmStatic
        fun loginWithPhone(activity: LoginActivity640, phoneNum: String, countryCode: String) = activity.sendValidateCode(phoneNum, countryCode)

        /** 请求的 tag */
        @JvmStatic
        fun getLoginContext(activity: LoginActivity640) = activity.mActivity

        /**
         * The activity argument is not used; the check goes through IntentUtil.
         */
        @JvmStatic
        fun isWeChatInstalled(activity: LoginActivity640) = IntentUtil.isWXAppInstalledAndSupported()

        /** 登录页加载的本地认证信息 */
        @JvmStatic
        fun getAuthInfo(activity: LoginActivity640): AuthInfo? = activity.authInfo

        @JvmStatic
        fun setAuthInfo(activity: LoginActivity640, authInfo: AuthInfo?) {
            activity.authInfo = authInfo
        }

        /** 本地存储的认证信息（见 loadAuthInfo） */
        @JvmStatic
        fun getStoredAuthInfo(activity: LoginActivity640): AuthInfo? = activity.loadAuthInfo()

        /** 要绑定的手机号（启动时传入） */
        @JvmStatic
        fun getBindPhone(activity: LoginActivity640): String? = activity.intent.getStringExtra(EXTRA_BIND_PHONE)

        /** 要绑定手机号的国家代码（启动时传入） */
        @JvmStatic
        fun getBindAreaCode(activity: LoginActivity640): String? = activity.intent.getStringExtra(EXTRA_BIND_COUNTRY_CODE)
        /**
         * Read in onCreate to choose between the back icon and the skip button.
         */
        const val EXTRA_IS_FROM_LAUNCH_ACTIVITY = "IS_COME_FROM_LAUNCH_ACTIVITY"
        const val EXTRA_IS_WEB_ACTIVITY = "EXTRE_IS_WEB_ACTVIITY"

        /**
         * JvmOverloads gives Java callers a one-argument form that passes false.
         */
        @JvmStatic
        @JvmOverloads
        fun launch(context: Context, isComeFromLaunchActivity: Boolean = false) {
            val loginIntent = Intent(context, LoginActivity640::class.java)
            loginIntent.putExtra(EXTRA_IS_FROM_LAUNCH_ACTIVITY, isComeFromLaunchActivity)
            IntentUtil.startActivity(context, loginIntent)
        }


        /**
         * 快速启动。
         *
         * @param isRegister  是否注册
         * @param isWebActivity 是否web页面登录
         */
        @JvmStatic
        fun launch(context: Context?, isRegister: Boolean, isWebActivity: Boolean) {
            // Sets both flags that onCreate reads into isRegister and isWebActivity.
            val intent = Intent(context, LoginActivity640::class.java)
            intent.putExtra(EXTRA_RETURN_IS_REGISTER, isRegister)
            intent.putExtra(EXTRA_IS_WEB_ACTIVITY, isWebActivity)
            IntentUtil.startActivity(context, intent)
        }

        /**
         * 带有手机号和区号的启动。
         *
         * @param phoneNum    手机号
         * @param countryCode 国家代号
         */
        @JvmStatic
        fun launchWithPhone(context: Context, phoneNum: String? = null, countryCode: String) {
            // The keys must match the lazy reads of phoneNum and countryCode; a null phoneNum
            // arrives there as an absent extra and becomes an empty string.
            val intent = Intent(context, LoginActivity640::class.java)
            intent.putExtra("phoneNum", phoneNum)
            intent.putExtra("countryCode", countryCode)
            IntentUtil.startActivity(context, intent)
        }


        /**
         * 使用认证信息启动。
         *
         * @param isRegister 是否注册
         * @param userName   用户名
         * @param user       用户信息
         * @param isNewUser  是否为新用户
         */
        @JvmStatic
        fun launchWithAuth(context: Context, isRegister: Boolean = false, userName: String? = null,
                           user: AuthInfo? = null, isNewUser: Boolean = false) {
            // Only the register flag is read in this class; the name, user and new-user extras are
            // stored under their own keys.
            val intent = Intent(context, LoginActivity640::class.java)
            intent.putExtra(EXTRA_RETURN_IS_REGISTER, isRegister)
            intent.putExtra(EXTRA_RETURN_USER_NAME, userName)
            intent.putExtra(EXTRA_RETURN_USER, user)
            intent.putExtra(EXTRA_RETURN_IS_NEW_USER, isNewUser)
            IntentUtil.startActivity(context, intent)
        }

        /**
         * 携带绑定的手机号启动。
         * @param bindPhoneNum  手机号
         * @param bindPhoneCountryCode  国家代码
         */
        @JvmStatic
        fun launchBindPhone(context: Context, bindPhoneNum: String, bindPhoneCountryCode: String) {
            // These extras are read back through getBindPhone and getBindAreaCode.
            val intent = Intent(context, LoginActivity640::class.java)
            intent.putExtra(EXTRA_BIND_PHONE, bindPhoneNum)
            intent.putExtra(EXTRA_BIND_COUNTRY_CODE, bindPhoneCountryCode)
            IntentUtil.startActivity(context, intent)
        }
    }
}
