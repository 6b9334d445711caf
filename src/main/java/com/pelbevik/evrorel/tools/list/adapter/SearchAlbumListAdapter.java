/*
 * Binds TrackAlbum search results into SearchAlbumItemView and highlights them with the current
 * keyword from the provider. Tapping a row opens TrackAlbumDetailActivity for that album's id.
 */
package com.pelbevik.evrorel.tools.list.adapter;

import android.content.Context;
import android.view.View;

import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.datasource.TrackAlbumSearchDataSource;
import com.pelbevik.evrorel.tools.list.itemview.SearchAlbumItemView;
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter;
import com.pelbevik.evrorel.tools.ui.activity.trackalbum.TrackAlbumDetailActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.LinkedList;

public class SearchAlbumListAdapter extends MVCCommonAdapter<TrackAlbum> {
    /**
     * Must not be null, because convert calls getKeyword on it without a check.
     */
    private TrackAlbumSearchDataSource.KeywordProvider searchContentProvider;

    public SearchAlbumListAdapter(Context context, TrackAlbumSearchDataSource.KeywordProvider searchContentProvider) {
        super(context, R.layout.itemview_search_album, new LinkedList<TrackAlbum>());
        this.searchContentProvider = searchContentProvider;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final TrackAlbum album, int pos) {
        SearchAlbumItemView searchAlbumItemView = (SearchAlbumItemView) viewHolder.getView(R.id.vSearchAlbum);
        // The keyword is fetched on each bind, so rows bound after the query changes show the new
        // one.
        searchAlbumItemView.bindData(album, searchContentProvider.getKeyword());
        searchAlbumItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null album row ignores taps instead of opening a page.
                if (album != null) {
                    // The item view's own context starts the activity.
                    TrackAlbumDetailActivity.startById(searchAlbumItemView.getContext(), album.albumId);
                }
            }
        });
    }
}
