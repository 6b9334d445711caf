package com.pelbevik.evrorel.tools.list.multitype

import com.pelbevik.android.entity.input.GlobalSearchModule
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.GlobalSearchDynamicDataView
import O00000oO.O0000o0O.O000000o.O000000o.O00000o0.O000000o
import O00000oO.O0000o0O.O000000o.O000000o.O00000o0.O00000o0_2

class GlobalSearchDynamicDelegate(private val mKeywordGetter: () -> String) : O000000o<GlobalSearchModule> {

    override fun O000000o(): Int = R.layout.itemview_global_search_dynamic_data

    override fun O000000o(item: GlobalSearchModule, position: Int): Boolean {
        // Only dataType 10 matches.
        return item.dataType == 10
    }

    override fun O000000o(holder: O00000o0_2, item: GlobalSearchModule?, position: Int) {
        (holder.O000000o() as GlobalSearchDynamicDataView).let {
            val kw = mKeywordGetter()
            if (item != null) {
                // Safe cast: a payload that is not a DynamicInfo reaches setData as null instead
                // of throwing, so setData takes a nullable DynamicInfo.
                it.setData(item.data as? DynamicInfo, kw)
            }
        }
    }
}
