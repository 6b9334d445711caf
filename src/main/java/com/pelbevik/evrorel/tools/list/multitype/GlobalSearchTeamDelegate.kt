package com.pelbevik.evrorel.tools.list.multitype

import com.pelbevik.android.entity.input.GlobalSearchModule
import com.pelbevik.android.entity.input.ZTeamInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.itemview.SearchTeamItemView
import O00000oO.O0000o0O.O000000o.O000000o.O00000o0.O000000o
import O00000oO.O0000o0O.O000000o.O000000o.O00000o0.O00000o0_2

class GlobalSearchTeamDelegate(val mKeywordGetter: () -> String) : O000000o<GlobalSearchModule> {

    override fun O000000o(item: GlobalSearchModule, position: Int): Boolean {
        // Only dataType 6 matches. Its data is hard-cast to ZTeamInfo on bind.
        return item.dataType == 6
    }

    override fun O000000o(holder: O00000o0_2, item: GlobalSearchModule?, position: Int) {
        (holder.O000000o() as SearchTeamItemView).apply {
            // A null item skips binding and leaves the view's existing content unchanged.
            if (item != null) {
                setData(item.data as ZTeamInfo, mKeywordGetter())
            }
        }
    }

    override fun O000000o(): Int = R.layout.itemview_search_team
}
