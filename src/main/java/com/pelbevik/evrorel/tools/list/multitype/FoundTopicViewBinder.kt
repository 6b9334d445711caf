/*
 * Binds list items whose displayType is 30 to the found-topic item layout and hands each one to
 * the FoundTopicView that serves as that layout's root view.
 */
package com.pelbevik.evrorel.tools.list.multitype

import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.found.FoundTopicView

class FoundTopicViewBinder : ItemViewDelegate<FoundNewListInfo> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.itemview_found_type_found_topic
    }

    override fun isForViewType(item: FoundNewListInfo, position: Int): Boolean {
        return item.displayType == 30
    }

    override fun convert(holder: ViewHolder, foundListInfo: FoundNewListInfo, position: Int) {
        // The cast holds only while the layout's root is a FoundTopicView; any other root type
        // throws ClassCastException here.
        val view = holder.convertView as FoundTopicView
        view.setData(foundListInfo)
    }
}
