package com.pelbevik.evrorel.tools.list.adapter;

import android.content.Context;
import android.view.View;

import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.SearchTrackResultAndScreenItemView;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity;

import java.util.LinkedList;

import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Shows track search results in one of two modes, set by which constructor is used. With screen
 * settings, taps open the track's map detail page. With a TrackSelectCallback2, taps hand the
 * track to the callback, and the callback also supplies the keyword shown in each row.
 */
public class SearchTrackAdapter extends BaseListAdapter<TrackSimpleInfo> {
    /**
     * Set only by the first constructor; the callback constructor leaves both screen fields at 0,
     * and that 0 is what setModes receives.
     */
    private int screenMode;
    private int screenOption;
    /**
     * Public and mutable, so it can be assigned after construction; each bind and each click reads
     * its value at that moment.
     */
    public TrackSelectCallback2 trackSelectCallback;

    public SearchTrackAdapter(Context context, int screenMode, int screenOption) {
        super(context, R.layout.itemview_search_track_result_and_screen, new LinkedList<>());
        this.screenMode = screenMode;
        this.screenOption = screenOption;
    }

    public SearchTrackAdapter(Context context, TrackSelectCallback2 trackSelectCallback) {
        super(context, R.layout.itemview_search_track_result_and_screen, new LinkedList<>());
        this.trackSelectCallback = trackSelectCallback;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final TrackSimpleInfo trackSimpleInfo, int i) {
        SearchTrackResultAndScreenItemView trackResultItemView = (SearchTrackResultAndScreenItemView) viewHolder.getView(R.id.vSearchTrackResultAndScreen);
        trackResultItemView.setModes(screenMode, screenOption);
        // Without a callback there is no keyword source, so rows are bound with an empty string.
        trackResultItemView.bind(trackSimpleInfo, trackSelectCallback != null ? trackSelectCallback.getKeyword() : "");
        trackResultItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null track is bound but does nothing on tap.
                if (trackSimpleInfo != null) {
                    // With a callback the track is only selected, otherwise its detail page opens
                    if (trackSelectCallback != null) {
                        trackSelectCallback.select(trackSimpleInfo);
                    } else {
                        // Passes the track's id, icon, creator name, thumbnail and privacy along
                        // with the whole info object; the false argument is fixed for every track
                        // opened from this list.
                        TrackDownDetailMapActivity.start(trackResultItemView.getContext(), trackSimpleInfo.trackid, trackSimpleInfo.icon, trackSimpleInfo.createrName,
                                trackSimpleInfo.thumbnail, false, trackSimpleInfo.privacy, trackSimpleInfo);
                    }
                }
            }
        });
    }

    /**
     * Lets a caller take over row taps and supply the keyword that each bound row receives.
     */
    public interface TrackSelectCallback2 {
        void select(TrackSimpleInfo trackSimpleInfo);

        String getKeyword();
    }
}
