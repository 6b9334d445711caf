/*
 * Collects a phone number and country code, asks the server to send a verification code, and on
 * success hands off to VerificationCodeActivity and closes. Callers launch it through start(),
 * which packs a function mode, optional platform info and a third-party account into the intent;
 * onCreate reads the mode and chooses the title and tips. On open, initData fills the phone field
 * from the first stored auth info it finds. Tapping the button runs GetCodeClickListener: in mode
 * 3 it first checks the number through PhoneCheckCallback, which may show a dialog; in other modes
 * it requests the code directly. checkResult is shared state: the check callback writes it and the
 * later code request reads it.
 */
package com.pelbevik.evrorel.tools.login.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.ThirdpartyAccount
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.sysconst.AccountType
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.db.auth.AuthInfoDB
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo
import com.pelbevik.evrorel.tools.login.business.models.PlatformInfo
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog as DialogHelper
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.views.LoginAccountEditView
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.RegexpUtil
import com.pelbevik.evrorel.tools.utils.SoftKeyBroadManager
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import app.toast.ToastManager
import kotlinx.android.synthetic.main.activity_reset_pwd_and_binding.*
import org.apache.commons.io.FileUtils
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.setTextResource
import org.jetbrains.anko.uiThread
import java.io.File
import kotlin.annotation.AnnotationRetention

class ResetPwdAndBindingActivity : TemplateActivity() {
    companion object {

        const val FUNCTION_REGISTER = 0

        /**
         * 重置密码
         */
        const val FUNCTION_RESET_PWD = 1

        /**
         * 绑定号码
         */
        const val FUNCTION_BIND_PHONE = 2

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, function: Int = FUNCTION_RESET_PWD, platformInfo: PlatformInfo? = null, thirdpartyAccount: ThirdpartyAccount? = null) {
            val intent = Intent(context, ResetPwdAndBindingActivity::class.java)
            intent.putExtra("function", function)
            intent.putExtra(KEY_PLATFORM_INFO, platformInfo)
            intent.putExtra(KEY_THIRD_ACCOUNT, thirdpartyAccount)
            IntentUtil.startActivity(context, intent)
        }

