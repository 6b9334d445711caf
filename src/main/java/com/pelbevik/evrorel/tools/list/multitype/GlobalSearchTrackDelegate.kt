/*
 * Renders global-search rows whose dataType is 3 as track items. The adapter selects this delegate
 * through isForViewType, and convert binds the row's TrackSimpleInfo together with the current
 * keyword onto the GlobalSearchTrackDataView.
 */
package com.pelbevik.evrorel.tools.list.multitype

import com.pelbevik.android.entity.input.GlobalSearchModule
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.GlobalSearchTrackDataView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class GlobalSearchTrackDelegate(val mKeywordGetter: () -> String) : ItemViewDelegate<GlobalSearchModule> {

    override fun getItemViewLayoutId(): Int = R.layout.itemview_global_search_track_data

    override fun isForViewType(item: GlobalSearchModule, position: Int): Boolean {
        return item.dataType == 3
    }

    override fun convert(holder: ViewHolder, item: GlobalSearchModule?, position: Int) {
        (holder.convertView as GlobalSearchTrackDataView).let {
            // The keyword is read before the null check, so the getter runs on every bind, even
            // for a null item.
            val kw = mKeywordGetter()
            if (item != null) {
                // An unchecked cast: type-3 data must be a TrackSimpleInfo, or this throws
                // ClassCastException.
                it.bind(item.data as TrackSimpleInfo, kw)
            }
        }
    }
}
