/*
 * Lets a user set a new password after phone verification, either to reset a forgotten password
 * (function 1) or to finish registering a third-party-login account with a bound phone (function
 * 3). Callers pass everything through start, and the private properties read those intent extras
 * back lazily. Tapping the title bar's finish text validates the two password fields and branches
 * on function. A reset calls UserAPI.changePassword and returns to the phone login screen. Binding
 * registers through AuthManager, logs in with the platform identity, may copy the platform avatar
 * to the account, then moves to the next profile screen.
 */
package com.pelbevik.evrorel.tools.login.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import android.text.TextUtils
import android.view.View
import app.toast.ToastManager
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.ThirdpartyAccount
import com.pelbevik.android.entity.input.UserAuthentication
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.events.EventAccountChanged
import com.pelbevik.evrorel.domain.events.EventLoginFinished
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.db.auth.AuthInfoDB
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo
import com.pelbevik.evrorel.tools.login.business.models.PlatformInfo
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.ui.activity.PerfectAccountInformationActivity
import com.pelbevik.evrorel.tools.ui.activity.UserInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.EditTextUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.SoftKeyBroadManager
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import com.pelbevik.evrorel.tools.utils.UncaughtExceptionHandler
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener
import kotlinx.android.synthetic.main.activity_set_new_pwd.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File

/**
 * 设置新密码-忘记密码
 */
class SetNewPwdActivity : TemplateActivity() {


    /**
     * The two key constants equal the literal extra names written in start, so resetVerifyCode and
     * bindVerifyCode below find the values start stored.
     */
    companion object {
        const val resetVerifyCodeKey = "resetVerifyCode"//单独校验验证码后带进来的验证码

        const val bindVerifyCodeKey = "bindVerifyCode"//注册时校验验证码后带进来的验证码

        /**
         * @param phoneNum 电话号码
         * @param countryCode 国家代码
         * @param function 1重设新密码  3新用户通过第三方登录绑定手机号并设置密码
         * @param resetVerifyCode 单独走验证码校验通过带进来的验证码
         * @param bindVerifyCode 注册时验证码校验通过带进来的验证码
         * @param platformInfo 第三方登录用户信息
         * @param thirdpartyAccount 第三方平台绑定帐号信息
         */
        fun start(context: Context, phoneNum: String, countryCode: String, function: Int,
                  resetVerifyCode: String?, bindVerifyCode: String? = null,
                  platformInfo: PlatformInfo? = null,
                  thirdpartyAccount: ThirdpartyAccount? = null,
                  bindNewPhone: Boolean = false) {

            // Every argument goes in as an extra, nulls included; the key strings must match the
            // lazy readers exactly, e.g. the account is written and read under "thirdpartAccount".
            val intent = Intent(context, SetNewPwdActivity::class.java)
            intent.putExtra("phoneNum", phoneNum)
            intent.putExtra("countryCode", countryCode)
            intent.putExtra("function", function)
            intent.putExtra("resetVerifyCode", resetVerifyCode)
            intent.putExtra("bindVerifyCode", bindVerifyCode)
            intent.putExtra("platformInfo", platformInfo)
            intent.putExtra("thirdpartAccount", thirdpartyAccount)
            intent.putExtra("bindNewPhone", bindNewPhone)
            IntentUtil.startActivity(context, intent)
        }
    }


    /**
     * 手机国家代码
     */
    private val countryCode by lazy {
        intent.getStringExtra("countryCode")
    }


    /**
     * 电话号码
     */
    private val phoneNum by lazy {
        intent.getStringExtra("phoneNum")
    }

    /**
     * 功能
     */
    private val function by lazy {
        // Falls back to 1 (password reset) when no function extra exists; values other than 1 and
        // 3 make the finish button do nothing after validation.
        intent.getIntExtra("function", 1)
    }

    /**
     * 单独走验证码校验通过带进来的验证码
     */
    private val resetVerifyCode by lazy {
        intent.getStringExtra(resetVerifyCodeKey)
    }

    /**
     * 注册时验证码校验通过带进来的验证码
     */
    private val bindVerifyCode by lazy {
        intent.getStringExtra(bindVerifyCodeKey)
    }

