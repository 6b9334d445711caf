/*
 * Binds list entries whose displayType is 16 to the itemview_found_type_good_community layout,
 * pairing a TabTitleView header with a SelectArticleView that receives the whole entry. The
 * adapter calls isForViewType to choose this delegate and inflates the layout from
 * getItemViewLayoutId. It then calls convert on every bind, which fills both child views and sets
 * where the header's link leads.
 */
package com.pelbevik.evrorel.tools.list.multitype

import com.pelbevik.android.entity.input.DisplayTypeTitle
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.nameOrDefault
import com.pelbevik.evrorel.tools.list.itemview.tabouting.TabTitleView
import com.pelbevik.evrorel.tools.ui.activity.dynamic.SelectArticleListActivity
import com.pelbevik.evrorel.tools.ui.views.SelectArticleView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class FoundTypeViewGoodCommunity : ItemViewDelegate<FoundNewListInfo>{
    override fun getItemViewLayoutId(): Int {
        return R.layout.itemview_found_type_good_community
    }

    override fun isForViewType(item: FoundNewListInfo, position: Int): Boolean {
        return item.displayType == 16
    }

    override fun convert(holder: ViewHolder, info: FoundNewListInfo, position: Int) {
        // The root view is tagged under statistics_section with a fixed label on each bind, so a
        // recycled row always carries this row type's label.
        holder.convertView.setTag(R.id.statistics_section,"DistillatedPosts")
        val name = info.name.nameOrDefault("社区精华")
        val typeTitle = DisplayTypeTitle(name,"更多帖子",null).apply {
            // The lambda captures the resolved name, so the article list opens with the same title
            // the header shows.
            clickListener = {
                SelectArticleListActivity.start(holder.convertView.context,name)
            }
        }
        (holder.getView(R.id.ttvTitle) as TabTitleView).setData(typeTitle)
        (holder.getView(R.id.sav) as SelectArticleView).setDatas(info)
    }
}
