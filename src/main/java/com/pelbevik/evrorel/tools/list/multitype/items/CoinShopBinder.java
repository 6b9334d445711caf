/*
 * Renders platform welfare modules of type 3 as coin shop rows in a multi-type RecyclerView
 * adapter, passing each module to its custom view.
 */
package com.pelbevik.evrorel.tools.list.multitype.items;

import com.pelbevik.android.entity.input.platformwelfare.PlatformWelfareModule;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.platformwelfare.PlatformWelfareShopView;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CoinShopBinder implements ItemViewDelegate<PlatformWelfareModule> {
    @Override
    public boolean isForViewType(PlatformWelfareModule item, int position) {
        // Claims type 3, a value that none of the other welfare binders uses.
        return item.type == 3;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.itemview_coin_shopping;
    }

    /**
     * The layout's root must be a PlatformWelfareShopView or this cast throws.
     */
    @Override
    public void convert(ViewHolder holder, PlatformWelfareModule item, int position) {
        ((PlatformWelfareShopView) holder.getItemView()).setData( item);
    }
}
