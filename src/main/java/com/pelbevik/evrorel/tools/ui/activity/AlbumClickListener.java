/*
 * A click handler bound to one album row. A tap opens TrackAlbumDetailActivity for that album's
 * albumId, using the clicked view's context.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import android.view.View;

import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.ui.activity.trackalbum.TrackAlbumDetailActivity;

/**
 * Opens the detail page of the album whose row was tapped.
 */
class AlbumClickListener implements View.OnClickListener {
    private final BaseListAdapter<TrackAlbum> adapter;
    private final TrackAlbum item;

    AlbumClickListener(BaseListAdapter<TrackAlbum> adapter, TrackAlbum item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A row bound with a null item ignores taps.
        if (item != null) {
            TrackAlbumDetailActivity.startById(v.getContext(), item.albumId);
        }
    }
}
