/*
 * Renders global-search rows whose dataType is 9 as album items. The multi-type adapter calls
 * isForViewType to choose this delegate and inflates the album layout for it. It then calls
 * convert, which casts the row view and binds the item's data along with the current search
 * keyword.
 */
package com.pelbevik.evrorel.tools.list.multitype

import com.pelbevik.android.entity.input.GlobalSearchModule
import com.pelbevik.android.entity.input.TrackAlbum
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.GlobalSearchAlbumDataView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class GlobalSearchAlbumDelegate(private val mKeywordGetter: () -> String) : ItemViewDelegate<GlobalSearchModule> {
    override fun getItemViewLayoutId(): Int = R.layout.itemview_global_search_album_data

    override fun isForViewType(item: GlobalSearchModule, position: Int): Boolean {
        return item.dataType == 9
    }

    override fun convert(holder: ViewHolder, item: GlobalSearchModule?, position: Int) {
        val view = holder.convertView as GlobalSearchAlbumDataView
        // The keyword is read through the getter on every bind, so a recycled row shows whatever
        // text the getter returns at that moment.
        val kw = mKeywordGetter()
        if (item != null) {
            // The cast is unchecked: an item tagged 9 must carry a TrackAlbum, or this throws
            // ClassCastException.
            view.bindAlbum(item.data as TrackAlbum, kw)
        }
    }
}
