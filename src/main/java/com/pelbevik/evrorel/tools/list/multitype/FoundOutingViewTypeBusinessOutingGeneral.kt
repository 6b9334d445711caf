/*
 * Recycler delegate that shows FoundNewListInfo items of display type 23 as a titled gallery of
 * business outings, with a header link for more.
 */
package com.pelbevik.evrorel.tools.list.multitype

import com.pelbevik.android.entity.input.DisplayTypeTitle
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.nameOrDefault
import com.pelbevik.evrorel.tools.list.itemview.tabouting.TabTitleView
import com.pelbevik.evrorel.tools.login.business.proxy.appendStatisticsSourceView
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity
import com.pelbevik.evrorel.tools.ui.views.horizontal.FoundBusiOutingGalleryView
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * @description:探索页面商业活动通用模式
 */
class FoundOutingViewTypeBusinessOutingGeneral : ItemViewDelegate<FoundNewListInfo> {
    /**
     * The multi-type adapter uses this check to route only items with displayType 23 to this
     * delegate.
     */
    override fun isForViewType(item: FoundNewListInfo, position: Int): Boolean {
        return item.displayType == 23
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.itemview_found_type_business_outing
    }

    override fun convert(holder: ViewHolder, info: FoundNewListInfo, position: Int) {
        // The statistics section tag is set on the row's root view before the header and gallery
        // are bound.
        holder.convertView.setTag(R.id.statistics_section, "RecommendLines")
        val title = DisplayTypeTitle(info.name.nameOrDefault("活动推荐"), "查看更多", null)
        // With a null or blank moreUrl the header link opens the main activity on tab 1; otherwise
        // it opens moreUrl after appendStatisticsSourceView is applied with the listener's
        // argument.
        title.clickListener = {
            if (info.moreUrl.isNullOrBlank()) {
                MainActivity.startMainActivityWithTab(holder.convertView.context, 1)
            } else {
                IntentUtil.launchWebBrowserOrOtherActivity(holder.convertView.context, info.moreUrl.appendStatisticsSourceView(it), "")
            }
        }
        (holder.getView(R.id.ttvTitle) as TabTitleView).setData(title)
        (holder.getView(R.id.fbogv) as FoundBusiOutingGalleryView).setDatas(info.busiOutingInfos)
    }
}
