package com.pelbevik.evrorel.tools.list.multitype

import com.pelbevik.android.entity.input.GlobalSearchModule
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.GlobalSearchTrackDataView
import O00000oO.O0000o0O.O000000o.O000000o.O00000o0.O000000o
import O00000oO.O0000o0O.O000000o.O000000o.O00000o0.O00000o0_2

class GlobalSearchTrackDelegate(val mKeywordGetter: () -> String) : O000000o<GlobalSearchModule> {

    override fun O000000o(): Int = R.layout.itemview_global_search_track_data

    override fun O000000o(item: GlobalSearchModule, position: Int): Boolean {
        // Only dataType 3 matches. This is dataType, not the item.type field that the outing
        // delegate switches on.
        return item.dataType == 3
    }

    override fun O000000o(holder: O00000o0_2, item: GlobalSearchModule?, position: Int) {
        (holder.O000000o() as GlobalSearchTrackDataView).let {
            val kw = mKeywordGetter()
            if (item != null) {
                // Hard cast: data must be a TrackSimpleInfo. A null item binds nothing.
                it.bind(item.data as TrackSimpleInfo, kw)
            }
        }
    }
}
