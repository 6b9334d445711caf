/*
 * Decides once, from the match's sign-up window, sign-up state and event state, which of six
 * status cases applies, then shows a dialog for that case or nothing at all. show() reads the
 * lazily computed case first, and only a value other than -1 lets the dialog open.
 * refreshStateViews then fills either the closed/finished panel or the not-started panel. The
 * close views cancel the dialog, and the detail view opens the match URL.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.livinglifetechway.k4kotlin.hideViews
import com.livinglifetechway.k4kotlin.orZero
import com.livinglifetechway.k4kotlin.showViews
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.competition.model.SignInRule
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseLoadingDialog
import app.util.DateUtil
import org.jetbrains.anko.textResource

/**
 * 比赛报名/签到信息
 */
class CompetitionSignInDialog(context: Context,val matchInfo:MatchInfo) : BaseLoadingDialog(context), View.OnClickListener {
    @Retention(AnnotationRetention.SOURCE)
    annotation class TimeType

    // -1 表示无需显示对话框
    private val timeType by lazy {
        // Computed on first access and then cached, so the clock is read only once, and a later
        // show() keeps that first result even after the window has passed.
        val now = System.currentTimeMillis()
        // The sign-up branch applies only when both window bounds are positive and sign-in point
        // info exists; otherwise the event state decides. Example: begin 1000, end 2000, now 1500
        // and signState not 2 gives -1 and no dialog, while now 500 gives
        // TIME_TYPE_SIGN_IN_NOT_START.
        if (matchInfo.signBeginTime > 0 && matchInfo.signEndTime > 0&&matchInfo.hasSignInPointInfo()) {
            when {
                // signState 2 is checked before the clock, so it wins even inside the window.
                matchInfo.signState == 2 -> TIME_TYPE_SIGN_IN_CLOSED
                now<matchInfo.signBeginTime->TIME_TYPE_SIGN_IN_NOT_START
                now>matchInfo.signEndTime->TIME_TYPE_SIGN_IN_FINISHED
                else -> -1
            }
        } else {
            // Only event states 0, 2 and 3 map to a case; any other value yields -1.
            when (matchInfo.getEventState()) {
                0 ->TIME_TYPE_GAME_NOT_START
                2 ->TIME_TYPE_GAME_FINISHED
                3 ->TIME_TYPE_GAME_CLOSED
                else -> -1
            }
        }
    }

