/*
 * Runs a dialog that turns biometric login on or off, driven by the integer status. initView maps
 * status to the icon, the two texts, whether the agreement link shows, and the main button label.
 * onCreate wires that button. At status 0 it checks device support and opens the system prompt,
 * whose success calls bindAuthToken. At status 1 it calls delAuthToken, and at 2 or 3 it
 * dismisses. Each server reply saves preferences off the main thread, moves status to 2 or 3 and
 * redraws on the UI thread; the delete path then runs the callback from setOnDeleteCallback.
 */
package com.pelbevik.evrorel.tools.login.activity

import android.app.Activity
import android.content.DialogInterface
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.MyURLSpan
import com.pelbevik.evrorel.tools.databinding.DialogLoginBiometricsBinding
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog2
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Only status values 0 to 3 are handled; any other value leaves the views as the layout defines
 * them and makes the main button do nothing.
 */
class BiometricsLoginDialog(val activity: Activity, var status: Int) : BaseDialog2(activity) {
    /**
     * Assigned in onCreate; calling initView before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogLoginBiometricsBinding
    /**
     * Optional, and null means nothing runs; it is invoked only at the end of delAuthToken, after
     * the view has been redrawn.
     */
    private var deleteCallback: (() -> Unit)? = null

    /**
     * Only called from onCreate behind an API level Q check, which also meets this P requirement.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    private fun showBiometricPrompt() {
        // The negative button runs onNegativeClick, which does nothing, so cancelling simply
        // closes the system prompt and leaves status unchanged.
        val promptInfo = BiometricPrompt.Builder(context)
            .setTitle(ResourceUtil.getString(R.string.biometricslogindialog_1701866225824_4))
            .setSubtitle(ResourceUtil.getString(R.string.biometricslogindialog_1701866225825_5))
            .setNegativeButton(ResourceUtil.getString(R.string.cancel), context.mainExecutor) { dialog, which ->
                onNegativeClick(dialog, which) }.build()
        // These callbacks run on the main executor passed to authenticate, so the toasts and
        // bindAuthToken run on the UI thread.
        val authenticationCallback: BiometricPrompt.AuthenticationCallback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                // The system supplies the error text, shown as it stands.
                ToastUtil.showToastInfo(errString.toString(), true)
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                // Only a successful match reaches the server; status stays unchanged until the
                // bind reply arrives.
                bindAuthToken()
            }

            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                // A non-matching attempt leaves the prompt open for retry, and each failed attempt
                // shows this toast.
                ToastUtil.showToastInfo(ResourceUtil.getString(R.string.biometricslogindialog_1701866225825_6), true)
            }
        }
        // The CancellationSignal is not kept, so this class has no way to cancel the prompt once
        // shown.
        promptInfo.authenticate(CancellationSignal(), context.mainExecutor, authenticationCallback)
    }

    private fun onNegativeClick(dialog: DialogInterface, which: Int) {}

    /**
     * Asks UserAPI for a token, passing this dialog and 2; the reply is handled on the UI thread
     * through onAfterUIThread.
     */
    private fun bindAuthToken() {
        context.showLoading()
        UserAPI.bindAuthToken(this, 2, object : HttpCallback<String>() {
            override fun onAfterUIThread(t: String?, resultCode: Int, errorInfo: String?, e: Exception?) {
                // Success needs result code 0 and a non-blank token; for example, code 0 with an
                // empty token goes to the failure branch.
                if (resultCode == 0 && t != null && t.isNotBlank()) {
                    doAsync{
                        // Status changes before the redraw, so initView shows state 2 and the next
                        // button click dismisses.
                        status = 2
                        // The current user's id is saved together with the token.
                        SpUtils.saveBiometricsLogin(AuthManager.getInstance().userId)
                        SpUtils.saveBiometricsLoginToken(t)
                        uiThread {
                            context.dismissLoading()
                            initView()
                        }
                    }
                } else {
                    val bindingFail = ResourceUtil.getString(R.string.biometricslogindialog_1701866225825_7)
                    // Shows the server's errorInfo, falling back through orDefault to the fixed
                    // bind-failure text.
                    ToastUtil.showToastInfo(errorInfo.orDefault(bindingFail), true)
                    // Loading is dismissed on both branches, so the spinner never stays up after a
                    // reply.
                    context.dismissLoading()
                }
            }
        })
    }

    /**
     * Sends the stored token for deletion, then clears local state whatever the result code or
     * exception.
     */
    private fun delAuthToken() {
        context.showLoading()
        UserAPI.delAuthToken(this,2,SpUtils.getBiometricsLoginToken(),object : HttpCallback<HttpResult>(){
            override fun onAfterUIThread(t: HttpResult?, resultCode: Int, errorInfo: String?, e: Exception?) {
                doAsync {
                    status = 3
                    // A user id of 0 and an empty token are what this code writes to mark
                    // biometric login as cleared.
                    SpUtils.saveBiometricsLogin(0)
                    SpUtils.saveBiometricsLoginToken("")
                    uiThread {
                        context.dismissLoading()
                        initView()
                        // The callback runs after the redraw, so the caller sees the dialog
                        // already in state 3.
                        deleteCallback?.invoke()
                    }
                }
            }

        })
    }

