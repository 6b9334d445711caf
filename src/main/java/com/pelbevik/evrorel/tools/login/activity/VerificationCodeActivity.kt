/*
 * Collects a phone verification code and, depending on the integer "function" extra, logs in by
 * phone (0), checks the code before opening SetNewPwdActivity (1), or binds a third-party platform
 * account to the phone (3). The companion launchers write the intent extras, and the lazy
 * properties read them back on first use. Code entry on VerifyCodeEditor dispatches to verifyCode,
 * checkThirdpartyBinded or bindThirdpartyByPhone. Each of these calls UserAPI or AuthManager with
 * an HttpCallback whose onAfterUIThread dismisses the loading indicator and then either shows a
 * toast or navigates. A 60-second CountDownTimer keeps tvResend unclickable; it is restarted on
 * resend and cancelled on destroy or on some failures. checkThirdpartyBinded sets newAccount,
 * which the later login callbacks read, so it has to finish before them.
 */
package com.pelbevik.evrorel.tools.login.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.toast.ToastManager
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.ThirdpartyAccount
import com.pelbevik.android.entity.input.UserAuthentication
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.ProgressCallback
import com.pelbevik.android.sysconst.AccountType
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.events.EventLoginFinished
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.login.business.models.PlatformInfo
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.share.SharePlatformUtil
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.ui.activity.PerfectAccountInformationActivity
import com.pelbevik.evrorel.tools.ui.activity.UserInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.widget.VerifyCodeEditor
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.SoftKeyBroadManager
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import com.pelbevik.evrorel.tools.utils.UncaughtExceptionHandler
import java.io.File
import kotlinx.android.synthetic.main.activity_verification_code.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.uiThread

