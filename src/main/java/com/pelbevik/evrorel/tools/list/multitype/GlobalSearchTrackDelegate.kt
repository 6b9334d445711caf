package com.pelbevik.evrorel.tools.list.multitype

import com.pelbevik.android.entity.input.GlobalSearchModule
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.GlobalSearchTrackDataView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate as O000000o
import com.zhy.adapter.recyclerview.base.ViewHolder as O00000o0_2

class GlobalSearchTrackDelegate(val mKeywordGetter: () -> String) : O000000o<GlobalSearchModule> {

    override fun getItemViewLayoutId(): Int = R.layout.itemview_global_search_track_data

    override fun isForViewType(item: GlobalSearchModule, position: Int): Boolean {
        // Only dataType 3 matches. This is dataType, not the item.type field that the outing
        // delegate switches on.
        return item.dataType == 3
    }

    override fun convert(holder: O00000o0_2, item: GlobalSearchModule?, position: Int) {
        (holder.convertView as GlobalSearchTrackDataView).let {
            val kw = mKeywordGetter()
            if (item != null) {
                // Hard cast: data must be a TrackSimpleInfo. A null item binds nothing.
                it.bind(item.data as TrackSimpleInfo, kw)
            }
        }
    }
}
