/*
 * Lists the user's track albums in an EvrorelRecyclerView that loads from MyTrackAlbumDataSource
 * and draws rows through the inner TrackAlbumAdapter. Tapping a row opens the album's detail
 * screen. A long press confirms a delete, calls UserAPI.deleteTrackAlbum, removes the album
 * locally on success and posts EventAlbumNumChanged. This fragment subscribes to that event
 * itself, so a delete is followed by a refresh when the network is usable. The host
 * MyTracksActivity is cast in onAttach, released in onDestroy, and supplies selectMode and
 * bottomView.
 */
package com.pelbevik.evrorel.tools.ui.fragment.mytracks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zhy.adapter.recyclerview.base.ViewHolder;
import app.util.AppContext;
import app.util.NetworkUtils;
import app.toast.ToastManager;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.domain.events.EventAlbumNumChanged;
import com.pelbevik.evrorel.domain.events.EventTrackAlbumAdded;
import com.pelbevik.evrorel.domain.events.EventTrackAlbumUpdated;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.list.datasource.MyTrackAlbumDataSource;
import com.pelbevik.evrorel.tools.list.itemview.TrackAlbumItemView;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.trackalbum.LikedAlbumListActivity;
import com.pelbevik.evrorel.tools.ui.activity.trackalbum.TrackAlbumDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.MyTracksActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

import java.util.LinkedList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的轨迹专辑
 */
public class MyTrackAlbumFragment extends BaseFragment{

    /**
     * Set in onAttach and set to null in onDestroy.
     */
    private MyTracksActivity activity;
    private EvrorelRecyclerView recyclerView;
    private TrackAlbumAdapter albumAdapter;
    private RelativeLayout addAlbumLayout;

    /**
     * Logs the monitoring event for this page and then reloads the list from its data source.
     */
    @Override
    protected void loadLastStatus() {
        super.loadLastStatus();
        //监测收集
        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7,"Me.MyAlbums.MyAlbumsInterface","Me.MyAlbums"));

        recyclerView.adapter.refresh();
    }

    public void hideAddAlbumLayout() {
        addAlbumLayout.setVisibility(View.INVISIBLE);
    }

    public boolean isActivityReady() {
        // True only when a host is attached and its selectMode is non-zero. For example, a
        // selectMode of 0 gives false.
        return !(activity == null || activity.selectMode == 0);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MyTracksActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_my_album, container, false);
        recyclerView = (EvrorelRecyclerView) rootView.findViewById(R.id.rvAlbums);
        recyclerView.setLinearLayout(true, "你还未创建任何轨迹专辑");
        albumAdapter = new TrackAlbumAdapter();
        // The recycler's built-in adapter fetches from the data source and renders rows through
        // albumAdapter.
        recyclerView.adapter.setDataSource(new MyTrackAlbumDataSource());
        recyclerView.adapter.setAdapter(albumAdapter);
        addAlbumLayout=(RelativeLayout)rootView.findViewById(R.id.lyAddAlbum);
        rootView.findViewById(R.id.lyAddAlbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The liked-album list opens only when checkLogin, given the host activity,
                // returns true.
                if (AuthManager.getInstance().checkLogin(activity)) {
                    LikedAlbumListActivity.start(getActivity());
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The recycler adapter's destory is called before the host reference is dropped.
        recyclerView.adapter.destory();
        if (activity != null)
            activity = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackAlbumAdded e) {
        // Refreshes only when the network is usable, and shows the network_text_1 toast otherwise.
        if (NetworkUtils.isUseable()) {
            recyclerView.adapter.refresh();
        } else {
            ToastManager.showText(getString(R.string.network_text_1), false);
        }
    }

    /**
     * Launches MyTracksActivity, the host this fragment expects in onAttach, rather than the
     * fragment itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyTracksActivity.class);
        IntentUtil.startActivity(context, intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackAlbumUpdated e) {
        if (albumAdapter != null) {
            // Current rows are redrawn first, whatever the network state, and then the list is
            // refetched if the network is usable.
            albumAdapter.notifyDataSetChanged();
        }
        if (NetworkUtils.isUseable()) {
            recyclerView.adapter.refresh();
        } else {
            ToastManager.showText(getString(R.string.network_text_1), false);
        }
    }

    /**
     * Removes the album by equality from the adapter's list while holding that list's lock, then
     * redraws. It does nothing when the list is null.
     */
    public void removeAlbum(final TrackAlbum album) {
        if (albumAdapter.getData() != null) {
            synchronized (albumAdapter.getData()) {
                albumAdapter.getData().remove(album);
                albumAdapter.notifyDataSetChanged();
            }
        }
    }


    class TrackAlbumAdapter extends BaseListAdapter<TrackAlbum> {

        public TrackAlbumAdapter() {
            // Starts with an empty LinkedList of albums.
            super(AppContext.getContext(), R.layout.itemview_track_album, new LinkedList<TrackAlbum>());
        }

        @Override
        protected void convert(ViewHolder holder, final TrackAlbum album, int position) {
            TrackAlbumItemView vTrackAlbumItem = holder.getView(R.id.vTrackAlbumItem);
            vTrackAlbumItem.setData(album);
            // Every bind replaces both listeners, so each one captures the album of the row's
            // current position.
            vTrackAlbumItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (album != null) {
                        TrackAlbumDetailActivity.startById(getActivity(), album.albumId);
                    }
                }
            });
            vTrackAlbumItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (album != null) {
                        new MessageDialog(getActivity(), getString(R.string.prompt), getString(R.string.album_delete_text_0), new ButtonDialog.ButtonListener() {
                            @Override
                            public void ok() {
                                ((BaseActivity) MyTrackAlbumFragment.this.getContext()).showLoading(getString(R.string.location_alarm_clock_delete));
                                // The loading indicator shown before the call is dismissed in the
                                // callback. Only errorCode 0 counts as success.
                                UserAPI.deleteTrackAlbum(MyTrackAlbumFragment.this.getContext(), album.albumId, new HttpCallback<HttpResult>() {
                                    @Override
                                    public void onAfterUIThread(@Nullable HttpResult object, int errorCode, @Nullable String msg, @Nullable Exception error) {
                                        ((BaseActivity) MyTrackAlbumFragment.this.getContext()).dismissLoading();
                                        if (errorCode == 0) {
                                            removeAlbum(album);
                                            ToastManager.showText(getString(R.string.delete_succeed), false);
                                            // This event also reaches this fragment's own
                                            // EventAlbumNumChanged handler.
                                            EventUtil.post(new EventAlbumNumChanged());
                                        } else {
                                            ToastManager.showText(getString(R.string.delete_failure), false);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void cancel() {

                            }
                        }).show();
                    }
                    // Returns true even when album is null, so the long press is always consumed.
                    return true;
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAlbumNumChanged e) {
        // Unlike the other handlers, this one shows no toast when the network is unavailable.
        if (NetworkUtils.isUseable()) {
            recyclerView.adapter.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAccountChanged e) {
        // On an account change it refreshes the list and shows the host's bottom view and the
        // add-album row again, undoing hideAddAlbumLayout.
        if (e.isChanged){
            recyclerView.adapter.refresh();
            activity.bottomView.setVisibility(View.VISIBLE);
            addAlbumLayout.setVisibility(View.VISIBLE);
        }
    }
}
