/*
 * Lets the user pick one of their track albums and add a set of tracks, given by server ID, to it,
 * or create a new album first. start() puts the IDs into the intent as a HashSet, and onCreate
 * copies them into selectedServerIds, closing the screen at once if there are none. The album list
 * loads on first resume and reloads whenever EventTrackAlbumAdded arrives, which the create-album
 * dialog posts after a successful create. Tapping a row sends the album ID with the selected IDs
 * to TrackProxy.trackCollection; on success it posts EventAlbumNumChanged and closes the screen.
 */
package com.pelbevik.evrorel.tools.ui.activity.trackalbum;

import app.util.NetworkUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import app.toast.ToastManager;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EventAlbumNumChanged;
import com.pelbevik.evrorel.domain.events.EventTrackAlbumAdded;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.datasource.TrackAlbumDataSource;
import com.pelbevik.evrorel.tools.list.itemview.AlbumChoiceItemView;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.login.business.proxy.TrackProxy;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.dialog.AlbumNameInputDialog;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumChoiceActivity extends BaseActivity {
    /**
     * Intent key that start() writes and onCreate reads; the value must be a HashSet of Long,
     * because onCreate casts it to exactly that type.
     */
    public final static String EXTRA_TRACK_SERVER_IDS_HASHSET_KEY = "EXTRA_TRACK_SERVER_IDS_HASHSET";

    private EvrorelRecyclerView recyclerView;
    private AlbumChoiceAdapter adapter;
    /**
     * Filled once in onCreate from the intent set, then sent unchanged with every collect request
     * made from a row tap.
     */
    private List<Long> selectedServerIds = new ArrayList<>();

    private TrackAlbum album;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_album_choice);

        // The unchecked cast relies on the extra having been stored as a HashSet<Long>, as start()
        // does.
        HashSet<Long> ids = (HashSet<Long>)getIntent().getSerializableExtra(EXTRA_TRACK_SERVER_IDS_HASHSET_KEY);
        // With no IDs there is nothing to collect, so the screen shows an error toast and finishes
        // before any views are set up.
        if (ids == null || ids.isEmpty()) {
            ToastManager.showText(getString(R.string.track_abnormal_text_3), false);
            finish();
            return;
        }
        selectedServerIds.addAll(ids);

        recyclerView = (EvrorelRecyclerView) getViewById(R.id.rvMyAlbumList);
        recyclerView.setLinearLayout(true);

        adapter = new AlbumChoiceAdapter();
        // The data source supplies the album rows and the adapter draws them; the list stays empty
        // until refresh() runs in onFirstResume.
        recyclerView.adapter.setDataSource(new TrackAlbumDataSource());
        recyclerView.adapter.setAdapter(adapter);

        findViewById(R.id.lyAddAlbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlbumNameInputDialog(mActivity, new AlbumNameInputDialog.InputCallback() {
                    @Override
                    public void onConfirm(String inputString) {
                        // This loading indicator is dismissed at the end of the HTTP callback,
                        // whatever the outcome.
                        showLoading(getString(R.string.album_add_text_3) + "......");
                        // A new album is always created as privacy 0, with cover 0 and an empty
                        // description; only the name comes from the user.
                        final TrackAlbum album = new TrackAlbum();
                        album.privacy = 0;
                        album.cover = 0L;
                        album.name = inputString;
                        album.desc = "";

                        UserAPI.createOrUpdateTrackAlbum(getBaseContext(), album.albumId, album.name, album.cover, album.desc, true, new HttpCallback<Long>() {
                            @Override
                            public void onAfterUIThread(@Nullable Long albumId, int errorCode, @Nullable String message, @Nullable Exception e) {
                                if (errorCode == 0) {
                                    // A create counts as successful only when errorCode is 0 and
                                    // the returned ID is positive; a zero or negative ID shows the
                                    // generic failure text.
                                    if (albumId > 0) {
                                        ToastManager.showText(getString(R.string.album_add_text_5), false);
                                        // Posting this event makes onEventMainThread reload the
                                        // list so that the new album appears.
                                        EventUtil.post(new EventTrackAlbumAdded(albumId));
                                    } else {
                                        ToastManager.showText(getString(R.string.album_add_text_7), false);
                                    }
                                } else {
                                    // The server message is shown when it is non-empty; otherwise
                                    // the generic failure text is used.
                                    ToastManager.showText(TextUtils.isEmpty(message) ? getString(R.string.album_add_text_7) : message,
                                            true);
                                }
                                dismissLoading();
                            }
                        });
                    }

                    @Override
                    public void cancel() {

                    }
                }).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check matters because onCreate can finish early, before recyclerView is
        // assigned, when no track IDs were passed.
        if (recyclerView != null && recyclerView.adapter != null) {
            recyclerView.adapter.destory();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackAlbumAdded e){
        // The list is reloaded only when the network is usable; otherwise the current rows stay
        // and a network toast is shown.
        if (NetworkUtils.isUseable()) {
            recyclerView.adapter.refresh();
        } else {
            ToastManager.showText(getString(R.string.network_text_1), false);
        }
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        if (NetworkUtils.isUseable()) {
            recyclerView.adapter.refresh();
        } else {
            ToastManager.showText(getString(R.string.network_text_1), false);
        }
    }

    /**
     * Callers pass the track server IDs to collect; a null or empty set makes the opened screen
     * close straight away.
     */
    public static void start(Context mActivity, HashSet<Long> selectedServerIds) {
        Intent intent = new Intent();
        intent.setClass(mActivity, AlbumChoiceActivity.class);
        intent.putExtra(EXTRA_TRACK_SERVER_IDS_HASHSET_KEY, selectedServerIds);
        IntentUtil.startActivity(mActivity, intent);
    }

    private class AlbumChoiceAdapter extends BaseListAdapter<TrackAlbum> {
        public AlbumChoiceAdapter() {
            // The backing list starts empty and is filled later through the data source set in
            // onCreate.
            super(AlbumChoiceActivity.this.mActivity, R.layout.itemview_albun_choice, new LinkedList<TrackAlbum>());
        }

        @Override
        protected void convert(ViewHolder holder, final TrackAlbum trackAlbum, int position) {
            AlbumChoiceItemView viewItem = (AlbumChoiceItemView) holder.getView(R.id.vAlbumChoiceItem);
            viewItem.setData(trackAlbum);
            viewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips the tap when the row has no album, so no loading indicator or request
                    // is started.
                    if (trackAlbum != null) {
                        showLoading(getString(R.string.collect_text));
                        // Every selected track ID is sent in one request, tied to the tapped
                        // album's ID.
                        TrackProxy.trackCollection(trackAlbum.albumId,selectedServerIds,new OnResultTListener() {
                            @Override
                            public void onResponse(short msgId, int errorCode, String errorDesc, Object obj) {
                                if (errorCode == 0) {
                                    ToastManager.showText("收藏成功", false);
                                    EventUtil.post(new EventAlbumNumChanged());
                                    // The screen closes only on success; on failure the server's
                                    // error text is shown and the user can pick another album.
                                    finish();
                                } else {
                                    ToastManager.showText(errorDesc, true);
                                }
                                // Dismisses the loading indicator started on the tap, on both the
                                // success and failure paths.
                                dismissLoading();
                            }
                        });
                    }
                }
            });
        }
    }
}