    /**
     * 第三方登录用户信息
     */
    private val platformInfo: PlatformInfo? by lazy {
        // The safe cast yields null if the extra is missing or of another type, and a null here
        // disables the binding branch in onCreate.
        intent.getSerializableExtra("platformInfo") as? PlatformInfo
    }

    private val isBindNewPhone by lazy {
        // Decides in navigateNext whether a bound third-party user goes to
        // PerfectAccountInformationActivity (true) or UserInfoActivity (false); false when start
        // was called without it.
        intent.getBooleanExtra("bindNewPhone", false)
    }

    /**
     * 第三方平台绑定帐号信息
     */
    private val thirdpartyAccount: ThirdpartyAccount? by lazy {
        intent.getSerializableExtra("thirdpartAccount") as? ThirdpartyAccount
    }

    /**
     * 键盘状态管理类
     */
    private val keyboardManager by lazy {
        // Created on first use in onCreate from the window's decor view, so the same instance
        // receives both the add and the remove of softKeyboardListener.
        SoftKeyBroadManager(window.decorView)
    }

    /**
     * 键盘打开、关闭状态监听
     */
    private val softKeyboardListener = object : SoftKeyBroadManager.SoftKeyboardStateListener {

        // Shows the ivShadow overlay while the keyboard is up; the keyboard height is not used.
        override fun onSoftKeyboardOpened(keyboardHeight: Int) {
            ivShadow.visibility = View.VISIBLE
        }

        override fun onSoftKeyboardClosed() {
            ivShadow.visibility = View.GONE
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_new_pwd)
        StatusBarUtil.setViewTopMargin(this, mTitleBar)
        // The inherited titleBar is hidden and the layout's own mTitleBar, passed to StatusBarUtil
        // for its top margin, carries the title, back icon and finish text instead.
        titleBar.visibility = View.GONE
        mTitleBar.setTitle(R.string.password_set_new)
        mTitleBar.setTitleTextColorResId(R.color.white)
        mTitleBar.setTitleBackgroundResource(R.color.transparent)
        mTitleBar.addLeftIcon(R.mipmap.title_back, R.color.white, object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        mTitleBar.addRightText(getString(R.string.accomplish), ContextCompat.getColor(this, R.color.white), object : View.OnClickListener {
            override fun onClick(v: View) {
                // Nothing is sent unless EditTextUtil.checkPassword accepts both fields; only the
                // first field's text is then used as the new password.
                if (!EditTextUtil.checkPassword(etNewPwdFirst, etNewPwdSecond)) {
                    return
                }
                when (function) {
                    1 -> {
                        changePassword(phoneNum, bindVerifyCode, resetVerifyCode, etNewPwdFirst.text.toString(), countryCode)
                    }
                    3 -> {
                        // Binding needs the platform identity; with no platformInfo extra the tap
                        // is ignored.
                        platformInfo?.let {
                            submitThirdPartyBind()
                        }
                    }
                }
            }
        })
        keyboardManager.addSoftKeyboardStateListener(softKeyboardListener)
        // Both fields show the same non-top toast when they report illegal input.
        etNewPwdFirst.setIllegalInputTips { _, _ -> showToastInfo(R.string.pwd_illegal_input_tips, false) }
        etNewPwdSecond.setIllegalInputTips { _, _ -> showToastInfo(R.string.pwd_illegal_input_tips, false) }
        loginBgView.startAnimations()
    }

    override fun onDestroy() {
        // The listener is removed and the background animation stopped before super.onDestroy,
        // undoing what onCreate started.
        keyboardManager.removeSoftKeyboardStateListener(softKeyboardListener)
        loginBgView.stopAnimations()
        super.onDestroy()
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForWindow(this)
    }


    /**
     * 提交第三方绑定
     */
    private fun submitThirdPartyBind() {
        // Registers a new account that combines the third-party identity, the new password and the
        // verified phone; a missing snsType is sent as 0 by orZero. onPreExecute shows the loading
        // indicator and onPostExecute hides it, bracketing the request.
        AuthManager.getInstance().register(thirdpartyAccount?.username, EditTextUtil.getText(etNewPwdFirst), platformInfo?.snsType.orZero(), platformInfo?.unionid, platformInfo?.userId, platformInfo?.userName, phoneNum, bindVerifyCode, countryCode, object : TNotifyListener<AuthInfo>(true) {
            override fun onSucceed(result: AuthInfo?) {
                super.onSucceed(result)
                // A null result ends the flow with no message; a non-null one continues to
                // loginWithPlatform with the same platformInfo.
                if (result != null) {
                    platformInfo?.let {
                        loginWithPlatform(it)
                    }
                }
            }


            override fun onError(error: String?) {
                super.onError(error)
                // Falls back to the generic unknown-error text when no message is given.
                showToastInfo(error ?: getString(R.string.unknown_error), false)
            }

            override fun onPostExecute() {
                super.onPostExecute()
                dismissLoading()
            }

            override fun onPreExecute() {
                super.onPreExecute()
                showLoading(getString(R.string.register1))
            }
        })
    }

    /**
     * 第三方登录
     */
    private fun loginWithPlatform(platformInfo: PlatformInfo) {
        // Logs in with the platform userId as the account and the password just typed, so the
        // account registered above is the one authenticated.
        AuthManager.getInstance().authenticate(mActivity, platformInfo.userId, EditTextUtil.getText(etNewPwdFirst), platformInfo.userName, platformInfo.snsType.orZero(), platformInfo.unionid, "", object : HttpCallback<UserAuthentication>() {
            override fun onAfterUIThread(authentication: UserAuthentication?, errorCode: Int, message: String?, e: Exception?) {
                dismissLoading()
                // Success is judged by AuthManager's cached authInfo, not by the authentication
                // argument, so the outcome depends on authenticate having stored it.
                val authInfo = AuthManager.getInstance().authInfo
                //登录成功
                if (authInfo != null) {
                    //已有头像
                    if (authInfo.picId > 0) {
                        // An account whose picId is above 0 goes straight to profile completion.
                        // An account without a picture but with a platform icon URL first copies
                        // that icon through downloadAndUploadAvatar. An account with neither also
                        // goes to profile completion.
                        PerfectAccountInformationActivity.start(this@SetNewPwdActivity, platformInfo)
                    } else {
                        if (!TextUtils.isEmpty(platformInfo.icon)) {
                            downloadAndUploadAvatar(platformInfo)
                        } else {
                            PerfectAccountInformationActivity.start(this@SetNewPwdActivity, platformInfo)
                        }
                    }
                    // Posted for every successful login, whichever branch ran, and before the
                    // avatar work finishes, since that work runs in the background.
                    EventUtil.post(EventLoginFinished())
                } else {
                    showTopToastInfo(message, true)
                }

            }

            override fun onBeforeUIThread() {
                showLoading(getString(R.string.login))
            }
        })
    }


    /**
     * 修改密码
     */
    private fun changePassword(phone: String, bindVerifyCode: String?, resetVerifyCode: String, newPwd: String, zone: String) {
        showLoading(getString(R.string.security_code_text_8))
        // The code sent prefers bindVerifyCode and falls back to resetVerifyCode, e.g. bind null
        // and reset "X" sends "X"; type is sent as the byte 3.
        UserAPI.changePassword(mActivity, null, phone, 3.toByte(), bindVerifyCode ?: resetVerifyCode, newPwd, zone, object : HttpCallback<HttpResult>() {

            override fun onAfterUIThread(result: HttpResult?, errorCode: Int, message: String?, e: Exception?) {
                dismissLoading()
                // errorCode 0 means success; any other value keeps the user on this screen with
                // the server message appended to the failure text.
                if (errorCode == 0) {
                    ToastManager.showResource(R.string.change_password_text_5, false)
                    val authInfo = AuthManager.getInstance().authInfo
                    // If a session is cached, its stored password is blanked and saved, the auth
                    // database and pending track transfers are cleared and an account-changed
                    // event is posted. Both branches then open the phone login prefilled with
                    // phone and zone.
                    if (authInfo!=null) {
                        authInfo.passWord = ""
                        SpUtils.saveAuthInfo(authInfo)
                        AuthInfoDB.getInstance().clear()
                        TrackTransferManager.getInstance().cleanUpTasks()
                        EventUtil.post(EventAccountChanged())
                        LoginActivity640.launchWithPhone(this@SetNewPwdActivity, phone, zone)
                    } else{
                        LoginActivity640.launchWithPhone(this@SetNewPwdActivity, phone, zone)
                    }
                    finish()
                } else {
                    ToastManager.showText(getString(R.string.up_failure) + ": " + message, false)
                }
            }
        })
    }


    /**
     * 第三方登录上传头像并跳转
     */
    private fun uploadAvatarAndUpdate(isBindNewPhone: Boolean, platformInfo: PlatformInfo) {
        // Runs on the doAsync worker thread from downloadAndUploadAvatar, which is why UI changes
        // go through runOnUiThread and the upload may block.
        val userIconTemp = File(FilePaths.getUserIconTempPath())
        if (userIconTemp.exists()) {
            runOnUiThread { showLoading(getString(R.string.user_data_0) + "...") }
            // Blocking upload of the downloaded temp icon; the progress callback ignores updates,
            // and a returned picId above 0 means success.
            val picId = OkHttpUtil.uploadFileToEvrorelSync(
                    mActivity, userIconTemp, 0, object : com.pelbevik.android.model.ProgressCallback {

                override fun progress(soFar: Long, total: Long, speed: Int, secondRemaining: Long) {

                }
            })
            //头像上传成功
            if (picId > 0) {
                val authInfo = AuthManager.getInstance().authInfo
                authInfo?.picId = picId
                // The new picId is sent as a "picId=" field string. Whatever the result, loading
                // is dismissed and the user moves on, but the updated authInfo is stored in
                // AuthManager only on errorCode 0.
                UserAPI.updateUserInfo(mActivity, "picId=" + authInfo?.picId, object : HttpCallback<HttpResult>() {
                    override fun onAfterUIThread(result: HttpResult?, errorCode: Int, message: String?, e: Exception?) {
                        dismissLoading()
                        if (errorCode == 0) {
                            AuthManager.getInstance().setAuthInfo(authInfo)
                        }
                        navigateNext(isBindNewPhone, platformInfo)
                    }
                })
            } else {
                runOnUiThread {
                    dismissLoading()
                    navigateNext(isBindNewPhone, platformInfo)
                }
            }
        } else {
            // With no temp file only the loading indicator is cleared; no navigation happens and
            // the activity stays open.
            runOnUiThread { dismissLoading() }
        }
    }

    /**
     * 第三方登录下载头像并上传
     */
    private fun downloadAndUploadAvatar(platformInfo: PlatformInfo) {
        // The download runs off the main thread through Anko's doAsync.
        doAsync {
            // Thread.setDefaultUncaughtExceptionHandler sets the handler for every thread in the
            // process, not just this worker.
            Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionHandler.getInstance())
            val result = FileUtil.downloadAndSave(platformInfo.icon, FilePaths.getUserIconTempPath())
            // A non-zero result goes on to the upload on this same worker thread; zero skips the
            // upload and navigates on the UI thread.
            if (result != 0) {
                //第三方登录需判断头像是否存在
                uploadAvatarAndUpdate(isBindNewPhone, platformInfo)
            } else {
                uiThread {
                    dismissLoading()
                    //跳转
                    navigateNext(isBindNewPhone, platformInfo)
                    finish()
                }
            }
        }
    }


    /**
     * 下一个页面
     */
    private fun navigateNext(isBindNewPhone: Boolean, platformInfo: PlatformInfo) {
        // The route depends on the bindNewPhone extra, not on the login result; finish then closes
        // this screen in both cases.
        if (isBindNewPhone) {
            PerfectAccountInformationActivity.start(this, platformInfo)
        } else {
            UserInfoActivity.startWithNewUserFlag(this, true, UserInfoActivity::class.java)
        }
        finish()
    }

}
