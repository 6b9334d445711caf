/*
 * A LinearLayout panel that shows one competition entry's progress: a circular bar with
 * custom-drawn centre text, a score or time line, rank and grade titles, a rule description and a
 * start button. Callers push state through property setters, and each setter updates its views at
 * once. Several setters read other properties, so type and totalMileage should be set before
 * curMileage or completeTime, and matchStatus and isSingleMatch before status. Mileage flows from
 * curMileage into the bar and refreshProgressDisplay, then out to ProgressListener2 as onProgress
 * or onCompleted; start and medal clicks go to the same listener.
 */
package com.pelbevik.evrorel.tools.competition.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import androidx.annotation.IntDef
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.telvovex.circleprogressbarlib.CircleProgressBar
import com.livinglifetechway.k4kotlin.hideViews
import com.livinglifetechway.k4kotlin.showViews
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.StringUtils

import app.util.DateUtil
import app.util.DensityUtils
import app.util.TimeUtils

import kotlinx.android.synthetic.main.view_game_progress.view.*

import org.jetbrains.anko.dimen
import org.jetbrains.anko.textResource

class GameProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The constant groups overlap in value (1 is both GRADE_PERSONAL_COMPLETE and STATUS_ONGOING,
     * 2 is GRADE_TEAM, STATUS_FINISHED and TYPE_MILEAGE), so a number only has meaning through the
     * property it is assigned to.
     */
    companion object {
        const val GRADE_PERSONAL_COMPLETE = 1

        const val GRADE_TEAM = 2

        const val GRADE_PERSONAL_TIME = 3

        const val GRADE_CURRENT = 0

        const val GRADE_PERSONAL = 5

        const val RANK_GROUP_IN_COUNTRY = 1

        const val RANK_CURRENT_COUNTRY = 0

        const val STATUS_ONGOING = 1

        const val STATUS_FINISHED = 2

        const val STATUS_NOT_STARTED = 0

        const val TYPE_PUNCH_CARD = 4

        const val TYPE_MILEAGE = 2

        const val TYPE_PERSONAL_FINISH_TIME = 3
    }

    /**
     * Scale given to the bar; the curMileage setter produces percentages from 0 to 100 on this
     * scale, since it yields 100 once the target is reached and a ratio below 1 otherwise.
     */
    private var maxProgress = 100

    init {
        // Inflating with attachToRoot true makes the synthetic references such as
        // cpbPersonalSchedule and btnStartGame resolve to children of this view, so every
        // following line in init depends on it running first.
        LayoutInflater.from(context).inflate(R.layout.view_game_progress, this, true)

        cpbPersonalSchedule!!.setMMax(maxProgress)
        // The provider runs on every redraw of the bar and reads type, isUnfinished, matchStatus,
        // curMileage and totalMileage at draw time, so setters that change these only need to
        // invalidate the bar.
        cpbPersonalSchedule!!.setMCanvasProvider(object : CircleProgressBar.CanvasProvider {
            override fun drawCenter(centerX: Float, centerY: Float, radius: Float, canvas: Canvas?) {
                if (type == TYPE_MILEAGE) {
                    // For mileage matches, an unfinished entry shows the percentage in green;
                    // otherwise grey status text is shown in its place.
                    if (isUnfinished) {
                        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                            color = ContextCompat.getColor(context, R.color.green_19ba1d)
                            textSize = DensityUtils.dpToPx(55f)
                            typeface = Typeface.DEFAULT_BOLD
                        }
                        val targetRect = CircleProgressBar.getTextBounds(cpbPersonalSchedule!!.getMProgress().toString(), paint)
                        val paint2 = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                            color = ContextCompat.getColor(context, R.color.green_19ba1d)
                            textSize = DensityUtils.dpToPx(21f)
                        }
                        val targetRect2 = CircleProgressBar.getTextBounds("%", paint2)
                        // The number and the "%" are centred together. For example, a 100 px
                        // number, a 20 px sign and a 5 px gap give 125 px, so the number starts at
                        // centerX − 62.5 and the sign at centerX + 42.5.
                        val splitWidth = DensityUtils.dpToPx(5f)
                        val contentWidth = targetRect.width() + targetRect2.width() + splitWidth
                        var beginW = centerX - contentWidth / 2
                        canvas?.drawText(cpbPersonalSchedule!!.getMProgress().toString(),
                                beginW, centerY + calcTextCenterOffset(paint), paint)
                        beginW += targetRect.width() + splitWidth
                        // Shifts the smaller sign down by half the height difference between the
                        // two text bounds; for bounds 60 and 22 px high, its centre lands 19 px
                        // below the number's centre, near its bottom.
                        canvas?.drawText("%", beginW,
                                centerY + targetRect.height() / 2 - targetRect2.height() / 2 + calcTextCenterOffset(paint2),
                                paint2)
                    } else {
                        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                            color = ContextCompat.getColor(context, R.color.d1d1d1)
                            textSize = DensityUtils.dpToPx(36f)
                            typeface = Typeface.DEFAULT_BOLD
                        }
                        // Not-started matches get the not-started label, and every other status
                        // gets the not-completed label.
                        val textStr = if (matchStatus == STATUS_NOT_STARTED) resources.getString(R.string.not_start) else resources.getString(R.string.match_not_completed)
                        val targetRect = CircleProgressBar.getTextBounds(textStr, paint)
                        canvas?.drawText(textStr, centerX - targetRect.width() / 2,
                                centerY + calcTextCenterOffset(paint), paint)
                    }
                } else if (type == TYPE_PUNCH_CARD) {
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                        // 记录打卡 绿色
                        color = when (matchStatus) {
                            STATUS_ONGOING -> {
                                ContextCompat.getColor(context, R.color.green_19ba1d)
                            }
                            STATUS_FINISHED -> {
                                ContextCompat.getColor(context, R.color.gray_a5a5a5)
                            }
                            else -> {
                                ContextCompat.getColor(context, R.color.gray_f4f4f4)
                            }
                        }
                        textSize = DensityUtils.dpToPx(36f)
                        typeface = Typeface.DEFAULT_BOLD
                    }
                    // Status 3 shows a fixed label. A not-started match shows 0 whatever
                    // curMileage holds. Otherwise both values are truncated, so 7.8 of 30.0 reads
                    // "7/30".
                    val text = if (matchStatus == 3) "已停赛" else ("${if (matchStatus == STATUS_NOT_STARTED) "0" else curMileage.toInt().toString()}/${totalMileage.toInt()}")
                    val targetRect = CircleProgressBar.getTextBounds(text, paint)
                    canvas?.drawText(text, centerX - targetRect.width() / 2,
                            centerY + calcTextCenterOffset(paint), paint)
                }
            }
        })
        // Stays hidden until the status setter decides to show it for a finished single match.
        tvUnfinishedGame.visibility = View.GONE
        btnStartGame.setOnClickListener {
            onProgressListener?.onStartClick()
        }
        llGradeMedal.setOnClickListener {
            onProgressListener?.onMedalClick()
        }
    }

    /**
     * Value 2 uses a literal label for the finish-time ranking, and any value outside the three
     * known cases falls back to the generic ranking text.
     */
    @RankType
    var rankType = RANK_CURRENT_COUNTRY
        set(value) {
            field = value
            when (value) {
                RANK_CURRENT_COUNTRY -> {
                    tvRankType.textResource = R.string.cur_rank_in_country
                }
                RANK_GROUP_IN_COUNTRY -> {
                    tvRankType.textResource = R.string.group_rank_in_country
                }
                2 -> {
                    tvRankType.text = "个人完赛时间排名"
                }
                else -> {
                    tvRankType.textResource = R.string.ranking
                }
            }
        }

    /**
     * Every assignment makes the title visible, even after the type setter hid it, so assigning
     * this after type overrides that hiding. TYPE_PUNCH_CARD is also accepted here as a title
     * value.
     */
    @TitleType
    var gradeTitleType = GRADE_CURRENT
        set(value) {
            field = value
            tvGradeTitle.visibility = View.VISIBLE
            when (value) {
                GRADE_CURRENT -> {
                    tvGradeTitle.textResource = R.string.cur_grade
                }
                GRADE_PERSONAL_COMPLETE -> {
                    tvGradeTitle.textResource = R.string.personal_complete_grade
                }
                GRADE_TEAM -> {
                    tvGradeTitle.textResource = R.string.team_grade
                }
                GRADE_PERSONAL_TIME -> {
                    tvGradeTitle.text = "个人完赛时间"
                }
                GRADE_PERSONAL -> {
                    tvGradeTitle.text = "个人成绩"
                }
                TYPE_PUNCH_CARD -> {
                    tvGradeTitle.text = "打卡进度"
                }
                else -> {
                    tvGradeTitle.textResource = R.string.cur_grade
                }
            }
        }
    /**
     * Values below 1 become 1.0, so the division in the curMileage setter never divides by zero or
     * inflates the ratio. Assigning this does not recompute progress, so it must come before
     * curMileage.
     */
    var totalMileage = 100.0
        // 当前全部里程
        set(value) {
            field = if (value < 1) 1.0 else value
        }

    var curMileage = 0.0    // 当前完成的里程
        set(value) {
            field = if (value < 0) 0.0 else value
            // Example: 21.0 of 42.195 gives 49.77…, truncated to 49; reaching or passing the total
            // gives exactly 100.
            val progress = if (isTargetReached()) 100 else ((field / totalMileage) * 100).toInt()
            this.progress = progress
            cpbPersonalSchedule.setMProgress(this.progress)
            refreshProgressDisplay(progress)
        }

    /**
     * Last computed percentage, kept so that assigning a listener can replay it.
     */
    private var progress = 0

    var ruleDesc: String = ""   // 游戏规则
        set(value) {
            field = value

            // An empty description hides both the rule title and its text; refreshProgressDisplay
            // re-shows them only when this is non-empty.
            if (field.isEmpty()) {
                hideViews(tvTargetTitle, tvTargetDesc)
            } else {
                tvTargetDesc.text = value
                showViews(tvTargetTitle, tvTargetDesc)
            }
        }

    /**
     * Receives progress updates from refreshProgressDisplay and the two click events wired up in
     * init.
     */
    interface ProgressListener2 {
        fun onProgress(progress: Int)
        fun onCompleted()   // 结束时刻

        fun onStartClick()
        fun onMedalClick()
    }

    /**
     * Assigning a listener runs refreshProgressDisplay right away, so the new listener immediately
     * gets onProgress or onCompleted for the current state.
     */
    var onProgressListener: ProgressListener2? = null
        set(value) {
            field = value
            refreshProgressDisplay(progress)
        }

    /**
     * The initial value is not pushed to the button, because property initializers skip the
     * setter. A blank value hides the button, and any other value shows it with that text.
     */
    var btnText = "开始记录"
        set(value) {
            field = value

            if (value.isBlank()) {
                btnStartGame.visibility = View.GONE
            } else {
                btnStartGame.visibility = View.VISIBLE
                btnStartGame.text = value
            }
        }
    // 开赛后未完成
    var isUnfinished: Boolean = false
        set(value) {
            field = value
            // 圆环中绘制的文字依赖 isUnfinished，所以需要重绘
            cpbPersonalSchedule.invalidate()
        }

    // 0 未开赛，1 进行中，2 已结束，3 已停赛
    var matchStatus: Int = STATUS_NOT_STARTED
        set(value) {
            field = value
            // The bar's centre text depends on matchStatus. Not-started shows a disabled button,
            // ongoing enables it, finished or status 3 hides it, and any other value only disables
            // it without changing visibility.
            cpbPersonalSchedule.invalidate()
            when (field) {
                STATUS_NOT_STARTED -> {
                    btnStartGame.visibility = View.VISIBLE
                    setStartButtonEnabled(false)
                }
                STATUS_ONGOING -> {
                    btnStartGame.visibility = View.VISIBLE
                    setStartButtonEnabled(true)
                }
                STATUS_FINISHED, 3 -> btnStartGame.visibility = View.GONE

                else -> {
                    setStartButtonEnabled(false)
                }
            }
        }
    /**
     * 更新完成时间
     */
    var completeTime: Long = 0
        set(value) {
            // Each assignment first resets the text size to the 36 dp dimension, and only
            // punch-card matches shrink it to the 27 dp dimension. The branch taken depends on
            // type, so type must already be set.
            field = value
            tvCompleteScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.dimen(R.dimen.dp_36).toFloat())
            tvCompleteScore.text = when (type) {
                TYPE_MILEAGE -> {
                    TimeUtils.getFormatedTimeHMS(value)
                }
                TYPE_PERSONAL_FINISH_TIME -> {
                    // For finish-time matches, the first element of the returned array becomes the
                    // score and the second the unit label.
                    val text = StringUtils.getFormatDistanceArray(value.toInt())
                    tvUnit.text = text[1]
                    text[0]
                }
                TYPE_PUNCH_CARD -> {
                    tvCompleteScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.dimen(R.dimen.dp_27).toFloat())
                    // Punch-card matches show the date and time on two lines.
                    DateUtil.formatDate(field) + "\n" + DateUtil.formatTime(field)
                }
                else -> TimeUtils.getFormatedTimeHMS(value)
            }

        }

    /**
     * Read only by the status setter, so it must be set before status to take effect.
     */
    var isSingleMatch = true // 是否为个人赛
     var ranking=0
        set(value) {
            field=value
            // The rank shows as a plain integer, so 0 shows as "0".
            tvRank.text = value.toString()
        }

    @StatusType
    var status: Int = STATUS_NOT_STARTED
        set(value) {
            field = value
            // The grey theme applies only when status is not ongoing while matchStatus is
            // finished; every other combination restores green and dark text and hides the
            // unfinished label.
            if (field != STATUS_ONGOING && matchStatus == STATUS_FINISHED) {
                cpbPersonalSchedule.setMProgressStartColor(ContextCompat.getColor(context, R.color.gray_a5a5a5))
                cpbPersonalSchedule.setMProgressEndColor(ContextCompat.getColor(context, R.color.gray_a5a5a5))
                tvCompleteScore.setTextColor(ContextCompat.getColor(context, R.color.gray_a5a5a5))
                tvUnit.setTextColor(ContextCompat.getColor(context, R.color.gray_a5a5a5))
                // The unfinished label appears only for single matches that are not of mileage
                // type.
                if (isSingleMatch&&type!=TYPE_MILEAGE) {
                    tvUnfinishedGame.visibility = View.VISIBLE
                } else {
                    tvUnfinishedGame.visibility = View.GONE
                }
            } else {
                cpbPersonalSchedule.setMProgressStartColor(ContextCompat.getColor(context, R.color.green_19ba1d))
                cpbPersonalSchedule.setMProgressEndColor(ContextCompat.getColor(context, R.color.green_19ba1d))
                tvCompleteScore.setTextColor(ContextCompat.getColor(context, R.color.gray_444444))
                tvUnit.setTextColor(ContextCompat.getColor(context, R.color.gray_444444))
                tvUnfinishedGame.visibility = View.GONE
            }
        }

    var type: Int = TYPE_MILEAGE
        set(value) {
            // Negative values fall back to mileage. The setter only toggles views and the target
            // title; it does not redraw the bar or refresh the score text.
            field = if (value < 0) TYPE_MILEAGE else value

            when (field) {
                TYPE_PERSONAL_FINISH_TIME -> {
                    showViews(llCompleteScore, tvGradeTitle, tvUnit)
                    tvTargetTitle.text = resources.getString(R.string.game_target)
                }
                TYPE_PUNCH_CARD -> {
                    hideViews(llCompleteScore, tvUnit)
                    showViews(cpbPersonalSchedule, tvGradeTitle)
                    tvTargetTitle.text = resources.getString(R.string.finish_rule)
                }
                else -> {
                    hideViews(llCompleteScore, tvGradeTitle, tvUnit)
                    showViews(cpbPersonalSchedule)
                    tvTargetTitle.text = resources.getString(R.string.finish_rule)
                }
            }
        }

    /**
     * Source-only IntDefs let lint check assignments; RankType lists the literal 2 used for the
     * finish-time ranking.
     */
    @IntDef(RANK_CURRENT_COUNTRY, RANK_GROUP_IN_COUNTRY, 2)
    @Retention(AnnotationRetention.SOURCE)
    annotation class RankType

    @IntDef(GRADE_CURRENT, GRADE_PERSONAL_COMPLETE, GRADE_TEAM, GRADE_PERSONAL_TIME, GRADE_PERSONAL,TYPE_PUNCH_CARD)
    @Retention(AnnotationRetention.SOURCE)
    annotation class TitleType

    @IntDef(STATUS_NOT_STARTED, STATUS_ONGOING, STATUS_FINISHED)
    @Retention(AnnotationRetention.SOURCE)
    annotation class StatusType

    fun isTargetReached(): Boolean {
        // Because totalMileage is floored at 1, the first check always holds, and the result
        // depends on curMileage reaching the total.
        return this.totalMileage > 0 && this.curMileage >= this.totalMileage
    }

    fun setStartButtonEnabled(enabled: Boolean) {
        btnStartGame.isEnabled = enabled
    }

    /**
     * Score line and medal row are toggled independently, each between VISIBLE and GONE.
     */
    fun setCompleteScoreAndMedalVisibility(visibility: Boolean, rankingVisibility: Boolean) {
        llCompleteScore.visibility = if (visibility) View.VISIBLE else View.GONE
        llGradeMedal.visibility = if (rankingVisibility) View.VISIBLE else View.GONE
    }

    fun setGradeInfoView(ifShow: Boolean) {
        if (ifShow) {
            showViews(llGradeMedal)
        } else {
            hideViews(llGradeMedal)
        }
    }

    /**
     * Hiding the bar also hides the unfinished label that sits with it.
     */
    fun setPersonalSchedule(ifShow: Boolean) {
        if (ifShow) {
            showViews(cpbPersonalSchedule)
        } else {
            hideViews(cpbPersonalSchedule, tvUnfinishedGame)
        }
    }

    /**
     * Values 0 to 3 pick up or down wording and arrow for the personal or team ranking. Any other
     * value still makes the hint visible but leaves its text and icon unchanged.
     */
    fun setSlideSee(type: Int) {
        tvSlideSee.visibility = View.VISIBLE
        when(type){
            0 -> {
                tvSlideSee.text ="上滑查看个人排名"
                tvSlideSee.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_two_arrow_gray_up, 0, 0, 0)
            }
            1 -> {
                tvSlideSee.text ="下滑查看团队排名"
                tvSlideSee.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_two_arrow_gray_down, 0, 0, 0)
            }
            2 -> {
                tvSlideSee.text ="上滑查看团队排名"
                tvSlideSee.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_two_arrow_gray_up, 0, 0, 0)
            }
            3 -> {
                tvSlideSee.text ="下滑查看个人排名"
                tvSlideSee.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_two_arrow_gray_down, 0, 0, 0)
            }
        }
    }

    /**
     * Baseline offset that centres text vertically on a point. With ascent −40 and descent 10 it
     * returns 15, so text drawn at centerY + 15 spans centerY − 25 to centerY + 25.
     */
    private fun calcTextCenterOffset(paint: Paint): Float {
        val fm = paint.fontMetrics
        return ((fm.descent - fm.ascent) / 2 - fm.descent)

    }

    /**
     * Called from the curMileage and onProgressListener setters. It picks between onCompleted and
     * onProgress from isTargetReached and status, and finish-time matches also rewrite the score
     * text from curMileage.
     */
    private fun refreshProgressDisplay(progress: Int) {
        if (type ==TYPE_PERSONAL_FINISH_TIME){
            val text = StringUtils.getFormatDistanceArray(curMileage.toInt())
            tvCompleteScore.text = text[0]
            tvUnit.text = text[1]
            // 是否完成目标
            if (isTargetReached() || status == STATUS_ONGOING) {
                onProgressListener?.onCompleted()
                // A completed finish-time match hides the whole bar and the unfinished label.
                hideViews(cpbPersonalSchedule, tvUnfinishedGame)
            } else {
                onProgressListener?.onProgress(progress)
            }
        }else {
            // 是否完成目标
            if (isTargetReached() || status == STATUS_ONGOING) {
                onProgressListener?.onCompleted()
                hideViews(tvUnfinishedGame)
            } else {
                // Re-shows the rule views only when a description exists, undoing the hiding done
                // by the ruleDesc setter for empty text.
                if (ruleDesc.isNotEmpty()) showViews(tvTargetTitle, tvTargetDesc)
                onProgressListener?.onProgress(progress)
            }
        }
        // Redraws this layout itself; the bar's own value was already updated by the curMileage
        // setter.
        invalidate()
    }

    fun updateMatchStatus(startTime: Long, endTime: Long,matchStatus: Int) {
        // Status 3 passes through unchanged; otherwise the status comes from the current clock.
        // For example, with start 100 and end 200, now 150 gives 1, now 250 gives 2 and now 50
        // gives 0.
        this.matchStatus = if (matchStatus==3){
            3
        }else{
            val now = System.currentTimeMillis()
            when {
                now in startTime..endTime -> 1
                startTime <= now && endTime < now -> 2
                else -> 0
            }
        }
        invalidate()
    }
}
