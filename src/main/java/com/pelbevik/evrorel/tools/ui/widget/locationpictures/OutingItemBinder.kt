/*
 * Binds the two recommended-outing types to an OutingMultiTypeItemView, passing the module's data
 * as OutingBriefInfo.
 */
package com.pelbevik.evrorel.tools.ui.widget.locationpictures

import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.evrorel.domain.CalendarFileInfoModule
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.itemview.OutingMultiTypeItemView

class OutingItemBinder : ItemViewDelegate<CalendarFileInfoModule> {
    override fun isForViewType(module: CalendarFileInfoModule?, position: Int): Boolean {
        // Both the plain and the business recommended-outing types share one layout and one
        // binding path.
        return (module != null && module.dataType == CalendarFileInfoModule.DATA_TYPE_RECOMMEND_OUTING) || (module != null && module.dataType == CalendarFileInfoModule.DATA_TYPE_RECOMMEND_BUSI_OUTING)
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.itemview_outing_multi_type_outing
    }

    /**
     * A row view of another class, or data that is not OutingBriefInfo, leaves the row unbound or
     * passes null to setData.
     */
    override fun convert(holder: ViewHolder?, module: CalendarFileInfoModule?, position: Int) {
        (holder?.convertView as? OutingMultiTypeItemView)?.setData(module?.data as? OutingBriefInfo, "")
    }
}
