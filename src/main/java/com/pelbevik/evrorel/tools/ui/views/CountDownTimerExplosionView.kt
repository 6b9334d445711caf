/*
 * A countdown display split into a day box and an hours-minutes-seconds text, both fed by one
 * counter created on demand. startCountdown creates or reuses the counter with a new deadline.
 * Every tick and the finish go through renderRemaining, and the finish callback fires after a
 * final zero render. Attach, detach and visibility changes all route through updateCounterState,
 * so the counter runs only while the layout is attached and shown. The styling setters act on the
 * inflated child views and can be called any time after construction.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.util.DensityUtils
import app.util.TimeUtils
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.RemindTimeCounter
import com.pelbevik.evrorel.tools.utils.RemindTimeListener
import kotlinx.android.synthetic.main.view_count_down_timer_explosion.view.*

/**
 * 倒计时布局，显示天数和时分秒
 */
class CountDownTimerExplosionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    // Invoked when the counter finishes, after the display has been rendered for zero time left.
    interface FinishCallback {
        fun onFinish()
    }

    //倒计时器
    private var counter: RemindTimeCounter? = null

    private var callback: FinishCallback? = null

    private var attached = false

    // Does nothing before startCountdown. After that it starts the counter only when attached and
    // shown, and stops it otherwise.
    private fun updateCounterState() {
        val activeCounter = counter ?: return
        if (attached && isShown) {
            activeCounter.start()
        } else {
            activeCounter.stop()
        }
    }

    init {
        // Inflating here makes rlDay, tvDay, tvDayUnit and tvTime available to every setter below.
        View.inflate(context, R.layout.view_count_down_timer_explosion, this)
    }

    fun clearCallback() {
        callback = null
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

    // Ancestor visibility changes also arrive here, which is why isShown is rechecked.
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateCounterState()
    }

    fun setBackgrounds(picId: Int) {
        rlDay.setBackgroundResource(picId)
        tvTime.setBackgroundResource(picId)
    }

    fun setCallback(callback: FinishCallback) {
        this.callback = callback
    }

    // color is a color resource id, resolved through ContextCompat for each of the three texts.
    fun setTextColors(color: Int) {
        tvDay.setTextColor(ContextCompat.getColor(context, color))
        tvDayUnit.setTextColor(ContextCompat.getColor(context, color))
        tvTime.setTextColor(ContextCompat.getColor(context, color))
    }

    /**
     * 参数为尺寸资源id
     */
    fun setTvDayTextSize(size: Int) {
        // getDimension returns pixels, which are converted with DensityUtils.pxToDp before being
        // assigned to textSize.
        tvDay.textSize = DensityUtils.pxToDp(resources.getDimension(size))
    }

    /**
     * 参数为尺寸资源id
     */
    fun setTvDayUnitTextSize(size: Int) {
        tvDayUnit.textSize = DensityUtils.pxToDp(resources.getDimension(size))
    }

    /**
     * 单位像素
     */
    fun setTvTimeMargin(left: Int) {
        // Copies the current params so width and height are kept. The left margin is replaced, and
        // top, right and bottom are reset to 0.
        val params = LinearLayout.LayoutParams(tvTime.layoutParams)
        params.setMargins(left, 0, 0, 0)
        tvTime.layoutParams = params
    }

    /**
     * 参数为尺寸资源id
     */
    fun setTvTimeTextSize(size: Int) {
        tvTime.textSize = DensityUtils.pxToDp(resources.getDimension(size))
    }

    // Calling again moves the existing counter's deadline instead of creating a second one, so
    // only one listener ever updates the views.
    fun startCountdown(millisInFuture: Long, requestDelay: Long = 1000L) {
        val currentCounter = counter
        if (currentCounter == null) {
            counter = RemindTimeCounter(object : RemindTimeListener {
                override fun onFinish() {
                    renderRemaining(0L)
                    callback?.onFinish()
                }

                override fun onTick(millisUntilFinished: Long, maxProgress: Long) {
                    renderRemaining(millisUntilFinished)
                }
            }).also {
                it.setDeadlineTime(System.currentTimeMillis() + millisInFuture, requestDelay)
            }
        } else {
            currentCounter.setDeadlineTime(System.currentTimeMillis() + millisInFuture, requestDelay)
        }
        updateCounterState()
    }

    private fun renderRemaining(millisUntilFinished: Long) {
        // For example, 90061000 ms is 90061 s, which gives 1 day and 3661 s left in the day. The
        // day box shows 1, and tvTime shows 3661000 ms formatted by TimeUtils.
        val totalSeconds = millisUntilFinished / 1000
        val days = totalSeconds / (60 * 60 * 24)
        val secondsInDay = totalSeconds % (60 * 60 * 24)
        var hasdays = false
        if (days > 0) {
            rlDay.visibility = View.VISIBLE
            hasdays = true
            tvDay.text = days.toString()
        } else {
            rlDay.visibility = View.GONE
        }
        // With no whole day and no seconds left, as in the final zero render or anything under
        // 1000 ms, both parts are hidden. While days remain, the time text stays visible even at 0
        // seconds within the day.
        if (secondsInDay <= 0 && !hasdays) {
            tvTime.visibility = View.GONE
        } else {
            tvTime.visibility = View.VISIBLE
            tvTime.text = TimeUtils.getFormatedTimeHMS(secondsInDay * 1000).toString()
        }
    }

    // The same padding goes to both the day box and the time text.
    fun setPaddings(left: Int, top: Int, right: Int, bottom: Int) {
        rlDay.setPadding(left, top, right, bottom)
        tvTime.setPadding(left, top, right, bottom)
    }
}
