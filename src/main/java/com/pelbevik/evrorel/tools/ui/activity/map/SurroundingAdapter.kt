/*
 * Adapts the mixed rows of the surrounding screen by picking a binder from each row's `dataType`.
 * It starts with an empty `LinkedList` and receives its rows from `SearchSurroundingActivity`
 * through `notifyDataChanged`. Both outing row types render with `OutingItemBinder`, each through
 * its own instance.
 */
package com.pelbevik.evrorel.tools.ui.activity.map

import android.content.Context
import com.pelbevik.evrorel.domain.CalendarFileInfoModule
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter
import com.pelbevik.evrorel.tools.ui.widget.locationpictures.NearbyTrackBinder
import com.pelbevik.evrorel.tools.ui.widget.locationpictures.OutingItemBinder
import com.pelbevik.evrorel.tools.ui.widget.locationpictures.TitleBinder
import java.util.LinkedList

class SurroundingAdapter(context: Context): MultiItemTypeAdapter<CalendarFileInfoModule>(context, LinkedList()) {
    init {
        addItemViewDelegate(CalendarFileInfoModule.DATA_TYPE_TITLE, TitleBinder()) // 标题
        addItemViewDelegate(CalendarFileInfoModule.DATA_TYPE_NEARBY_TRACK, NearbyTrackBinder()) // 附近的轨迹
        addItemViewDelegate(CalendarFileInfoModule.DATA_TYPE_RECOMMEND_BUSI_OUTING, OutingItemBinder())
        addItemViewDelegate(CalendarFileInfoModule.DATA_TYPE_RECOMMEND_OUTING, OutingItemBinder())
    }

    /**
     * A null item maps to `Integer.MAX_VALUE`, for which no delegate is registered in `init`.
     */
    override fun getViewType(item: CalendarFileInfoModule?, position: Int): Int = item?.dataType ?: Integer.MAX_VALUE
}
