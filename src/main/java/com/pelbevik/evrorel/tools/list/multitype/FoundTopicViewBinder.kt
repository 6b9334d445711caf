package com.pelbevik.evrorel.tools.list.multitype

import O00000o.O0000Ooo.O000000o.O000000o.O00000o0.O000000o_2
import O00000o.O0000Ooo.O000000o.O000000o.O00000o0.O00000o0_2
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.found.FoundTopicView

class FoundTopicViewBinder : O000000o_2<FoundNewListInfo> {
    override fun O000000o(): Int {
        return R.layout.itemview_found_type_found_topic
    }

    override fun O000000o(item: FoundNewListInfo, position: Int): Boolean {
        // This binder handles only items whose displayType is 30.
        return item.displayType == 30
    }

    override fun O000000o(holder: O00000o0_2, foundListInfo: FoundNewListInfo, position: Int) {
        // The cast throws ClassCastException unless the holder's view is a FoundTopicView.
        val view = holder.O000000o() as FoundTopicView
        view.setData(foundListInfo)
    }
}
