package com.pelbevik.evrorel.tools.list.multitype

import com.livinglifetechway.k4kotlin.orZero
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity
import com.pelbevik.evrorel.tools.ui.views.found.FoundTrackView

/**
 * 发现页 轨迹 代理
 */
class FoundTrackDelegate : ItemViewDelegate<FoundNewListInfo> {

    override fun isForViewType(item: FoundNewListInfo, position: Int): Boolean {
        return item.displayType == 11
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.itemview_found_type_found_track
    }

    override fun convert(holder: ViewHolder, foundListInfo: FoundNewListInfo, position: Int) {
        val view = holder.itemView as FoundTrackView
        view.setData(foundListInfo)

        view.setOnClickListener {
            // Read when tapped, from the item captured at this bind, so later changes to its
            // trackSimpleInfo are seen.
            val trackSimpleInfo = foundListInfo.trackSimpleInfo
            // Missing track info still opens the page, with trackid and icon as 0 and a null
            // creator name.
            TrackDownDetailMapActivity.start(
                view.context,
                trackSimpleInfo?.trackid.orZero(),
                trackSimpleInfo?.icon.orZero(),
                trackSimpleInfo?.createrName, 0L, false, 0,
                trackSimpleInfo
            )
        }

    }
}
