/*
 * Fills a full-width outing card from an OutingBriefInfo: cover, title, state, track icon, leader
 * avatar and name, real-name badge, brief info, cost, sign-up count, destination and recommend
 * badge. Tapping the avatar or the leader name opens the leader's user page. Tapping anywhere else
 * on the card can report an analytics event and then opens the outing detail screen.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ViewCompaionBriefInfoFullWidthBinding
import com.pelbevik.evrorel.tools.extensions.briefInfo7
import com.pelbevik.evrorel.tools.extensions.gotoOutingDetailActivity
import com.pelbevik.evrorel.tools.extensions.gotoUserInfoActivity
import com.pelbevik.evrorel.tools.extensions.stateStr
import com.pelbevik.evrorel.tools.extensions.toStrWithoutZeroDecimalRoundHalfUp
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.ui.dialog.ViewClickListener
import app.analytics.keys.UmengReporter as EventStatistics
import org.apache.commons.httpclient.NameValuePair

class ScenicSpotCompaionBriefInfoFullWidthView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private val binding = ViewCompaionBriefInfoFullWidthBinding.inflate(LayoutInflater.from(context), this)

    fun setData(briefInfo: OutingBriefInfo?) {
        // Passes an empty event, which TextUtils.isEmpty treats as empty, so a tap on the card
        // reports nothing.
        setData(briefInfo, "")
    }

    /**
     * Takes no arguments and applies the dp_12 dimension as left and right padding, with zero top
     * and bottom.
     */
    fun setPadding() {
        setPadding(resources.getDimensionPixelOffset(R.dimen.dp_12), 0, resources.getDimensionPixelOffset(R.dimen.dp_12), 0)
    }

    fun setData(briefInfo: OutingBriefInfo?, umEvent: String?) {
        // A null briefInfo skips only the field binding. The card click listener set below is
        // still installed.
        if (briefInfo != null)
            binding.apply {
                alivPic.setDefaultResId(R.mipmap.bg_outing_cover_small)
                        .loadImage(briefInfo.outingCoverUrl())
                tvTitle.text = briefInfo.outingName
                tvState.text = briefInfo.stateStr()
                if (briefInfo.hasTrack == 1) {
                    ivHaveTrack.visibility = View.VISIBLE
                } else {
                    ivHaveTrack.visibility = View.GONE
                }
                upvLeaderAvatar.loadAvatar(briefInfo.initiatorInfo?.outingAvatarUrl(), briefInfo.initiatorInfo?.headWidgetPicId.orZero())
                // One lambda serves both the avatar and the name, so both taps run the
                // repeat-click guard and then open the same user page.
                val gotoUserInfo: (View?) -> Unit = {
                    view ->
                    ButtonUtils.avoidClickRepeatly(view)
                    briefInfo.gotoUserInfoActivity(context)
                }
                upvLeaderAvatar.setOnClickListener(ViewClickListener(gotoUserInfo))
                tvLeaderName.setOnClickListener(ViewClickListener(gotoUserInfo))
                tvLeaderName.text = briefInfo.leaderNickName()
                ivAuthentication.visibility = if (briefInfo.initiatorInfo?.is_real_name == 1) View.VISIBLE else View.GONE
                tvBriefInfo.text = briefInfo.briefInfo7()
                // activityFee is divided by 100 before formatting. For example, 12550 becomes
                // 125.5 and is shown after a ￥ sign. A fee of zero or less shows the cost text
                // instead.
                tvCost.text = if (briefInfo.activityFee > 0) "￥${(briefInfo.activityFee / 100f).toStrWithoutZeroDecimalRoundHalfUp()}" else briefInfo.cost
                tvSignedCounts.text = "${briefInfo.currentJoinNum}人已报名"
                // Keeps only the part before the first hyphen, so "A-B" shows "A". A value without
                // a hyphen is shown whole.
                tvTarget.text = if (briefInfo.destination.isNullOrEmpty()) "" else briefInfo.destination.split("-").first()
                ivRecommendState.visibility = if (briefInfo.isRecommend()) View.VISIBLE else View.GONE
            }
        setOnClickListener(ViewClickListener({
            ButtonUtils.avoidClickRepeatly(it)
            // The event is sent only when umEvent is not empty. It always carries the same name
            // parameter, whatever the event is.
            if (!TextUtils.isEmpty(umEvent))
                EventStatistics.onEvent(umEvent, NameValuePair("name", "TabOutingRecommend0"))
            briefInfo.gotoOutingDetailActivity(this)
        }))
    }
}
