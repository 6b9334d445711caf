/*
 * Shows a grade panel (completion time, title, ranking, rank type and target text), a medal panel
 * and an optional challenge-again button. Each property setter stores its value and writes it
 * straight into the inflated child views. Default values are stored without running the setters,
 * so the views show the layout's own content until a property is assigned. updateGradeVisibility
 * shows or hides the two panels and the button, and clickListener sends button and medal taps to
 * the ClickListener callbacks.
 */
package com.pelbevik.evrorel.tools.competition.ui.views

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.IntDef
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.TimeUtil
import kotlinx.android.synthetic.main.layout_grade_medal_online.view.*
import org.jetbrains.anko.textResource

/**
 * @description 成绩显示和获取勋章显示
 */
class GradeAndMedalOnlineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    /** 成绩标题 */
    var gradeTitleType: Int = 0
        set(@TitleType value) {
            field = value
            // Any value other than the personal or team constants, including TITLE_CUR_GRADE (0),
            // shows the current-grade text.
            when (value) {
                TITLE_PERSONAL -> tvGradeTitle.textResource = R.string.personal_complete_grade
                TITLE_TEAM -> tvGradeTitle.textResource = R.string.team_grade
                else -> tvGradeTitle.textResource = R.string.cur_grade
            }
        }

    /** 排名 */
    var ranking: Int = 0
        set(value) {
            field = value
            tvRank.text = value.toString()
        }

    /** 排名类型 */
    var rankType: Int = 0
        set(@RankType value) {
            field = value
            // RANK_CUR_COUNTRY is 0 and RANK_GROUP_COUNTRY is 1; any other number shows the
            // generic ranking text.
            when (value) {
                RANK_GROUP_COUNTRY -> tvRankType.textResource = R.string.group_rank_in_country
                RANK_CUR_COUNTRY -> tvRankType.textResource = R.string.cur_rank_in_country
                else -> tvRankType.textResource = R.string.ranking
            }
        }

    /** 达标文字 */
    var targetDesc: String = ""
        set(value) {
            field = value
            tvTargetDesc.text = value
        }

    /** 我挑战我自己按钮文字 */
    var btnText: String = "再次挑战"
        set(value) {
            field = value
            btnChallengeAgain.text = value
        }

    /** 我挑战我自己按钮是否可点击 */
    var challengeAgainBtnEnable: Boolean = true
        set(value) {
            field = value
            btnChallengeAgain.isEnabled = value
        }

    /** 是否允许再次挑战,默认不允许 */
    private var allowChallengeAgain = false
        set(value) {
            field = value
            // GONE rather than INVISIBLE, so the hidden button takes no layout space.
            btnChallengeAgain.visibility = if (value) View.VISIBLE else View.GONE
        }

    /** 完赛时间 */
    var completeTime: Long = 0L
        set(value) {
            field = value
            // The value is treated as a millisecond timestamp and formatted by TimeUtil's HMS
            // helper.
            tvCompleteTime.text = "${TimeUtil.getFormatedTimeHMS(value)}"
        }

    /** 点击回调 */
    var clickListener: ClickListener? = null
        set(value) {
            field = value

            // Listeners are attached on each assignment and call through the captured value, so
            // assigning null leaves the views clickable but makes taps do nothing.
            btnChallengeAgain.setOnClickListener { value?.onChallengeAgainClick() }
            llGradeMedal.setOnClickListener { value?.onMedalClick() }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_grade_medal_online, this, true)

        val typeface = Typeface.createFromAsset(context.assets, "fonts/Let's go Digital Regular.ttf")
        tvCompleteTime.typeface = typeface
        // Unlike the property defaults, these assignments run the setters. They must come after
        // inflation because the setters write to the child views.
        completeTime = System.currentTimeMillis()
        gradeTitleType = TITLE_CUR_GRADE
    }


    /**
     * allowAgain defaults to false, so a call that omits it hides the challenge button even if it
     * was shown before.
     */
    fun updateGradeVisibility(showGrade: Boolean, showMedal: Boolean, allowAgain: Boolean = false) {
        llGradeInfo.visibility = if (showGrade) View.VISIBLE else View.GONE
        llGradeMedal.visibility = if (showMedal) View.VISIBLE else View.GONE
        allowChallengeAgain = allowAgain
    }

    /**
     * Source-retained annotations only let lint check the values passed to the setters; they do
     * nothing at runtime.
     */
    @IntDef(TITLE_CUR_GRADE, TITLE_PERSONAL, TITLE_TEAM)
    @Retention(AnnotationRetention.SOURCE)
    annotation class TitleType

    @IntDef(RANK_GROUP_COUNTRY, RANK_CUR_COUNTRY)
    @Retention(AnnotationRetention.SOURCE)
    annotation class RankType

    companion object {
        /** 标题--当前成绩 */
        const val TITLE_CUR_GRADE = 0
        /** 标题--个人成绩 */
        const val TITLE_PERSONAL = 1
        /** 标题--团队成绩 */
        const val TITLE_TEAM = 2

        /**
         * 排名类型--集团当前排名,文字'集团全国排名'
         */
        const val RANK_GROUP_COUNTRY = 1
        /**
         * 排名类型--当前全国排名,文字'当前全国排名'
         */
        const val RANK_CUR_COUNTRY = 0

    }

    interface ClickListener {
        /**
         * 再次挑战的点击事件
         */
        fun onChallengeAgainClick()

        /**
         * 获取勋章的点击事件
         */
        fun onMedalClick()
    }
}
