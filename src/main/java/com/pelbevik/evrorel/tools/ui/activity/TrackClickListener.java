/*
 * Click handler bound to one track row. On a tap it starts TrackDownDetailMapActivity with the
 * row's track fields and the whole item.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import android.view.View;

import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity;

/**
 * Opens the map detail page of another user's track whose row was tapped.
 */
class TrackClickListener implements View.OnClickListener {
    private final BaseListAdapter<TrackSimpleInfo> adapter;
    private final TrackSimpleInfo item;

    TrackClickListener(BaseListAdapter<TrackSimpleInfo> adapter, TrackSimpleInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A row built without an item does nothing when tapped.
        if (item != null) {
            // The tapped view's context starts the detail screen, so no activity reference is
            // needed.
            TrackDownDetailMapActivity.start(v.getContext(), item.trackid, item.icon, item.createrName,
                    item.thumbnail, false, item.privacy, item);
        }
    }
}
