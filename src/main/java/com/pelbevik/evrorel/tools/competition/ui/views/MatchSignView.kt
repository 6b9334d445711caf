/*
 * A horizontal row for competition sign-in that exposes a release area and shows or hides a
 * new-challenge button. updateNewChallenge stores the match info and the current round. It hides
 * the button unless repeat challenges are on (repeatChallenge == 1), the event state is 1 and the
 * round equals the cumulative round count kept in SpUtils. Otherwise it checks the database on a
 * background thread and shows the button only if that round is finished. Clicks do nothing until
 * updateNewChallenge has stored a match; the dialog's callback finishes the hosting activity for
 * button types 1, 2 and 4.
 */
package com.pelbevik.evrorel.tools.competition.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.databinding.ViewMatchSignBinding
import com.pelbevik.evrorel.tools.io.db.access.match.MatchSignInRecordDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.dialog.DialogUtils
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 赛事报名布局
 */
class MatchSignView(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Passing this as the parent attaches the inflated children directly to this LinearLayout.
     */
    private val binding: ViewMatchSignBinding = ViewMatchSignBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = HORIZONTAL
        setPadding(
            resources.getDimensionPixelSize(R.dimen.dp_34),
            resources.getDimensionPixelSize(R.dimen.dp_10),
            resources.getDimensionPixelSize(R.dimen.dp_34),
            resources.getDimensionPixelSize(R.dimen.dp_10)
        )
        gravity = Gravity.CENTER_VERTICAL

        // The listener keeps a reference to this view and reads matchInfo at click time, so later
        // updateNewChallenge calls change what the dialog shows.
        binding.flNewChallenge.setOnClickListener(
            ChallengeClickListener(
                binding.flNewChallenge, this, context
            )
        )
    }

    private var matchInfo: MatchInfo? = null

    /**
     * This is 0 until updateNewChallenge runs. A null here reaches the dialog as 0 through orZero.
     */
    private var challengeNo: Int? = 0

    // 累计挑战轮次
    private val totalChallengeNo get() = SpUtils.getMatchChallengeNum(matchInfo?.joinId)

    /**
     * 释放背景图
     */
    fun getSbRelease(): FrameLayout {
        return binding.flRelease
    }

    /**
     * 释放文字
     */
    fun getTvRelease(): TextView {
        return binding.tvRelease
    }

    /**
     * 新的轮次
     * @param info 赛事信息
     * @param challengeNo 当前轮次
     */
    fun updateNewChallenge(info: MatchInfo, challengeNo: Int? = 1) {
        this.matchInfo = info
        this.challengeNo = challengeNo
        val signInRules = info.signInRules
        // The button only applies to the latest round. For example, with challengeNo 2 and a
        // stored total of 3, the button is hidden and no database query runs.
        if (signInRules == null || signInRules.repeatChallenge != 1 || info.getEventState() != 1 || challengeNo != totalChallengeNo) {
            binding.flNewChallenge.visibility = View.GONE
            return
        }
        // The finish check queries the database off the main thread; visibility and background are
        // changed only inside uiThread.
        doAsync {
            val isCurChallengeFinish = MatchSignInRecordDB.curChallengeFinish(
                info.signInRules?.finishGameStandard,
                info.eventId,
                info.groupId ?: "",
                info.userId,
                challengeNo
            )
            uiThread {
                if (isCurChallengeFinish) {
                    binding.flNewChallenge.visibility = View.VISIBLE
                    val rules = info.signInRules
                    // totalChallengeNo re-reads SpUtils here. When it equals repeatChallengeRule
                    // the button gets the grey drawable, and in every other case the red one.
                    if (rules != null && totalChallengeNo == rules.repeatChallengeRule) {
                        binding.flNewChallenge.background = ContextCompat.getDrawable(
                            context, R.drawable.bg_gray_circle_radiu
                        )
                    } else {
                        binding.flNewChallenge.background = ContextCompat.getDrawable(
                            context, R.drawable.bg_red_rounded_rectangle
                        )
                    }
                } else {
                    binding.flNewChallenge.visibility = View.GONE
                }
            }
        }
    }

    private class InnerOnOkListener(val context: Context) :
        DialogUtils.ChallengeDialogCallback {
        override fun ok(btnType: Int) {
            // Any other btnType leaves the activity open.
            if (btnType == 1 || btnType == 2 || btnType == 4) {
                BaseActivity.fromContext(context)?.finish()
            }
        }
    }

    /**
     * flNewChallenge 点击事件
     */
    private class ChallengeClickListener(
        private val flNewChallenge: View,
        private val signView: MatchSignView,
        private val context: Context
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            val matchInfo = signView.matchInfo
            // A null matchInfo means updateNewChallenge has not run yet, so the click is ignored.
            if (matchInfo != null) {
                DialogUtils.showNewChallenge(
                    context,
                    matchInfo,
                    signView.totalChallengeNo,
                    signView.challengeNo.orZero(),
                    InnerOnOkListener(context)
                )
            }
        }
    }
}
