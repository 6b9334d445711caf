/*
 * Shows up to two outings related to a given outing, under a titled header whose more link opens
 * the full list. setData stores the outing id and calls refreshDatas, which requests the first
 * page of three related outings and passes the result to updateData on the UI thread. The view
 * hides itself when the request fails or returns no items.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.livinglifetechway.k4kotlin.core.showViews
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.business.models.tabouting.TabOutingTitleInfo
import com.pelbevik.evrorel.tools.databinding.ItemviewOutingRecommendBinding
import com.pelbevik.evrorel.tools.login.business.proxy.BuddyActivityProxy
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingRecommendListActivity
import com.evrorel.utils.ResourceUtil
import app.analytics.keys.UmengReporter as EventStatistics

class OutingRecommendView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(
    context, attrs
) {

    private var binding = ItemviewOutingRecommendBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    /**
     * Used both in the request and in the more link; setData sets it right before refreshing.
     */
    private var outingId = 0L

    fun refreshDatas() {
        // Requests page 1 with 3 items: two fill the cards, and a third only signals that more
        // exist.
        BuddyActivityProxy.reqRelatedBusinessOutingList(this, outingId, PageInfo(1, 3),
            object : HttpCallback<PageData<OutingBriefInfo>>() {
                override fun onAfterUIThread(
                    t: PageData<OutingBriefInfo>?, resultCode: Int, errorInfo: String?, e: Exception?
                ) {
                    // A failed or null response hides the whole view; success shows it, though
                    // updateData hides it again if the page has no items.
                    if (resultCode == 0 && t != null) {
                        visibility = View.VISIBLE
                        updateData(t.pageDatas as ArrayList<OutingBriefInfo>?)
                    } else {
                        visibility = View.GONE
                    }
                }
            })
    }

    fun setData(outingId: Long) {
        this.outingId = outingId
        refreshDatas()
    }


    fun updateData(datas: ArrayList<OutingBriefInfo>?) {
        if (datas?.isNotEmpty() == true) {
            visibility = View.VISIBLE
            // The more label is set only when more than two items came back, so three items show
            // it and two do not; tapping it records an analytics event and opens the list for
            // outingId.
            binding.ttvTitle.setData(
                TabOutingTitleInfo(
                0,
                name = ResourceUtil.getString(R.string.recommend_activity),
                moreName = if (datas.size > 2) context.getString(R.string.more) else "",
                onMoreClick = {
                    EventStatistics.onEventNumAdd("RecommendOutingMoreClick")
                    OutingRecommendListActivity.launch(context, outingId)
                })
            )
            // One item fills the left card and hides the right; two or more show both cards with
            // the first two items, and any further item is not displayed.
            if (datas.size == 1) {
                binding.outingItemLeft.visibility = View.VISIBLE
                binding.outingItemLeft.setData(datas[0])
                binding.outingItemRight.visibility = View.GONE
            } else {
                showViews(binding.outingItemLeft, binding.outingItemRight)
                binding.outingItemLeft.setData(datas[0])
                binding.outingItemRight.setData(datas[1])
            }
        } else {
            visibility = View.GONE
        }
    }

}
