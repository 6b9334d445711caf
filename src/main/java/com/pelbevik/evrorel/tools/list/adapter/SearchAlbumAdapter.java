/*
 * Shows album search results. Each row is bound with the current search keyword from a
 * KeywordProvider, and tapping a row opens that album's detail page by its albumId. The list
 * starts empty and is filled by the adapter's owner.
 */
package com.pelbevik.evrorel.tools.list.adapter;

import android.content.Context;
import android.view.View;

import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.datasource.TrackAlbumSearchDataSource;
import com.pelbevik.evrorel.tools.list.itemview.SearchAlbumItemView;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.ui.activity.trackalbum.TrackAlbumDetailActivity;

import java.util.LinkedList;

import com.zhy.adapter.recyclerview.base.ViewHolder;

public class SearchAlbumAdapter extends BaseListAdapter<TrackAlbum> {

    /**
     * The keyword is queried on every bind rather than stored here, so rows bound after the
     * keyword changes show the new one. The provider must be non-null or convert fails.
     */
    private TrackAlbumSearchDataSource.KeywordProvider albumListener;

    public SearchAlbumAdapter(Context context, TrackAlbumSearchDataSource.KeywordProvider albumListener) {
        super(context, R.layout.itemview_search_album, new LinkedList<>());
        this.albumListener = albumListener;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final TrackAlbum trackAlbum, int i) {
        SearchAlbumItemView trackAlbumItemView = (SearchAlbumItemView) viewHolder.getView(R.id.vSearchAlbum);
        trackAlbumItemView.bindData(trackAlbum, albumListener.getKeyword());
        // A fresh listener is set on every bind because row views are recycled. Without it, a
        // reused view would still open the album it showed before.
        trackAlbumItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null album is bound but ignores taps, since it has no albumId to open.
                if (trackAlbum != null)
                    TrackAlbumDetailActivity.startById(trackAlbumItemView.getContext(), trackAlbum.albumId);
            }
        });
    }
}
