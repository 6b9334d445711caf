/*
 * A countdown row that shows remaining time as day, hour, minute and second numbers, each followed
 * by its unit label. The init block builds all eight TextViews in that order inside a horizontal
 * LinearLayout. startCountdown creates a CountDownTimer whose ticks write the remaining
 * milliseconds into time, pass them to updateDisplay (which splits them into units and hides
 * leading zero units), and forward them to countdownListener. The public style properties push
 * each new value into the matching children. The timer is cancelled when the view leaves the
 * window.
 */
package com.pelbevik.evrorel.tools.ui.views.equipment

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.CountDownTimer
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView

import com.pelbevik.evrorel.tools.R

import java.util.HashMap

/**
 * @description: 话题优惠倒计时视图
 */
class TopicOfferCountdownView: LinearLayout {

    /**
     * Only this constructor calls super; the other two delegate to it, so the init block and
     * property initializers run once per instance whichever constructor is used.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    // 天数单位
    private val dayUnit: TextView
    // 天数数字
    private val dayValue: TextView

    // 小时单位
    private val hourUnit: TextView
    // 小时数字
    private val hourValue: TextView

    // 分钟单位
    private val minuteUnit: TextView
    // 分钟数字
    private val minuteValue: TextView

    // 秒单位
    private val secondUnit: TextView
    // 秒数字
    private val secondValue: TextView

    /**
     * 数字背景颜色
     */
    var mValueBgColor = getResColor(R.color.red_fb6666)
        set(value) {
            // The initial value from getResColor is not pushed to the children, which start with a
            // drawable background; only later assignments reach them through this setter.
            field = value
            dayValue.setBackgroundColor(value)
            hourValue.setBackgroundColor(value)
            minuteValue.setBackgroundColor(value)
            secondValue.setBackgroundColor(value)
        }

    /**
     * 数字颜色
     */
    var mValueColor = Color.WHITE
        set(value) {
            field = value
            dayValue.setTextColor(value)
            hourValue.setTextColor(value)
            minuteValue.setTextColor(value)
            secondValue.setTextColor(value)
        }

    /**
     * 文字大小(sp)
     */
    var mTextSize = 9F
        set(value) {
            field = value
            // TextView.textSize is interpreted in sp, so the same number gives the same scaled
            // size to all four numbers and all four units.
            dayValue.textSize = value
            hourValue.textSize = value
            minuteValue.textSize = value
            secondValue.textSize = value
            dayUnit.textSize = value
            hourUnit.textSize = value
            minuteUnit.textSize = value
            secondUnit.textSize = value
        }

    /**
     * 单位颜色
     */
    var mUnitColor = getResColor(R.color.gray_a4a4a4)
        set(value) {
            field = value
            dayUnit.setTextColor(value)
            hourUnit.setTextColor(value)
            minuteUnit.setTextColor(value)
            secondUnit.setTextColor(value)
        }

    /**
     * 是否显示秒
     */
    var isShowSecondUnit: Boolean = true
        set(value) {
            field = value
            // When false, updateDisplay skips secondUnit entirely, so the unit label stays hidden
            // on every tick; the second number itself is still shown.
            secondUnit.visibility = if(value) View.VISIBLE else View.GONE
        }

    /**
     * Remaining milliseconds from the last tick, reset to 0 on finish; it only feeds
     * updateDisplay.
     */
    private var time: Long = 0
    /**
     * At most one timer drives the view; startCountdown cancels this one before replacing it.
     */
    private var timer: CountDownTimer? = null

    /**
     * 倒计时监听器
     */
    var countdownListener: CountdownListener? = null

    constructor(context: Context?, attrs: AttributeSet?): this(context, attrs, 0)

    constructor(context: Context?): this(context, null)

    init {
        // 4 dp of horizontal padding for each number badge, converted to pixels for the current
        // screen density.
        val defNumberPadding = dpToPx(4F).toInt()

        orientation = HORIZONTAL
        layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)

