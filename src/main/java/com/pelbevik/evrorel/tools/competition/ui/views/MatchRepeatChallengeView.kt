/*
 * Shows one challenge of a repeat-challenge match. setData picks a title, an optional best-score
 * badge and an optional running clock from the match and its challenge record, and a tap opens the
 * challenge record list for the stored challenge number. The click handler reads matchInfo and
 * currentChallengeNo, so those values come from the latest setData call. When no net result is
 * stored yet, setData asks MatchSignInRecordDB for a finish score and, if it gets one, writes it
 * back through EventChallengeDtoDB. The clock is a java.util.Timer whose background ticks post
 * text updates to the UI thread, and only cancelTimer stops it.
 */
package com.pelbevik.evrorel.tools.competition.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.model.EventChallengeDto
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.competition.ui.ChallengeRecordListActivity
import com.pelbevik.evrorel.tools.competition.ui.MatchInfoDetailsActivity
import com.pelbevik.evrorel.tools.databinding.ViewMatchRepeatChallengeBinding
import com.pelbevik.evrorel.tools.io.db.access.match.EventChallengeDtoDB
import com.pelbevik.evrorel.tools.io.db.access.match.MatchSignInRecordDB
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import com.evrorel.utils.ResourceUtil
import app.util.TimeUtils as TimeFormatUtil
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs

