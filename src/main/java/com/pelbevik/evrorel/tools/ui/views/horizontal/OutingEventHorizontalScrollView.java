/*
 * Shows a horizontally scrolling list of EventInfo items, each drawn by an OutingEventItemView
 * through setData rather than bindData. The LinkedList passed to the adapter is the list that
 * setDatas refills.
 */
package com.pelbevik.evrorel.tools.ui.views.horizontal;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;

import com.pelbevik.android.entity.input.EventInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.horizontal.itemview.OutingEventItemView;

import java.util.LinkedList;

public class OutingEventHorizontalScrollView extends MyHorizontalRecyclerView<EventInfo> {

    public OutingEventHorizontalScrollView(Context context) {
        // Ends in the same setup as the two-argument form, because the base one-argument
        // constructor passes null attributes on.
        super(context);
    }

    public OutingEventHorizontalScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CommonAdapter<EventInfo> getAdapter() {
        return new CommonAdapter<EventInfo>(getContext(), R.layout.item_view_outing_event_scroll, new LinkedList<EventInfo>()) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, EventInfo data, int position) {
                // The lyItem view in this layout must be an OutingEventItemView, or the cast
                // throws ClassCastException.
                OutingEventItemView itemView = (OutingEventItemView) holder.getView(R.id.lyItem);
                itemView.setData(data, position);
            }
        };
    }
}
