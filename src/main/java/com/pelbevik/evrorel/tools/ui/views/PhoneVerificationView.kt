/*
 * Lets the user enter a phone number and confirm it with a six-character code that is checked by
 * UserAPI. Each edit of the number hides the code field and status, and passes the number and its
 * verified flag to CountDownTimerButton. The button's callbacks show the code field and lock the
 * number field while a code is pending. A six-character entry sends the check, and the result code
 * sets the status text. On success the number is recorded in verifiedPhones, which
 * getVerificationPhone reads, and which setPhone seeds before it writes the field.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.livinglifetechway.k4kotlin.addTextWatcher
import com.livinglifetechway.k4kotlin.orFalse
import com.livinglifetechway.k4kotlin.setValue
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.setViewEnabled
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.utils.shortToast
import org.jetbrains.anko.textColorResource

class PhoneVerificationView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /** 记录电话号码是否验证通过 */
    private val verifiedPhones = HashMap<String, Boolean>()

    /** 当前编辑框号码 */
    var cruPhone: String = ""
        /**
         * Only the number field's text watcher assigns this, so it tracks the field's text,
         * including text written by setPhone.
         */
        private set

    /** 布局中的子控件 */
    private val edtPhoneCall: EditText
        get() = findViewById<EditText>(R.id.edtPhoneCall)

    private val edtPhoneCallAuthCode: EditText
        get() = findViewById<EditText>(R.id.edtPhoneCallAuthCode)

    private val tvAuthCodeState: TextView
        get() = findViewById<TextView>(R.id.tvAuthCodeState)

    /**
     * These getters call findViewById on every access and do not cache the view, so they only find
     * children after inflation.
     */
    private val countDownTimerButton: CountDownTimerButton
        get() = findViewById<CountDownTimerButton>(R.id.countDownTimerButton)

    /**
     * 获取已验证的手机号码，如果未验证为空
     */
    fun getVerificationPhone() = cruPhone.takeIf { verifiedPhones[it].orFalse() }

    /**
     * The listeners are attached here because the child views exist only once inflation has
     * finished.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // Any change to the number also hides the code field and its status below, even when the
        // watcher receives null text.
        edtPhoneCall.addTextWatcher { ob, _, _, _ ->
            ob?.run {
                cruPhone = toString()
                countDownTimerButton.configure(cruPhone)
                // A number with no entry in the map counts as unverified, because null == true is
                // false.
                countDownTimerButton.setVerified(verifiedPhones[cruPhone] == true)
            }

            edtPhoneCallAuthCode.visibility = View.GONE
            tvAuthCodeState.visibility = View.GONE
        }

        countDownTimerButton.setCallback(object : CountDownTimerButton.SendCodeCallback {
            // Unlocking the number field when the countdown ends lets the user change the number
            // and request a new code.
            override fun onCountdownFinish() {
                edtPhoneCall.isEnabled = true
            }

            override fun onCodeSent(phoneCall: String) {
                // The code field is reset only when it is first shown; on a resend while it is
                // visible, the typed code is kept.
                if (edtPhoneCallAuthCode.visibility != View.VISIBLE) {
                    edtPhoneCallAuthCode.visibility = View.VISIBLE
                    tvAuthCodeState.text = null
                    edtPhoneCallAuthCode.isEnabled = true
                    edtPhoneCallAuthCode.setValue("")
                }
                // The number is locked so cruPhone cannot change while a code sent to it is
                // pending.
                edtPhoneCall.isEnabled = false
            }
        })

        edtPhoneCallAuthCode.addTextWatcher { code, _, _, _ ->
            if (code != null && code.length == 6) {
                // The previous status is cleared before each check, and a check fires every time
                // the text reaches exactly six characters, so editing 123456 to 12345 and then to
                // 123457 sends two checks.
                tvAuthCodeState.text = null
                UserAPI.reqCheckValidateCode(
                    null, code.toString(), cruPhone,
                    1, null,
                    object : HttpCallback<HttpResult>() {
                        override fun onAfterUIThread(
                            result: HttpResult?,
                            errCode: Int,
                            errMsg: String?,
                            err: Exception?
                        ) {
                            // The status strings in each branch give the meaning: 0 passes, -13
                            // and 6 show a wrong code, 7 shows an expired code, and any other code
                            // shows errMsg as a toast.
                            when (errCode) {
                                0 -> {
                                    // The key is cruPhone as it is when the reply arrives, which
                                    // is the same number as long as the number field stayed
                                    // locked.
                                    verifiedPhones[cruPhone] = true
                                    tvAuthCodeState.run {
                                        textColorResource = R.color.black_49
                                        text = "验证码通过"
                                        // On success the countdown button is hidden, the code is
                                        // locked, and the number is editable again.
                                        countDownTimerButton.visibility = View.GONE
                                        edtPhoneCallAuthCode.isEnabled = false
                                        edtPhoneCall.isEnabled = true
                                        setViewEnabled()
                                    }
                                }
                                -13,
                                6 -> {
                                    tvAuthCodeState.run {
                                        textColorResource = R.color.red_ff4055
                                        text = "验证码错误"
                                        setViewEnabled()
                                    }
                                }
                                7 -> {
                                    tvAuthCodeState.run {
                                        textColorResource = R.color.red_ff4055
                                        text = "验证码过期"
                                        setViewEnabled()
                                    }
                                }
                                else -> {
                                    shortToast(errMsg)
                                    tvAuthCodeState.setViewEnabled()
                                }
                            }
                        }
                    })
            }
        }
    }

    /**
     * 设置手机号码，可以设置是否已验证通过
     */
    fun setPhone(phone: String?, isVerified: Boolean = true) {
        // A null phone records nothing, but the field is still cleared through orEmpty.
        phone?.run {
            // Because isVerified defaults to true, setPhone(number) marks that number as verified.
            verifiedPhones[this] = isVerified
        }
        // Writing the field triggers the text watcher, which copies the number to cruPhone and
        // reads the flag stored just above, so the flag must be set before this line.
        edtPhoneCall.setValue(phone.orEmpty())
    }
}
