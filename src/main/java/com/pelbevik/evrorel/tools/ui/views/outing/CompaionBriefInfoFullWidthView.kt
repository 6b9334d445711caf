/*
 * Shows one outing's summary in a full-width row. The layout is inflated once at construction, and
 * bindData fills the child views from an OutingBriefInfo. Tapping the leader's avatar or name
 * opens the initiator page. Tapping the row reports an optional event, records the view behavior,
 * opens the outing detail and then calls the callback. The callback is read when the tap happens,
 * so setOnCallback works whether it is called before or after binding.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.Statistics
import com.pelbevik.evrorel.tools.extensions.getOutingStateText
import com.pelbevik.evrorel.tools.extensions.gotoInitiatorInfoPage
import com.pelbevik.evrorel.tools.extensions.gotoOutingDetail
import com.pelbevik.evrorel.tools.extensions.getTimeDescText
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import app.analytics.keys.UmengReporter
import kotlinx.android.synthetic.main.view_compaion_brief_info_full_width.view.*
import org.apache.commons.httpclient.NameValuePair

/**
 * 全宽显示活动简单信息
 */
class CompaionBriefInfoFullWidthView constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    /**
     * 点击回调（true：跳转页面）
     */
    private var onCallback: ((Boolean) -> Unit)? = null

    init {
        View.inflate(context, R.layout.view_compaion_brief_info_full_width, this)
    }

    /**
     * Replaces any earlier callback. Passing null means row taps no longer notify anyone.
     */
    fun setOnCallback(onOutingCallback: ((Boolean) -> Unit)?) {
        this.onCallback = onOutingCallback
    }

    fun setData(briefInfo: OutingBriefInfo?) {
        // An empty key makes TextUtils.isEmpty true at click time, so taps from this entry point
        // send no event.
        bindData(briefInfo, "")
    }

    /**
     * 友盟
     */
    fun bindData(briefInfo: OutingBriefInfo?, umengKey: String?) {
        // With null input the child views keep whatever they showed before. The tag and row
        // listener below are still reset.
        if (briefInfo != null) {
            //活动封面
            alivPic.setDefaultResId(R.mipmap.bg_outing_cover_small).loadImage(briefInfo.outingCoverUrl())
            tvTitle.text = briefInfo.outingName
            //状态
            tvState.text = briefInfo.getOutingStateText()
            //领队信息
            upvLeaderAvatar.setPicUrl(briefInfo.initiatorInfo?.outingAvatarUrl())
            //进入团队主页
            upvLeaderAvatar.setOnClickListener {
                // Both leader views use the same repeat-click guard and target page, so they act
                // as one tap area.
                ButtonUtils.avoidClickRepeatly(it)
                briefInfo.gotoInitiatorInfoPage(context)
            }
            tvLeaderName.setOnClickListener {
                ButtonUtils.avoidClickRepeatly(it)
                briefInfo.gotoInitiatorInfoPage(context)
            }
            tvLeaderName.text = briefInfo.leaderNickName()
            //时间、距离
            tvBriefInfo.text = briefInfo.getTimeDescText()
            //人均花费
            tvCost.text = briefInfo.cost
            //当前人数
            tvSignedCounts.text = "${briefInfo.currentJoinNum}人已报名"
            //目的地
            tvTarget.text = briefInfo.destination.split("-").first()
            //活动推荐标章
            ivRecommendState.visibility = if (briefInfo.isRecommend()) View.VISIBLE else View.GONE
        }
        // Set on every bind, including null input, so a reused view never keeps an earlier outing
        // id.
        setTag(R.id.statistics_target_id, briefInfo?.outingId)
        setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            if (!TextUtils.isEmpty(umengKey)) {
                UmengReporter.onEvent(umengKey, NameValuePair("name", "TabOutingRecommend0"))
            }
            // Runs after the tag above is set, so the view passed in carries the current outing
            // id.
            Statistics.saveViewBehavior(it)
            briefInfo.gotoOutingDetail(this@CompaionBriefInfoFullWidthView)
            // Always reports true, and only after navigation has been started.
            onCallback?.invoke(true)
        }
    }
}
