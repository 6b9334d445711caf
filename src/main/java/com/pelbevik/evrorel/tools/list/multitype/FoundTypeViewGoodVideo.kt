/*
 * Binds entries whose displayType is 15 to the itemview_found_type_good_video layout, with a
 * TabTitleView header above a SelectDynamicVideoView that receives the whole entry. The adapter
 * picks this delegate through isForViewType and then calls convert on each bind. convert rebuilds
 * the header and its click target every time.
 */
package com.pelbevik.evrorel.tools.list.multitype

import com.pelbevik.android.entity.input.DisplayTypeTitle
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.nameOrDefault
import com.pelbevik.evrorel.tools.list.itemview.tabouting.TabTitleView
import com.pelbevik.evrorel.tools.ui.activity.dynamic.VideoListActivity
import com.pelbevik.evrorel.tools.ui.views.SelectDynamicVideoView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class FoundTypeViewGoodVideo : ItemViewDelegate<FoundNewListInfo>{
    override fun getItemViewLayoutId(): Int {
        return R.layout.itemview_found_type_good_video
    }

    override fun isForViewType(item: FoundNewListInfo, position: Int): Boolean {
        return item.displayType == 15
    }

    override fun convert(holder: ViewHolder, info: FoundNewListInfo, position: Int) {
        // The root view is re-tagged on every bind, so a recycled view never keeps another row
        // type's statistics_section label.
        holder.convertView.setTag(R.id.statistics_section,"Videos")
        val name = info.name.nameOrDefault("精选视频")
        val typeTitle = DisplayTypeTitle(name,"更多视频",null).apply {
            // The resolved title is not passed on; the video list is always launched with null.
            clickListener = {
                VideoListActivity.launch(holder.convertView.context,null)
            }
        }
        (holder.getView(R.id.ttvTitle) as TabTitleView).setData(typeTitle)
        (holder.getView(R.id.sdvv) as SelectDynamicVideoView).setData(info)
    }
}
