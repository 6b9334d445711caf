/*
 * Shows a dialog that tells the user where a competition stands in time. ActivityTimeWindow
 * compares the current clock with the event and sign-in windows. Each show() maps that state onto
 * three panels, only one of which is visible at a time. All three buttons wired in initViews only
 * close the dialog through onClick. The state is read again on every show, so reopening the dialog
 * reflects the time it is displayed.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog

/**
 * 赛事时间进度表弹窗
 */
class CompetitionScheduleDialog(context: Context, val params: ActivityTimeWindow) : BaseDialog(context), View.OnClickListener {

    /**
     * Source-only marker on currentState with no value list, so it documents the return as one of
     * the STATE_ codes but restricts nothing.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class TimeType

    /**
     * updateStateViews compares these codes against currentState's result; STATE_IN_PROGRESS has
     * no branch of its own there.
     */
    companion object {
        /** 赛事未开始 */
        const val STATE_NOT_STARTED = 0
        /** 赛事结束 */
        const val STATE_FINISHED = 1
        /** 报到中 */
        const val STATE_IN_PROGRESS = 2
        /** 不在报到时间内 */
        const val STATE_CLOSED = 3
    }

    private var background: Bitmap? = null


    /**
     * All four bounds are compared directly with System.currentTimeMillis, so they are epoch
     * milliseconds; nothing checks that the sign-in window lies inside the event window.
     */
    class ActivityTimeWindow(
            val actStartTime: Long,
            val actStopTime: Long,
            val signInStartTime: Long,
            val signInStopTime: Long) {
        /** 根据当前系统时间，获取赛事状态 */
        @TimeType
        fun currentState(): Int {
            val currentTimeMillis = System.currentTimeMillis()
            // Branch order matters: the event bounds are tested first, so a sign-in window outside
            // them can never yield STATE_IN_PROGRESS. With the event at 1000..5000 and sign-in at
            // 2000..3000, 2500 gives IN_PROGRESS and 3500 gives CLOSED. Exactly 5000 is not past
            // the stop, so it also falls to CLOSED, and exactly 1000 is not before the start.
            return when {
                currentTimeMillis < actStartTime -> STATE_NOT_STARTED
                currentTimeMillis > actStopTime -> STATE_FINISHED
                currentTimeMillis in signInStartTime..signInStopTime -> STATE_IN_PROGRESS
                else -> STATE_CLOSED
            }

        }
    }

    override fun onClick(v: View?) {
        // A null view matches no branch, and the dialog stays open.
        when(v?.id){
            R.id.tvClose0,
            R.id.tvCheckDetail,
            R.id.tvClose1->{
                cancel()
            }
            2131757561 -> {
                cancel()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_competition_schedule
    }

    override fun initViews() {
        // These ids must stay in step with the first branch of onClick, or a button is registered
        // but does nothing.
        findViewById<TextView>(R.id.tvClose0).setOnClickListener(this)
        findViewById<TextView>(R.id.tvClose1).setOnClickListener(this)
        findViewById<TextView>(R.id.tvCheckDetail).setOnClickListener(this)
    }

    override fun show() {
        super.show()
        // Runs after super.show, so the panels are set each time the dialog appears rather than
        // once at creation.
        updateStateViews()
    }

    /**
     * 更新赛事状态
     */
    private fun updateStateViews() {
        // STATE_IN_PROGRESS falls into the else branch and hides the three views.
        when (params.currentState()) {
            // Every branch sets all three panels, so the result never depends on what an earlier
            // show left visible.
            STATE_NOT_STARTED -> {
                // 赛事未开始
                findViewById<RelativeLayout>(R.id.rlGameFinished).visibility = View.GONE
                findViewById<TextView>(R.id.tvGameClosed).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llGameNotStart).visibility = View.VISIBLE
            }
            STATE_FINISHED -> {
                // 赛事结束
                findViewById<RelativeLayout>(R.id.rlGameFinished).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvGameClosed).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llGameNotStart).visibility = View.GONE
            }
            STATE_CLOSED -> {
                // 不在报到时间内
                findViewById<RelativeLayout>(R.id.rlGameFinished).visibility = View.GONE
                findViewById<TextView>(R.id.tvGameClosed).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llGameNotStart).visibility = View.GONE
            }
            else -> {
                findViewById<RelativeLayout>(R.id.rlGameFinished).visibility = View.GONE
                findViewById<TextView>(R.id.tvGameClosed).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llGameNotStart).visibility = View.GONE
            }
        }
    }
}
