/*
 * Renders platform welfare modules of type 2 as award welfare rows in a multi-type RecyclerView
 * adapter, passing each module to its custom view.
 */
package com.pelbevik.evrorel.tools.list.multitype.items;

import com.pelbevik.android.entity.input.platformwelfare.PlatformWelfareModule;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.platformwelfare.PlatformWelfareAwardWelfareView;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class AwardWelfareBinder implements ItemViewDelegate<PlatformWelfareModule> {
    @Override
    public boolean isForViewType(PlatformWelfareModule item, int position) {
        // Types 1 to 5 are split across the five welfare binders, and this one claims 2.
        return item.type == 2;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.itemview_award_welfare;
    }

    /**
     * The layout's root must be a PlatformWelfareAwardWelfareView or this cast throws.
     */
    @Override
    public void convert(ViewHolder holder, PlatformWelfareModule item, int position) {
        ((PlatformWelfareAwardWelfareView)holder.getItemView()).setData(item);
    }
}
