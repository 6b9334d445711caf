/*
 * Binds business outing summaries to rows inflated from itemview_busi_outing_search, handing each
 * item to the BusiOutingSearchItemView inside the row.
 */
package com.pelbevik.evrorel.tools.list.adapter;

import android.content.Context;

import com.pelbevik.android.entity.input.OutingBriefInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.BusiOutingSearchItemView;
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.LinkedList;

/**
 * 商家活动列表：每行是一个商家活动的简要信息
 */
public class BusinessOutingListAdapter extends MVCCommonAdapter<OutingBriefInfo> {
    public BusinessOutingListAdapter(Context context) {
        // Starts with an empty list of outings.
        super(context, R.layout.itemview_busi_outing_search, new LinkedList<OutingBriefInfo>());
    }

    @Override
    protected void convert(ViewHolder viewHolder, OutingBriefInfo outingBriefInfo, int pos) {
        // The cast requires the layout's vBusiOutingSearch view to be a BusiOutingSearchItemView;
        // any other type throws ClassCastException.
        BusiOutingSearchItemView itemView = (BusiOutingSearchItemView) viewHolder.getView(R.id.vBusiOutingSearch);
        itemView.setData(outingBriefInfo);
    }
}
