/*
 * Renders global-search rows whose dataType is 8 as user items. convert binds a SimpleUserInfo and
 * the keyword to the row. It then sets a click listener that opens that user's profile. Every cast
 * here is safe-cast, so a mismatched view or payload does not throw.
 */
package com.pelbevik.evrorel.tools.list.multitype

import com.pelbevik.android.entity.input.GlobalSearchModule
import com.pelbevik.android.entity.input.SimpleUserInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.itemview.SearchUserItemView
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class GlobalSearchUserDelegate(private val mKeywordGetter: () -> String) : ItemViewDelegate<GlobalSearchModule> {

    override fun getItemViewLayoutId(): Int = R.layout.itemview_search_user

    override fun isForViewType(item: GlobalSearchModule, position: Int): Boolean {
        return item.dataType == 8
    }

    override fun convert(holder: ViewHolder?, item: GlobalSearchModule?, position: Int) {
        // A null holder or a view of a different type yields null, and every later call on view is
        // skipped.
        val view = holder?.convertView as? SearchUserItemView
        if (item != null) {
            val info = item.data as? SimpleUserInfo
            // bindData can receive null when the payload is not a SimpleUserInfo.
            view?.bindData(info, mKeywordGetter())
            view?.setOnClickListener {
                // The tap is ignored unless the info exists and has a positive userId, so a row
                // with userId 0 opens nothing.
                if (info != null && info.userId > 0) {
                    OtherUserInfoActivity.start(it.context, info.userId)
                }
            }
        }
    }
}
