/*
 * Shows one track album: its header, its paged list of collected tracks, and title-bar actions to
 * edit, delete or download the album. The album id from the intent drives everything. onCreate
 * wires the list data source and header, and the first onResume fetches the album detail and loads
 * the list. The detail callback stores trackAlbum and calls updateTitleBar, which adds the
 * download button or the owner's menu, so those actions only appear once trackAlbum is set.
 * EventBus events keep the header and list in step with edits made elsewhere. Downloading runs
 * downloadAllTracks (server list) then downloadTracks (filter, compare with the local DB, confirm,
 * enqueue), with the downloading flag blocking overlapping requests.
 */
package com.pelbevik.evrorel.tools.ui.activity.trackalbum;

import app.util.NetworkUtils;
import app.toast.ToastManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.domain.events.EventAlbumNumChanged;
import com.pelbevik.evrorel.domain.events.EventTrackAlbumUpdated;
import com.pelbevik.evrorel.domain.events.EventTrackPraiseNumChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.Folder;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.io.db.access.FolderDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.list.adapter.TrackAlbumDetailAdapter;
import com.pelbevik.evrorel.tools.list.datasource.CollectedTrackDataSource2;
import com.pelbevik.evrorel.tools.listview.adapter.DelegatingListAdapter;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.DownTrackConfirmDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitleMenuItem;
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitlePopupWindow;
import com.pelbevik.evrorel.tools.ui.widget.TrackAlbumHeadView;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrackAlbumDetailActivity extends TemplateActivity {
    /**
     * Intent extra holding the serializable TrackAlbum; only start() puts it, startById() does
     * not, so trackAlbum can be null until the detail request answers.
     */
    public static final String EXTRA_ALBUM_KEY = "EXTRA_TRACK_ALBUM";
    public static final String EXTRA_ALBUM_ID_KEY = "EXTRA_TRACK_ALBUM_ID";
    /**
     * Replaced by the list from each download request; the RecyclerView shows trackAdapter's own
     * data, not this list.
     */
    private List<TrackSimpleInfo> trackList = new LinkedList<>();
    private TrackAlbumDetailAdapter trackAdapter;
    private EvrorelRecyclerView recyclerView;
    private long albumId;
    private TrackAlbum trackAlbum;
    private DelegatingListAdapter wrapperAdapter;
    /**
     * Header row of the list. It shows the album info and the loading, empty and reload states.
     */
    private TrackAlbumHeadView reloadView;

    /**
     * The right-hand title-bar view added by updateTitleBar, kept so the next call can remove it
     * before adding a new one.
     */
    private View moreButtonView;
    private TitlePopupWindow titleMenu;

    /**
     * Set while the download list is being fetched or its empty-result dialog is open, so repeated
     * taps on download don't start a second request.
     */
    private boolean downloading = false;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!NetworkUtils.isUseable()){
            ToastManager.showText(getString(R.string.network_text_1), false);
            finish();
        }
        // An id below 1 (including the missing-extra default of 0) means there is no album to
        // show, so the activity closes before any view is built.
        albumId = getIntentLong(EXTRA_ALBUM_ID_KEY, 0);
        if (albumId < 1) {
            finish();
            return;
        }
        trackAlbum = (TrackAlbum) getIntent().getSerializableExtra(EXTRA_ALBUM_KEY);

        setContentView(R.layout.activity_track_album_detail);
        reloadView = new TrackAlbumHeadView(mActivity);

        recyclerView = (EvrorelRecyclerView) findViewById(R.id.lStrackAlbumStrackAlbum);
        //设置列表
        recyclerView.setLinearLayout(true);

        // The data source pages tracks for albumId. Its callback reads the trackAdapter field when
        // it runs, which is after the adapter is assigned below. A page with items hides the
        // header status. An empty page shows the empty state only when the adapter holds no rows,
        // so an empty later page doesn't hide loaded tracks.
        recyclerView.adapter.setDataSource(new CollectedTrackDataSource2(albumId, new CollectedTrackDataSource2.DataLoadListener2() {
            @Override
            public void loadData(int nowCount) {
                if (nowCount > 0) {
                    reloadView.hideStatus();
                } else {
                    if (null != trackAdapter.getData() && trackAdapter.getData().size() == 0) {
                        reloadView.showEmpty();
                    }
                }
            }
        }));
        trackAdapter = new TrackAlbumDetailAdapter(this, trackAlbum);
        // Wrapping the track adapter lets the reload/empty header sit above the tracks as row 0.
        wrapperAdapter = new DelegatingListAdapter<>(trackAdapter);
        wrapperAdapter.addHeaderView(reloadView);
        recyclerView.adapter.setAdapter(wrapperAdapter);
        // The header's reload action simply re-runs the paged load from the start.
        reloadView.setReloadListener(new TrackAlbumHeadView.OnReloadListener() {
            @Override
            public void reload() {
                recyclerView.adapter.refresh();
            }
        });
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initTitleMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Any change to a track's praise count reloads the whole list; with no network it only shows
     * the network toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackPraiseNumChanged event) {
        if(NetworkUtils.isUseable()){
            recyclerView.adapter.refresh();
        }else{
            ToastManager.showText(getString(R.string.network_text_1), false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a fixed monitoring event (id 7) for this screen on every resume.
        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7, "Me.AlbumsDetails.AlbumsDetailsInterface", "Me.AlbumsDetails"));
        // The album detail and first page are loaded only on the first resume, not on each return
        // to the screen; later changes arrive through the EventBus handlers.
        if (isFirstResume()) {
            if(NetworkUtils.isUseable()){
                loadAlbumDetail();
                recyclerView.adapter.refresh();
            }else{
                ToastManager.showText(getString(R.string.network_text_1), false);
            }
        }
    }

    /**
     * 下载全部轨迹
     */
    private void downloadAllTracks() {
        //先从网络上获取下载的数据，然后再和本地数据比对
        if(downloading){
            return;
        }
        // The loading dialog is dismissed first thing in the callback, whatever the result.
        showLoading(getString(R.string.please_wait));
        downloading = true;
        // Passes trackAlbum.albumId; this method is reached only from buttons that updateTitleBar
        // adds after trackAlbum is set.
        UserAPI.getCollectedTracksOfTrackAlbum(mActivity, trackAlbum.albumId, null,
                new HttpCallback<PageData<TrackSimpleInfo>>() {
                    @Override
                    public void onAfterUIThread(@Nullable PageData<TrackSimpleInfo> result, int errorCode, @Nullable String errorDes, @Nullable Exception exception) {
                        dismissLoading();
                        if (errorCode == 0) {
                            // A null result or null page list is treated as an empty list, so the
                            // check below only needs to test the size.
                            trackList = (result == null || result.getPageDatas() == null) ? new ArrayList<TrackSimpleInfo>(0) : result.getPageDatas();
                            if (trackList == null || trackList.size() <= 0) {
                                if (!isFinishing()) {
                                    // No tracks on the server: show the "nothing to download"
                                    // dialog, and clear the flag only when it is closed, so no new
                                    // request starts while it is showing.
                                    MessageDialog.showTextDialogWithoutNeutral(TrackAlbumDetailActivity.this, getString(R.string.down_track), getString(R.string.album_down_tip_text2), new ButtonDialog.ButtonListener() {
                                        @Override
                                        public void ok() {
                                            downloading = false;
                                        }

                                        @Override
                                        public void cancel() {
                                            downloading = false;
                                        }
                                    });
                                }
                            } else {
                                // downloadTracks clears the flag itself, so a non-empty result
                                // releases the guard before its confirm dialog appears.
                                downloadTracks(trackList);
                            }
                        } else {
                            ToastManager.showText(getString(R.string.login_text_4), false);
                            // A failed request releases the guard so the user can try again.
                            downloading = false;
                        }
                    }
                });
    }

    /**
     * 初始化标题菜单
     */
    private void initTitleMenu() {
        // Item ids 0 (edit), 1 (delete) and 2 (download) are added in this order, and
        // menuItemListener switches on that position.
        titleMenu = new TitlePopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // menuItemListener is a field initializer, so it is already set when onCreate calls this
        // method.
        titleMenu.setOnItemSelectedListener(menuItemListener);
        titleMenu.setMaxLineText(getResources().getString(R.string.editor));
        titleMenu.addItem(new TitleMenuItem(0, this, R.string.editor, R.drawable.btn_track_edit));
        titleMenu.addItem(new TitleMenuItem(1, this, R.string.delete, R.drawable.btn_more_delete));
        titleMenu.addItem(new TitleMenuItem(2, this, R.string.down, R.drawable.btn_more_album_down));
    }

    private TitlePopupWindow.ItemSelectedListener menuItemListener = new TitlePopupWindow.ItemSelectedListener() {

        @Override
        public void onItemSelected(TitleMenuItem menuItem, int index) {
            switch (index) {
                case 0:
                    // Edit opens the album editor with the current album; EventTrackAlbumUpdated
                    // later carries the saved album back here.
                    if (null != trackAlbum) {
                        AlbumAddOrEditActivity.start(mActivity, trackAlbum);
                    }
                    break;
                case 1:
                    if (trackAlbum != null) {
                        MessageDialog messageDialog = new MessageDialog(mActivity, getString(R.string.prompt), getString(R.string.album_delete_text_0), new ButtonDialog.ButtonListener() {
                            @Override
                            public void ok() {
                                // Deletion runs only after the user confirms. On success it posts
                                // EventAlbumNumChanged so album lists can update their counts,
                                // then closes this screen. On failure it stays open. The loading
                                // dialog is dismissed in both cases.
                                showLoading(getString(R.string.location_alarm_clock_delete));
                                UserAPI.deleteTrackAlbum(mActivity, trackAlbum.albumId, new HttpCallback<HttpResult>() {
                                    @Override
                                    public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String errorDes, @Nullable Exception exception) {
                                        if (errorCode == 0) {
                                            ToastManager.showText(getString(R.string.delete_succeed), false);
                                            EventUtil.post(new EventAlbumNumChanged());
                                            finish();
                                        } else {
                                            ToastManager.showText(getString(R.string.delete_failure), false);
                                        }
                                        dismissLoading();
                                    }
                                });
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                        messageDialog.show();
                    }
                    break;
                case 2:
                    // Reports monitoring event id 8 before the same download flow the non-owner
                    // button uses.
                    PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.AlbumsDetails.DownloadAllTrack", "Me.AlbumsDetails"));
                    downloadAllTracks();
                    break;
            }
        }
    };


    /**
     * 加载专辑详情
     */
    private void loadAlbumDetail() {
        // The callback either installs the album and refreshes the title bar, header and list, or
        // shows an error and closes the screen, so the screen never stays open without album
        // details.
        showLoading(getString(R.string.data_down_text));
        UserAPI.getTrackAlbumDetail(mActivity, albumId, new HttpCallback<TrackAlbum>() {
            @Override
            public void onAfterUIThread(@Nullable TrackAlbum result, int errorCode, @Nullable String errorDes, @Nullable Exception exception) {
                if (errorCode == 0 && result != null) {
                    trackAlbum = result;
                    trackAdapter.setAlbum(trackAlbum);
                    updateTitleBar();
                    // Rebinds the list so the header and the adapter's rows show the new album
                    // data.
                    wrapperAdapter.notifyDataChanged(null, false);
                } else {
                    ToastManager.showText(getString(R.string.album_down_text_0), false);
                    finish();
                }
                dismissLoading();
            }
        });
        // When the caller passed the album in the intent, its name is shown as the title right
        // away; on success updateTitleBar sets it again from the server copy.
        if (trackAlbum != null) {
            titleBar.setTitle(trackAlbum.name);
        }
    }

    /**
     * 更新标题栏
     */
    private void updateTitleBar() {
        // Called after each detail load and each matching update event, so it must be safe to
        // repeat; it removes the old right-hand view before adding a new one.
        titleBar.setTitle(trackAlbum.name);
        reloadView.setTrackAlbum(trackAlbum);
        // The album's owner gets a more icon that opens the edit/delete/download menu. Anyone else
        // only gets a download text button.
        if (AuthManager.getInstance().isCurrentUser(trackAlbum.userId)) {
            if (moreButtonView != null) {
                titleBar.removeRightView(moreButtonView);
            }
            moreButtonView = titleBar.addRightIcon(R.mipmap.title_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    titleMenu.show(TrackAlbumDetailActivity.this.titleBar, true);
                }
            });
        } else {
            if (moreButtonView != null) {
                titleBar.removeRightView(moreButtonView);
            }
            moreButtonView = titleBar.addRightText(getString(R.string.down), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadAllTracks();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackAlbumUpdated event) {
        TrackAlbum album = event.trackAlbum;
        // Events for other albums, or without an album, are ignored.
        if (album == null || albumId != album.albumId) {
            return;
        }
        trackAlbum = album;
        updateTitleBar();
        // A positive trackId means that track was removed from this album. It is deleted from the
        // adapter's data in place. The loop breaks right after the removal so the for-each never
        // continues over the changed list. Only the first row with that id is removed.
        if (event.trackId > 0) {
            List<TrackSimpleInfo> data = trackAdapter.getData();
            for (TrackSimpleInfo d : data) {
                if (d.trackid == event.trackId) {
                    data.remove(d);
                    break;
                }
            }
            // Removing the last track switches the header to its empty state.
            if (trackAdapter.isEmpty()) {
                reloadView.showEmpty();
            }
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts the screen with only the album id. The album is then fetched in onResume, and the
     * title stays blank until it arrives. Any exception while starting is printed and the call
     * returns normally.
     */
    public static void startById(Context context, long albumId) {
        Intent intent = new Intent();
        try {
            intent.setClass(context, TrackAlbumDetailActivity.class);
            intent.putExtra(EXTRA_ALBUM_ID_KEY, albumId);
            IntentUtil.startActivity(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a non-null album: its id and the whole object go into the intent, so the title can be
     * shown before the detail request answers.
     */
    public static void start(Context context, TrackAlbum trackAlbum) {
        Intent intent = new Intent();
        intent.setClass(context, TrackAlbumDetailActivity.class);
        intent.putExtra(EXTRA_ALBUM_ID_KEY, trackAlbum.albumId);
        intent.putExtra(EXTRA_ALBUM_KEY, trackAlbum);
        IntentUtil.startActivity(context, intent);
    }
    //region //////////////////////轨迹下载操作
    //判断轨迹根目录下是否已存在同名文件夹（不区分大小写）
    public boolean existsFolder(String str) {
        List<Folder> folders = FolderDB.getInstace().queryChildFolders(0, "Track");
        if (folders != null && !folders.isEmpty())
            for (Folder folder : folders) {
                if (folder.name.toLowerCase().equals(str.toLowerCase())) {
                    return true;
                }
            }
        return false;
    }

    private void downloadTracks(List<TrackSimpleInfo> tracks) {
        // Clears the guard at once; the confirm dialogs below don't use it, so after this another
        // download can be started while they are open.
        downloading = false;
        // Downloads go into a folder named after the album, so an album with an empty name
        // downloads nothing and shows nothing.
        if (!TextUtils.isEmpty(trackAlbum.name)) {
            //过滤出私密和已删除的轨迹列表
            final Map<Long, TrackSimpleInfo> downLoadTrackMap = new HashMap<>();
            // Keeps only public, not-deleted tracks, keyed by trackid, so duplicate ids collapse
            // to one entry. For example, 5 tracks of which 2 are private leave 3 entries.
            for (TrackSimpleInfo item : tracks) {
                if (item.privacy == 0 && item.isdeleted == 0) {
                    downLoadTrackMap.put(item.trackid, item);
                }
            }
            downloading = false;
            if (downLoadTrackMap.size() > 0) {
                //计算本地尚未下载的轨迹
                final HashSet<Long> existTracks = TrackDB.getInstace().getNotDownloadTracks(downLoadTrackMap.keySet());
                // Every public track is already local, so the same "nothing to download" dialog is
                // shown as for an empty album.
                if (existTracks.isEmpty()) {
                    if (!isFinishing()) {
                        MessageDialog.showTextDialogWithoutNeutral(TrackAlbumDetailActivity.this, getString(R.string.down_track), getString(R.string.album_down_tip_text2), new ButtonDialog.ButtonListener() {
                            @Override
                            public void ok() {
                                downloading = false;
                            }

                            @Override
                            public void cancel() {
                                downloading = false;
                            }
                        });
                    }
                    return;
                }
                // 是否包含带标注点的轨迹
                boolean higherFlag = false;
                // One track with mark points is enough to choose the dialog that offers a download
                // mode; the map lookup can't miss because every id in the set came from its keys.
                for (Long tid : existTracks) {
                    TrackSimpleInfo track = downLoadTrackMap.get(tid);
                    if (track.markPoints > 0) {
                        higherFlag = true;
                        break;
                    }
                }
                // 待下载轨迹中包含带标注点的轨迹
                if (higherFlag) {
                    if (!isFinishing()) {
                        // With true, the dialog lets the user pick the mode, and the choice is
                        // passed on as isFastMode for every task.
                        DownTrackConfirmDialog.showDialogWithCount(TrackAlbumDetailActivity.this, existTracks.size(), true, new DownTrackConfirmDialog.DownTrackCallback() {
                            @Override
                            public void ok(boolean isFastMode) {
                                for (long tid : existTracks) {
                                    // Tracks already in the transfer queue are skipped so they
                                    // aren't queued twice; ids are narrowed to int for the
                                    // transfer manager.
                                    if (!TrackTransferManager.getInstance().isDownloadQueued((int) tid)) {
                                        // Each task is filed under the folder whose name matches
                                        // the album, looked up under folder 0.
                                        int parentId = FolderDB.getInstace().getFolderId(trackAlbum.name, 0);
                                        TrackTransferManager.getInstance().addDownloadTask((int) tid, downLoadTrackMap.get(tid).name, isFastMode, parentId);
                                    }
                                }
                                // The count shown is the size of the whole set, including tracks
                                // skipped because they were already queued.
                                ToastManager.showText(getString(R.string.track_down_text_2).replace("{a}", existTracks.size() + ""), false);
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                    }
                } else {
                    if (!isFinishing()) {
                        // Without mark points the dialog offers no mode, and every task is queued
                        // in fast mode (true).
                        DownTrackConfirmDialog.showDialogWithCount(TrackAlbumDetailActivity.this, existTracks.size(), false, new DownTrackConfirmDialog.DownTrackCallback() {
                            @Override
                            public void ok(boolean isFastMode) {
                                for (long tid : existTracks) {
                                    if (!TrackTransferManager.getInstance().isDownloadQueued((int) tid)) {
                                        int parentId = FolderDB.getInstace().getFolderId(trackAlbum.name, 0);
                                        TrackTransferManager.getInstance().addDownloadTask((int) tid, downLoadTrackMap.get(tid).name, true, parentId);
                                    }
                                }
                                ToastManager.showText(getString(R.string.track_down_text_2).replace("{a}", existTracks.size() + ""), false);
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                    }
                }
            } else {
                // Every track was private or deleted. This shows the same dialog as when nothing
                // is left to download, with listeners that do nothing.
                if (!isFinishing()) {
                    MessageDialog.showTextDialogWithoutNeutral(TrackAlbumDetailActivity.this, getString(R.string.down_track), getString(R.string.album_down_tip_text2), new ButtonDialog.ButtonListener() {
                        @Override
                        public void ok() {
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                }
            }
        }
    }
    //endregion
}
