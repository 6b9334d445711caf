/*
 * Runs a biometric login screen. It shows the avatar and name of the last known account, looked up
 * off the main thread. A tap on the login icon or button checks whether the device can
 * authenticate by biometrics, then opens the system prompt. A successful scan sends a biometrics
 * login request with two stored values from SpUtils; the callback then either shows a logout
 * dialog or saves the account, posts a login-finished event and moves on. Closing, or choosing
 * another login, opens LoginActivity640 or ThirdPlatformLoginActivity and finishes this screen.
 */
package com.pelbevik.evrorel.tools.login.activity

import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.text.TextUtils
import android.view.View

import androidx.annotation.RequiresApi

import com.pelbevik.android.entity.input.UserAuthentication
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventLoginFinished
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.common.AppPaths
import com.pelbevik.evrorel.tools.databinding.ActivityBiometicsLoginBinding
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo
import com.pelbevik.evrorel.tools.ui.activity.UserInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

import com.pelbevik.evrorel.tools.account.db.auth.AuthInfoDB as GetDeviceLoginProxy

import java.io.File

import org.apache.commons.io.FileUtils
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 生物识别登录
 */
class BiometricsLoginActivity : BaseActivity() {

    private lateinit var binding: ActivityBiometicsLoginBinding

    /**
     * Needs API 29 because the login buttons call checkBiometricSupport, which uses
     * BiometricManager from that level.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBiometicsLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarUtil.setViewTopMargin(this, binding.titleBar)
        // The close icon does not just finish; like btnOtherLogin, it hands over to the other
        // login screens.
        binding.titleBar.addLeftIcon(R.mipmap.btn_close_navigation, R.color.white) { onCloseClicked(it) }
        binding.titleBar.setTitleBackgroundResource(R.color.transparent)
        binding.titleBar.hideLine()
        binding.avatarView.setDefaultResId(R.mipmap.bg_avatar)

        updateAvatar()
        // Both views run the same capability check, so the prompt opens only after canAuthenticate
        // reports success.
        binding.ivLogin.setOnClickListener { checkBiometricSupport() }
        binding.btnLogin.setOnClickListener { checkBiometricSupport() }
        binding.btnOtherLogin.setOnClickListener { launchOtherLogin() }
    }

    private fun updateAvatar() {
        // Tries the sources in order and stops at the first non-null one: current session auth
        // info, then the last record from GetDeviceLoginProxy, then the account saved in SpUtils,
        // then the JSON config file. The disk reads run inside doAsync.
        doAsync {
            var info = AuthManager.getInstance().authInfo
            if (null == info) {
                info = GetDeviceLoginProxy.getInstance().lastAuthInfo
                if (null == info) {
                    info = SpUtils.getAccount()
                }
            }
            //从配置文件读取登录信息
            if (null == info) {
                val configFile = File(AppPaths.getAuthInfoConfigFilePath())
                if (configFile.exists()) {
                    val json: String = FileUtils.readFileToString(configFile)
                    // An empty file is not parsed, and a missing file leaves info null.
                    if (!TextUtils.isEmpty(json)) {
                        info = JsonUtil.readClass(json, AuthInfo::class.java)
                    }
                }
            }
            // Views are updated only on the UI thread. If every source was null, the default
            // avatar set in onCreate stays and the name is left as it is.
            uiThread {
                info?.let {
                    binding.avatarView.loadByPicId(it.picId)
                    binding.tvName.text = it.nikeName
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun checkBiometricSupport() {
        val biometricManager = getSystemService(BiometricManager::class.java)
        val canAuthenticate = biometricManager.canAuthenticate()
        // Any other result code matches no branch and gives the user no message.
        when (canAuthenticate) {
            BiometricManager.BIOMETRIC_SUCCESS -> showBiometricPrompt()
            // 生物识别硬件不存在或不可用
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE, BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE ->
                ToastUtil.showToastInfo(ResourceUtil.getString(R.string.biometricsloginactivity_1701866225877_0), true)
            //系统中未录入生物识别凭证
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> ToastUtil.showToastInfo(
                ResourceUtil.getString(R.string.biometricslogindialog_1701866225824_1),
                true
            )
        }
    }

    private fun onCloseClicked(view: View) {
        launchOtherLogin()
    }

    /**
     * BiometricPrompt.Builder exists from API 28. Its only caller is already limited to API 29.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    private fun showBiometricPrompt() {
        // 这个生物识别提示包含对话框标题和一个取消按钮。
        // 如果用户成功通过身份验证或取消操作，该提示将消失。
        val biometricPrompt = BiometricPrompt.Builder(this)
            .setTitle(ResourceUtil.getString(R.string.biometricslogindialog_1701866225824_4))
            .setNegativeButton(ResourceUtil.getString(R.string.cancel), mainExecutor) { _, _ -> onPromptCancelled() }
            .build()
        // 在显示生物识别提示后，调用BiometricPrompt的身份验证方法。这个方法需要一个取消信号、一个执行器和一个回调。
        biometricPrompt.authenticate(CancellationSignal(),
                mainExecutor, object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                // The system supplies the error text, including when the prompt is cancelled.
                ToastUtil.showToastInfo(errString.toString(), true)
            }

            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                // Runs for a rejected scan while the prompt stays open, so only a toast is shown.
                ToastUtil.showToastInfo(ResourceUtil.getString(R.string.biometricslogindialog_1701866225825_6), true)
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                // Only a successful scan reaches the server login.
                performBiometricsLogin()
            }
        })
    }

    private fun launchOtherLogin() {
        val loginMode: Int = SpUtils.getThirdLoginType()
        // Types 0 and 4 go to LoginActivity640. Any other value is passed on, so type 2 opens
        // ThirdPlatformLoginActivity with mode 2.
        if (loginMode == 0 || loginMode == 4) {
            LoginActivity640.launch(this, false, true)
        } else {
            ThirdPlatformLoginActivity.launch(this, loginMode, false)
        }
        // Finishes this screen so it does not stay below the login screen that was opened.
        finish()
    }

    private fun onPromptCancelled() {
        ToastUtil.showToastInfo(ResourceUtil.getString(R.string.biometricsloginactivity_1701866225878_1), true)
    }

    private fun performBiometricsLogin() {
        showLoading()
        // Passes the literal 2 with the stored biometrics values. The result comes back through
        // onAfterUIThread.
        AuthManager.getInstance().biometricsLogin(this, 2,
                SpUtils.getBiometricsLogin(), SpUtils.getBiometricsLoginToken(),
                object : HttpCallback<UserAuthentication>() {
                    override fun onAfterUIThread(
                        ua: UserAuthentication?,
                        resultCode: Int,
                        errorInfo: String?,
                        e: Exception?
                    ) {
                        // Dismisses the loading view first, in every outcome.
                        dismissLoading()
                        if (ua != null) {
                            //被踢出，有提示框消息
                            if (ua.logoutInfo != null) {
                                // This branch saves no account and posts no event. Dismissing the
                                // dialog finishes the screen.
                                LogoutDialog(mActivity, ua.logoutInfo!!).apply {
                                    setOnDismissListener { finish() }
                                    show()
                                }
                            } else {
                                // Reads the account from AuthManager after the call, not from ua.
                                // It is saved even when null, but the welcome toast shows only
                                // when it is non-null.
                                val info = AuthManager.getInstance().authInfo
                                SpUtils.saveAccount(info)
                                if (info != null) {
                                    ToastUtil.showToastInfo(
                                        info.nikeName + getString(R.string.login_succeed),
                                        false
                                    )
                                }
                                // Posted before any navigation, whichever screen follows.
                                EventUtil.post(EventLoginFinished())
                                // When newUser is 1, UserInfoActivity opens. Otherwise
                                // MainActivity opens on tab 4, but only if no main activity is
                                // running yet.
                                if (ua.newUser == 1) {
                                    //新用户需要跳到编辑个人信息页面
                                    UserInfoActivity.startWithNewUserFlag(
                                        mActivity,
                                        true,
                                        UserInfoActivity::class.java
                                    )
                                } else if (!ActivityLifecycleListener.isMainActivityLaunched()) {
                                    MainActivity.startMainActivityWithTab(
                                        mActivity,
                                        4
                                    )
                                }
                                // Leaves through the override below, which opens the main screen
                                // if this is the last activity.
                                onBackPressed()
                            }
                        } else {
                            // A null ua leaves the screen open with the error text as a toast.
                            ToastUtil.showToastInfo(errorInfo, true)
                        }
                    }
                })
    }

    override fun onBackPressed() {
        // With only this activity left, launches the main screen first so going back does not
        // leave no screen behind.
        if (ActivityLifecycleListener.getActivityNum() == 1) {
            MainActivity.launchMain(mActivity)
        }
        super.onBackPressed()
    }

    override fun setStatusBar() {
        // The title bar margin set in onCreate goes with this transparent status bar.
        StatusBarUtil.setTransparentForWindow(this)
    }
}
