/*
 * Binds displayType 17 entries to a TabTitleView header inflated from view_tab_title_view. convert
 * passes the entry's own displayTypeTitle unchanged, unlike BusinessOutingPreferentialDelegate,
 * which builds its title from the entry name.
 */
package com.pelbevik.evrorel.tools.list.multitype

import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.itemview.tabouting.TabTitleView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 发现的Tab标题栏
 */
class TabTitleDelegate : ItemViewDelegate<FoundNewListInfo> {

    override fun isForViewType(item: FoundNewListInfo, position: Int): Boolean {
        return item.displayType == 17
    }

    override fun convert(holder: ViewHolder, data: FoundNewListInfo, position: Int) {
        val tabTitleView: TabTitleView = holder.itemView as TabTitleView
        tabTitleView.setData(data.displayTypeTitle)
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.view_tab_title_view
    }
}