        const val KEY_PLATFORM_INFO = "platformInfo"
        const val KEY_THIRD_ACCOUNT = "thirdpartAccount"
    }

    /**
     * Result of the last binding check, 0 until PhoneCheckCallback sets it; only read when a
     * mode-3 code request succeeds.
     */
    private var checkResult = 0

    /**
     * Set from the intent in onCreate, then read by the click listener and by the code request to
     * choose their branch.
     */
    @RegisterBindFlag
    private var function: Int = FUNCTION_RESET_PWD
    /**
     * Read from the intent on first access; as? gives null when the extra is absent or has another
     * type.
     */
    private val platformInfo: PlatformInfo? by lazy {
        intent.getSerializableExtra(KEY_PLATFORM_INFO) as? PlatformInfo
    }
    private val thirdAccount: ThirdpartyAccount? by lazy {
        intent.getSerializableExtra(KEY_THIRD_ACCOUNT) as? ThirdpartyAccount
    }
    private val keyboardManager: SoftKeyBroadManager by lazy {
        SoftKeyBroadManager(window.decorView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_pwd_and_binding)
        StatusBarUtil.setViewTopMargin(this, mTitleBar)
        // A missing extra falls back to reset password.
        function = intent.getIntExtra("function", FUNCTION_RESET_PWD)
        // Mode 3 needs both the platform info and the third-party account for its later calls, so
        // the activity finishes when either is null.
        if (function == 3 && (platformInfo == null || thirdAccount == null)) {
            finish()
        }
        titleBar.visibility = View.GONE
        // Only reset-password mode logs the monitoring event; every other mode, register included,
        // gets the binding title and tips.
        if (function == FUNCTION_RESET_PWD) {
            PendingFileUploader.getInstance().onMonitoringEvent(MonitoringEvent(7, "LoginOrRegister.RetrievePassword.EnterPhoneNumberInterface", "LoginOrRegister.RetrievePassword"))
            mTitleBar.setTitle(R.string.reset_password)
            tvTips.setTextResource(R.string.tips_reset_pwd)
        } else {
            mTitleBar.setTitle(R.string.cellphone_number_binding)
            tvTips.setTextResource(R.string.tips_bind_phone)
        }
        mTitleBar.setTitleTextColorResId(R.color.white)
        mTitleBar.setTitleBackgroundResource(R.color.transparent)
        mTitleBar.addLeftIcon(R.mipmap.title_back, R.color.white) { finish() }
        laevInputPhone.setPhone(true)
        laevInputPhone.textChangedListener = object : LoginAccountEditView.TextChangedListener {
            override fun onTextChanged(editable: Editable?, isPhone: Boolean, countryCode: String) {
                // With country code "86" the button is enabled only at exactly 11 trimmed
                // characters, otherwise at 4 or more; for example 10 digits stay disabled under
                // "86" but enable under "1". A null editable counts as length 0.
                this@ResetPwdAndBindingActivity.btnGetVerifyCode.isEnabled = if (countryCode == "86") {
                    (editable?.trim()?.length.orZero() == 11)
                } else {
                    (editable?.trim()?.length.orZero() >= 4)
                }
            }
        }
        // Stays disabled until the text listener sees a valid length.
        btnGetVerifyCode.isEnabled = false
        btnGetVerifyCode.setOnClickListener(GetCodeClickListener(btnGetVerifyCode, this))
        // Paired with the removal in onDestroy.
        keyboardManager.addSoftKeyboardStateListener(keyboardStateListener)
        initData()
        loginBgView.startAnimations()
    }

    private fun initData() {
        // The lookup runs off the main thread because it may read the database, preferences and a
        // file.
        doAsync {
            // Fallback order is the in-memory session, then the database, then shared preferences,
            // then the JSON file; the first non-null result wins.
            var authInfo: AuthInfo? = AuthManager.getInstance().authInfo
            if (authInfo == null) {
                authInfo = AuthInfoDB.getInstance().authInfo
            }
            if (authInfo == null) {
                authInfo = SpUtils.getAuthInfo()
            }
            if (authInfo == null) {
                var file = File(FilePaths.getAuthInfoPath())
                if (file.exists()) {
                    val json = FileUtils.readFileToString(file)
                    if (!json.isNullOrEmpty()) {
                        authInfo = JsonUtil.readClass(json, AuthInfo::class.java)
                    }
                }
            }

            // Views are touched only on the UI thread; if every source was empty the field is left
            // as is. The area code gets a "+" prefix, so 86 becomes "+86".
            uiThread {
                authInfo?.let {
                    laevInputPhone.countryCode = "+${it.areaCode}"
                    laevInputPhone.phoneNum = "${it.phone}"
                }
            }
        }
    }

    override fun onDestroy() {
        // Unregisters the listener added in onCreate before the activity is destroyed.
        keyboardManager.removeSoftKeyboardStateListener(keyboardStateListener)
        loginBgView.stopAnimations()
        super.onDestroy()
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForWindow(this)
    }

    /**
     * Shows the shadow image only while the soft keyboard is open.
     */
    private val keyboardStateListener: SoftKeyBroadManager.SoftKeyboardStateListener = object : SoftKeyBroadManager.SoftKeyboardStateListener {
        override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
            ivShadow.visibility = View.VISIBLE
        }

        override fun onSoftKeyboardClosed() {
            ivShadow.visibility = View.GONE
        }
    }

    /**
     * 请求验证码
     */
    private fun requestValidateCode(phoneNum: String, countryCode: String) {
        showLoading()
        // Mode 3 sends type 1 and every other mode sends 2; the type goes as a byte alongside the
        // mode itself.
        val sendType = if (function == 3) {
            1
        } else {
            2
        }
        // The label shows the retrieving text while waiting; every failure branch below restores
        // the normal label.
        btnGetVerifyCode.setTextResource(R.string.be_retrieving_code)
        UserAPI.reqSendValidateCode(mActivity, phoneNum, sendType.toByte(), function, countryCode, object : HttpCallback<HttpResult>() {
            override fun onAfterUIThread(result: HttpResult?, errorCode: Int, errorDesc: String?, throwable: Exception?) {
                dismissLoading()
                // On 0 the next screen opens and this one finishes. 106 and -11 get their own
                // messages. Any other code shows the send-failure text, with ":" and the
                // description appended when the description is non-empty.
                when (errorCode) {
                    0 -> {
                        if (function == 3) {
                            // The final flag is true only when the last binding check returned 0
                            // or null. After the dialog's continue choice, checkResult is still 2,
                            // so the flag is false.
                            VerificationCodeActivity.startBindNewPhone(this@ResetPwdAndBindingActivity, phoneNum, countryCode, platformInfo, thirdAccount, checkResult == 0)
                        } else {
                            VerificationCodeActivity.startVerification(this@ResetPwdAndBindingActivity, phoneNum, countryCode, function)
                        }
                        finish()
                    }
                    106 -> {
                        ToastManager.showResource(R.string.error_msg_mobile_num_have_used, false)
                        btnGetVerifyCode.setTextResource(R.string.get_verification_code)
                    }
                    -11 -> {
                        ToastManager.showResource(R.string.error_msg_mobile_num_not_usered, false)
                        btnGetVerifyCode.setTextResource(R.string.get_verification_code)
                    }
                    else -> {
                        ToastManager.showText(getString(R.string.send_failure) + (if (!errorDesc.isNullOrEmpty()) ":$errorDesc" else ""), true)
                        btnGetVerifyCode.setTextResource(R.string.get_verification_code)
                    }
                }
            }
        })
    }

    /**
     * Returns without showing loading when info is null. Otherwise it sends userId, snsType as a
     * byte and unionid, and the reply goes to PhoneCheckCallback.
     */
    private fun checkBindedByPhone(phoneNum: String, countryCode: String, info: PlatformInfo?) {
        if (info == null) {
            return
        }
        showLoading()
        UserAPI.checkBindedByPhone(mActivity, phoneNum, info.userId, info.snsType.toByte(),
                info.unionid, countryCode, PhoneCheckCallback(this, phoneNum, countryCode, info))
    }

    /**
     * Source retention only: it marks the function field for the reader and is dropped at compile
     * time.
     */
    @Retention(AnnotationRetention.SOURCE)
    internal annotation class RegisterBindFlag

    /**
     * onClick ignores its view argument and reads the input from the activity. A number is checked
     * with RegexpUtil only when isChinaCode() is true; other country codes go to the server
     * unchecked.
     */
    class GetCodeClickListener(private val view: View, private val activity: ResetPwdAndBindingActivity) : View.OnClickListener {
        override fun onClick(_view: View) {
            if (activity.laevInputPhone.isChinaCode() && !RegexpUtil.isPhoneNumber(activity.laevInputPhone.phoneNum)) {
                ToastManager.showResource(R.string.error_msg_phone_nub_not_correct, false)
            } else if (activity.function == 3) {
                activity.checkBindedByPhone(activity.laevInputPhone.phoneNum,
                        activity.laevInputPhone.countryCode, activity.platformInfo)
            } else {
                activity.requestValidateCode(activity.laevInputPhone.phoneNum,
                        activity.laevInputPhone.countryCode)
            }
        }
    }

    /**
     * Handles the binding check reply. Results 0 and 1 both request the code at once, 2 opens a
     * two-button dialog, and any other value only dismisses loading. On a non-zero error code it
     * toasts errorDesc.
     */
    class PhoneCheckCallback(private val activity:ResetPwdAndBindingActivity, private val phoneNum:String, private val countryCode: String,private val platformInfo: PlatformInfo) : HttpCallback<Int>() {
        override fun onAfterUIThread(result: Int?, errorCode: Int, errorDesc: String?, throwable: Exception?) {
            activity.dismissLoading()
            if (errorCode == 0) {
                // A null result becomes 0, so it leads to a code request.
                activity.checkResult = result.orZero()
                when (activity.checkResult) {
                    0 -> {//准备发验证码
                        activity.requestValidateCode(phoneNum, countryCode)
                    }
                    1 -> {
                        activity.requestValidateCode(phoneNum, countryCode)
                    }
                    2 -> {
                        // The dialog text is built from the account type name for this snsType.
                        val typeName = AccountType.getAccountTypeName(platformInfo.snsType)
                        DialogHelper.showTwoButtonDialog(activity,
                                activity.getString(R.string.prompt),
                                "该手机号已和您的其他${typeName}号绑定，您可以使用该手机号直接登录，也可以用现有${typeName}号继续绑定!",
                                "手机免密登录",
                                "继续绑定",
                                BindingDialogListener(this))
                    }
                }
            } else {
                ToastManager.showText(errorDesc,true)
            }
        }

        /**
         * ok() opens LoginActivity640's bind-phone flow with the same number and finishes this
         * activity. cancel() requests the code anyway, leaving checkResult at 2.
         */
        class BindingDialogListener(private val callback: PhoneCheckCallback) : ButtonDialog.ButtonListener {
            override fun ok() {//手机号免密登录
                LoginActivity640.launchBindPhone(callback.activity, callback.phoneNum, callback.countryCode)
                callback.activity.finish()
            }

            override fun cancel() {//继续绑定
                callback.activity.requestValidateCode(callback.phoneNum, callback.countryCode)
            }
        }
    }

}