        // 天
        dayValue = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            setBackgroundResource(R.drawable.shape_red_radian_2dp)
            // Only left and right padding are set; top and bottom keep whatever the TextView
            // already has.
            setPadding(defNumberPadding, paddingTop, defNumberPadding, paddingBottom)
            textSize = mTextSize
            setTextColor(ContextCompat.getColor(context, R.color.white))
            gravity = Gravity.CENTER
        }
        addView(dayValue)
        dayUnit = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            textSize = mTextSize
            setTextColor(ContextCompat.getColor(context, R.color.gray_a4a4a4))
            gravity = Gravity.CENTER
            text = "天"
        }
        addView(dayUnit)

        // 小时
        hourValue = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            setBackgroundResource(R.drawable.shape_red_radian_2dp)
            setPadding(defNumberPadding, paddingTop, defNumberPadding, paddingBottom)
            textSize = mTextSize
            setTextColor(ContextCompat.getColor(context, R.color.white))
            gravity = Gravity.CENTER
        }
        addView(hourValue)
        hourUnit = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            textSize = mTextSize
            setTextColor(ContextCompat.getColor(context, R.color.gray_a4a4a4))
            gravity = Gravity.CENTER
            text = "时"
        }
        addView(hourUnit)

        // 分钟
        minuteValue = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            setBackgroundResource(R.drawable.shape_red_radian_2dp)
            setPadding(defNumberPadding, paddingTop, defNumberPadding, paddingBottom)
            textSize = mTextSize
            setTextColor(ContextCompat.getColor(context, R.color.white))
            gravity = Gravity.CENTER
        }
        addView(minuteValue)
        minuteUnit = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            textSize = mTextSize
            setTextColor(ContextCompat.getColor(context, R.color.gray_a4a4a4))
            gravity = Gravity.CENTER
            text = "分"
        }
        addView(minuteUnit)

        // 秒
        secondValue = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            setBackgroundResource(R.drawable.shape_red_radian_2dp)
            setPadding(defNumberPadding, paddingTop, defNumberPadding, paddingBottom)
            textSize = mTextSize
            setTextColor(ContextCompat.getColor(context, R.color.white))
            gravity = Gravity.CENTER
        }
        addView(secondValue)
        secondUnit = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            textSize = mTextSize
            setTextColor(ContextCompat.getColor(context, R.color.gray_a4a4a4))
            gravity = Gravity.CENTER
            text = "秒"
        }
        addView(secondUnit)


        time = 0L
        // With 0 ms every unit is zero, so all numbers and units start hidden until the first
        // tick.
        updateDisplay(time)

        secondUnit.visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        // Cancelling before super stops ticks from updating views and calling the listener after
        // the view is detached.
        cancelTimer()
        super.onDetachedFromWindow()
    }

    private fun formatTwoDigits(value: Int): String {
        // Pads to at least two digits, e.g. 5 becomes "05"; larger values are not cut, but hour,
        // minute and second are always below 24 or 60 here.
        return String.format("%02d", value)
    }

    private fun getResColor(@ColorRes colorId: Int): Int {
        return ContextCompat.getColor(context, colorId)
    }

    fun startCountdown(millisInFuture: Long, countDownInterval: Long = 1000L) {
        // Stops any running timer so two timers never write to the same views.
        timer?.cancel()
        timer = object: CountDownTimer(millisInFuture, countDownInterval) {
            override fun onFinish() {
                // Resetting to 0 hides every unit, then the listener is told the countdown ended.
                time = 0
                updateDisplay(time)
                countdownListener?.onFinish()
            }

            override fun onTick(millisUntilFinished: Long) {
                time = millisUntilFinished
                updateDisplay(time)
                // The listener receives the raw remaining milliseconds, not the split units.
                countdownListener?.onTick(millisUntilFinished)
            }
        }
        timer?.start()
    }

    private fun updateDisplay(ms: Long) {
        // Whole seconds are held as Int, so they are exact only up to Int.MAX_VALUE seconds;
        // sub-second remainders are dropped. Example: 90061000 ms is 90061 s, giving 1 s,
        // 90061/60=1501%60=1 min, 90061/3600=25%24=1 h and 1 day.
        val totalSecond = (ms / 1000).toInt()
        val second = totalSecond % 60
        val minute = totalSecond / 60 % 60
        val hour = totalSecond / 3600 % 24
        val day = totalSecond / 86400

        // A unit is shown once it or any larger unit is nonzero, so for 125000 ms the day and hour
        // are hidden and the row reads 02 min 05 s, while for exactly 1 day the zero hours,
        // minutes and seconds all still show.
        dayUnit.visibility = if(day > 0) View.VISIBLE else View.GONE
        dayValue.visibility = if(day > 0) View.VISIBLE else View.GONE
        // Days are written without padding, unlike the other three numbers.
        dayValue.text = day.toString()
        hourUnit.visibility = if(day > 0 || hour > 0) View.VISIBLE else View.GONE
        hourValue.visibility = if(day > 0 || hour > 0) View.VISIBLE else View.GONE
        hourValue.text = formatTwoDigits(hour)
        minuteUnit.visibility = if(day > 0 || hour > 0 || minute > 0) View.VISIBLE else View.GONE
        minuteValue.visibility = if(day > 0 || hour > 0 || minute > 0) View.VISIBLE else View.GONE
        minuteValue.text = formatTwoDigits(minute)
        if(isShowSecondUnit) secondUnit.visibility = if(day > 0 || hour > 0 || minute > 0 || second > 0) View.VISIBLE else View.GONE
        secondValue.visibility = if(day > 0 || hour > 0 || minute > 0 || second > 0) View.VISIBLE else View.GONE
        secondValue.text = formatTwoDigits(second)
    }

    /**
     * 按 dp 单位计算尺寸
     */
    fun dpToPx(spValue: Float): Float {
        // Converts dp to pixels with the display density, e.g. 4 at density 2.0 gives 8 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spValue, resources.displayMetrics)
    }

    /**
     * 测量文字矩形，以便于计算文字高度和宽度
     */
    private fun measureText(text: String, textPaint: Paint): Rect {
        val dst = Rect()
        textPaint.getTextBounds(text, 0, text.length, dst)
        return dst
    }

    /**
     * 获取文字垂直居中时到 y 轴方向的偏移量
     */
    private fun getBaselineOffset(textPaint: Paint): Float {
        val fontMetrics = textPaint.fontMetrics
        return (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent
    }

    // ================ 缓存的view ================
    private var viewCache: HashMap<Int, View?>? = null

    fun findCachedView(idRes: Int): View? {
        // The cache map is created lazily on first lookup.
        if(viewCache == null) viewCache = HashMap()
        var cachedView: View? = viewCache!![idRes]
        // A null lookup result is stored but still counts as a miss, so the next call searches the
        // hierarchy again.
        if(cachedView == null) {
            cachedView = findViewById(idRes)
            viewCache!![idRes] = cachedView
        }
        return cachedView
    }

    fun clearViewCache() {
        // Does nothing before the first findCachedView call, since the map does not exist yet.
        viewCache?.clear()
    }

    fun cancelTimer() {
        // The timer reference and time are kept, so the display freezes at the last tick until
        // startCountdown is called again.
        timer?.cancel()
    }


    /**
     * 倒计时监听器
     */
    interface CountdownListener {
        /**
         * Called on each timer tick after the display has been updated, with the remaining
         * milliseconds; onFinish follows once the display has been reset to zero.
         */
        fun onTick(count: Long)
        fun onFinish()
    }
}
