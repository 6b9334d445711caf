/*
 * A button that sends a verification code and then blocks resending. A click validates the
 * configured phone number and asks UserAPI to send a code. When the result code is zero, it starts
 * a 60-second countdown that disables the button and shows the seconds left. configure must be
 * called first to supply the phone and the idle label; without it, a click only shows the
 * empty-number toast. The counter is created on the first successful send and reused after that.
 * setVerified can end it for good and lock the button.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import com.livinglifetechway.k4kotlin.isNumeric
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.RemindTimeCounter
import com.pelbevik.evrorel.tools.utils.RemindTimeListener
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.shortToast

/**
 * 发送验证码按钮，封装倒计时发送验证码的逻辑
 */
class CountDownTimerButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Button(context,  attrs) {

    /**
     * onCodeSent runs only after the send request returns code 0, and it receives the validated
     * number; onCountdownFinish runs after the label is restored and the button is re-enabled.
     */
    interface SendCodeCallback {
        /** 倒计时结束，可重新发送验证码 */
        fun onCountdownFinish()

        /** 发送验证码成功回调 */
        fun onCodeSent(phone: String)
    }

    /**
     * Held until clearCallback sets it back to null, so the view can drop its reference to the
     * host.
     */
    private var callback: SendCodeCallback? = null

    /** 手机号码 */
    private var phone: String? = null

    /**
     * Null until the first successful send, and null again after setVerified(true); later sends
     * reuse it by moving its deadline.
     */
    private var counter: RemindTimeCounter? = null

    /**
     * Label restored when a countdown ends; an empty string is used if configure was never called.
     */
    private var normalText: String? = null

    /**
     * Set in onAttachedToWindow and cleared in onDetachedFromWindow, then combined with isShown to
     * decide whether the counter runs.
     */
    private var attached = false

    /**
     * Does nothing until a counter exists. After that it starts the counter only while attached
     * and shown, and stops it in every other case.
     */
    private fun updateCounterState() {
        val activeCounter = counter ?: return
        if (attached && isShown) {
            activeCounter.start()
        } else {
            activeCounter.stop()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        updateCounterState()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        updateCounterState()
    }

    /**
     * Also called when an ancestor's visibility changes, so isShown is rechecked instead of using
     * the visibility argument.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateCounterState()
    }

    init {
        setOnClickListener {
            // Called before any validation, so it applies even to clicks that fail the checks
            // below.
            ButtonUtils.avoidClickRepeatly(it)
            val phoneNumber = phone
            // The checks run in order: blank, non-digits, length other than 11, then
            // StringUtils.isPhoneNumber. The first failing check shows its toast, and no request
            // is sent.
            if (phoneNumber.isNullOrBlank()) {
                shortToast("请输入手机号码")
            } else {
                // 判断是否全数字
                if (!phoneNumber.isNumeric()) {
                    shortToast("手机号码应当只包含数字！")
                } else if (phoneNumber.length != 11) {
                    shortToast("手机号应该是11位数字，当前是：" + phoneNumber.length + "位！")
                } else {
                    if (StringUtils.isPhoneNumber(phoneNumber)) {
                        UserAPI.sendValidateCodeNoBusi(null, phoneNumber, null, object : HttpCallback<HttpResult>() {
                            override fun onAfterUIThread(data: HttpResult?, code: Int, resultMsg: String?, throwable: Exception?) {
                                // Only code 0 starts the countdown and notifies onCodeSent, but
                                // resultMsg is toasted for every result.
                                if (code == 0) {
                                    // 设置防刷新（60秒）倒计时
                                    startCountdown(60000L, 1000L, normalText ?: "")
                                    callback?.onCodeSent(phoneNumber)
                                }
                                shortToast(resultMsg)
                            }
                        })
                    } else {
                        shortToast("您输入的手机号码可能不正确，请检查后再试")
                    }
                }
            }
        }
    }

    fun setCallback(callback: SendCodeCallback) {
        this.callback = callback
    }

    fun clearCallback() {
        callback = null
    }

    /**
     * The phone is trimmed so surrounding spaces do not fail the digit and length checks.
     * normalText becomes both the current label and the label restored after a countdown.
     */
    fun configure(phone: String?, normalText: String = "获取验证码") {
        this.phone = phone?.trim()
        this.normalText = normalText
        text = normalText
    }

    /**
     * 开始倒计时
     */
    private fun startCountdown(millisInFuture: Long, requestDelay: Long, outTimeText: String) {
        val currentCounter = counter
        if (currentCounter == null) {
            // onTick shows whole seconds by integer division; for example, 59500 ms left shows "(
            // 59 s )".
            counter = RemindTimeCounter(object : RemindTimeListener {
                override fun onFinish() {
                    text = outTimeText
                    isEnabled = true
                    callback?.onCountdownFinish()
                }

                override fun onTick(millisUntilFinished: Long, maxProgress: Long) {
                    // 刷新显示剩余秒数
                    text = "( ${millisUntilFinished / 1000} s )"
                }
            }).also {
                it.setDeadlineTime(System.currentTimeMillis() + millisInFuture, requestDelay)
            }
        } else {
            // The deadline is given as wall-clock time, now plus millisInFuture, with requestDelay
            // as the tick interval.
            currentCounter.setDeadlineTime(System.currentTimeMillis() + millisInFuture, requestDelay)
        }
        updateCounterState()
        // The button is disabled even if updateCounterState left the counter stopped because the
        // view is hidden.
        isEnabled = false
    }

    fun setVerified(validated: Boolean) {
        // true stops and drops the counter, so no later tick or finish can overwrite the "已验证"
        // label. false only re-enables the button and leaves any running countdown and its text in
        // place.
        if (validated) {
            counter?.stop()
            counter = null
            text = "已验证"
            isEnabled = false
        } else {
            isEnabled = true
        }
    }

}
