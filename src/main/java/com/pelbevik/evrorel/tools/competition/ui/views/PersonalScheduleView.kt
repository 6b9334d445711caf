/*
 * Shows mileage covered against a target as a percentage inside a circular progress bar, with a
 * rule text and a start button that follows the match status. Setting curMileage computes the
 * percentage, passes it to the bar and reports it to OnProgressListener as onProgress or
 * onComplete. Assigning a listener replays the current progress to it. The bar's centre is drawn
 * by a CanvasProvider: the number with a "%" when the unfinished flag is set, otherwise a grey
 * text chosen by matchStatus. totalMileage should be set before curMileage, because only the
 * curMileage setter recomputes progress.
 */
package com.pelbevik.evrorel.tools.competition.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import androidx.annotation.IntDef
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.util.DensityUtils
import com.telvovex.circleprogressbarlib.CircleProgressBar
import com.pelbevik.evrorel.tools.R
import kotlinx.android.synthetic.main.layout_personal_schedule.view.*

class PersonalScheduleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {
    var curMileage = 0.0
        set(value) {
            // The field is written before progress is computed, so isFinished sees the new value;
            // negative input is clamped to 0.
            field = if (value < 0) {
                0.0
            } else {
                value
            }
            // toInt truncates, so 37.9 of 100 gives 37; once finished the value is pinned to 100,
            // so 150 of 100 still shows 100.
            progress = if (!isFinished()) {
                (curMileage / totalMileage * 100).toInt()
            } else {
                100
            }
            cpbPersonalSchedule.setMProgress(progress)
            updateProgress(progress)
        }

    private var progress = 0

    // Passed to the bar only once, in init, so changing it later does not change the bar's
    // maximum.
    private var maxProgress = 100

    var totalMileage = 100.0
        set(value) {
            // The floor of 1 keeps the percentage division off zero, e.g. 0.5 becomes 1.0; setting
            // it does not redraw or recompute progress.
            field = if (value < 1) {
                1.0
            } else {
                value
            }
        }

    var ruleDesc: String = ""
        set(value) {
            field = value
            tvRuleDesc.text = value
        }

    var btnText: String = "开始"
        set(value) {
            field = value
            // A blank text hides the button. matchStatus and setInfoVisibility also change its
            // visibility, so whichever is set last wins.
            if (value.isBlank()) {
                btnStartGame.visibility = View.GONE
            } else {
                btnStartGame.visibility = View.VISIBLE
                btnStartGame.text = value
            }
        }

    @StatusType
    var matchStatus = 0
        set(@StatusType value) {
            field = value
            // Not started shows a disabled button, ongoing enables it, and ended or cancelled hide
            // it. Any other value only disables it and leaves visibility as it was.
            when (value) {
                STATUS_NOT_STARTED -> {
                    btnStartGame.visibility = View.VISIBLE
                    btnStartGame.isEnabled = false
                }
                STATUS_ONGOING -> {
                    btnStartGame.isEnabled = true
                    btnStartGame.visibility = View.VISIBLE
                }
                STATUS_ENDED -> {
                    btnStartGame.visibility = View.GONE
                }
                STATUS_CANCELLED -> {
                    btnStartGame.visibility = View.GONE
                }
                else -> {
                    btnStartGame.isEnabled = false
                }
            }
        }

    var onProgressListener: OnProgressListener? = null
        set(value) {
            field = value
            // A newly assigned listener at once gets onProgress or onComplete for the current
            // state.
            updateProgress(progress) // 更新下当前进度
        }

