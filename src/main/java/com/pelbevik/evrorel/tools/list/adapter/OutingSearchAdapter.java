/*
 * Binds outing summaries to single-layout rows, starting from an empty LinkedList. Each row's
 * custom view receives its item through setData.
 */
package com.pelbevik.evrorel.tools.list.adapter;

import android.content.Context;

import com.pelbevik.android.entity.input.OutingBriefInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.OutingSearchItemView;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;

import java.util.LinkedList;

import com.zhy.adapter.recyclerview.base.ViewHolder;

public class OutingSearchAdapter extends BaseListAdapter<OutingBriefInfo> {
    public OutingSearchAdapter(Context context) {
        super(context, R.layout.itemview_outing_search, new LinkedList<>());
    }

    @Override
    protected void convert(ViewHolder holder, OutingBriefInfo outingBriefInfo, int i) {
        // The cast only holds if the itemview_outing_search layout puts an OutingSearchItemView
        // under the id vOutingSearch; any other view type there throws ClassCastException.
        OutingSearchItemView outingSearchItemView = (OutingSearchItemView) holder.getView(R.id.vOutingSearch);
        outingSearchItemView.setData(outingBriefInfo);
    }
}
