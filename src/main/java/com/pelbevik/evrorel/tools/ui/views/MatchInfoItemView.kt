/*
 * Binds one match entry to a card view whose background, state badge, text colour and countdown
 * depend on the entry's event state. setData stores the entry and redraws every field, calling
 * setCountDown and setColor as the state requires. When a countdown ends it marks the entry with
 * event state 1, redraws the card if it still shows that entry, and saves the state to the
 * database on a background thread. Clicks read the stored entry, so setData must run first.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.DateUtil
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.competition.ui.MatchInfoDetailsActivity
import com.pelbevik.evrorel.tools.extensions.formatDuration
import com.pelbevik.evrorel.tools.io.db.access.match.MatchInfoDB
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.textColor

/**
 * Both constructor arguments are non-null, so the view is only built from XML inflation, which
 * supplies the attribute set.
 */
class MatchInfoItemView constructor(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    /**
     * Opaque ARGB colour values: color44 is the dark text used on the light state-2 card, and
     * colorFF is the white text used on the other cards.
     */
    private val color44 by lazy { 0xff444444.toInt() }
    private val colorFF by lazy { 0xffffffff.toInt() }

    private var matchInfo: MatchInfo? = null

    /**
     * False while no entry is bound; otherwise true only when the entry's userId equals the
     * current user id.
     */
    private val isOwnEntry: Boolean get() = matchInfo != null && matchInfo?.userId == BusinessConst.getUserId()

    init {
        // Attaching the layout to this view lets later findViewById calls on this view find the
        // child views.
        val view = LayoutInflater.from(context).inflate(R.layout.itemview_match_info, this, true)

        val dataView = view.findViewById<RelativeLayout>(R.id.rlDatas)
        // Own entries open the details screen, others open the match URL if there is one
        dataView.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(dataView)
            if (isOwnEntry) {
                MatchInfoDetailsActivity.start(context, JsonUtil.getJsonString(matchInfo))
            } else {
                if (!matchInfo?.url.isNullOrEmpty()) {
                    CommonWebviewActivity.start(context, matchInfo?.url, "")
                }
            }
        }
    }

    /**
     * Gives the four text rows the same colour, chosen by the event state in setData.
     */
    private fun setColor(isWhite: Boolean) {
        val color = if (isWhite) colorFF else color44

        this.findViewById<TextView>(R.id.tvMatchName).textColor = color
        this.findViewById<TextView>(R.id.tvGroupName).textColor = color
        this.findViewById<TextView>(R.id.tvTeamInfo).textColor = color
        this.findViewById<TextView>(R.id.tvMatchTime).textColor = color
    }

    private fun setCountDown(data: MatchInfo) {
        // Shows the countdown row in place of the time row; the else branch below swaps them back
        // when no time is left.
        findViewById<LinearLayout>(R.id.llCountDown).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvMatchTime).visibility = View.GONE
        // A null beginTime counts as 0, so remaining is negative and the ended text is shown. With
        // beginTime 60000 ms ahead, remaining is 60000 and the countdown starts from it.
        val remaining = data.beginTime.orZero() - System.currentTimeMillis()
        if (remaining > 0) {
            findViewById<CountDownTimerTextView>(R.id.cdCountDownTime).setCallback(object : CountDownTimerTextView.TextCountdownCallback {
                override fun formatRemaining(milli: Long): String {
                    return formatDuration(milli)
                }

                override fun onTick(millisUntilFinished: Long) {

                }

                override fun onFinish() {
                    shortToast("倒计时结束")
                    data.let {
                        it.eventstate = 1
                        // Redraws only if this view still holds the same object, so a view
                        // re-bound to another entry is not overwritten by an old timer.
                        if (it === matchInfo) setData(it)
                        // Saves the new state off the main thread; only the eventstate column is
                        // sent.
                        it.doAsync {
                            val param = HashMap<String, Any?>(1)
                            param["eventstate"] = 1
                            MatchInfoDB.updateMatchInfo(it.eventId, param)
                        }
                    }
                }
            })
            findViewById<CountDownTimerTextView>(R.id.cdCountDownTime).startCountdown(remaining)
        } else {
            findViewById<TextView>(R.id.tvMatchTime).text = "倒计时结束"
            findViewById<LinearLayout>(R.id.llCountDown).visibility = View.GONE
            findViewById<TextView>(R.id.tvMatchTime).visibility = View.VISIBLE
        }
    }


    fun setData(data: MatchInfo?) {
        data ?: return

        matchInfo = data
        // Resets countdown visibility first, because a reused view may still show the countdown
        // from an earlier entry.
        findViewById<LinearLayout>(R.id.llCountDown).visibility = View.GONE
        findViewById<TextView>(R.id.tvMatchTime).visibility = View.VISIBLE

        // State 1 and unknown states keep these default images.
        var bgId = R.mipmap.bg_match_0
        var stateId = R.mipmap.bg_match_state_0
        when (data.getEventState()) {
            0 -> {
                bgId = R.mipmap.bg_match_2
                stateId = R.mipmap.bg_match_state_2
                this.setCountDown(data)
                setColor(true)
            }
            1 -> setColor(true)
            2 -> {
                bgId = R.mipmap.bg_match_3
                stateId = R.mipmap.bg_match_state_3

                setColor(false)
            }
            3 -> {
                bgId = R.mipmap.bg_match_1
                stateId = R.mipmap.bg_match_state_1

                setColor(true)
            }
            else -> {
                findViewById<LinearLayout>(R.id.llCountDown).visibility = View.GONE
                findViewById<TextView>(R.id.tvMatchTime).visibility = View.VISIBLE
            }
        }

        this.findViewById<RelativeLayout>(R.id.rlDatas).setBackgroundResource(bgId)
        this.findViewById<ImageView>(R.id.ivMatchState).setBackgroundResource(stateId)
        if (data.isOnline == 1) {
            this.findViewById<TextView>(R.id.ivIsOnline).visibility = View.VISIBLE
        } else {
            this.findViewById<TextView>(R.id.ivIsOnline).visibility = View.GONE
        }
        this.findViewById<TextView>(R.id.tvMatchName).text = data.eventName
        // Entry type 2 shows a fixed label instead of the group name.
        this.findViewById<TextView>(R.id.tvGroupName).text = if (data.entryType == 2) "工作人员" else data.groupName
        val x = if (data.teamName.isNullOrEmpty()) "" else data.teamName
        // For team "A", serial "12" and an own entry named "Li", this gives "A  12  Li". Other
        // users' entries leave the name out.
        findViewById<TextView>(R.id.tvTeamInfo).text = "${x}  ${data.entrySerialNum ?: ""}  ${if (isOwnEntry) data.entryName else ""}"
        // State 0 is skipped because setCountDown has already hidden this row or set it to the
        // ended text.
        if (data.getEventState() != 0) this.findViewById<TextView>(R.id.tvMatchTime).text = DateUtil.formatDateRangeDefault(data.beginTime.orZero(), data.endTime.orZero())

        if (data.isFinished) {
            // mutate() gives this drawable its own state, so tinting it does not change other uses
            // of the same resource.
            val drawable = ContextCompat.getDrawable(this.context, R.mipmap.ic_finish_the_game)?.mutate()
            findViewById<ImageView>(R.id.ivMatchFinish).visibility = View.VISIBLE
            // State 2 has a light card and keeps the original icon; the other states tint it white
            // to match the white text.
            findViewById<ImageView>(R.id.ivMatchFinish).setImageDrawable(if (data.getEventState() == 2) drawable else TintDrawableUtil.tintDrawable(drawable, R.color.white))
        } else
            findViewById<ImageView>(R.id.ivMatchFinish).visibility = View.GONE
    }

}
