/*
 * Shows a remaining time as separate day, hour, minute and second cells and keeps them updated
 * from a RemindTimeCounter. startCountDown creates the counter once and sets an absolute deadline
 * on it. Each tick or finish callback passes the remaining milliseconds to renderRemaining, which
 * splits them into units and hides the leading units that are zero. Attach, detach and visibility
 * callbacks all go through updateCounterState, so the counter is started only while the view is
 * attached and shown, and is stopped otherwise. The text-size setters only change how the four
 * cells look.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.RemindTimeCounter
import com.pelbevik.evrorel.tools.utils.RemindTimeListener
import kotlinx.android.synthetic.main.view_count_down_timer.view.*
import java.text.DecimalFormat

/**
 * 天时分秒倒计时视图
 */
class CountDownTimerView constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * The layout must be inflated into this view first, because the synthetic properties tvDay,
     * cvDay and the others look up its children.
     */
    init {
        inflate(context, R.layout.view_count_down_timer, this);
    }

    /** 是否已绑定到界面上  */
    private var attached = false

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
     * This callback also fires when an ancestor's visibility changes, and isShown checks the whole
     * parent chain, so hiding a containing screen also stops the counter.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateCounterState()
    }

    /**
     * Does nothing until startCountDown has created a counter, so lifecycle events that come
     * earlier are harmless; the first call to startCountDown re-applies the current state.
     */
    private fun updateCounterState() {
        counter?.run {
            if (attached && isShown) {
                start()
            } else {
                stop()
            }
        }
    }


    /**
     * 设置倒计时文字大小
     */
    fun setTextSize(resIdDimenSize:Int){
        // Applies one dimension resource to all four cells; the per-unit setters below can then
        // override single cells.
        setTvSecTextSize(resIdDimenSize)
        setTvMinTextSize(resIdDimenSize)
        setTvHourTextSize(resIdDimenSize)
        setTvDayTextSize(resIdDimenSize)
    }

    /**
     * 设置倒计时天数字体大小
     */
    fun setTvDayTextSize(resIdDimenSize:Int){
        // The resource is turned into pixels and set with COMPLEX_UNIT_PX, so the size is not
        // scaled a second time.
        tvDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(resIdDimenSize).toFloat())
    }

    /**
     * 设置倒计时小时字体大小
     */
    fun setTvHourTextSize(resIdDimenSize:Int){
        tvHour.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(resIdDimenSize).toFloat())
    }

    /**
     * 设置倒计时分钟字体大小
     */
    fun setTvMinTextSize(resIdDimenSize:Int){
        tvMin.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(resIdDimenSize).toFloat())
    }

    /**
     * 设置倒计时秒字体大小
     */
    fun setTvSecTextSize(resIdDimenSize:Int){
        tvSec.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(resIdDimenSize).toFloat())
    }


    /**
     * Null until the first startCountDown; later calls reuse the same instance and its listener.
     */
    private var counter: RemindTimeCounter? = null

    /**
     * 开始倒计时
     */
    fun startCountDown(delayMillis: Long, interval: Long = 1000) {
        //已经创建了，修改倒计时
        val counter = this.counter ?: RemindTimeCounter(object :RemindTimeListener{
            override fun onTick(millisUntilFinished: Long, interval: Long) {
                renderRemaining(millisUntilFinished)
            }
            override fun onFinish() {
                renderRemaining(0)
            }
        })
        // The deadline is absolute wall-clock time, for example now + 60000 for a delay of one
        // minute, so time spent detached still counts down.
        counter.setDeadlineTime(System.currentTimeMillis()+delayMillis,interval)
        this.counter = counter
        // If the view is not yet attached or shown, this calls stop, and counting starts only when
        // onAttachedToWindow or a visibility change calls this again.
        updateCounterState()
    }

    /**
     * 显示对应时间
     */
    private fun renderRemaining(millisUntilFinished:Long){
        //倒计时
        val totalSecond: Long = millisUntilFinished / 1000
        // Worked example: 90061000 ms gives 90061 s, which is 1 day with 3661 s left, then 1 hour
        // with 61 s left, then 1 minute and 1 second.
        val ONE_DAY = 24 * 3600L
        val day = totalSecond / ONE_DAY
        val othSeconds = totalSecond % ONE_DAY
        val ONE_HOUR = 3600L
        val hour = othSeconds / ONE_HOUR
        val othMinute = othSeconds % ONE_HOUR
        val ONE_MIUTE = 60L
        val min = othMinute / ONE_MIUTE
        val sec = othMinute % ONE_MIUTE
        // Once a larger unit is shown, every smaller unit is shown too, even at zero. For 125000
        // ms the day and hour cells are hidden and the view shows 02分 05秒, while 3600000 ms shows
        // 01时 00分 00秒.
        var isShownNextUnit = false
        if (day > 0) {
            cvDay.visibility = View.VISIBLE
            val sbuDay = SpannableStringBuilder()
            // Days under 10 get a leading space to keep a two-character width, for example " 1天";
            // days of 100 or more simply grow wider.
            if (day >= 10) {
                sbuDay.append(day.toString() + "天")
            } else {
                sbuDay.append(" " + day.toString() + "天")
            }

            // The span covers only the final unit character, so it is drawn at half the size of
            // the digits.
            val startDay = sbuDay.length - 1
            val endDay = sbuDay.length
            sbuDay.setSpan(RelativeSizeSpan(0.5f), startDay, endDay, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            tvDay.text = SpannedString(sbuDay)
            isShownNextUnit = true
        } else {
            cvDay.visibility = View.GONE
        }

        if (hour > 0 || isShownNextUnit) {
            isShownNextUnit = true
            cvHour.visibility = View.VISIBLE
            val sbuHour = SpannableStringBuilder()
            sbuHour.append(DecimalFormat("00").format(hour) + "时")
            val startHour = sbuHour.length - 1
            val endHour = sbuHour.length
            sbuHour.setSpan(RelativeSizeSpan(0.5f), startHour, endHour, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            tvHour.text = SpannedString(sbuHour)
        } else {
            cvHour.visibility = View.GONE
        }

        if (min > 0 || isShownNextUnit) {
            isShownNextUnit = true
            cvMin.visibility = View.VISIBLE
            val sbuMine = SpannableStringBuilder()
            sbuMine.append(DecimalFormat("00").format(min) + "分")
            val startMin = sbuMine.length - 1
            val endMin = sbuMine.length
            sbuMine.setSpan(RelativeSizeSpan(0.5f), startMin, endMin, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            tvMin.text = SpannedString(sbuMine)
        } else {
            cvMin.visibility = View.GONE
        }

        // For an input of 0, including the call from onFinish, every unit is zero and no flag is
        // set, so all four cells end up GONE.
        if (sec > 0 || isShownNextUnit) {
            cvSec.visibility = View.VISIBLE
            val sbuSec = SpannableStringBuilder()
            sbuSec.append(DecimalFormat("00").format(sec) + "秒")
            val startSec = sbuSec.length - 1
            val endSec = sbuSec.length
            sbuSec.setSpan(RelativeSizeSpan(0.5f), startSec, endSec, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            tvSec.text = SpannedString(sbuSec)
        } else {
            cvSec.visibility = View.GONE
        }
    }


}
