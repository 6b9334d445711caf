/*
 * Binds OutingBriefInfo rows into the OutingSearchItemView of itemview_outing_search, starting
 * from an empty LinkedList. This adapter adds no click handling.
 */
package com.pelbevik.evrorel.tools.list.adapter;

import android.content.Context;

import com.pelbevik.android.entity.input.OutingBriefInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.OutingSearchItemView;
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.LinkedList;

public class OutingListAdapter extends MVCCommonAdapter<OutingBriefInfo> {
    public OutingListAdapter(Context context) {
        super(context, R.layout.itemview_outing_search, new LinkedList<OutingBriefInfo>());
    }

    @Override
    protected void convert(ViewHolder viewHolder, final OutingBriefInfo outingBriefInfo, int pos) {
        // The cast requires the view with id vOutingSearch to be an OutingSearchItemView, or
        // binding throws ClassCastException.
        OutingSearchItemView outingSearchItemView = (OutingSearchItemView) viewHolder.getView(R.id.vOutingSearch);
        outingSearchItemView.setData(outingBriefInfo);

    }
}
