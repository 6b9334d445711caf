/*
 * Binds displayType 13 entries to a FoundCommunityView and makes a tap open the linked content.
 * convert passes the whole entry to the view. The click listener then reads
 * articleInfoExt.articleInfo at tap time and chooses between a web page and an outing detail
 * screen.
 */
package com.pelbevik.evrorel.tools.list.multitype

import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity
import com.pelbevik.evrorel.tools.ui.views.found.FoundCommunityView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 发现中的社区
 */
class FoundCommunityDelegate : ItemViewDelegate<FoundNewListInfo> {

    override fun isForViewType(item: FoundNewListInfo, position: Int): Boolean {
        return item.displayType == 13
    }

    override fun convert(holder: ViewHolder, data: FoundNewListInfo?, position: Int) {
        val communityView = holder.itemView as FoundCommunityView
        communityView.setData(data)
        // A non-empty url always opens the web view. Otherwise a positive dataId picks the screen
        // by subType: 0 and 1 open OutingDetailActivity with subType as a byte, and 3 opens
        // BusinessOutingDetailActivity. With no articleInfoExt, or with no url and a dataId of 0
        // or less, a tap does nothing.
        communityView.setOnClickListener {
            val articleInfoExt = data?.articleInfoExt
            if (articleInfoExt != null) {
                val articleInfo = articleInfoExt.articleInfo
                val context = communityView.context
                if (!articleInfo.url.isNullOrEmpty()) {
                    CommonWebviewActivity.start(context, articleInfo.url, "", false)
                } else {
                    if (articleInfo.dataId > 0) {
                        when (articleInfo.subType) {
                            0 -> OutingDetailActivity.startFromView(communityView, articleInfo.dataId, articleInfo.subType.toByte())
                            1 -> OutingDetailActivity.startFromView(communityView, articleInfo.dataId, articleInfo.subType.toByte())
                            3 -> BusinessOutingDetailActivity.start(communityView, articleInfo.dataId)
                            else -> CommonWebviewActivity.start(context, articleInfo.url, "", false)
                        }
                    }
                }
            }
        }
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.itemview_found_type_found_community
    }
}
