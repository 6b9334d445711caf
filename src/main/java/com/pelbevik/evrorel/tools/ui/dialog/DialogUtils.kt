/*
 * Match dialogs. showNewChallenge asks whether to start another round when the event state is 1,
 * and reports 1 on ok. In any other state it shows a notice with a known button and reports 3 when
 * that button is pressed. Cancel reports nothing in either case.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog

/**
 * 赛事相关的对话框
 */
object DialogUtils {

    /**
     * 再次挑战对话框的回调：btnType 1、2、4 表示开始新一轮挑战，3 表示不能再挑战
     */
    fun interface ChallengeDialogCallback {
        /**
         * Receives the button type. showNewChallenge itself only sends 1 or 3.
         */
        fun ok(btnType: Int)
    }

    /**
     * 可重复挑战的赛事：确认后开始新一轮挑战（回调 1）；赛事不在进行中时只提示，确定后回调 3
     */
    @JvmStatic
    fun showNewChallenge(context: Context, matchInfo: MatchInfo, totalChallengeNo: Int, challengeNo: Int, callback: ChallengeDialogCallback) {
        // Only state 1 allows a new round. Every other value, such as 0 or 2, gets the unavailable
        // notice.
        if (matchInfo.getEventState() != 1) {
            ConfirmDialog2.showKnownButton(context, context.getString(R.string.prompt),
                    context.getString(R.string.new_challenge_unavailable), object : ConfirmDialog.ConfirmListener {
                override fun ok() {
                    callback.ok(3)
                }

                override fun cancel() {
                }
            })
            return
        }
        // Passing null for both texts keeps the base dialog's default ok and cancel labels.
        ConfirmDialog2.showTwoButton(context, context.getString(R.string.challenge_again),
                context.getString(R.string.new_challenge_confirm), null, null, object : ConfirmDialog.ConfirmListener {
            override fun ok() {
                callback.ok(1)
            }

            override fun cancel() {
            }
        })
    }
}