class MatchRepeatChallengeView(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    /**
     * Challenge number passed to the record list on tap. It is 1 until setData supplies a value,
     * and a null curChallengeNo also becomes 1.
     */
    private var currentChallengeNo: Int = 1
    /**
     * Stays null until the first setData call, and the click handler serializes whatever is stored
     * here.
     */
    private var matchInfo: MatchInfo? = null

    private var binding: ViewMatchRepeatChallengeBinding =
        ViewMatchRepeatChallengeBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Non-null exactly while a clock is running, and startTimer uses it as the guard against
     * creating a second Timer.
     */
    private var timer: Timer? = null

    /**
     * type 0 和 1 每秒递增，其余每秒递减；type 2 递减到 0 以下后显示为超时
     */
    private fun startTimer(l: Long, type: Int) {
        // A start is ignored while a timer already exists, so a caller that wants a fresh clock
        // with a new start value calls cancelTimer first, as setData does.
        if (timer == null) {
            // The Timer is created and stored on the calling thread, so the field is set before
            // this call returns.
            run {
                // Local copy of the start value that only the timer thread changes. Each tick
                // posts the current value to the UI.
                var value = l
                timer = Timer().apply {
                    // The first tick runs one second after start and moves the value one second.
                    // For example, l = 5000 with type 0 shows 00:00:06 after one second.
                    schedule(object : TimerTask() {
                        override fun run() {
                            // For example, type 2 started at 3000 reads 2000, then 1000, then 0 on
                            // the third tick, which switches to the overtime display below.
                            value = when (type) {
                                0, 1 -> value + 1000
                                else -> value - 1000
                            }
                            // post runs the view changes on the main thread, because TimerTask.run
                            // executes on the Timer's own background thread.
                            post {
                                binding.tvTime.visibility = View.VISIBLE
                                // Only type 2 counts down across zero. From then on the text shows
                                // abs(value) with a leading plus in red, and every tick sets the
                                // title again.
                                if (value <= 0 && type == 2) {
                                    binding.tvTime.setTextColor(ContextCompat.getColor(context, R.color.red_fb6666))
                                    binding.tvTime.text = "+" + TimeFormatUtil.getFormatedTimeHMS(abs(value))
                                    binding.tvTitle.text = ResourceUtil.getString(R.string.matchrepeatchallengeview_1701866228544_0)
                                } else {
                                    // Type 0 shows plain elapsed time, type 1 adds a plus prefix
                                    // and type 2 adds a minus prefix. Any other type leaves the
                                    // text as it was.
                                    when (type) {
                                        0 -> binding.tvTime.text = TimeFormatUtil.getFormatedTimeHMS(value)
                                        1 -> binding.tvTime.text = "+" + TimeFormatUtil.getFormatedTimeHMS(value)
                                        2 -> binding.tvTime.text = "-" + TimeFormatUtil.getFormatedTimeHMS(value)
                                    }
                                }
                            }

                        }
                    }, 1000L, 1000L)
                }
            }
        }

    }

    /**
     * Stops further ticks and clears the field so the next startTimer can create a new Timer.
     * Calling it with no timer running does nothing.
     */
    fun cancelTimer() {
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
    }

    init {
        // A tap anywhere on the view opens the record list with the match as JSON, the current
        // challenge number and MatchInfoDetailsActivity's request code. Nothing happens when no
        // BaseActivity can be resolved from the context.
        setOnClickListener {
            currentChallengeNo.let {
                BaseActivity.fromContext(context)?.let { act ->
                    val matchJson = JsonUtil.getJsonString(matchInfo)
                    ChallengeRecordListActivity.launch(
                        act,
                        matchJson,
                        it,
                        MatchInfoDetailsActivity.requestCodeGeneratorData
                    )
                }
            }
        }
    }

    fun setData(info: MatchInfo, data: EventChallengeDto?, totalChallengeNo: Int, curChallengeNo: Int?) {
        // Stops any clock left from a previous binding before this view shows new data.
        cancelTimer()
        matchInfo = info
        currentChallengeNo = curChallengeNo ?: 1
        // Builds the challenge label from curChallengeNo, or 1 when it is null, after conversion
        // by StringUtils.numberChangeChinese.
        binding.tvChallengeNum.text =
            '第'.toString() + StringUtils.numberChangeChinese(curChallengeNo ?: 1) + "次挑战"
        //计时器状态
        binding.tvTime.visibility = View.GONE
        // Resets the clock colour and hides the badge so that the branches below only switch on
        // what applies. Without this reset, a red or green colour from an earlier binding would
        // remain.
        binding.tvTime.setTextColor(ContextCompat.getColor(context, R.color.black_49))
        binding.ivBestScore.visibility = View.GONE

        // Without a challenge record only the title is set, and no clock starts.
        if (data == null) {
            binding.tvTitle.text = ResourceUtil.getString(R.string.matchrepeatchallengeview_1701866228544_1)
            return
        }
        // The first matching branch wins, so the event-state check runs before any timing logic.
        // While computing the title, the branches also change tvTime, ivBestScore and the database
        // as side effects.
        val title =
            when {
                // For any event state other than 1, no clock or lookup runs. A positive stored net
                // result is shown, and otherwise the _2 string.
                info.getEventState() != 1 -> {
                    if (data.netResult.orZero() > 0) {
                        "本次净成绩：" + TimeFormatUtil.getFormatedTimeHMS(data.netResult.orZero())
                    } else {
                        ResourceUtil.getString(R.string.matchrepeatchallengeview_1701866228544_2)
                    }
                }
                // A missing or non-positive beginTime reuses the same title that a null record
                // gets.
                data.beginTime.orZero() <= 0L -> ResourceUtil.getString(R.string.matchrepeatchallengeview_1701866228544_1)    //未开始计时
                data.bestNetResult.orZero() > 0 -> {  //已有最好成绩
                    when {
                        data.netResult.orZero() > 0 -> {//打卡完成
                            // The badge appears only when this attempt's net result equals the
                            // best one, for example 480000 and 480000.
                            if (data.netResult.orZero() == data.bestNetResult.orZero()) {
                                TintDrawableUtil.tintImageView(binding.ivBestScore, R.color.yellow_f3ae00)
                                binding.ivBestScore.visibility = View.VISIBLE

                            }
                            binding.tvTime.visibility = View.GONE
                            "本次净成绩：" + TimeFormatUtil.getFormatedTimeHMS(data.netResult.orZero())
                        }
                        else -> {
                            binding.tvTime.visibility = View.GONE
                            //打卡完成
                            val finishGameTime = MatchSignInRecordDB.finishMatchScore(
                                info.signInRules?.finishGameStandard,
                                info.eventId,
                                info.groupId ?: "",
                                info.userId,
                                curChallengeNo ?: 1
                            )
                            // A positive finish score is stored on the record and persisted, so
                            // later setData calls take the netResult branch without looking it up
                            // again.
                            when {
                                finishGameTime > 0 -> {
                                    //更新数据库成绩
                                    data.netResult = finishGameTime
                                    EventChallengeDtoDB.createOrUpdate(data)

                                    "本次净成绩：" + TimeFormatUtil.getFormatedTimeHMS(finishGameTime)
                                }
                                else -> {
                                    when {
                                        // The comparison uses data.challengeNo rather than
                                        // curChallengeNo. For example, a total of 3 with
                                        // challengeNo 2 shows the _2 title with no clock, while
                                        // challengeNo 3 goes on to the live comparison with the
                                        // best result.
                                        totalChallengeNo > (data.challengeNo ?: 1) -> {//未打卡完成并且不是第最后1次挑战
                                            ResourceUtil.getString(R.string.matchrepeatchallengeview_1701866228544_2)
                                        }
                                        else -> {
                                            //未打卡完成并且已经是最后1次挑战了

                                            val value = System.currentTimeMillis() - data.beginTime.orZero()
                                            // value is the time elapsed since beginTime, and the
                                            // branches below compare it with bestNetResult to
                                            // choose the clock's direction and colour.
                                            binding.tvTime.visibility = View.VISIBLE
                                            cancelTimer()
                                            when {
                                                // Worked example: a start 600000 ms ago with a best
                                                // of 480000 gives value at or above the best. The
                                                // text then shows red plus 120000 ms, and a type 1
                                                // clock counts up from 120000.
                                                value >= data.bestNetResult.orZero() -> {
                                                    binding.tvTime.setTextColor(
                                                        ContextCompat.getColor(
                                                            context,
                                                            R.color.red_fb6666
                                                        )
                                                    )
                                                    binding.tvTime.text = "+" + TimeFormatUtil.getFormatedTimeHMS(
                                                        value - data.bestNetResult.orZero()
                                                    )
                                                    startTimer(value - data.bestNetResult.orZero(), 1)
                                                    com.evrorel.utils.ResourceUtil.getString(R.string.matchrepeatchallengeview_1701866228544_0)
                                                }
                                                else -> {
                                                    // With a best of 720000 and a value of 600000, the
                                                    // text shows green minus 120000 ms. The type 2 clock
                                                    // then counts down and, after 120 ticks, turns red
                                                    // with a plus sign.
                                                    binding.tvTime.setTextColor(
                                                        ContextCompat.getColor(
                                                            context,
                                                            R.color.green_19ba1d
                                                        )
                                                    )
                                                    binding.tvTime.text = "-" + TimeFormatUtil.getFormatedTimeHMS(
                                                        data.bestNetResult.orZero() - value
                                                    )
                                                    startTimer(data.bestNetResult.orZero() - value, 2)
                                                    com.evrorel.utils.ResourceUtil.getString(R.string.matchrepeatchallengeview_1701866228544_0)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
                //首次进入
                else -> {
                    // No best result exists yet. A stored net result is shown first, otherwise the
                    // sign-in records are checked for a finish score before falling back to a
                    // clock.
                    if (data.netResult.orZero() > 0) {
                        binding.tvTime.visibility = View.GONE
                        "本次净成绩：" + TimeFormatUtil.getFormatedTimeHMS(data.netResult.orZero())
                    } else {
                        val finishGameTime = MatchSignInRecordDB.finishMatchScore(
                            info.signInRules?.finishGameStandard,
                            info.eventId,
                            info.groupId ?: "",
                            info.userId,
                            curChallengeNo ?: 1
                        )
                        if (finishGameTime > 0) {
                            //更新数据库成绩
                            data.netResult = finishGameTime
                            EventChallengeDtoDB.createOrUpdate(data)

                            "本次净成绩：" + TimeFormatUtil.getFormatedTimeHMS(finishGameTime)
                        }
                        //开始计时
                        else {
                            // Colour is set to black again and the elapsed time is shown at once,
                            // so the text is correct before the first tick arrives one second
                            // later. The type 0 clock then counts up from the same value.
                            binding.tvTime.visibility = View.VISIBLE
                            binding.tvTime.setTextColor(ContextCompat.getColor(context, R.color.black_49))
                            val value = System.currentTimeMillis() - data.beginTime.orZero()
                            binding.tvTime.text = TimeFormatUtil.getFormatedTimeHMS(value)
                            cancelTimer()
                            startTimer(value, 0)
                            ResourceUtil.getString(R.string.matchrepeatchallengeview_1701866228545_3)
                        }
                    }
                }
            }
        // Assigned after all branch side effects. In the type 2 clock path, a tick that passes
        // zero later replaces this title.
        binding.tvTitle.text = title
    }

}
