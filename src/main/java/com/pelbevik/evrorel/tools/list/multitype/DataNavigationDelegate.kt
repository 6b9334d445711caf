/*
 * Shows displayType 20 entries with a fixed layout. convert binds no field of the entry at all; it
 * only passes the row's whole view tree to ClickStatistics.trackViewTree on each bind.
 */
package com.pelbevik.evrorel.tools.list.multitype

import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.statistics.ClickStatistics
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 数据导航
 */
class DataNavigationDelegate : ItemViewDelegate<FoundNewListInfo> {

    override fun isForViewType(item: FoundNewListInfo, position: Int): Boolean {
        return item.displayType == 20
    }

    override fun convert(holder: ViewHolder, data: FoundNewListInfo, position: Int) {
        ClickStatistics.trackViewTree(holder.itemView)
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.itemview_found_type_data_navigation
    }
}
