/*
 * Inflates a fixed layout into itself and fills it from an OutingBriefInfo: cover, state text,
 * name, time text, leader avatar and nickname, cost and a recommendation marker. The avatar and
 * the nickname share one handler that opens the initiator's page, while a click on the whole view
 * opens the outing detail. The list position decides whether an analytics event is sent first, and
 * setData binds with position -1 so that no event is sent.
 */
package com.pelbevik.evrorel.tools.ui.views.horizontal.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.analytics.keys.UmengReporter
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.Statistics
import com.pelbevik.evrorel.tools.extensions.getOutingStateText
import com.pelbevik.evrorel.tools.extensions.getTimeDescText
import com.pelbevik.evrorel.tools.extensions.gotoInitiatorInfoPage
import com.pelbevik.evrorel.tools.extensions.gotoOutingDetail
import com.pelbevik.evrorel.tools.ui.views.UserPictureView
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import org.apache.commons.httpclient.NameValuePair

/**
 * Desc  免费活动itemview
 */
class FreeOutingItemView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    init {
        // The two-argument inflate attaches the layout to this view, so the child views exist
        // before bindData looks them up by id.
        LayoutInflater.from(context).inflate(R.layout.free_outing_item_view, this)
    }

    /**
     * When info is null, the child views keep whatever they showed before, and only the tag and
     * the whole-view click listener are replaced.
     */
    fun bindData(info: OutingBriefInfo?,position: Int) {
        info?.let {
            findViewById<AutoLoadImageView>(R.id.ivCover).setDefaultResId(R.drawable.icon_loading_small).loadImage(it.outingCoverUrl(122))
            findViewById<TextView>(R.id.tvState).text = info.getOutingStateText()
            findViewById<TextView>(R.id.tvOutingName).text = info.outingName
            findViewById<TextView>(R.id.tvBriefInfo).text = info.getTimeDescText()
            // One lambda serves both the avatar and the nickname, so both open the same initiator
            // page.
            val gotoAc: (View?) -> Unit = {
                ButtonUtils.avoidClickRepeatly(it)
                info.gotoInitiatorInfoPage(context)
            }
            findViewById<UserPictureView>(R.id.upvLeaderAvatar).setPicUrl(info.initiatorInfo.outingAvatarUrl())
            findViewById<UserPictureView>(R.id.upvLeaderAvatar).setOnClickListener(ItemClickRelay(gotoAc))
            findViewById<TextView>(R.id.tvLeaderName).text = info.leaderNickName()
            findViewById<TextView>(R.id.tvLeaderName).setOnClickListener(ItemClickRelay(gotoAc))
            findViewById<TextView>(R.id.tvCost).text = info.cost
            // GONE frees the marker's space instead of only hiding it.
            findViewById<ImageView>(R.id.ivRecommendState).visibility = if (info.isRecommend()) View.VISIBLE else View.GONE
        }
        // The tag is set even for null info, and then it is cleared to null.
        setTag(R.id.statistics_target_id, info?.outingId)
        val onClick: (View?) -> Unit = {
            ButtonUtils.avoidClickRepeatly(it)
            Statistics.trackView(it)
            info?.let { info ->
                if (position > 0){
                    UmengReporter.onEvent("TabOutingListAll",  NameValuePair("name", "TabOutingRecommend${position+1}"))
                }
                // The view itself is passed rather than the context.
                info.gotoOutingDetail(this@FreeOutingItemView)
            }
        }
        setOnClickListener(ItemClickRelay(onClick))
    }

    fun setData(data: OutingBriefInfo?) {
        // The -1 position keeps the analytics branch in the click handler from running.
        bindData(data, -1)
    }
}
