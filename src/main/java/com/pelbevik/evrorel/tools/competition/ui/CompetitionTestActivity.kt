/*
 * Drives a manual test screen for competition widgets: a countdown started for one day plus ten
 * seconds, a personal progress view, a team progress counter and a grade-and-medal panel. The test
 * button adds 80 to the personal mileage, and the progress view's completion callback decides what
 * appears next based on whether the single or team radio button is checked. In team mode each
 * personal completion raises the team counter, and the grade panel replaces the personal view only
 * when the team view reports completion. Otherwise mileage restarts beneath a partial result.
 * Switching mode or tapping challenge-again calls resetSchedule to restore the starting layout.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.ui.views.GradeAndMedalOnlineView
import com.pelbevik.evrorel.tools.competition.ui.views.PersonalScheduleView
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.views.equipment.TopicOfferCountdownView
import com.pelbevik.evrorel.tools.utils.DateUtils
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_competition_test.*

/**
 * 比赛测试
 *
 */
class CompetitionTestActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_competition_test)
        countdownView.mTextSize = 10f
        // 86400000 + 10000L is 86,410,000 ms, which is 24 hours plus 10 seconds; the view reports
        // remaining time through onTick and signals the end through onFinish.
        countdownView.startCountdown(86400000 + 10000L)
        countdownView.countdownListener = object : TopicOfferCountdownView.CountdownListener {
            override fun onTick(leftCountDown: Long) {
                LogUtil.e("COUNTDOWN", "countdown mills:$leftCountDown")
            }

            override fun onFinish() {
                ToastUtil.showToastInfo("countdown finished", false)
            }
        }
        // initViews runs after setContentView because it reaches the layout's views through the
        // synthetic properties.
        initViews()
    }

    // Sets initial visibility and values, then wires every click, progress and mode listener, and
    // ends by calling setUnfinished(false) on the personal view.
    private fun initViews() {
        gradeInfoView.visibility = View.GONE
        personalSchedule.visibility = View.VISIBLE

        // Team mode starts at 0 of 4, and the completion branch increments completedCount toward
        // this total.
        teamScheduleView.totalCount = 4
        teamScheduleView.completedCount = 0
        personalSchedule.totalMileage = 500.0
        personalSchedule.ruleDesc = getString(R.string.rule_desc, StringUtils.getFormatDistance(5000))
        personalSchedule.btnText = getString(R.string.start_game, "徒步")
        personalSchedule.onProgressListener = object : PersonalScheduleView.OnProgressListener {
            override fun onStartClick() {
                ToastUtil.showToastInfo("开始运动", false)
            }

            override fun onProgress(curProgress: Int) {
                LogUtil.e("progress:$curProgress")
            }

            // The branch depends on which mode radio button is checked at that moment; if neither
            // is checked, nothing changes.
            override fun onComplete() {
                if (rbSingle.isChecked) {
                    personalSchedule.visibility = View.GONE
                    gradeInfoView.visibility = View.VISIBLE
                    gradeInfoView.updateGradeVisibility(true, true, true)
                    gradeInfoView.rankType = 0
                    gradeInfoView.gradeTitleType = 0
                    gradeInfoView.completeTime = 2278000
                    gradeInfoView.targetDesc = getString(R.string.game_target_desc, StringUtils.getFormatDistance(5400))
                    gradeInfoView.ranking = 1
                } else if (rbTeam.isChecked) {
                    // Each finished personal run counts as one team completion, so for example 0
                    // becomes 1 of 4.
                    teamScheduleView.completedCount = teamScheduleView.completedCount + 1
                    if (teamScheduleView.isCompleted()) {
                        personalSchedule.visibility = View.GONE
                        gradeInfoView.visibility = View.VISIBLE
                        gradeInfoView.updateGradeVisibility(true, true, false)
                        gradeInfoView.rankType = 1
                        gradeInfoView.gradeTitleType = 2
                        gradeInfoView.completeTime = 2278000
                        gradeInfoView.targetDesc = getString(R.string.game_target_desc, StringUtils.getFormatDistance(800))
                        gradeInfoView.ranking = 2
                    } else {
                        (personalSchedule.layoutParams as RelativeLayout.LayoutParams).topMargin = resources.getDimensionPixelOffset(R.dimen.dp_207)
                        personalSchedule.curMileage = 0.0

                        gradeInfoView.visibility = View.VISIBLE
                        gradeInfoView.gradeTitleType = 1
                        gradeInfoView.completeTime = 2278000
                        gradeInfoView.updateGradeVisibility(true, false, true)
                    }
                }
            }
        }
        gradeInfoView.clickListener = object : GradeAndMedalOnlineView.ClickListener {
            override fun onMedalClick() {
                ToastUtil.showToastInfo("排行榜", false)
            }

            // Restores the starting layout before showing the toast.
            override fun onChallengeAgainClick() {
                resetSchedule()
                ToastUtil.showToastInfo("再次挑战", false)
            }
        }
        ibLeaderboard.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                ToastUtil.showToastInfo("排行榜", false)
            }
        })
        teamScheduleView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                ToastUtil.showToastInfo("团队完成度", false)
            }
        })
        tvDetailRecord.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                ToastUtil.showToastInfo("详细记录", false)
            }
        })
        tvNoUploadTips.text = getString(R.string.no_upload_tips, 5)
        tvMatchTime.text = getString(R.string.match_time, DateUtils.getFormatedDateYMDHMS(System.currentTimeMillis()), DateUtils.getFormatedDateYMDHMS(System.currentTimeMillis()+(60 * 60 * 1000)))

        // Any mode change clears progress first, so counts from one mode never carry into the
        // other; the team counter is then shown only for rbTeam.
        rgTestGameType.setOnCheckedChangeListener { radioGroup, checkedId ->
            resetSchedule()
            when (checkedId) {
                R.id.rbSingle -> {
                    teamScheduleView.visibility = View.GONE
                }
                R.id.rbTeam -> {
                    teamScheduleView.visibility = View.VISIBLE
                }
            }
        }
        btnTestIncreasePro.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // In team mode a press hides the partial grade panel and restores the dp_80 margin
                // that the incomplete-team branch changed to dp_207.
                if (rbTeam.isChecked) {
                    personalSchedule.visibility = View.VISIBLE
                    gradeInfoView.visibility = View.GONE
                    (personalSchedule.layoutParams as RelativeLayout.LayoutParams).topMargin = resources.getDimensionPixelOffset(R.dimen.dp_80)
                }
                // Starting from 0, presses give 80, 160, 240 and so on; once isFinished() reports
                // true, the next press starts over at 0.
                setMileage(if (personalSchedule.isFinished()) 0.0 else personalSchedule.curMileage + 80)
            }
        })
        personalSchedule.setUnfinished(false)
    }

    // Puts both progress views back to zero with a 500 total, hides the grade panel and restores
    // the dp_80 margin; the cast requires the personal view's parent to be a RelativeLayout,
    // otherwise a ClassCastException is thrown.
    private fun resetSchedule() {
        personalSchedule.visibility = View.VISIBLE
        teamScheduleView.completedCount = 0

        personalSchedule.curMileage = 0.0
        personalSchedule.totalMileage = 500.0
        gradeInfoView.visibility = View.GONE
        (personalSchedule.layoutParams as RelativeLayout.LayoutParams).topMargin = resources.getDimensionPixelOffset(R.dimen.dp_80)
    }

    // Single point through which the test button writes the personal mileage.
    private fun setMileage(mileage: Double) {
        personalSchedule.curMileage = mileage
    }
}
