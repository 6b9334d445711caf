/*
 * Shows one challenge attempt as a row: its ordinal title, gun time, net time, and the net time's
 * gap from the best net time, with a highlighted style for the best attempt. setData is the only
 * entry point. It restyles the row, fills the three time fields from the attempt's results, and
 * installs a click handler. A click opens match details for that attempt and finishes the hosting
 * activity with the challenge number as its result.
 */
package com.pelbevik.evrorel.tools.competition.ui.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.model.EventChallengeDto
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.competition.ui.MatchInfoDetailsActivity
import com.pelbevik.evrorel.tools.databinding.ViewChallengeRecordBinding
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import app.util.TimeUtils as TimeFormatUtil
import kotlin.math.abs

class ChallengeRecordView constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs){

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * RelativeLayout.
     */
    private val binding = ViewChallengeRecordBinding.inflate(LayoutInflater.from(context),this,true)

    /**
     * A null info leaves every field and the click handler unchanged; matchInfo only gates the
     * click action.
     */
    fun setData(matchInfo: MatchInfo?, info: EventChallengeDto?, bestScore:Boolean = false){
        info?.let {
            // Both branches set all four properties, so a reused row never keeps the other
            // branch's style.
            if (bestScore){
                binding.rlChallenge.setBackgroundColor(ContextCompat.getColor(context, R.color.red_fb6666))
                binding.tvChallengeNum.setTextColor(ContextCompat.getColor(context,R.color.white))
                binding.ivBestScore.visibility = View.VISIBLE
                binding.vLine.visibility = View.GONE
            }else{
                binding.rlChallenge.setBackgroundColor(ContextCompat.getColor(context,R.color.white))
                binding.tvChallengeNum.setTextColor(ContextCompat.getColor(context,R.color.text_color_black))
                binding.ivBestScore.visibility = View.GONE
                binding.vLine.visibility = View.VISIBLE
            }
            // The title is the challenge number in Chinese numerals inside "第…次挑战"; a null number
            // becomes zero.
            binding.tvChallengeNum.text = "第"+ StringUtils.numberChangeChinese(info.challengeNo.orZero().toInt())+"次挑战"
            // Without a positive gun time, all three fields show the placeholder, even if net
            // results are present.
            if (info.shortResult.orZero()>0){
                binding.tvGunshotScore.text =  if (info.shortResult.orZero()>0) TimeFormatUtil.getFormatedTimeHMS(info.shortResult.orZero()) else "--:--:--"
                binding.tvNetGrade.text = if (info.netResult.orZero()>0) TimeFormatUtil.getFormatedTimeHMS(info.netResult.orZero()) else "--:--:--"
                // The gap needs both a positive best net time and a positive own net time; the
                // null check lets the !! below hold.
                if (info.bestNetResult != null && info.bestNetResult.orZero()>0 && info.netResult.orZero()>0){
                    // Example: net 5500 and best 5000 give 500, shown green with a plus sign; a
                    // gap of 1500 would be shown red.
                    val cutScore:Long = info.netResult.orZero()-info.bestNetResult!!
                    binding.tvCompareScore.text = when {
                        cutScore > 0 -> {
                            if (cutScore < 1000){
                                binding.tvCompareScore.setTextColor(ContextCompat.getColor(context, R.color.green_19ba1d))
                                "+"+ TimeFormatUtil.getFormatedTimeHMS(abs(cutScore.orZero()))
                            }else{
                                binding.tvCompareScore.setTextColor(ContextCompat.getColor(context, R.color.red_fb6666))
                                "+"+ TimeFormatUtil.getFormatedTimeHMS(cutScore.orZero())
                            }
                        }
                        else -> {
                            // A zero or negative gap, meaning this attempt equals or beats the
                            // best, shows zeros in black.
                            binding.tvCompareScore.setTextColor(ContextCompat.getColor(context,R.color.text_color_black))
                            "00:00:00"
                        }
                    }
                }else{
                    binding.tvCompareScore.text = "--:--:--"
                }
            }else{
                binding.tvGunshotScore.text = "--:--:--"
                binding.tvNetGrade.text = "--:--:--"
                binding.tvCompareScore.text = "--:--:--"
            }

            // Each setData call replaces the previous listener.
            setOnClickListener {
                matchInfo?.let {
                    // Nothing happens if the context does not resolve to a BaseActivity.
                    BaseActivity.fromContext(context)?.let {ac->
                        MatchInfoDetailsActivity.launch(context, JsonUtil.getJsonString(matchInfo), info.challengeNo)
                        // The challenge number is set under "RESULT_DATA" before finish, so the
                        // calling activity receives it.
                        ac.setResult(Activity.RESULT_OK, Intent().apply { putExtra("RESULT_DATA", info.challengeNo) })
                        ac.finish()
                    }
                }
            }
        }
    }
}
