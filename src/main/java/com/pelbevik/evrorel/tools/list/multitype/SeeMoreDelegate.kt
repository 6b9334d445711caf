package com.pelbevik.evrorel.tools.list.multitype

import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.FoundSeeMoreView
import recycler.adapter.multiitem.base.delegate.ItemViewDelegate
import recycler.adapter.multiitem.base.delegate.ViewHolder

/**
 * 查看更多
 */
class SeeMoreDelegate : ItemViewDelegate<FoundNewListInfo> {

    override fun matches(item: FoundNewListInfo, position: Int): Boolean {
        return item.displayType == 18
    }

    /**
     * The root of itemview_found_type_see_more must be a FoundSeeMoreView. The whole item is
     * handed to it.
     */
    override fun bind(holder: ViewHolder, data: FoundNewListInfo, position: Int) {
        val foundSeeMoreView: FoundSeeMoreView = holder.itemView as FoundSeeMoreView
        foundSeeMoreView.setData(data)
    }

    override fun getLayoutId(): Int {
        return R.layout.itemview_found_type_see_more
    }
}