class VerificationCodeActivity : TemplateActivity() {
    /**
     * Defaults to 0 when the extra is absent. Only 0, 1 and 3 have branches in onCodeInput; any
     * other value makes code entry do nothing. The same value also picks the type bytes sent in
     * the requests.
     */
    private val function by lazy { intent.getIntExtra("function", 0) }
    /**
     * An empty string when the extra is missing, so the tvSendToPhone text and the requests never
     * receive null.
     */
    private val phoneNum by lazy { intent.getStringExtra("phoneNum") ?: "" }
    /**
     * Falls back to "86" when no country code was passed.
     */
    private val countryCode by lazy { intent.getStringExtra("countryCode") ?: "86" }
    /**
     * Only startBindNewPhone sets this. With function 3 it chooses between verifyCode and
     * bindThirdpartyByPhone, and it later picks the next screen after login or avatar upload.
     */
    private val isBindNewPhone by lazy { intent.getBooleanExtra("bindNewPhone", false) }
    /**
     * Null unless the launcher passed one. bindThirdpartyByPhone returns without doing anything in
     * that case.
     */
    private val platformInfo by lazy { intent.getSerializableExtra("platformInfo") as PlatformInfo? }
    /**
     * Holds the running resend timer so that later calls can cancel it before replacing it or when
     * the screen is destroyed.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Set by checkThirdpartyBinded whenever the returned account's isExist is not 1, and read by
     * loginWithAuth and loginThirdparty to decide whether to open UserInfoActivity as a new user.
     */
    private var newAccount = false
    /**
     * Created lazily on first use in onCreate, by which point the activity has a window and a
     * decor view.
     */
    private val keyboardManager: SoftKeyBroadManager by lazy { SoftKeyBroadManager(window.decorView) }
    /**
     * Kept as a field so that onDestroy can remove the exact instance that onCreate added. It
     * shows ivShadow while the soft keyboard is open and hides it when the keyboard closes.
     */
    private val softKeyboardListener = object : SoftKeyBroadManager.SoftKeyboardStateListener {
        override fun onSoftKeyboardClosed() {
            findViewById<ImageView>(R.id.ivShadow).visibility = View.GONE
        }

        override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
            findViewById<ImageView>(R.id.ivShadow).visibility = View.VISIBLE
        }
    }

    companion object {
        const val EXTRA_USER_ID = "userId"
        private const val EXTRA_USER_NAME = "userName"
        const val EXTRA_BIND_NEW_PHONE = "bindNewPhone"

        /**
         * Sets only the phone, country code, function, user id and name extras. bindNewPhone and
         * platformInfo are not set, so this screen reads them as false and null.
         */
        fun startVerification(context: Context, phoneNum: String,
                              countryCode:String,
                              function: Int = 0,
                              userId: Long = 0,
                              userName: String = "") {
            val intent = Intent(context, VerificationCodeActivity::class.java)
            intent.putExtra("phoneNum", phoneNum)
            intent.putExtra("countryCode", countryCode)
            intent.putExtra(EXTRA_USER_ID, userId)
            intent.putExtra(EXTRA_USER_NAME, userName)
            intent.putExtra("function", function)
            IntentUtil.startActivity(context, intent)
        }

        /**
         * Always launches with function 3. The account goes under "thirdpartAccount", which
         * verifyCode reads back on success and passes to SetNewPwdActivity.
         */
        fun startBindNewPhone(context: Context, phoneNum: String,countryCode:String,
                              info: PlatformInfo?, account: ThirdpartyAccount?, bindNewPhone: Boolean) {
            val intent = Intent(context, VerificationCodeActivity::class.java)
            intent.putExtra("phoneNum", phoneNum)
            intent.putExtra("countryCode", countryCode)
            intent.putExtra("function", 3)
            intent.putExtra("platformInfo", info)
            intent.putExtra(EXTRA_BIND_NEW_PHONE, bindNewPhone)
            intent.putExtra("thirdpartAccount", account)
            IntentUtil.startActivity(context, intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verification_code)
        StatusBarUtil.setViewTopMargin(this, mTitleBar)
        titleBar.visibility = View.GONE
        mTitleBar.addLeftIcon(R.mipmap.title_back, R.color.white, View.OnClickListener { finish() })
        // INVISIBLE, unlike GONE, keeps the icon's layout space while hiding it.
        mTitleBar.addRightIcon(R.mipmap.title_back, R.color.white, View.OnClickListener { }).visibility = View.INVISIBLE
        // The phone-login mode (0) puts a logo image in the middle of the title bar; every other
        // mode shows the security_code text title instead.
        if (function == 0) {
            mTitleBar.setMidContainView(ImageView(this).apply {
                imageResource = R.mipmap.login_title
                layoutParams = ViewGroup.LayoutParams(resources.getDimensionPixelSize(R.dimen.dp_181), resources.getDimensionPixelSize(R.dimen.dp_20))
                val padding = resources.getDimensionPixelSize(R.dimen.dp_12)
                setPadding(padding, padding, padding, padding)
            })
            mTitleBar.hideLine()
        } else {
            mTitleBar.setTitleTextColorResId(R.color.white)
            mTitleBar.setTitle(R.string.security_code)
        }
        mTitleBar.setTitleBackgroundResource(R.color.transparent)
        findViewById<TextView>(R.id.tvSendToPhone).text = getString(R.string.send_verify_code_to, phoneNum)
        // Mode 0 passes account type 4, no platform info and the typed code. Mode 3 goes through
        // verifyCode only when binding a new phone, and otherwise binds the platform account
        // directly with the code.
        findViewById<VerifyCodeEditor>(R.id.verifyCodeView).setListener(object : VerifyCodeEditor.VerifyCodeListener {
            override fun onCodeInput(editor: VerifyCodeEditor, content: String) {
                when (function) {
                    0 -> checkThirdpartyBinded(phoneNum, 4, null, countryCode, content)
                    1 -> verifyCode(phoneNum,countryCode, content)
                    3 -> {
                        if (isBindNewPhone) {
                            verifyCode(phoneNum,countryCode, content)
                        } else {
                            bindThirdpartyByPhone(phoneNum, content)
                        }
                    }
                }
            }
        })
        // The countdown restarts before the request so the button is locked at once.
        // requestVerifyCode cancels the timer and unlocks the button if sending fails.
        findViewById<TextView>(R.id.tvResend).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {//重新发送验证码
                startCountDown()
                requestVerifyCode(phoneNum,countryCode)
            }

        })

        // No code is requested when the screen opens, because only tvResend calls
        // requestVerifyCode. The first countdown still starts immediately.
        startCountDown()
        keyboardManager.addSoftKeyboardStateListener(softKeyboardListener)

        loginBgView.startAnimations()

    }


    /**
     * Cancelling the timer first stops onTick and onFinish from touching this activity's views
     * after it is destroyed.
     */
    override fun onDestroy() {
        countDownTimer?.cancel()
        keyboardManager.removeSoftKeyboardStateListener(softKeyboardListener)
        loginBgView.stopAnimations()
        super.onDestroy()
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForWindow(this)
    }


    /**
     * 平台授权登录
     */
    private fun authorizePlatform(@AccountType.Account accountType: Int) {
        // Reached only after a successful bind whose account already has a picture. A completed
        // authorization feeds the platform user id into checkThirdpartyBinded, which in mode 3
        // continues to loginThirdparty.
        showLoading(getString(R.string.authorization) + "...")
        SharePlatformUtil.authorizePlatform(SharePlatformUtil.createPlatform(this, accountType),
                object : PlatformActionListener {
                    override fun onError(platform: Platform?, action: Int, t: Throwable?) {
                        // An authorization error only hides the loading indicator and shows no
                        // message.
                        dismissLoading()
                    }

                    override fun onComplete(platform: Platform, action: Int,
                                            res: HashMap<String, Any>) {
                        val userId = platform.db.userId//第三方平台用户Id
                        val platformInfo = SharePlatformUtil.buildPlatformInfo(platform, accountType)
                        // The platform user id travels in the phone parameter, and country code
                        // and code are empty. Loading stays visible because checkThirdpartyBinded
                        // shows its own.
                        checkThirdpartyBinded(userId,accountType,platformInfo,"","")
                    }

                    override fun onCancel(platform: Platform?, action: Int) {
                        dismissLoading()
                        ToastManager.showText(getString(R.string.authorization_cancel), false)
                    }
                })
    }

    /**
     * Sends type byte 1 in mode 3 and 2 otherwise. A result of 0 leaves the countdown running. -11
     * and 106 show their own messages and also leave the button locked.
     */
    private fun requestVerifyCode(phone: String,countryCode:String) {
        showLoading()
        UserAPI.reqSendValidateCode(mActivity, phone,
                (if (function == 3) 1 else 2).toByte(),
                function, countryCode, object : HttpCallback<HttpResult>() {
            override fun onAfterUIThread(result: HttpResult?, errorCode: Int, error: String?, exception: Exception?) {
                dismissLoading()
                when (errorCode) {
                    0 -> {
                    }
                    -11 -> ToastManager.showResource(R.string.error_msg_mobile_num_not_usered, false)
                    106 -> ToastManager.showResource(R.string.error_msg_mobile_num_have_used, false)
                    else -> {
                        // The server message is appended after a colon, for example send_failure
                        // text plus ":timeout". An empty or null message leaves just the
                        // send_failure text. The timer is stopped so the user can retry at once.
                        ToastManager.showText(getString(R.string.send_failure) + (if (!TextUtils.isEmpty(error)) ":$error" else ""), true)
                        countDownTimer?.cancel()
                        enableResend()
                    }
                }
            }
        })
    }

    /**
     * Uses the reverse type mapping from requestVerifyCode: 2 in mode 3 and 1 otherwise. An empty
     * code shows a toast and makes no request.
     */
    private fun verifyCode(phone: String, countryCode:String,code: String) {
        if (TextUtils.isEmpty(code)) {
            ToastManager.showResource(R.string.security_code_text_0, false)
            return
        }
        UserAPI.reqCheckValidateCode(mActivity, code, phone,
                (if (function == 3) 2 else 1).toByte(),
                countryCode,
                object : HttpCallback<HttpResult>() {
                    override fun onBeforeUIThread() {
                        showLoading(R.string.security_code_text_1)
                    }

                    override fun onAfterUIThread(result: HttpResult?, errorCode: Int, error: String?, exception: Exception?) {
                        dismissLoading()
                        when (errorCode) {
                            // Mode 1 stops the timer and opens SetNewPwdActivity in mode 1 with
                            // the code. Mode 3 also forwards platformInfo and the account from the
                            // intent. Any success closes this screen.
                            0 -> {
                                if (function == 1) {
                                    countDownTimer?.cancel()
                                    enableResend()
                                    SetNewPwdActivity.start(this@VerificationCodeActivity, phone, countryCode,1, code)
                                } else if (function == 3) {
                                    SetNewPwdActivity.start(this@VerificationCodeActivity, phone, countryCode, 3, null, code
                                            , platformInfo, intent.getSerializableExtra("thirdpartAccount") as? ThirdpartyAccount)
                                }
                                finish()
                            }
                            -6 -> ToastManager.showResource(R.string.security_code_text_2, false)
                            -7 -> {
                                ToastManager.showResource(R.string.security_code_text_3, false)
                                // Under -7 the timer is stopped and resend is unlocked so a fresh
                                // code can be requested. -6 only shows its message.
                                countDownTimer?.cancel()
                                enableResend()
                            }
                            else -> ToastManager.showText(getString(R.string.security_code_text_4) + ":" + error, true)
                        }
                    }
                })
    }

    /**
     * Sends the platform unionid, or an empty string without info, and a flag byte of 1 in mode 0
     * and 0 otherwise. On success the loading indicator stays up for the login call that follows;
     * only failure dismisses it here.
     */
    private fun checkThirdpartyBinded(phone: String, @AccountType.Account accountType: Int = 4, info: PlatformInfo?, countryCode:String,code: String) {
        showLoading(R.string.login)
        UserAPI.checkBinded(mActivity, phone, accountType, info?.unionid
                ?: "", (if (function == 0) 1 else 0).toByte(), countryCode,
                object : HttpCallback<ThirdpartyAccount>() {
                    override fun onAfterUIThread(account: ThirdpartyAccount?, errorCode: Int, error: String?, exception: Exception?) {
                        if (errorCode == 0) {
                            // A null account or an isExist of 0 makes newAccount true; only an
                            // isExist of 1 makes it false.
                            newAccount = account?.isExist != 1.toByte()
                            if (function == 0) {
                                loginWithAuth(phone,countryCode, code)
                            } else if (function == 3) {
                                loginThirdparty(phone, accountType, info)
                            }
                        } else {
                            dismissLoading()
                            ToastManager.showText(getString(R.string.server_abnormal) + error, true)
                        }

                    }

                })
    }

    /**
     * Authenticates with the platform user id as phone and the unionid. Success is judged from
     * AuthManager's stored authInfo rather than the callback's errorCode or argument.
     */
    private fun loginThirdparty(phone: String, @AccountType.Account accountType: Int, info: PlatformInfo?) {
        showLoading(R.string.login)
        AuthManager.getInstance().authenticate(mActivity, phone, null, null, accountType,
                info?.unionid ?: "", "", object : HttpCallback<UserAuthentication>() {
            override fun onAfterUIThread(authentication: UserAuthentication?, errorCode: Int, error: String?, exception: Exception?) {
                dismissLoading()
                val auth = AuthManager.getInstance().authInfo
                if (auth != null) {
                    ToastManager.showText(auth.nikeName + getString(R.string.login_succeed), false)
                    // A missing avatar (picId 0) is filled from the platform icon when one is
                    // present.
                    if (auth.picId == 0L && info != null && info.icon != null) {
                        AuthManager.getInstance().downloadAvatarAndUpload(this@VerificationCodeActivity, info.icon)
                    }
                    EventUtil.post(EventLoginFinished())
                    if (isBindNewPhone) UserInfoActivity.startWithNewUserFlag(mActivity, newAccount, UserInfoActivity::class.java)
                    // When the main activity has not been launched, this screen stays open after
                    // login.
                    if (ActivityLifecycleListener.isMainActivityLaunched()) {
                        finish()
                    }
                } else {
                    showCenterToastInfo(error, true)
                }
            }

        })
    }

    /**
     * The loading indicator shown by checkThirdpartyBinded is still up and is dismissed here. An
     * errorCode of 0 with a null authentication only dismisses it and keeps the screen open.
     */
    private fun loginWithAuth(phone: String,countryCode:String, code: String) {
        AuthManager.getInstance().loginByPhone(mActivity, phone, code, countryCode, object : HttpCallback<UserAuthentication>() {
            override fun onAfterUIThread(authentication: UserAuthentication?, errorCode: Int, error: String?, exception: Exception?) {
                dismissLoading()
                if (errorCode == 0) {
                    if (authentication != null) {
                        AuthManager.getInstance().authInfo?.let {
                            ToastManager.showText(it.nikeName + getString(R.string.login_succeed), false)
                        }
                        EventUtil.post(EventLoginFinished())
                        if (newAccount) UserInfoActivity.startWithNewUserFlag(mActivity, true, UserInfoActivity::class.java)
                        finish()
                    }
                } else {
                    ToastManager.showText(error, true)
                }
            }
        })
    }

    private fun bindThirdpartyByPhone(phone: String, code: String) {
        // Without platform info there is nothing to bind, so the method returns before showing
        // loading.
        platformInfo ?: return
        showLoading(R.string.binding)
        // A null snsType becomes 0 through orZero before it is converted to a byte.
        UserAPI.bindThirdpartyAccountByPhone(mActivity, phone, code, platformInfo?.userId,
                platformInfo?.snsType.orZero().toByte(), platformInfo?.unionid, platformInfo?.userName,
                object : HttpCallback<UserAuthentication>() {
            override fun onAfterUIThread(authentication: UserAuthentication?, errorCode: Int, error: String?, exception: Exception?) {
                // Loading stays up only when the bind succeeded with user info, because
                // handleAuthentication continues the flow. An errorCode of 0 without userInfo
                // therefore just dismisses it and shows nothing.
                if (errorCode != 0 || authentication?.userInfo == null) dismissLoading()
                when (errorCode) {
                    0 -> if (authentication?.userInfo != null) {
                        AuthManager.getInstance().handleAuthentication(authentication, authentication.userInfo?.nickName,
                                "", authentication.userInfo?.accountType.orZero(), errorCode, error, exception, object : HttpCallback<UserAuthentication>() {

                            override fun onAfterUIThread(authentication: UserAuthentication?, errorCode: Int, error: String?, exception: Exception?) {
                                val auth = AuthManager.getInstance().authInfo
                                if (errorCode == 0 && auth != null) {
                                    EventUtil.post(EventLoginFinished())
                                    // An account that already has a picture goes through platform
                                    // authorization and login. Otherwise the platform icon is
                                    // downloaded and uploaded. The non-null assertion holds
                                    // because the entry guard checked the same lazy value.
                                    if (auth.picId > 0) {
                                        dismissLoading()
                                        authorizePlatform(platformInfo?.snsType.orZero())
                                    } else {
                                        downloadAndUpload(platformInfo!!)
                                    }
                                } else {
                                    dismissLoading()
                                    ToastManager.showText(error, true)
                                }
                            }

                        })
                    }
                    -13 -> ToastManager.showResource(R.string.binding_failure_notice, false)
                    else -> ToastManager.showResource(R.string.binding_failure_notice1, false)
                }
            }

        })

    }

    /**
     * 下载头像并上传
     */
    private fun downloadAndUpload(info: PlatformInfo) {
        // Runs on a doAsync background thread. A non-zero download result leads to
        // uploadAvatarThenNavigate on that same thread; a zero result navigates on the UI thread
        // without uploading.
        doAsync {
            // setDefaultUncaughtExceptionHandler replaces the handler for every thread in the
            // process, not only this worker.
            java.lang.Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionHandler.getInstance())

            val result = FileUtil.downloadAndSave(info.icon, FilePaths.getUserIconTempPath())
            if (result != 0) {
                uploadAvatarThenNavigate(isBindNewPhone, info)
            } else {
                uiThread {
                    dismissLoading()
                    goToNextPage(isBindNewPhone, info)
                    finish()
                }
            }
        }
    }

    /**
     * bindNewPhone:是否完善帐户信息
     */
    private fun goToNextPage(bindNewPhone: Boolean, info: PlatformInfo?) {
        // true opens PerfectAccountInformationActivity with the platform info; false opens
        // UserInfoActivity flagged as a new user.
        if (bindNewPhone) PerfectAccountInformationActivity.start(this, info) else UserInfoActivity.startWithNewUserFlag(this, true, UserInfoActivity::class.java)
        finish()
    }

    /**
     * A single shared progress listener that ignores every progress update of the synchronous
     * upload.
     */
    private object NoOpProgressCallback : ProgressCallback {
        override fun progress(secondTime: Long, totalLen: Long, tag: Int, currentLen: Long) {
            //nothing to do
        }
    }

    /**
     * 上传头像
     */
    private fun uploadAvatarThenNavigate(bindNewPhone: Boolean, info: PlatformInfo?) {
        // Reads the same temp path that downloadAndSave wrote. If the file is absent, no
        // navigation happens and only the final dismissLoading runs.
        val f = File(FilePaths.getUserIconTempPath())
        if (f.exists()) {

            showLoading(getString(R.string.user_data_0) + "...")

            // A picId of 0 or less counts as a failed upload and navigates without updating the
            // profile.
            val picId = OkHttpUtil.uploadFileToEvrorelSync(mActivity, f, 0, NoOpProgressCallback)
            if (picId > 0) {
                val auth = AuthManager.getInstance().authInfo
                auth?.picId = picId
                // The body is a form pair such as "picId=1234". The updated auth is saved only
                // when the update succeeds, but navigation happens either way.
                UserAPI.updateUserInfo(mActivity, "picId=${auth?.picId}", object : HttpCallback<HttpResult>() {

                    override fun onAfterUIThread(result: HttpResult?, errorCode: Int, error: String?, exception: Exception?) {
                        dismissLoading()
                        if (errorCode == 0) {
                            AuthManager.getInstance().setAuthInfo(auth)
                        }
                        goToNextPage(bindNewPhone, info)
                    }
                })
            } else {
                goToNextPage(bindNewPhone, info)
            }

        }
        // Runs on every path out of the method, including right after the update request is issued
        // and before its callback arrives.
        dismissLoading()
    }


    /**
     * 开始倒计时
     * @param totalTime 总时长
     * @param interval 倒计时间隔
     */
    private fun startCountDown(totalTime: Long = 60 * 1000L, interval: Long = 1000L) {
        // Cancelling first means only one timer ever writes tvResend. Each tick shows whole
        // intervals left by integer division, so 42500 ms with a 1000 ms interval displays 42.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(totalTime, interval) {
            override fun onFinish() {
                enableResend()
            }

            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tvResend).text = getString(R.string.resend_countdown, millisUntilFinished / interval)
            }

        }.start()
        // Set after onCreate has attached the click listener, because setOnClickListener makes a
        // view clickable again.
        findViewById<TextView>(R.id.tvResend).isClickable = false
    }

    /**
     * 启用重新获取验证码
     */
    private fun enableResend() {
        // Called from the timer's onFinish and from the failure paths that cancel the timer early,
        // so the button never stays locked without a running countdown.
        findViewById<TextView>(R.id.tvResend).isClickable = true
        findViewById<TextView>(R.id.tvResend).text = getString(R.string.resend)
    }

}
