/*
 * Renders global-search rows whose dataType is 1 as section titles. convert hands the whole
 * module, rather than its data payload, to the title view along with the keyword returned by
 * contentCallback.
 */
package com.pelbevik.evrorel.tools.list.multitype

import com.pelbevik.android.entity.input.GlobalSearchModule
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.GlobalSearchTitleView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class GlobalSearchTitleDelegate(private val contentCallback: () -> String) : ItemViewDelegate<GlobalSearchModule> {

    override fun getItemViewLayoutId(): Int = R.layout.itemview_global_search_type_title

    override fun isForViewType(item: GlobalSearchModule, position: Int): Boolean {
        return item.dataType == 1
    }

    /**
     * Unlike the sibling delegates, this one declares the item non-null, so Kotlin rejects a null
     * item at the call instead of skipping the bind.
     */
    override fun convert(holder: ViewHolder, globalSearchModule: GlobalSearchModule, position: Int) {
        (holder.convertView as GlobalSearchTitleView).let {
            val kw = contentCallback()
            it.setData(globalSearchModule, kw)
        }
    }
}
