/*
 * Horizontal list of outing tracks. The constructors chain to the three-argument one, which
 * inflates the layout and attaches an OutingTrackAdapter backed by an empty LinkedList. setDatas
 * replaces the adapter's contents. Each bound item forwards its data and position to the listener
 * set with setOnClickOutingTrackListener.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelbevik.android.entity.input.OutingTrackInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.OutingTrackItemView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.LinkedList;
import java.util.List;

/**
 * 组队轨迹列表
 *
 */
public class OutingTrackListView extends RelativeLayout {
    private RecyclerView recyclerView;
    private OutingTrackAdapter adapter;
    private OnOutingTrackClickListener clickListener;

    public OutingTrackListView(Context context) {
        this(context, null);
    }

    public OutingTrackListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OutingTrackListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.view_create_outing_select_track, this, true);
        recyclerView = root.findViewById(R.id.rvHotOuting);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new OutingTrackAdapter();
        recyclerView.setAdapter(adapter);

    }

    /**
     * Clears first, then copies. null leaves the list empty, so hasItems returns false afterwards.
     */
    public void setDatas(List<OutingTrackInfo> datas) {
        adapter.getDatas().clear();
        if (datas != null){
            adapter.getDatas().addAll(datas);
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnClickOutingTrackListener(OnOutingTrackClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Reads the adapter's count, so it reflects the last setDatas call.
     */
    public boolean hasItems() {
        return adapter.getItemCount() > 0;
    }

    private class OutingTrackAdapter extends CommonAdapter<OutingTrackInfo> {

        public OutingTrackAdapter() {
            super(OutingTrackListView.this.getContext(), R.layout.view_outing_track_item, new LinkedList<OutingTrackInfo>());
        }

        @Override
        protected void convert(ViewHolder viewHolder, OutingTrackInfo data, final int position) {
            OutingTrackItemView itemView = (OutingTrackItemView) viewHolder.getView(R.id.outingItemView);
            itemView.setData(data);
            // A new listener is set on every bind, so recycled item views report the current data.
            // clickListener is read at click time, so a listener set after binding still receives
            // clicks.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onTrackClick(data, position);
                    }
                }
            });
        }
    }


    public interface OnOutingTrackClickListener{
        void onTrackClick(OutingTrackInfo outingTrackInfo,int position);
    }
}