    /**
     * States 0 and 1 show the agreement link and an action label. States 2 and 3 share one icon,
     * hide the link and label the button with the know string.
     */
    fun initView() {
        when(status){
            0 -> {
                binding.ivFingerprint.setImageResource(R.mipmap.ic_login_fingerprint)
                binding.tvFingerprintLogin.text = ResourceUtil.getString(R.string.biometricslogindialog_1701866225825_8)
                binding.tvFingerprintLoginTip.text = ResourceUtil.getString(R.string.dialog_login_biometrics_1701866380889_0)
                binding.btnEvrorelAgreement.isVisible = true
                binding.btnImmediatelyOpen.text = context.getString(R.string.open_immediately)
            }
            1 -> {
                binding.ivFingerprint.setImageResource(R.mipmap.ic_login_fingerprint_open)
                binding.tvFingerprintLogin.text = ResourceUtil.getString(R.string.biometricslogindialog_1701866225825_9)
                binding.tvFingerprintLoginTip.text = ResourceUtil.getString(R.string.dialog_login_biometrics_1701866380889_0)
                binding.btnEvrorelAgreement.isVisible = true
                binding.btnImmediatelyOpen.text = ResourceUtil.getString(R.string.biometricslogindialog_1701866225825_10)
            }
            2 -> {
                binding.ivFingerprint.setImageResource(R.mipmap.ic_login_biometrics_open)
                binding.tvFingerprintLogin.text = ResourceUtil.getString(R.string.biometricslogindialog_1701866225825_11)
                binding.tvFingerprintLoginTip.text = ResourceUtil.getString(R.string.biometricslogindialog_1701866225826_12)
                binding.btnEvrorelAgreement.isGone = true
                binding.btnImmediatelyOpen.text = context.getString(R.string.know)
            }
            3 -> {
                binding.ivFingerprint.setImageResource(R.mipmap.ic_login_biometrics_open)
                binding.tvFingerprintLogin.text = ResourceUtil.getString(R.string.biometricslogindialog_1701866225826_13)
                binding.tvFingerprintLoginTip.text = ResourceUtil.getString(R.string.biometricslogindialog_1701866225826_14)
                binding.btnEvrorelAgreement.isGone = true
                binding.btnImmediatelyOpen.text = context.getString(R.string.know)
            }
        }
    }

    /**
     * The order matters: binding must be inflated before initView reads it, and the agreement text
     * set last replaces whatever initView left there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogLoginBiometricsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnImmediatelyOpen.setOnClickListener {
            // Status is read at click time, so after a bind or delete the same button only
            // dismisses.
            if (status == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Result codes not listed here, such as a security update being required, give
                    // no feedback on click.
                    when(context.getSystemService(BiometricManager::class.java).canAuthenticate()){
                        BiometricManager.BIOMETRIC_SUCCESS -> {
                            showBiometricPrompt()
                        }
                        BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.biometricslogindialog_1701866225824_0), true)
                        }
                        BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.biometricslogindialog_1701866225824_1), true)
                        }
                        // Temporarily unavailable hardware shows the same message as missing
                        // hardware.
                        BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.biometricslogindialog_1701866225824_0), true)
                        }
                    }

                } else {
                    // Below API level Q the no-hardware message shows whatever the device actually
                    // has.
                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.biometricslogindialog_1701866225824_0), true)
                }
            }else if(status == 1){
                delAuthToken()
            }else if(status == 2 || status == 3){
                dismiss()
            }
        }
        initView()

        // The link spans from index 3 to one before the end, leaving out the first three
        // characters and the last one. For a 10-character string it covers indices 3 to 8, and a
        // string shorter than 4 characters makes setSpan throw.
        val tvFingerprintLoginTipSpaned = SpannableString(ResourceUtil.getString(R.string.biometricslogindialog_1701866225824_2))
        tvFingerprintLoginTipSpaned.setSpan(MyURLSpan(AppUrls.AdvancedAnalysisUrl.BiometricsLoginAgreementUrl,ResourceUtil.getString(R.string.biometricslogindialog_1701866225824_3),
            ContextCompat.getColor(context, R.color.green_19ba1d)), 3, tvFingerprintLoginTipSpaned.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView would not pass taps to the URL span.
        binding.btnEvrorelAgreement.movementMethod = LinkMovementMethod.getInstance()
        binding.btnEvrorelAgreement.text = tvFingerprintLoginTipSpaned
    }

    /**
     * Replaces any earlier callback; only one is kept.
     */
    fun setOnDeleteCallback(callback: () -> Unit){
        deleteCallback = callback
    }
}
