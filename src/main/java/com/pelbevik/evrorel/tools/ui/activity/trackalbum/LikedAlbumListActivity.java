/*
 * Shows the albums the user has liked as a linear list filled by TrackAlbumListDataSource. The
 * list first loads on first resume, where a monitoring event is also reported, and reloads
 * whenever EventTrackAlbumUpdated arrives; both loads run only when the network is usable, and
 * otherwise a network toast is shown. Tapping a row marks that album as liked and opens
 * TrackAlbumDetailActivity for it. The screen takes no intent extras.
 */
package com.pelbevik.evrorel.tools.ui.activity.trackalbum;

import app.util.NetworkUtils;
import app.toast.ToastManager;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.evrorel.domain.events.EventTrackAlbumUpdated;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.list.datasource.TrackAlbumListDataSource;
import com.pelbevik.evrorel.tools.list.itemview.TrackAlbumItemView;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

import java.util.LinkedList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LikedAlbumListActivity extends TemplateActivity {
    private EvrorelRecyclerView recyclerView;
    private LikedAlbumAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain a view with ID recyclerView of type EvrorelRecyclerView, because
        // the cast below depends on it.
        setContentView(R.layout.xlistview);

        recyclerView = (EvrorelRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLinearLayout(true);

        adapter = new LikedAlbumAdapter();
        recyclerView.adapter.setDataSource(new TrackAlbumListDataSource());
        recyclerView.adapter.setAdapter(adapter);

        titleBar.addBackButton(this);
        titleBar.setTitle(getString(R.string.liker_album));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the list adapter's resources when the screen is destroyed; recyclerView is
        // always set in onCreate here.
        recyclerView.adapter.destory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackAlbumUpdated e){
        // An album update elsewhere reloads this list; without a usable network the old rows stay
        // and a toast is shown.
        if (NetworkUtils.isUseable()) {
            recyclerView.adapter.refresh();
        } else {
            ToastManager.showText(getString(R.string.network_text_1), false);
        }
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        // Reports a monitoring event with fixed identifiers to PendingFileUploader, once per
        // screen instance, before the first load.
        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7, "Me.MyAlbums.FavoritesInterface", "Me.MyAlbums"));
        if (NetworkUtils.isUseable()) {
            recyclerView.adapter.refresh();
        } else {
            ToastManager.showText(getString(R.string.network_text_1), false);
        }
    }

    private class LikedAlbumAdapter extends BaseListAdapter<TrackAlbum> {
        public LikedAlbumAdapter() {
            // Starts with an empty list; rows arrive through the data source once refresh() runs.
            super(LikedAlbumListActivity.this.mActivity, R.layout.itemview_track_album, new LinkedList<TrackAlbum>());
        }

        @Override
        protected void convert(ViewHolder holder, final TrackAlbum trackAlbum, int position) {
            TrackAlbumItemView viewItem = (TrackAlbumItemView)holder.getView(R.id.vTrackAlbumItem);
            viewItem.setData(trackAlbum);
            viewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (trackAlbum != null) {
                        // Because this screen lists liked albums, the flag is set to 1 on the
                        // shared object before it is handed to the detail screen.
                        trackAlbum.hasLiked = 1;
                        TrackAlbumDetailActivity.start(mActivity, trackAlbum);
                    }
                }
            });
        }
    }

    public static void start(Context mActivity) {
        Intent intent = new Intent();
        intent.setClass(mActivity, LikedAlbumListActivity.class);
        IntentUtil.startActivity(mActivity, intent);
    }
}
