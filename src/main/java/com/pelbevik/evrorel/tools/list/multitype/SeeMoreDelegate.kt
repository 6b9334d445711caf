/*
 * Binds displayType 18 entries to a FoundSeeMoreView. The layout's root must be that view, since
 * convert casts holder.itemView to it and passes the entire entry to setData.
 */
package com.pelbevik.evrorel.tools.list.multitype

import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.FoundSeeMoreView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 查看更多
 */
class SeeMoreDelegate : ItemViewDelegate<FoundNewListInfo> {

    override fun isForViewType(item: FoundNewListInfo, position: Int): Boolean {
        return item.displayType == 18
    }

    override fun convert(holder: ViewHolder, data: FoundNewListInfo, position: Int) {
        val foundSeeMoreView: FoundSeeMoreView = holder.itemView as FoundSeeMoreView
        foundSeeMoreView.setData(data)
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.itemview_found_type_see_more
    }
}
