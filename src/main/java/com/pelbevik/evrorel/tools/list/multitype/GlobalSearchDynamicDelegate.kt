/*
 * Renders global-search rows whose dataType is 10 as dynamic-post items. isForViewType routes
 * these rows here, and convert binds the row's DynamicInfo and the keyword to the view. Unlike its
 * neighbour delegates, it does not throw when the payload has the wrong type.
 */
package com.pelbevik.evrorel.tools.list.multitype

import com.pelbevik.android.entity.input.GlobalSearchModule
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.GlobalSearchDynamicDataView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class GlobalSearchDynamicDelegate(private val mKeywordGetter: () -> String) : ItemViewDelegate<GlobalSearchModule> {

    override fun getItemViewLayoutId(): Int = R.layout.itemview_global_search_dynamic_data

    override fun isForViewType(item: GlobalSearchModule, position: Int): Boolean {
        return item.dataType == 10
    }

    override fun convert(holder: ViewHolder, item: GlobalSearchModule?, position: Int) {
        (holder.convertView as GlobalSearchDynamicDataView).let {
            // The keyword is fetched even when the item is null, although it is only used when the
            // item is non-null.
            val kw = mKeywordGetter()
            if (item != null) {
                // Because this uses as?, a payload that is not a DynamicInfo reaches setData as
                // null instead of causing a ClassCastException, so setData has to accept null.
                it.setData(item.data as? DynamicInfo, kw)
            }
        }
    }
}
