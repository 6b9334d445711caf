/*
 * Inflates a schedule layout and shows either a completed-over-total count in a circular progress
 * bar or a mileage progress bar, depending on type. Each property setter clamps its value and
 * writes it straight into the inflated child views. isCompleted judges completion from the count
 * pair or the mileage pair, and both the circle's custom centre drawing and the listener rely on
 * it. completedCount clamps against totalCount, so totalCount must be assigned first or counts
 * collapse to 0.
 */
package com.pelbevik.evrorel.tools.competition.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.telvovex.circleprogressbarlib.CircleProgressBar
import com.livinglifetechway.k4kotlin.hideViews
import com.livinglifetechway.k4kotlin.showViews
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.StringUtils

class TeamScheduleView@JvmOverloads constructor(context: Context,attrs:AttributeSet?=null,defStyleAttr:Int=0):LinearLayout(context, attrs, defStyleAttr){
    /**
     * Negative totals become 0, and the clamped value becomes the circle's maximum.
     */
    var totalCount: Int=0
        set(value) {
            field = if (value<0) 0 else value
            findViewById<CircleProgressBar>(R.id.cpbTeamSchedule).mMax = field
        }
    /**
     * Clamped into 0..totalCount, so a total of 10 and a value of 12 gives 10. After the circle
     * redraws, the listener gets onCompleted when isCompleted holds, otherwise onProgress with the
     * clamped count.
     */
    var completedCount: Int=0
        set(value) {
            field = if (value<0){
                0
            }else if(value>totalCount){
                totalCount
            }else{
                value
            }
            findViewById<CircleProgressBar>(R.id.cpbTeamSchedule).mProgress = field
            findViewById<CircleProgressBar>(R.id.cpbTeamSchedule).invalidate()
            if (isCompleted()){
                onProgressListener?.onCompleted()
            }else{
                onProgressListener?.onProgress(completedCount)
            }
        }

