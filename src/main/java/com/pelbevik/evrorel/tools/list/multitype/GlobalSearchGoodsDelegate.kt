package com.pelbevik.evrorel.tools.list.multitype

import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.pelbevik.android.entity.input.GlobalSearchModule
import com.pelbevik.android.entity.input.equipment.Goods
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.views.GlobalSearchGoodsDataView

/**
 * 全局搜索——商品结果
 */
class GlobalSearchGoodsDelegate(private val mKeywordGetter: () -> String) : ItemViewDelegate<GlobalSearchModule> {

    override fun isForViewType(item: GlobalSearchModule, position: Int): Boolean {
        return item.dataType == 7
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.itemview_search_goods
    }

    override fun convert(holder: ViewHolder, data: GlobalSearchModule?, position: Int) {
        val view = holder.itemView as GlobalSearchGoodsDataView
        // A null item skips binding, so the view keeps the content and click listener from its
        // previous bind.
        if (data != null) {
            // Unchecked cast. A dataType 7 item must carry a Goods, or this throws.
            val goods = data.data as Goods
            // The keyword is fetched on every bind, not cached.
            view.setData(goods, mKeywordGetter.invoke())
            view.setOnClickListener {
                CommonWebviewActivity.start(view.context, goods.url, "")
            }
        }

    }

}
