/*
 * Renders global-search rows whose dataType is 4 as article items. The adapter picks this delegate
 * through isForViewType and inflates the article layout. convert then binds the item's ArticleInfo
 * and the keyword onto the GlobalSearchArticleDataView that the layout provides.
 */
package com.pelbevik.evrorel.tools.list.multitype

import com.pelbevik.android.entity.input.GlobalSearchModule
import com.pelbevik.android.entity.input.equipment.ArticleInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.GlobalSearchArticleDataView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class GlobalSearchArticleDelegate(val mKeywordGetter: () -> String) : ItemViewDelegate<GlobalSearchModule> {

    override fun isForViewType(item: GlobalSearchModule, position: Int): Boolean {
        return item.dataType == 4
    }

    override fun convert(holder: ViewHolder, item: GlobalSearchModule?, position: Int) {
        (holder.convertView as GlobalSearchArticleDataView).apply {
            if (item != null) {
                // The getter is only called when there is an item to bind; a null item leaves the
                // view as it was.
                bindArticle(item.data as ArticleInfo, mKeywordGetter())
            }
        }
    }

    override fun getItemViewLayoutId(): Int = R.layout.itemview_search_article
}
