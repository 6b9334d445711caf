/*
 * Shows global search results as a multi-type list: each row's dataType selects one of nine
 * delegates registered at construction, and all delegates share the searchContent getter to read
 * the current query.
 */
package com.pelbevik.evrorel.tools.list.adapter

import android.content.Context
import com.pelbevik.android.entity.input.GlobalSearchModule
import com.pelbevik.evrorel.tools.list.multitype.GlobalSearchAlbumDelegate
import com.pelbevik.evrorel.tools.list.multitype.GlobalSearchArticleDelegate
import com.pelbevik.evrorel.tools.list.multitype.GlobalSearchDynamicDelegate
import com.pelbevik.evrorel.tools.list.multitype.GlobalSearchGoodsDelegate
import com.pelbevik.evrorel.tools.list.multitype.GlobalSearchOutingDelegate
import com.pelbevik.evrorel.tools.list.multitype.GlobalSearchTeamDelegate
import com.pelbevik.evrorel.tools.list.multitype.GlobalSearchTitleDelegate
import com.pelbevik.evrorel.tools.list.multitype.GlobalSearchTrackDelegate
import com.pelbevik.evrorel.tools.list.multitype.GlobalSearchUserDelegate
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter as MultiTypeAdapter
import java.util.LinkedList

/**
 * The adapter starts with an empty LinkedList as its data.
 */
class GlobalSearchAdapter(context: Context, searchContent: () -> String) : MultiTypeAdapter<GlobalSearchModule>(context, LinkedList()) {

    /**
     * Keys must equal GlobalSearchModule.dataType values; 2 and anything above 10 have no delegate
     * here.
     */
    init {
        addItemViewDelegate(1, GlobalSearchTitleDelegate(searchContent))
        addItemViewDelegate(3, GlobalSearchTrackDelegate(searchContent))
        addItemViewDelegate(4, GlobalSearchArticleDelegate(searchContent))
        addItemViewDelegate(5, GlobalSearchOutingDelegate(searchContent))
        addItemViewDelegate(6, GlobalSearchTeamDelegate(searchContent))
        addItemViewDelegate(7, GlobalSearchGoodsDelegate(searchContent))
        addItemViewDelegate(8, GlobalSearchUserDelegate(searchContent))
        addItemViewDelegate(9, GlobalSearchAlbumDelegate(searchContent))
        addItemViewDelegate(10, GlobalSearchDynamicDelegate(searchContent))
    }

    override fun getViewType(module: GlobalSearchModule?, position: Int): Int {
        // Null rows map to Int.MAX_VALUE, a key with no registered delegate.
        if (module == null) return Int.MAX_VALUE
        return module.dataType
    }
}
