/*
 * Renders global-search rows whose dataType is 6 as team items. isForViewType routes these rows
 * here, and convert casts the payload to ZTeamInfo and binds it with the current keyword onto the
 * SearchTeamItemView.
 */
package com.pelbevik.evrorel.tools.list.multitype

import com.pelbevik.android.entity.input.GlobalSearchModule
import com.pelbevik.android.entity.input.ZTeamInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.itemview.SearchTeamItemView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class GlobalSearchTeamDelegate(val mKeywordGetter: () -> String) : ItemViewDelegate<GlobalSearchModule> {

    override fun isForViewType(item: GlobalSearchModule, position: Int): Boolean {
        return item.dataType == 6
    }

    override fun convert(holder: ViewHolder, item: GlobalSearchModule?, position: Int) {
        (holder.convertView as SearchTeamItemView).apply {
            if (item != null) {
                // An unchecked cast: a type-6 item whose data is not a ZTeamInfo throws here.
                setData(item.data as ZTeamInfo, mKeywordGetter())
            }
        }
    }

    override fun getItemViewLayoutId(): Int = R.layout.itemview_search_team
}
