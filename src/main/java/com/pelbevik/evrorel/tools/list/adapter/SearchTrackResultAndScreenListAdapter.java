/*
 * Binds TrackSimpleInfo rows into SearchTrackResultAndScreenItemView. On each bind it applies type
 * and mode, then passes the track and the current search text. A tap either hands the track to a
 * TrackClaudSelectCallback or, when there is none, opens TrackDownDetailMapActivity. A long press
 * forwards the track id to an optional listener. The two constructors set different fields, so the
 * choice of constructor fixes which behaviour the list starts with.
 */
package com.pelbevik.evrorel.tools.list.adapter;

import android.content.Context;
import android.view.View;

import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.evrorel.domain.TrackClaudSelectCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.SearchTrackResultAndScreenItemView;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity;
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.LinkedList;

public class SearchTrackResultAndScreenListAdapter extends MVCCommonAdapter<TrackSimpleInfo> {

    /**
     * Public and read on every bind. When it is null, rows get an empty string.
     */
    public SearchContentProvider searchContent;

    /**
     * With this constructor, type and mode keep their default of 0.
     */
    public SearchTrackResultAndScreenListAdapter(Context context, SearchContentProvider searchContent, TrackClaudSelectCallback callback) {
        super(context, R.layout.itemview_search_track_result_and_screen, new LinkedList<TrackSimpleInfo>());
        this.searchContent = searchContent;
        this.trackSelectCallback = callback;
    }

    private int type;
    private int mode;

    /**
     * With this constructor, searchContent and trackSelectCallback start null. Rows show no search
     * text and taps open the detail page until those fields are set.
     */
    public SearchTrackResultAndScreenListAdapter(Context context, int type, int mode) {
        super(context, R.layout.itemview_search_track_result_and_screen, new LinkedList<TrackSimpleInfo>());
        this.type = type;
        this.mode = mode;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final TrackSimpleInfo trackSimpleInfo, int pos) {
        SearchTrackResultAndScreenItemView searchTrackItemView = (SearchTrackResultAndScreenItemView) viewHolder.getView(R.id.vSearchTrackResultAndScreen);
        // Applied on every bind, so rows reflect the current type and mode fields.
        searchTrackItemView.setModes(type,mode);
        searchTrackItemView.bind(trackSimpleInfo, searchContent != null ? searchContent.getSearchContent() : "");
        // With a callback the track is only selected, otherwise its detail page opens.
        searchTrackItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback field is read at tap time, so setting it later changes what
                // existing rows do.
                if (trackSelectCallback != null) {
                    trackSelectCallback.select(trackSimpleInfo);
                } else {
                    // Passes the track's id, icon, creator name, thumbnail and privacy, a fixed
                    // false, and the whole info object.
                    TrackDownDetailMapActivity.start(v.getContext(), trackSimpleInfo.trackid, trackSimpleInfo.icon, trackSimpleInfo.createrName,
                            trackSimpleInfo.thumbnail, false, trackSimpleInfo.privacy, trackSimpleInfo);
                }
            }
        });
        // Reattached on every bind to capture this row's track. With a listener the long press
        // is consumed, so the row click does not also run.
        searchTrackItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With a listener the long press is consumed, so the tap handler does not also
                // run.
                if (longClickItemListener != null) {
                    longClickItemListener.onLongClick(true,(int)trackSimpleInfo.trackid);
                }
                return longClickItemListener != null;
            }
        });
    }

    /**
     * This adapter only calls getSearchContent. Selection goes through TrackClaudSelectCallback,
     * and select here is never called by this class.
     */
    public interface SearchContentProvider {
        String getSearchContent();

        void select(TrackSimpleInfo trackSimpleInfo);
    }

    private OnLongClickItemListener longClickItemListener;

    public void setOnLongClickItemListener(OnLongClickItemListener listener) {
        longClickItemListener = listener;
    }

    public interface OnLongClickItemListener {
        /**
         * This adapter always passes true for enter.
         */
        void onLongClick(boolean enter,int trackId);
    }

    /**
     * Set by the first constructor or by setTrackSelectCallback.
     */
    private TrackClaudSelectCallback trackSelectCallback;

    public void setTrackSelectCallback(TrackClaudSelectCallback callback) {
        trackSelectCallback = callback;
        // Rebinds visible rows. Tap listeners read the field when tapped, so the new callback
        // applies even before rows rebind.
        notifyDataSetChanged();
    }
}