    /**
     * Negative values become 0. The label is formatted from the incoming value rather than the
     * clamped field.
     */
    var totalMilage: Int=0
        set(value) {
            field = if (value<0){
                0
            }else{
                value
            }
            findViewById<ProgressBar>(R.id.pbCompleteProgress).max = field
            findViewById<TextView>(R.id.tvTotalMilage).text = StringUtils.getFormatDistance(value)
        }
    var completedMilage: Int=0
        set(value) {
            field = if (value<0){
                0
            }else{
                value
            }
            findViewById<ProgressBar>(R.id.pbCompleteProgress).progress = field
            findViewById<TextView>(R.id.tvCompleted).text = StringUtils.getFormatDistance(value)
            // Once completed mileage reaches the total, the completion row and total label are
            // hidden and the completed icon is shown. Only the type setter shows them again.
            // Assign totalMilage first, since with both at 0 this check already passes.
            if (completedMilage>=totalMilage){
                hideViews(findViewById<RelativeLayout>(R.id.rlCompletion), findViewById<TextView>(R.id.tvTotalMilage))
                findViewById<ImageButton>(R.id.ivCompleted).visibility = View.VISIBLE
            }
        }
    /**
     * Only status 1 gets the green drawable, green text and the completion label; every other
     * value gets the gray look and the unfinished label.
     */
    var status=0
            set(value) {
                 field = value
        if (status != 1){
            findViewById<ProgressBar>(R.id.pbCompleteProgress).progressDrawable = ContextCompat.getDrawable(context,R.drawable.radius_progress_drawable_gray)
            findViewById<TextView>(R.id.tvCompleted).setTextColor(ContextCompat.getColor(context,R.color.gray_a5a5a5))
            findViewById<TextView>(R.id.tvCompletion).text = "未完赛"
        }else{
            findViewById<ProgressBar>(R.id.pbCompleteProgress).progressDrawable = ContextCompat.getDrawable(context,R.drawable.radius_progress_drawable)
            findViewById<TextView>(R.id.tvCompleted).setTextColor(ContextCompat.getColor(context,R.color.green_19ba1d))
            findViewById<TextView>(R.id.tvCompletion).text = "完成度"
        }

    }
    // type 2 shows the team count circle, any other type shows the mileage progress
    var type=2
        set(value) {
            // Negative types fall back to 2, the count-circle mode.
            field = if (value<0) 2 else value
            if (field == 2){
                hideViews(findViewById<RelativeLayout>(R.id.rlCompletion), findViewById<TextView>(R.id.tvTotalMilage), findViewById<ImageButton>(R.id.ivCompleted))
                showViews(findViewById<LinearLayout>(R.id.llTeamSchedule))
            }else{
                showViews(findViewById<RelativeLayout>(R.id.rlCompletion), findViewById<TextView>(R.id.tvTotalMilage))
                hideViews(findViewById<LinearLayout>(R.id.llTeamSchedule), findViewById<ImageButton>(R.id.ivCompleted))
            }
        }
    var onProgressListener: ProgressListener2? = null
    /**
     * Counts decide when totalCount is positive and equals completedCount; otherwise mileage is
     * true only when totalMilage is at least 1 and not above completedMilage. For example, zero
     * counts with 5 of 5 mileage gives true, while totalMilage 0 always gives false.
     */
    fun isCompleted(): Boolean {
        return if (totalCount > 0 && totalCount == completedCount) true
        else totalMilage in 1..completedMilage
    }
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_many_people_schedule, this, true)
        // Each redraw of the circle paints its centre: a filled green disc when complete, then a
        // diagonal from upper right to lower left, then completedCount above the line and
        // totalCount below it.
        findViewById<CircleProgressBar>(R.id.cpbTeamSchedule).mCanvasProvider = object :CircleProgressBar.CanvasProvider {
            override fun drawCenter(x: Float, y: Float, radius: Float, canvas: Canvas?) {
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                if (isCompleted()){
                    //画内部圆
                    paint.color = ContextCompat.getColor(context,R.color.green_19ba1d)
                    paint.style = Paint.Style.FILL
                    canvas?.drawCircle(x,y,radius,paint)
                }
                //画线条
                paint.color = if (isCompleted()) Color.WHITE else ContextCompat.getColor(context,R.color.green_19ba1d)
                paint.style = if (isCompleted()) Paint.Style.FILL else Paint.Style.STROKE
                paint.strokeWidth = resources.getDimension(R.dimen.dp_1)
                canvas?.drawLine(x+radius/2, y-radius/2, x-radius/2, y+radius/2,paint)
                //画文字
                paint.color = if (isCompleted()) Color.WHITE else ContextCompat.getColor(context,R.color.gray_444444)
                paint.style = Paint.Style.FILL
                // With the pixel unit, applyDimension returns the value unchanged, so the text
                // size is the dp_12 dimension in pixels.
                paint.textSize = convertToPx(resources.getDimension(R.dimen.dp_12))
                val topText= completedCount.toString()
                val bottomText = totalCount.toString()
                val topRect = CircleProgressBar.getTextBounds(topText, paint)
                val bottomRect = CircleProgressBar.getTextBounds(bottomText, paint)
                val boundSpec = resources.getDimension(R.dimen.dp_2)/*边距*/
                // The top number is centred in a span one radius wide from the canvas's left edge:
                // radius 40, text width 10 and margin 2 give x = 17. The bottom number is centred
                // one radius further right and drawn lower.
                canvas?.drawText(topText,(radius-topRect.width())/2+boundSpec,(topRect.height()+radius)/2+boundSpec,paint)
                canvas?.drawText(bottomText,(radius-bottomRect.width())/2+radius-boundSpec*3/2,radius+(bottomRect.height()+radius)/2-boundSpec,paint)
            }
        }
    }

    private fun convertToPx(value: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,value, resources.displayMetrics)
    }

    interface ProgressListener2 {
        fun onCompleted()
        fun onProgress(progress: Int)
    }

    /**
     * Always intercepting keeps touch events from reaching child views, so this view receives them
     * itself.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }
}
