/*
 * Recycler delegate that shows items of display type 22 as a header plus a FoundCalendarFileView;
 * the header opens the full calendar list.
 */
package com.pelbevik.evrorel.tools.list.multitype

import com.pelbevik.android.entity.input.DisplayTypeTitle
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.nameOrDefault
import com.pelbevik.evrorel.tools.list.itemview.tabouting.TabTitleView
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.views.FoundCalendarFileView
import com.pelbevik.evrorel.tools.ui.views.homepage.CalendarFileInfoListActivity
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * @description: 美图日历
 */
class FoundTypeViewCalendarFile : ItemViewDelegate<FoundNewListInfo> {
    /**
     * Routes only items with displayType 22 to this delegate.
     */
    override fun isForViewType(item: FoundNewListInfo, position: Int): Boolean {
        return item.displayType == 22
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.itemview_found_type_calendar_file
    }

    override fun convert(holder: ViewHolder, info: FoundNewListInfo, position: Int) {
        holder.convertView.setTag(R.id.statistics_section, "AlbumRecommendCalender")
        val title = DisplayTypeTitle(info.name.nameOrDefault("一图一世界"), "美图日历", null)
        // The header click uses only the row's context and takes nothing from the item.
        title.clickListener = {
            BaseActivity.launchActivity(holder.convertView.context, CalendarFileInfoListActivity::class.java)
        }
        (holder.getView(R.id.ttvTitle) as TabTitleView).setData(title)
        (holder.getView(R.id.fcfv) as FoundCalendarFileView).setData(info)
    }

}
