/*
 * Shows one competition grade card: it inflates layout_match_grade into itself and fills the
 * label, value, gunshot and ranking children from an EventArchiDetail. bindGrades sets the label
 * text from the grade type, single or team, and sets the value format from matchType. Type 3 shows
 * a distance with a smaller trailing span, and type 4 shows recordTime as a date and a clock time.
 * Any other type shows netResult, plus shotResult when it is positive. Each bind first resets the
 * value text size and hides the gunshot row, so the same view can be bound again. Children are
 * looked up through an id cache that is created on first use and shared by every bind until
 * clearViewCache.
 */
package com.pelbevik.evrorel.tools.competition.ui.views

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.model.EventArchiDetail
import com.pelbevik.evrorel.tools.utils.StringUtils

import app.util.DateUtil
import app.util.DensityUtils
import app.util.TimeUtils

import org.jetbrains.anko.dimen

class MatchGradeView : LinearLayout {

    companion object {
        /**个人赛*/
        const val TYPE_SINGLE = 0
        /**团队赛*/
        const val TYPE_TEAM = 1
    }

    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    annotation class GradeType

    //赛事成绩类型
    private var gradeType: Int = 0

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both shorter constructors delegate here, so init runs once per instance, after property
     * initializers have already set viewCache to null.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * 绑定赛事相关的成绩
     * @param matchType 赛事类型：3 显示参赛距离，4 显示完赛时间，其他显示净成绩
     * @param gradeType 成绩类型
     * @param params 需要显示的成绩实体
     * @param l 点击
     */
    fun bindGrades(
        matchType: Int = 2,
        @GradeType gradeType: Int,
        params: EventArchiDetail,
        l: OnClickListener?
    ) {
        this.gradeType = gradeType
        // Only the labels depend on gradeType; a value other than TYPE_SINGLE or TYPE_TEAM leaves
        // the three labels as they were.
        when (gradeType) {
            TYPE_SINGLE -> {
                // matchType 2 and any unmatched value give the same net grade strings; only 3 and
                // 4 swap in their own literal labels.
                findCachedView<TextView>(R.id.tvNetGradeName).text = when (matchType) {
                    2 -> context?.resources?.getString(R.string.single_net_grade)
                    3 -> "个人参赛距离"
                    4 -> "个人完赛时间"
                    else -> context?.resources?.getString(R.string.single_net_grade)
                }
                findCachedView<TextView>(R.id.tvGunshotGradeName).text =
                    context?.resources?.getString(R.string.single_gunshot_grade)
                findCachedView<TextView>(R.id.tvRankingType).text = when (matchType) {
                    2 -> context?.resources?.getString(R.string.single_net_grade_rank)
                    3 -> "个人参赛距离排名"
                    4 -> "个人完赛时间排名"
                    else -> context?.resources?.getString(R.string.single_net_grade_rank)
                }

            }

            TYPE_TEAM -> {
                // For teams only matchType 3 changes the labels; every other value, 4 included,
                // uses the team net grade strings.
                findCachedView<TextView>(R.id.tvNetGradeName).text = when (matchType) {
                    3 -> "团队参赛距离"
                    else -> context?.resources?.getString(R.string.team_net_grade)
                }
                findCachedView<TextView>(R.id.tvGunshotGradeName).text =
                    context?.resources?.getString(R.string.team_gunshot_grade)
                findCachedView<TextView>(R.id.tvRankingType).text = when (matchType) {
                    3 -> "团队参赛距离排名"
                    else -> context?.resources?.getString(R.string.team_net_grade_rank)
                }
            }
        }

        //成绩字体大小重置
        findCachedView<TextView>(R.id.tvNetGradeTime).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.dimen(R.dimen.dp_36).toFloat())
        //先隐藏枪响成绩
        findCachedView<LinearLayout>(R.id.llGunshotGradeName).visibility = View.GONE
        // The size reset and hiding above undo what an earlier bind with matchType 4 or a positive
        // shotResult changed, since only those branches alter them.
        if (matchType == 3) {
            //距离打样
            val distanceStringList = StringUtils.getFormatDistanceArray(params.miles.orZero())
            val spannableString = SpannableString(distanceStringList[0] + distanceStringList[1])
            // Everything after the first element keeps an absolute 7dp size converted to px; for
            // example, if element 0 has 4 chars, chars 4 to the end are drawn smaller.
            spannableString.setSpan(
                AbsoluteSizeSpan(DensityUtils.dpToPx(7f).toInt(), false),
                distanceStringList[0].length,
                spannableString.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            findCachedView<TextView>(R.id.tvNetGradeTime).text = spannableString
        } else if (matchType == 4) {
            //时间赛
            findCachedView<TextView>(R.id.tvNetGradeTime).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.dimen(R.dimen.dp_27).toFloat())
            // A null recordTime becomes 0; the date and the clock time are joined by a newline, so
            // they take two lines at the smaller dp_27 size.
            findCachedView<TextView>(R.id.tvNetGradeTime).text =
                DateUtil.formatDate(params.recordTime.orZero()) + "\n" + DateUtil.formatClockTime(params.recordTime.orZero())
        } else {
            findCachedView<TextView>(R.id.tvNetGradeTime).text = TimeUtils.getFormatedTimeHMS(params.netResult.orZero())
            // The gunshot row appears only when shotResult is above zero; null or 0 leaves it
            // hidden by the reset above.
            if (params.shotResult.orZero() > 0) {
                //显示枪响成绩
                findCachedView<LinearLayout>(R.id.llGunshotGradeName).visibility = View.VISIBLE
                findCachedView<TextView>(R.id.tvGunshotGradeTime).text =
                    TimeUtils.getFormatedTimeHMS(params.shotResult.orZero())
            }
        }

        // A null ranking shows as 0.
        findCachedView<TextView>(R.id.tvGradeRanking).text = params.ranking.orZero().toString()

        // Passing null for l replaces any listener set by an earlier bind.
        findCachedView<RelativeLayout>(R.id.llRankArea).setOnClickListener(l)
    }

    private fun init() {
        if (context == null) return
        LayoutInflater.from(context)
            .inflate(R.layout.layout_match_grade, this, true)

        // Binds an empty EventArchiDetail as a single net-grade entry, so default labels and
        // zero-based values show before real data arrives.
        bindGrades(2, TYPE_SINGLE, EventArchiDetail(), null)

    }

    /* 缓存 */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * 获取缓存控件
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T {
        // The map is created on the first lookup and reused by every later call.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        // getOrPut calls findViewById again whenever the stored value is null, so only found views
        // are reused; the unchecked cast means a wrong T fails at the caller.
        return cache.getOrPut(id) { findViewById(id) } as T
    }

    /**
     * 清空缓存
     */
    fun clearViewCache() {
        // After clearing, the next lookup for each id goes back to findViewById, so children that
        // were replaced are found again.
        viewCache?.clear()
    }
}