    private fun refreshStateViews() {
        // Each branch sets both panels, so exactly one of rlSignInClosed and llSignInNotStart is
        // visible. The closed and finished branches differ only in the string in tvSignInFinished.
        when (timeType) {
            TIME_TYPE_SIGN_IN_NOT_START -> {
                findViewById<RelativeLayout>(R.id.rlSignInClosed).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llSignInNotStart).visibility = View.VISIBLE
                showSignInNotStart()
            }
            TIME_TYPE_SIGN_IN_FINISHED -> {
                findViewById<TextView>(R.id.tvSignInFinished).textResource = R.string.sign_in_finished
                findViewById<RelativeLayout>(R.id.rlSignInClosed).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llSignInNotStart).visibility = View.GONE
            }
            TIME_TYPE_SIGN_IN_CLOSED -> {
                findViewById<TextView>(R.id.tvSignInFinished).textResource = R.string.sign_in_closed
                findViewById<RelativeLayout>(R.id.rlSignInClosed).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llSignInNotStart).visibility = View.GONE
            }
            TIME_TYPE_GAME_NOT_START -> {
                findViewById<RelativeLayout>(R.id.rlSignInClosed).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llSignInNotStart).visibility = View.VISIBLE
                showGameNotStart()
            }
            TIME_TYPE_GAME_FINISHED -> {
                findViewById<TextView>(R.id.tvSignInFinished).textResource = R.string.game_is_finished
                findViewById<RelativeLayout>(R.id.rlSignInClosed).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llSignInNotStart).visibility = View.GONE
            }
            TIME_TYPE_GAME_CLOSED -> {
                findViewById<TextView>(R.id.tvSignInFinished).textResource = R.string.game_is_closed
                findViewById<RelativeLayout>(R.id.rlSignInClosed).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llSignInNotStart).visibility = View.GONE
            }
        }
    }

    /**
     * Fills the not-started panel for sign-up: the sign-up window, the sign-in mode, and the
     * activity range in extra rows that it makes visible.
     */
    private fun showSignInNotStart() {
        findViewById<TextView>(R.id.tvState).textResource = R.string.sign_in_not_start
        findViewById<TextView>(R.id.tvTimeTitle).textResource = R.string.sign_in_time
        findViewById<TextView>(R.id.tvSignInTime).text = DateUtil.formatDateRangeDefault(matchInfo.signBeginTime.orZero(), matchInfo.signEndTime.orZero())
        findViewById<TextView>(R.id.tvModeRule).textResource = R.string.sign_in_mode
        // Without sign-in rules, the mode lookup receives 0 through orZero.
        findViewById<TextView>(R.id.tvSignInMode).text = SignInRule.getSignInMode(matchInfo.signInRules?.signInType.orZero())
        findViewById<TextView>(R.id.tvActivityStartTimeTitle).visibility=View.VISIBLE
        findViewById<TextView>(R.id.tvActivityStartTime).visibility=View.VISIBLE
        findViewById<TextView>(R.id.tvActivityStartTime).text = DateUtil.formatDateRangeDefault(matchInfo.beginTime.orZero(), matchInfo.endTime.orZero())
    }

    /**
     * tvSignInTime carries the activity range here instead of the sign-up window, so the separate
     * activity-time rows are hidden at the end.
     */
    private fun showGameNotStart() {
        findViewById<TextView>(R.id.tvState).textResource = R.string.game_not_start
        findViewById<TextView>(R.id.tvTimeTitle).textResource = R.string.activity_time
        findViewById<TextView>(R.id.tvSignInTime).text = DateUtil.formatDateRangeDefault(matchInfo.beginTime.orZero(), matchInfo.endTime.orZero())
        val completionRule = matchInfo.signInRules?.getCompletionRule(matchInfo.groupType,matchInfo.sportType)
        // The rule rows appear only for a non-empty completion rule; a missing signInRules also
        // lands in the hidden case.
        if (completionRule.isNullOrEmpty()) {
            hideViews(findViewById<TextView>(R.id.tvModeRule), findViewById<TextView>(R.id.tvSignInMode))
        } else {
            showViews(findViewById<TextView>(R.id.tvModeRule), findViewById<TextView>(R.id.tvSignInMode))
            findViewById<TextView>(R.id.tvModeRule).textResource = R.string.game_finish_rule
            findViewById<TextView>(R.id.tvSignInMode).text = completionRule
        }
        findViewById<TextView>(R.id.tvActivityStartTimeTitle).visibility=View.GONE
        findViewById<TextView>(R.id.tvActivityStartTime).visibility=View.GONE
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tvClose0).setOnClickListener(this)
        findViewById<TextView>(R.id.tvClose1).setOnClickListener(this)
        findViewById<TextView>(R.id.tvCheckDetail).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvClose0 -> cancel()
            R.id.tvClose1 -> cancel()
            // Passes an empty second argument and leaves this dialog open.
            R.id.tvCheckDetail->CommonWebviewActivity.start(context,matchInfo.url,"")
        }
    }

    override fun show() {
        // A -1 case suppresses the dialog silently. refreshStateViews runs after super.show(), so
        // its view lookups happen once the dialog has been created.
        if(timeType!=-1){
            super.show()
            refreshStateViews()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_competition_sign_in
    }

    companion object {
        const val TIME_TYPE_SIGN_IN_NOT_START = 0//未报名开始
        const val TIME_TYPE_SIGN_IN_FINISHED = 1//报名结束
        const val TIME_TYPE_SIGN_IN_CLOSED = 2//报名已关闭

        const val TIME_TYPE_GAME_NOT_START = 3//比赛未开始
        const val TIME_TYPE_GAME_CLOSED = 5//比赛已关闭
        const val TIME_TYPE_GAME_FINISHED = 4//比赛已结束
    }
}
