package com.pelbevik.evrorel.tools.list.itemview.outingtype

import O00000oO.O0000o0O.O000000o.O000000o.O00000o0.O000000o
import O00000oO.O0000o0O.O000000o.O000000o.O00000o0.O00000o0_2
import com.pelbevik.android.entity.input.EventInfo
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.itemview.OutingMultiTypeItemView

class OutingTypeDelegate(val textProvider: (() -> String)? = null) : O000000o<Any> {
    /**
     * Only OutingBriefInfo and EventInfo items are handled by this delegate.
     */
    override fun O000000o(item: Any, position: Int): Boolean {
        return item is OutingBriefInfo || item is EventInfo
    }

    override fun O000000o(holder: O00000o0_2, item: Any, position: Int) {
        // The holder's view is cast to OutingMultiTypeItemView, so the layout returned below must
        // inflate that view type.
        val iv = holder.O000000o() as OutingMultiTypeItemView
        when (item) {
            is OutingBriefInfo -> {
                iv.setData(item, textProvider?.invoke())
            }
            else -> {
                iv.setData(item as EventInfo, textProvider?.invoke())
            }
        }
    }

    override fun O000000o(): Int {
        return R.layout.itemview_outing_multi_type_outing
    }

}
