/*
 * A text view that shows the time left in a countdown and switches to a finish message at the end.
 * startCountdown stores that message and creates or reuses a single counter. The counter's
 * listener writes each tick into the view's text, using the host's formatRemaining and
 * formatDuration through chooseText, and then forwards onTick. Attach, detach and visibility
 * changes route through updateCounterState, so the counter runs only while the view is attached
 * and shown.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.View
import com.pelbevik.evrorel.tools.extensions.chooseText
import com.pelbevik.evrorel.tools.extensions.formatDuration
import com.pelbevik.evrorel.tools.utils.RemindTimeCounter
import com.pelbevik.evrorel.tools.utils.RemindTimeListener

/**
 * 文字倒计时控件
 */
class CountDownTimerTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    /**
     * formatRemaining is asked on every tick with at least 1000 ms left. onTick runs after the
     * text for that tick has been set.
     */
    interface TextCountdownCallback {
        /** 格式化剩余时间 */
        fun formatRemaining(millisUntilFinished: Long): String

        fun onFinish()

        fun onTick(millisUntilFinished: Long)
    }

    private var callback: TextCountdownCallback? = null

    private var counter: RemindTimeCounter? = null

    /**
     * Empty by default, so a countdown started without finishedTips ends with blank text.
     */
    private var finishedText = ""

    private var attached = false

    /**
     * Does nothing until startCountdown has created a counter. After that it starts the counter
     * while attached and shown, and stops it otherwise.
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
     * Fires for ancestor visibility changes too, so isShown is checked instead of the visibility
     * argument.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateCounterState()
    }

    fun clearCallback() {
        callback = null
    }

    fun setCallback(callback: TextCountdownCallback) {
        this.callback = callback
    }

    /**
     * 开始倒计时
     * @param millisInFuture 倒计时时长
     * @param requestDelay 计时间隔（毫秒），默认1000
     * @param finishedTips 完成后展示提示
     */
    fun startCountdown(millisInFuture: Long, requestDelay: Long = 1000, finishedTips: String = "") {
        finishedText = finishedTips
        val currentCounter = counter
        if (currentCounter == null) {
            // The counter is created once; later calls move the deadline, and the listener
            // reads the finishedTips of the latest call.
            counter = RemindTimeCounter(object : RemindTimeListener {
                override fun onFinish() {
                    text = finishedText
                    callback?.onFinish()
                }

                override fun onTick(millisUntilFinished: Long, maxProgress: Long) {
                    // For example, 999 ms left already shows finishedText before onFinish runs,
                    // while 1500 ms shows the formatted value. When no callback is set, null is
                    // passed to chooseText along with formatDuration's result.
                    text = when {
                        // 剩余不足1秒时显示完成提示
                        millisUntilFinished < 1000 -> finishedText
                        else -> chooseText(callback?.formatRemaining(millisUntilFinished), formatDuration(millisUntilFinished))
                    }
                    callback?.onTick(millisUntilFinished)
                }
            }).also {
                it.setDeadlineTime(System.currentTimeMillis() + millisInFuture, requestDelay)
            }
        } else {
            currentCounter.setDeadlineTime(System.currentTimeMillis() + millisInFuture, requestDelay)
        }
        // The deadline is now plus millisInFuture, and the counter only runs if the view is
        // currently attached and shown.
        updateCounterState()
    }
}
