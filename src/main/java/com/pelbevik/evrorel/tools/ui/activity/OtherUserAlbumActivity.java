/*
 * Shows one user's track albums in a vertical list, for the user id passed in the launch intent by
 * start. onCreate reads the id and wires a UserTrackAlbumDataSource for that id and an
 * AlbumAdapter into the list's own adapter. The first fetch waits until onFirstResume and runs
 * only when the network is usable. onDestroy hands the list adapter its destory call.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.datasource.UserTrackAlbumDataSource;
import com.pelbevik.evrorel.tools.list.itemview.TrackAlbumItemView;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.NetworkUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.LinkedList;

public class OtherUserAlbumActivity extends TemplateActivity {
    public static final String EXTRA_USER_ID = "extra_user_id";

    private long userId;
    private EvrorelRecyclerView recyclerView;
    private AlbumAdapter adapter;

    /**
     * Stores the id under EXTRA_USER_ID, the same key onCreate reads it back from.
     */
    public static void start(Context context, long userId){
        Intent i = new Intent();
        i.setClass(context, OtherUserAlbumActivity.class);
        i.putExtra(EXTRA_USER_ID, userId);
        IntentUtil.startActivity(context, i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlistview);
        // A launch without the extra yields 0, and that 0 is passed to the data source unchanged.
        userId = getIntent().getLongExtra(EXTRA_USER_ID, 0);
        titleBar.setTitle("Ta的专辑");
        titleBar.addBackButton(this);
        recyclerView = (EvrorelRecyclerView) findViewById(R.id.rvListView);
        recyclerView.setLinearLayout(true);
        adapter = new AlbumAdapter();
        // The list's built-in adapter owns both the data source and the item adapter; nothing is
        // requested here, since loading starts in onFirstResume.
        recyclerView.adapter.setDataSource(new UserTrackAlbumDataSource(userId));
        recyclerView.adapter.setAdapter(adapter);
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        // When no usable network is found, only a toast is shown and the list stays empty until
        // something else triggers a refresh.
        if (NetworkUtil.isNetworkUseable()){
            recyclerView.adapter.refresh();
        } else {
            ToastUtil.showToastInfo(getString(R.string.network_text_1), false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recyclerView.adapter.destory();
    }


    /**
     * Item adapter that starts from an empty LinkedList and binds each TrackAlbum into the
     * itemview_track_album layout.
     */
    class AlbumAdapter extends BaseListAdapter<TrackAlbum> {
        public AlbumAdapter(){
            super(context, R.layout.itemview_track_album,new LinkedList<TrackAlbum>());
        }

        @Override
        protected void convert(ViewHolder holder, TrackAlbum item, int position) {
            TrackAlbumItemView view = (TrackAlbumItemView)holder.getView(R.id.vTrackAlbumItem);
            view.setData(item);
            // The listener is rebuilt on every bind, so a recycled row always carries the album it
            // currently shows rather than the one it showed before.
            view.setOnClickListener(new AlbumClickListener(this,item));
        }
    }

}