    // Chooses which centre content drawCenter paints; changed through setUnfinished.
    private var unfinished = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_personal_schedule, this, true)
        cpbPersonalSchedule.setMMax(maxProgress)
        cpbPersonalSchedule.setMCanvasProvider(object : CircleProgressBar.CanvasProvider {
            override fun drawCenter(centerX: Float, baseY: Float, radius: Float, canvas: Canvas?) {
                // Paints are created on every draw. The number is 55dp bold and the "%" is 21dp,
                // with a 5dp gap, and the pair is centred on centerX.
                if (isUnfinished()) {
                    val unitPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                    unitPaint.color = ContextCompat.getColor(context, R.color.green_19ba1d)
                    unitPaint.textSize = DensityUtils.dpToPx(21f).toFloat()
                    val unitRect = CircleProgressBar.getTextBounds("%", unitPaint)
                    val unitSpace = DensityUtils.dpToPx(5f).toFloat()
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                    paint.color = ContextCompat.getColor(context, R.color.green_19ba1d)
                    paint.textSize = DensityUtils.dpToPx(55f).toFloat()
                    paint.typeface = Typeface.DEFAULT_BOLD
                    val numRect = CircleProgressBar.getTextBounds("${cpbPersonalSchedule.getMProgress()}", paint)
                    // The left edge is centerX minus half the combined width: a number 60 wide,
                    // unit 20 and gap 10 start at centerX - 45.
                    var baseX = centerX - (numRect.width() + unitRect.width() + unitSpace) / 2
                    canvas?.drawText("${cpbPersonalSchedule.getMProgress()}", baseX, baseY + getTextBaselineOffset(paint), paint)
                    baseX += numRect.width() + unitSpace
                    // Shifting the sign down by half the height difference between the two bounds
                    // roughly aligns its bottom with the number's bottom.
                    val baseUnitY = baseY + numRect.height() / 2 - unitRect.height() / 2 + getTextBaselineOffset(unitPaint)
                    canvas?.drawText("%", baseX, baseUnitY, unitPaint)
                } else {
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                    paint.color = ContextCompat.getColor(context, R.color.d1d1d1)
                    paint.textSize = DensityUtils.dpToPx(27f).toFloat()
                    paint.typeface = Typeface.DEFAULT_BOLD
                    // The not-started text is used only for STATUS_NOT_STARTED; every other status
                    // shows the not-completed text.
                    val content = if (matchStatus == STATUS_NOT_STARTED) {
                        resources.getString(R.string.not_start)
                    } else {
                        resources.getString(R.string.match_not_completed)
                    }
                    val rect = CircleProgressBar.getTextBounds(content, paint)
                    canvas?.drawText(content, centerX - rect.width() / 2, baseY + getTextBaselineOffset(paint), paint)
                }
            }
        })
        btnStartGame.setOnClickListener {
            onProgressListener?.onStartClick()
        }
    }

    private fun updateProgress(progress: Int) {
        // onComplete fires again on every curMileage assignment while finished. Only the
        // unfinished path shows llStartBeforeInfo again.
        if (isFinished()) {
            onProgressListener?.onComplete()
        } else {
            llStartBeforeInfo.visibility = View.VISIBLE
            onProgressListener?.onProgress(progress)
        }
        invalidate()
    }

    fun isUnfinished(): Boolean {
        return unfinished
    }

    fun isFinished(): Boolean {
        // The setter keeps totalMileage at 1 or more, so the first test holds for any value it
        // stores.
        return totalMileage > 0 && curMileage >= totalMileage
    }

    fun setUnfinished(unfinished: Boolean) {
        this.unfinished = unfinished
        // Only the bar is redrawn, since the flag affects only what its drawCenter paints.
        cpbPersonalSchedule.invalidate()
    }

    fun updateMatchStatus(startTime: Long, endTime: Long, matchState: Int) {
        // A matchState of 3 means cancelled whatever the times. Otherwise both ends are inclusive:
        // with start 1000 and end 2000, now 1500 or 2000 is ongoing, and 2500 is ended.
        matchStatus = if (matchState == 3) {
            STATUS_CANCELLED
        } else {
            val now = System.currentTimeMillis()
            if (startTime > now) {
                STATUS_NOT_STARTED
            } else if (now in startTime..endTime) {
                STATUS_ONGOING
            } else if (endTime < now) {
                STATUS_ENDED
            } else {
                STATUS_NOT_STARTED
            }
        }
        invalidate()
    }

    private fun getTextBaselineOffset(paint: Paint): Float {
        val fontMetric = paint.fontMetrics
        // Ascent is negative: ascent -40 and descent 10 give 25 - 10 = 15. Adding this to a y puts
        // the font box's middle on that y.
        return (fontMetric.descent - fontMetric.ascent) / 2 - fontMetric.descent
    }

    /**
     * 设置界面元素隐藏或显示
     */
    fun setInfoVisibility(showRule: Boolean = false, showButton: Boolean = false) {
        // Both flags default to false, so a bare call hides the rule label, its description and
        // the button. The label and description always change together.
        if (showRule) {
            tvRule.visibility = View.VISIBLE
            tvRuleDesc.visibility = View.VISIBLE
        } else {
            tvRule.visibility = View.GONE
            tvRuleDesc.visibility = View.GONE
        }
        if (showButton) {
            btnStartGame.visibility = View.VISIBLE
        } else {
            btnStartGame.visibility = View.GONE
        }
    }

    // Any later unfinished progress update makes this row visible again.
    fun hideStartBeforeInfo() {
        llStartBeforeInfo.visibility = View.GONE
    }

    // onStartClick comes from the button, onProgress carries 0 to 100 while not finished, and
    // onComplete replaces it once finished.
    interface OnProgressListener {
        fun onStartClick()
        fun onProgress(curProgress: Int)
        fun onComplete()
    }

    companion object {
        const val STATUS_NOT_STARTED = 0
        /**比赛进行中*/
        const val STATUS_ONGOING = 1
        /**比赛结束*/
        const val STATUS_ENDED = 2
        /**比赛取消*/
        const val STATUS_CANCELLED = 3
    }

    // Checked only by lint at compile time; at run time any Int is accepted and falls into the
    // setter's else branch.
    @IntDef(STATUS_NOT_STARTED, STATUS_ONGOING, STATUS_ENDED, STATUS_CANCELLED)
    @Retention(AnnotationRetention.SOURCE)
    annotation class StatusType
}
