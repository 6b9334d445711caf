/*
 * Binds TrackSimpleInfo rows, starting from an empty LinkedList, into
 * MapTrackResultAndScreenItemView. Each row gets the current search text, the selection callback,
 * the type and its position. A long press forwards the track id to an optional listener.
 * setTrackSelectCallback swaps the callback and the type together and then rebinds every row, so
 * both reach views that are already shown.
 */
package com.pelbevik.evrorel.tools.list.adapter;

import android.content.Context;
import android.view.View;

import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.evrorel.domain.MapTrackClaudSelectCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.MapTrackResultAndScreenItemView;
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.LinkedList;

public class MapTrackResultAndScreenListAdapter extends MVCCommonAdapter<TrackSimpleInfo> {
    /**
     * Public and read on every bind, so it may be assigned after construction. When it is null,
     * rows get an empty string.
     */
    public SearchContentProvider searchContent;
    private OnLongClickItemListener longClickItemListener;
    private MapTrackClaudSelectCallback trackSelectCallback;
    /**
     * Set by the constructor and replaced by setTrackSelectCallback.
     */
    private int type;

    public MapTrackResultAndScreenListAdapter(Context context, int type) {
        super(context, R.layout.itemview_map_track_result_and_screen,  new LinkedList<TrackSimpleInfo>());
        this.type = type;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final TrackSimpleInfo trackSimpleInfo, int pos) {
        MapTrackResultAndScreenItemView mapTrackResultAndScreenItemView = (MapTrackResultAndScreenItemView) viewHolder.getView(R.id.vSearchTrackResultAndScreen);
        // The search text is read at bind time, so a changed query shows only once rows are bound
        // again.
        mapTrackResultAndScreenItemView.setData(trackSimpleInfo, searchContent != null ? searchContent.getSearchContent() : "", trackSelectCallback,type, pos);
        // Reattached on every bind so it captures this row's track. With a listener the long
        // press is consumed, so the row click does not also run.
        mapTrackResultAndScreenItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickItemListener != null) {
                    longClickItemListener.onLongClick(true, ((int)trackSimpleInfo.trackid));
                }
                return longClickItemListener != null;
            }
        });
    }

    /**
     * The field is read when a press happens, so setting it after rows are bound still takes
     * effect.
     */
    public void setOnLongClickItemListener(OnLongClickItemListener listener) {
        longClickItemListener = listener;
    }

    public void setTrackSelectCallback(MapTrackClaudSelectCallback callback, int type) {
        trackSelectCallback = callback;
        this.type = type;
        // Shown rows received the old callback and type in setData, so a full rebind is needed to
        // give them the new ones.
        notifyDataSetChanged();
    }

    public interface OnLongClickItemListener {
        /**
         * This adapter always passes true for enter.
         */
        void onLongClick(boolean enter, int trackId);
    }

    public interface SearchContentProvider {
        String getSearchContent();
    }
}
