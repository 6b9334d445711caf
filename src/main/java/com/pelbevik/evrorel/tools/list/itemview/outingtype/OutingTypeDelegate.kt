/*
 * Adapter delegate that claims OutingBriefInfo and EventInfo items and binds both into the same
 * OutingMultiTypeItemView layout, passing along the text from the optional textProvider.
 */
package com.pelbevik.evrorel.tools.list.itemview.outingtype

import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.pelbevik.android.entity.input.EventInfo
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.itemview.OutingMultiTypeItemView

class OutingTypeDelegate(val textProvider: (() -> String)? = null) : ItemViewDelegate<Any> {
    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is OutingBriefInfo || item is EventInfo
    }

    /**
     * textProvider is invoked again on each bind, so its text can change between binds; a null
     * provider passes null to setData.
     */
    override fun convert(holder: ViewHolder, item: Any, position: Int) {
        val iv = holder.convertView as OutingMultiTypeItemView
        when (item) {
            is OutingBriefInfo -> {
                iv.setData(item, textProvider?.invoke())
            }
            else -> {
                // Only EventInfo reaches this branch, since isForViewType admits no type other
                // than it and OutingBriefInfo.
                iv.setData(item as EventInfo, textProvider?.invoke())
            }
        }
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.itemview_outing_multi_type_outing
    }

}
