package com.pelbevik.evrorel.tools.list.multitype

import com.pelbevik.android.entity.input.GlobalSearchModule
import com.pelbevik.android.entity.input.equipment.ArticleInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.GlobalSearchArticleDataView
import O00000oO.O0000o0O.O000000o.O000000o.O00000o0.O000000o
import O00000oO.O0000o0O.O000000o.O000000o.O00000o0.O00000o0_2

class GlobalSearchArticleDelegate(val mKeywordGetter: () -> String) : O000000o<GlobalSearchModule> {

    override fun O000000o(item: GlobalSearchModule, position: Int): Boolean {
        // Only dataType 4 matches. Bind then casts data to ArticleInfo, which throws for any other
        // payload.
        return item.dataType == 4
    }

    override fun O000000o(holder: O00000o0_2, item: GlobalSearchModule?, position: Int) {
        (holder.O000000o() as GlobalSearchArticleDataView).apply {
            // A null item skips binding, and the view is not reset.
            if (item != null) {
                bindArticle(item.data as ArticleInfo, mKeywordGetter())
            }
        }
    }

    override fun O000000o(): Int = R.layout.itemview_search_article
}
