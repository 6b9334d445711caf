/*
 * Shows the tracks and subfolders of one local folder in a list, and lets the user tick rows to
 * load them on the map, unload, upload, move or delete them. setCurrentFolder picks the folder,
 * falling back to the root, and updates the host activity's title, tabs and breadcrumb. It then
 * starts loadFolderContent, or loadRecordFinishedTracks when the host activity's selectMode is
 * nonzero, which refills the shared folders and tracks lists inside a Callable; the continuation
 * calls refreshList, which sorts by sortType and hands displayItems to TrackListAdapter, and then
 * refreshFolderCounts. The tick state lives in selectedFolderIds, selectedTrackIds and
 * tracksToUpload; the row holders change it and then call refreshAddToMapButton and
 * notifySelectionChanged, and setSelectStatus clears it. A receiver registered in onCreateView and
 * unregistered in onDestroyView finds progress views by the tags that TrackViewHolder.bind sets.
 */
package com.pelbevik.evrorel.tools.ui.fragment.mytracks;

import app.toast.ToastManager;
import app.util.NetworkUtils;
import app.util.TimeUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.entity.input.OutingTrackInfo;
import com.pelbevik.evrorel.domain.events.EventTrackNumChanged;
import com.pelbevik.evrorel.domain.events.EventTrackUpdated;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.TrackBackupManager;
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.Folder;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackLoadInfo;
import com.pelbevik.evrorel.tools.business.models.TrackSource;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicTrackInfo;
import com.pelbevik.evrorel.tools.io.db.access.FolderDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.file.AutoBackupPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.io.file.TrackLoadManager;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackLocalDetailMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.MyTracksActivity;
import com.pelbevik.evrorel.tools.ui.dialog.FolderSelectDialog;
import com.pelbevik.evrorel.tools.ui.dialog.InputDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.TrackLoadTipDialog;
import com.pelbevik.evrorel.tools.ui.dialog.UploadTrackConfirmDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.ui.widget.FolderNameView;
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.SpellingUtils;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;
import com.pelbevik.evrorel.tools.utils.TrackSyncUtils;

import java.sql.SQLException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import mehdi.sakout.fancybuttons.FancyButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 本地轨迹页面
 */
public class MyTrackLocalFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Argument key for the folder to open. It is read only on the first resume, and only when the
     * host activity has no jump folder; the int, default 0, is looked up as a "Track" folder, and
     * a null lookup makes setCurrentFolder fall back to the root.
     */
    public static final String EXTRA_CUR_FOLDER_ID = "extra_cur_folder_id";
    /**
     * 是否是选择轨迹模式
     */
    public static final String EXTRA_SELECT_TRACK = "extra_select_track";
    /**
     * 选择状态
     */
    public SelectStatus selectStatus = SelectStatus.Normal;
    /**
     * 列表
     */
    private ListView listView;
    /**
     * 菜单
     */
    private View menuLayout;
    /**
     * 加入地图按钮图标
     */
    private ImageView addToMapIcon;
    /**
     * 加入地图按钮文字
     */
    private TextView addToMapText;
    /**
     * 顶部显示当前文件夹
     */
    private FolderNameView folderNameView;
    /**
     * 轨迹列表适配器
     */
    private TrackListAdapter adapter;
    /**
     * 当前文件夹，当前文件夹如果为null则表示显示根文件夹
     */
    public Folder currentFolder;
    /**
     * 选择状态变更监听器
     */
    private SelectionListener selectionListener;

    /**
     * Local ids of the tracks ticked in the current list. Because this is a List of Integer,
     * callers remove entries with Integer.valueOf so that remove matches by value rather than by
     * index. setSelectStatus, clearSelection and selectAll empty it.
     */
    private final List<Integer> selectedTrackIds = new LinkedList<>();
    /**
     * Ids of the ticked folders in the current list. Loading on the map and uploading expand each
     * one through collectTracksInFolder, which walks its subfolders recursively; getSelectedCount
     * counts it through folderTrackCounts.
     */
    private final List<Integer> selectedFolderIds = new LinkedList<>();
    /**
     * Scratch list shared by refreshAddToMapButton, addSelectedToMap and uploadSelectedTracks.
     * Each of them clears it and refills it, so what it holds depends on the last caller:
     * collectFolderTracks adds every track, while uploadSelectedTracks adds only tracks that are
     * not SyncFinish. uploadTracks reads whatever uploadSelectedTracks left in it.
     */
    private final List<Track> tracksToUpload = new LinkedList<>();

    /**
     * Child folders of currentFolder. A load clears and refills it, delete and move remove entries
     * from it in place, and refreshList sorts it in place.
     */
    public final List<Folder> folders = new LinkedList<>();
    /**
     * Tracks of currentFolder after the type filter, or all record-finished tracks in host select
     * mode. refreshList sorts it in place, and EventTrackUpdated swaps entries in it.
     */
    public final List<Track> tracks = new LinkedList<>();

    /**
     * 文件夹下子文件夹数量
     */
    private final HashMap<Integer, Integer> folderSubFolderCounts = new HashMap<>();
    /**
     * 文件夹下轨迹数量
     */
    private final HashMap<Integer, Integer> folderTrackCounts = new HashMap<>();

    /**
     * Set to true while a load rewrites folders and tracks inside the Callable; while it is true,
     * refreshList returns at once. It is volatile because the Callable writes it and refreshList
     * reads it.
     */
    private volatile boolean loading = false;
    /**
     * True when the fragment was opened with EXTRA_SELECT_TRACK set. It is separate from
     * selectStatus and from the host activity's int selectMode. While it is true, row taps go to
     * trackOpenListener, long presses do nothing, and the host's title bar and tabs are left
     * unchanged.
     */
    private volatile boolean selectMode = false;
    /**
     * Computed by refreshAddToMapButton, and false as soon as one ticked track, or one track
     * directly inside a ticked folder, is already loaded on the map. addSelectedToMap reads it to
     * decide whether to load or to unload.
     */
    private boolean canLoadOnMap = true;
    /**
     * ALL keeps every track; any other value keeps only tracks whose trackType is equal to it.
     * Only setTrackFilter changes it.
     */
    private TrackType trackTypeFilter = TrackType.ALL;
    /**
     * Sort order used by refreshList. 0 and 1 sort by id, descending and then ascending; 2 and 3
     * sort by the pinyin of the name, ascending and then descending; 4 and 5 sort tracks by
     * beginTime, descending and then ascending. Under 4, 5 or any other value, folders keep their
     * current order.
     */
    private int sortType = 0;
    /**
     * Called only while selectMode is true, when a row for a track that is not recording or paused
     * is tapped.
     */
    private OnTrackOpenListener trackOpenListener;

    /**
     * Routes both progress actions to updateProgress. Broadcasts with no valid track id are
     * dropped before updateProgress runs.
     */
    private BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives the default 0, so it fails the check below in the same way as
            // an explicit id below 1.
            int trackId = intent.getIntExtra("EXTRA_TRACK_ID", 0);
            if (trackId < 1) {
                return;
            }
            // Both actions take the same path. updateProgress tells an upload from a download by
            // EXTRA_IS_LOCAL_TRACK_ID, not by the action.
            if (intent.getAction().equals("ACTION_TRACK_DOWN_PROGRESS")) {
                updateProgress(intent);
            } else if (intent.getAction().equals("ACTION_TRACK_UPLOAD_PROGRESS")) {
                updateProgress(intent);
            }

        }
    };
    /**
     * 当前的轨迹列表
     */
    private List<Object> displayItems;
    /**
     * Shown by refreshList when nothing can be displayed; its text depends on the host's
     * localTrackType.
     */
    private TextView notFoundText;
    private LinearLayout notFoundContainer;
    /**
     * Set to true before a subfolder or the jump folder is opened. If a refresh then comes out
     * empty while it is set, the not-found message is skipped and the flag is cleared; a refresh
     * that finds items leaves it set.
     */
    public boolean openingSubFolder = false;
    /**
     * Read from the "trackId" argument, and only when selectMode is true. The row whose track id
     * matches it is disabled and drawn grey by getView.
     */
    private long currentTrackId;

    /**
     * 删除选中的轨迹和文件夹
     */
    private void deleteSelectedTracks() {
        // The Callable deletes from the database; the continuation then removes the same ids from
        // the in-memory lists. Both steps read the selection lists, so they must not be cleared
        // until setSelectStatus runs at the end.
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).showLoading(getString(R.string.delete_ing));
                }
                // For each ticked folder, its tracks are deleted first and then the folder row
                // itself.
                if (selectedFolderIds.size() > 0) {
                    for (int i = 0; i < selectedFolderIds.size(); i++) {
                        int selectId = selectedFolderIds.get(i);
                        TrackDB.getInstace().deleteTracksByFolder(selectId);
                        FolderDB.getInstace().deleteFolder(selectId);
                    }
                }
                if (selectedTrackIds.size() > 0) {
                    for (int i = 0; i < selectedTrackIds.size(); i++) {
                        int selectId = selectedTrackIds.get(i);
                        // A failure on one track is printed, and the loop goes on with the next
                        // id.
                        try {
                            TrackDB.getInstace().deleteATrack(selectId);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return null;
            }
        }, new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) throws Exception {
                if (selectedFolderIds.size() > 0) {
                    // The i-- after each removal keeps the index on the element that moved into
                    // the freed slot. Example: for [A,B,C] with A and B ticked, removing A at
                    // index 0 makes i -1 and then 0, so B is checked next rather than skipped.
                    for (int i = 0; i < folders.size(); i++) {
                        Folder folder = folders.get(i);
                        if (selectedFolderIds.contains(folder.id)) {
                            folders.remove(folder);
                            i--;
                        }
                    }
                }
                if (selectedTrackIds.size() > 0) {
                    for (int i = 0; i < tracks.size(); i++) {
                        Track track = tracks.get(i);
                        if (selectedTrackIds.contains(track.id)) {
                            tracks.remove(track);
                            i--;
                        }
                    }
                }
                // Clears the selection and calls refreshList, which rebuilds the display from the
                // trimmed lists.
                setSelectStatus(SelectStatus.Normal);
                if(getActivity() instanceof BaseActivity){
                    ((BaseActivity)getActivity()).dismissLoading();
                }
                return null;
            }
        });
    }

    /**
     * Normal hides the checkboxes and the action menu. Select shows the checkboxes, and shows the
     * menu unless the host is in select mode.
     */
    public enum SelectStatus {
        Normal,
        Select
    }

    /**
     * 清空选择
     */
    private void clearSelection()
    {
        // The adapter and the map button are refreshed only in Select status, because only then
        // are checkboxes shown. The listener is notified either way.
        selectedFolderIds.clear();
        selectedTrackIds.clear();
        if(selectStatus!=SelectStatus.Normal) {
            adapter.notifyDataSetChanged();
            refreshAddToMapButton();
        }
        notifySelectionChanged();
    }

    @Nullable
    private MyTracksActivity getMyTracksActivity() {
        // Returns null when the fragment is detached or hosted by another activity; callers then
        // skip updating the host's views.
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof MyTracksActivity) {
            return ((MyTracksActivity) activity);
        }
        return null;
    }

    /**
     * 显示选中轨迹
     */
    private void addSelectedToMap()
    {
        // Reports a monitoring event before the load or unload starts.
        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8,"Me.TrackList.ShowOnTheMap","Me.TrackList"));
        final Set<Integer> loadedIds = new HashSet<>();
        final HashSet<Integer> loadIds = new HashSet<>();
        // Holds the point total summed inside the Callable so that the continuation can compare it
        // with the cache limit.
        final AtomicLong loadedPointCount = new AtomicLong(0);
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                tracksToUpload.clear();
                if (selectedFolderIds.size() > 0) {
                    for (int i = 0; i < selectedFolderIds.size(); i++) {
                        int selectId = selectedFolderIds.get(i);
                        collectFolderTracks(selectId);
                    }
                }
                loadIds.addAll(selectedTrackIds);
                // Of the gathered tracks (none without selected folders), only those whose own
                // folderId is a selected folder are added and counted. Points of the selected
                // tracks are summed from the current track list.
                for (int i = 0; i < tracksToUpload.size(); i++) {
                    Track t = tracksToUpload.get(i);
                    if (selectedFolderIds.contains(t.folderId)) {
                        loadIds.add(t.id);
                        loadedPointCount.addAndGet(t.totolTrackPointNums + t.hisPointNums);
                    }
                }
                // The ticked tracks are read from the in-memory list, so their point counts come
                // from the last load.
                for (Track t : tracks) {
                    if (selectedTrackIds.contains(t.id)) {
                        loadedPointCount.addAndGet(t.totolTrackPointNums + t.hisPointNums);
                    }
                }
                if (canLoadOnMap) {
                    for (TrackLoadInfo loadInfo : TrackLoadManager.getTrackLoadInfos()) {
                        loadedIds.add(loadInfo.trackId);
                    }
                }
                return null;
            }
        }, new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) throws Exception {
                // Uses the canLoadOnMap value left by the last refreshAddToMapButton. When it is
                // false, the same ids are unloaded instead.
                if (canLoadOnMap) {
                    // Loads without asking only when the limit is strictly greater than the total.
                    // Example: with a limit of 100000 and ticked tracks of 60000 and 50000 points,
                    // the total is 110000, so the confirmation dialog is shown first.
                    if (TrackLoadManager.getCacheSizeLimit() > loadedPointCount.get()) {
                        TrackLoadManager.addTracks(loadIds);
                        setSelectStatus(SelectStatus.Normal);
                        MessageDialog.showLoadTracksDialog(BaseActivity.fromContext(getContext()), loadIds);
                    } else {
                        MessageDialog.showTwoButtonDialog(getContext(), "轨迹加载", "手机资源不足！继续加载将可能导致手机变卡顿或异常结束，是否仍然继续加载？",
                                "继续加载", getString(R.string.cancel), new ButtonDialog.ButtonListener() {
                            @Override
                            public void ok() {
                                TrackLoadManager.addTracks(loadIds);
                                setSelectStatus(SelectStatus.Normal);
                                MessageDialog.showLoadTracksDialog(BaseActivity.fromContext(getContext()), loadIds);
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                    }
                } else {
                    // Unloading covers the ticked tracks plus the tracks directly inside the
                    // ticked folders.
                    TrackLoadManager.removeTracks(loadIds);
                    setSelectStatus(SelectStatus.Normal);
                }
                return null;
            }
        });
    }

    /**
     * 注销进度广播接收器
     */
    private void unregisterProgressReceiver()
    {
        // Paired with registerProgressReceiver in onCreateView, so each view lifecycle registers
        // and unregisters exactly once.
        getActivity().unregisterReceiver(progressReceiver);
    }

    /**
     * 上传选中轨迹
     */
    private void uploadSelectedTracks()
    {
        // When checkLogin returns false, nothing is collected or uploaded.
        if (!AuthManager.getInstance().checkLogin(getActivity())) {
            return;
        }
        if (selectedTrackIds.isEmpty() && selectedFolderIds.isEmpty()) {
            ToastManager.showText(getString(R.string.track_tip1), false);
            return;
        }
        // refreshAddToMapButton leaves every track of the selected folders here, synced or not.
        tracksToUpload.clear();
        // Folders contribute only their tracks that are not SyncFinish, collected recursively
        // through their subfolders.
        if (selectedFolderIds.size() > 0) {
            for (int i = 0; i < selectedFolderIds.size(); i++) {
                int selectId = selectedFolderIds.get(i);
                collectTracksInFolder(selectId, false);
            }
        }
        // Loose ticked tracks are added under the same rule, so a fully synced track is never
        // passed to uploadTracks.
        for (int i = 0; i < tracks.size(); i++) {
            Track t = tracks.get(i);
            if (selectedTrackIds.contains(t.id)) {
                if (t.synchStatus != SynchStatus.SyncFinish) {
                    // 将未同步的要上传的轨迹加入列表
                    tracksToUpload.add(t);
                }
            }
        }

        // Only tracks with attachment files make the mobile-network confirmation necessary.
        boolean existAttachFile = false;
        for (Track t : tracksToUpload) {
            if (t.isHaveAttachFiles()) {
                existAttachFile = true;
                break;
            }
        }

        // Checked after collection; when there is no network, tracksToUpload stays filled but
        // nothing is queued.
        if(!NetworkUtils.isUseable()){
            ToastManager.showText(getString(R.string.network_abnormal_text),false);
            return;
        }
        // Without attachments, or on Wi-Fi, FIT conversion is always requested; only the
        // mobile-network dialog lets the user choose it.
        if (!existAttachFile) {
            uploadTracks(true);
            return;
        }
        if (NetworkUtils.isWifi()) {
            uploadTracks(true);
        } else {
            UploadTrackConfirmDialog.showUploadConfirm(getActivity(), new UploadTrackConfirmDialog.UploadConfirmListener() {


                @Override
                public void ok(boolean exportFitFile) {
                    uploadTracks(exportFitFile);
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    /**
     * 注册进度广播接收器
     */
    private void registerProgressReceiver()
    {
        // Both actions go to the same receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_TRACK_DOWN_PROGRESS");
        filter.addAction("ACTION_TRACK_UPLOAD_PROGRESS");
        getActivity().registerReceiver(progressReceiver, filter);
    }

    /**
     * 满足条件且本地有轨迹时弹出轨迹备份提示对话框
     */
    private void showBackupTipIfNeeded()
    {
        // The dialog is shown only if the activity is attached, the user is logged in, the
        // auto-upload list is not empty, the guide has not been shown and the backup switch is
        // off.
        if (getActivity() != null && AuthManager.getInstance().isLoggedIn() && !TrackBackupManager.getInstance().getAutoUploadTracks2().isEmpty()) {
            if (!AutoBackupPrefs.isTrackGuideShown() && !AutoBackupPrefs.isTrackBackupSwitch()) {
                BoltsUtil.excuteInBackground(new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        return TrackDB.getInstace().getAllTrackNum();
                    }
                }, new Continuation<Integer, Object>() {
                    @Override
                    public Object then(Task<Integer> task) throws Exception {
                        // The track count from the Callable must be positive; a null result, for
                        // example after a failed query, shows nothing.
                        if (task.getResult() != null && task.getResult() > 0) {
                            TrackLoadTipDialog trackLoadTipDialog = new TrackLoadTipDialog(getActivity());
                            trackLoadTipDialog.show();
                        }
                        return null;
                    }
                });
            }
        }
    }

    /**
     * 刷新文件夹下轨迹和子文件夹数量
     */
    public void refreshFolderCounts() {
        // The counts are built in local maps inside the Callable and copied into the fields only
        // in the continuation, so bind keeps reading the previous values until then.
        final HashMap<Integer, Integer> subFolderCounts = new HashMap<>();
        final HashMap<Integer, Integer> trackCounts = new HashMap<>();
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // The counts are rebuilt for the folders in the current list. Rows bound before
                // this finishes show the previous counts, or 0.
                for (int i = 0; i < folders.size(); i++) {
                    Folder folder = folders.get(i);
                    subFolderCounts.put(folder.id, folder.getChildFolderNum());
                    trackCounts.put(folder.id, folder.getChildTrackNum());
                }
                return null;
            }
        }, new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) throws Exception {
                // Clearing first drops folders that are no longer listed, and notifyDataSetChanged
                // then rebinds the rows with the new numbers.
                folderSubFolderCounts.clear();
                folderTrackCounts.clear();
                folderSubFolderCounts.putAll(subFolderCounts);
                folderTrackCounts.putAll(trackCounts);
                adapter.notifyDataSetChanged();
                // Every load ends here, because both loaders call refreshFolderCounts, so this
                // also dismisses the loading indicator shown on the first resume.
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).dismissLoading();
                }
                return null;
            }
        });
    }

    /**
     * 加载当前文件夹下的文件夹和轨迹
     */
    public void loadFolderContent() {
        // The Callable replaces folders and tracks for currentFolder; the continuation then
        // rebuilds the display and the counts.
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // With no folder set, nothing is loaded, but the continuation still runs
                // refreshList on the old lists.
                if (currentFolder == null) {
                    return null;
                }
                loading = true;
                // Only child folders of type "Track" are listed.
                List<Folder> newFolders = FolderDB.getInstace().queryChildFolders(currentFolder.id, "Track");
                folders.clear();
                if (newFolders != null && !newFolders.isEmpty()) {
                    folders.addAll(newFolders);
                }
                List<Track> allTracks = TrackDB.getInstace().getAllTracksByFolder(currentFolder.id);
                tracks.clear();
                if(allTracks!=null&&!allTracks.isEmpty()) {
                    if(trackTypeFilter==TrackType.ALL) {
                        for (Track t : allTracks) {
                            // Each kept track is passed through clearSyncStatusByAccountChanged
                            // before it is listed; filtered-out tracks are skipped without it.
                            t.clearSyncStatusByAccountChanged();
                            tracks.add(t);
                        }
                    }else{
                        for (Track t : allTracks) {
                            if(t.trackType==trackTypeFilter) {
                                t.clearSyncStatusByAccountChanged();
                                tracks.add(t);
                            }
                        }
                    }
                }
                loading = false;
                return null;
            }
        }, new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) throws Exception {
                refreshList();
                refreshFolderCounts();
                return null;
            }
        });
    }

    /**
     * 选择所有
     */
    public void selectAll() {
        // Clearing first means repeated calls never add an id twice. Outside Select status the
        // lists are only cleared.
        selectedFolderIds.clear();
        selectedTrackIds.clear();
        if (selectStatus == SelectStatus.Select) {
            // Every loaded folder and track is ticked, including tracks that refreshList leaves
            // out in Select status because they are queued for transfer.
            for (int i = 0; i < folders.size(); i++) {
                Folder folder = folders.get(i);
                selectedFolderIds.add(folder.id);
            }
            for (int i = 0; i < tracks.size(); i++) {
                Track t = tracks.get(i);
                selectedTrackIds.add(t.id);
            }
            adapter.notifyDataSetChanged();
            refreshAddToMapButton();
        }
        notifySelectionChanged();
    }

    /**
     * 刷新是否加入地图按钮状态
     */
    public void refreshAddToMapButton() {
        // The Callable collects every track of the ticked folders, recursively; the continuation
        // decides whether the button loads or unloads.
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                tracksToUpload.clear();
                if (selectedFolderIds.size() > 0) {
                    for (int i = 0; i < selectedFolderIds.size(); i++) {
                        int selectId = selectedFolderIds.get(i);
                        collectFolderTracks(selectId);
                    }
                }
                return null;
            }
        }, new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) throws Exception {
                Set<Integer> loadedTrackIds = TrackLoadManager.getTrackIds();
                canLoadOnMap = true;
                // One already loaded track is enough to switch to unloading. Example: ticked ids
                // [5,7] with {7} on the map: 5 leaves the value true, 7 sets it false and breaks.
                if (selectedTrackIds.size() > 0) {
                    for (int i = 0; i < selectedTrackIds.size(); i++) {
                        Integer trackId = selectedTrackIds.get(i);
                        if (loadedTrackIds.contains(trackId)) {
                            canLoadOnMap = false;
                            break;
                        } else {
                            canLoadOnMap = true;
                        }
                    }
                }
                if (canLoadOnMap) {
                    // Only tracks whose folderId is itself a ticked folder are checked. Tracks
                    // collected from deeper subfolders have other folderIds and are ignored here,
                    // matching what addSelectedToMap counts.
                    if (!selectedFolderIds.isEmpty() && tracksToUpload != null && tracksToUpload.size() > 0) {
                        for (int i = 0; i < tracksToUpload.size(); i++) {
                            Track t = tracksToUpload.get(i);
                            if (selectedFolderIds.contains(t.folderId)) {
                                if (loadedTrackIds.contains(t.id)) {
                                    canLoadOnMap = false;
                                    break;
                                } else {
                                    canLoadOnMap = true;
                                }
                            }
                        }
                    }
                }
                if (canLoadOnMap) {
                    addToMapIcon.setImageResource(R.drawable.btn_add_to_map);
                    // getString needs the fragment to be attached, so the text changes only while
                    // it is added.
                    if (isAdded()) {
                        addToMapText.setText(getString(R.string.loaded_into_the_map));
                    }
                } else {
                    addToMapIcon.setImageDrawable(getResources().getDrawable(R.drawable.btn_cancel));
                    if (isAdded()) {
                        addToMapText.setText(getString(R.string.unloads));
                    }
                }

                return null;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every click is logged before it is dispatched.
        BehaviorLogManager.getInstance().trackFragmentClick(this, view);
        switch (view.getId()) {
            case R.id.vAddTrackToMap:
                // All three actions that need a selection show the same toast and stop when
                // nothing is ticked.
                if (selectedTrackIds.isEmpty() && selectedFolderIds.isEmpty()) {
                    if (isAdded()) {
                        ToastManager.showText(getString(R.string.track_tip1), false);
                    }
                    return;
                }
                addSelectedToMap();
                break;
            case R.id.vUploadTrack:
                uploadSelectedTracks();
                break;
            case R.id.vMoveTrack:
                if (selectedTrackIds.isEmpty() && selectedFolderIds.isEmpty()) {
                    if (isAdded()) {
                        ToastManager.showText(getString(R.string.track_tip1), false);
                    }
                    return;
                }
                FolderSelectDialog dialog = new FolderSelectDialog(getActivity(), "Track", selectedFolderIds, new FolderSelectDialog.OnFolderSelectedListener() {

                    @Override
                    public void onFolderSelected(Folder folder) {
                        // Choosing the folder already shown does nothing.
                        if (folder.id != currentFolder.id) {
                            moveSelectedTo(folder);
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.vDeleteTrack:
                if (selectedTrackIds.isEmpty() && selectedFolderIds.isEmpty()) {
                    if (isAdded()) {
                        ToastManager.showText(getString(R.string.track_tip1), false);
                    }
                    return;
                }
                // Deletion runs only after the user confirms the dialog.
                MessageDialog messageDialog = new MessageDialog(getActivity(), getString(R.string.track_delete_text_9), getString(R.string.track_folder_delete), new ButtonDialog.ButtonListener() {

                    @Override
                    public void ok() {
                        deleteSelectedTracks();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                messageDialog.show();
                break;
        }
    }

    /**
     *
     * 转移选中的轨迹和文件夹到指定文件夹
     * @param toFolder 目标文件夹
     */
    private void moveSelectedTo(final Folder toFolder){
        // The Callable updates the parentId of each ticked folder and the folder of each ticked
        // track in the database, and returns the ids of the folders it moved.
        BoltsUtil.excuteInBackground(new Callable<List<Integer>>() {
            @Override
            public List<Integer> call() throws Exception {
                if(getActivity() instanceof BaseActivity){
                    ((BaseActivity)getActivity()).showLoading(getString(R.string.transfer));
                }
                List<Integer> foundFolderIds = new ArrayList<>();
                Folder folder;
                for (int i = 0; i < folders.size(); i++) {
                    folder = folders.get(i);
                    if (selectedFolderIds.contains(folder.id)) {
                        // Only folders found in the current list are moved, and the Folder objects
                        // in the list are changed in place before they are saved.
                        folder.parentId = toFolder.id;
                        FolderDB.getInstace().updateFolder(folder);
                        foundFolderIds.add(folder.id);
                    }
                }

                Set<Integer> selectIds = new HashSet<>();
                selectIds.addAll(selectedTrackIds);
                TrackDB.getInstace().moveTracksToNewFolder(selectIds, toFolder.id);
                return foundFolderIds;
            }
        }, new Continuation<List<Integer>, Object>() {
            @Override
            public Object then(Task<List<Integer>> task) throws Exception {
                List<Integer> foundFolderIds = task.getResult();
                // If the Callable threw, Bolts gives a null result, and the lists and the
                // selection are left as they were.
                if(foundFolderIds!=null){
                    for (int i = 0; i < folders.size(); i++) {
                        Folder folder = folders.get(i);
                        if (foundFolderIds.contains(folder.id)) {
                            folders.remove(folder);
                            i--;
                        }
                    }
                    for (int i = 0; i < tracks.size(); i++) {
                        Track track = tracks.get(i);
                        if (selectedTrackIds.contains(track.id)) {
                            tracks.remove(track);
                            i--;
                        }
                    }
                    setSelectStatus(SelectStatus.Normal);
                    // A target folder that is a sibling in this list has gained items, so the
                    // counts are rebuilt after the moved rows are removed.
                    refreshFolderCounts();
                }
                return null;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_tracks_local,
                container, false);
        folderNameView = (FolderNameView) rootView.findViewById(R.id.tvFolderName);
        listView = (ListView) rootView.findViewById(R.id.lvMyTracks);
        menuLayout = rootView.findViewById(R.id.lyMenus);
        // The action menu stays hidden until setSelectStatus switches to Select.
        menuLayout.setVisibility(View.GONE);
        addToMapIcon = (ImageView) rootView.findViewById(R.id.ivAddTrackToMap);
        addToMapText = (TextView) rootView.findViewById(R.id.tvAddTrackToMap);
        notFoundContainer = (LinearLayout)rootView.findViewById(R.id.local_track_not_found_container);
        notFoundText = (TextView)rootView.findViewById(R.id.track_not_found_text);

        // Tapping a breadcrumb entry reopens that folder.
        folderNameView.setFolderSelectListener(new FolderNameView.FolderSelectListener() {
            @Override
            public void onFolderSelected(Folder folder) {
                setCurrentFolder(folder);
            }
        });
        rootView.findViewById(R.id.vAddTrackToMap).setOnClickListener(this);
        rootView.findViewById(R.id.vMoveTrack).setOnClickListener(this);
        rootView.findViewById(R.id.vUploadTrack).setOnClickListener(this);
        rootView.findViewById(R.id.vDeleteTrack).setOnClickListener(this);
        // The adapter exists before any load, so refreshList can always call it.
        adapter = new TrackListAdapter(getActivity());
        listView.setAdapter(adapter);
        // Registered here and unregistered in onDestroyView, so the receiver lives as long as the
        // list view it searches.
        registerProgressReceiver();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterProgressReceiver();
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onEventMainThread(EventTrackUpdated event) {
        // Replaces the matching track at the same index, so its sort position is kept until the
        // next refresh. Events for tracks that are not listed are ignored.
        if (event.updatedTrack == null||tracks==null) {
            return;
        }
        for (int i = 0; i < tracks.size(); i++) {
            Track oldTrack = tracks.get(i);
            if (oldTrack.id == event.updatedTrack.id) {
                tracks.remove(oldTrack);
                tracks.add(i, event.updatedTrack);
                refreshList();
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MyTracksActivity myTracksActivity = getMyTracksActivity();
        // A nonzero host selectMode forces Select status even before any list is loaded.
        if (myTracksActivity != null && myTracksActivity.selectMode != 0) {
            selectStatus = SelectStatus.Select;
        }
        // The monitoring event is sent only when the host pager is on an even-numbered page.
        if (myTracksActivity != null && myTracksActivity.viewPager.getCurrentItem() % 2 == 0) {
            //获取数据来源监测数据
            PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7, "Me.TrackList.NativeListOfTrack", "Me.TrackList"));
        }
        // Only the first resume picks the initial folder: the host's jump folder, else the
        // arguments, else the root.
        if (isFirstResume()) {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).showLoading(getString(R.string.xlistview_header_hint_loading));
            }
            if (myTracksActivity!= null && myTracksActivity.jumpFolderId > 0) {
                Folder jumpFolder = FolderDB.getInstace().queryFolder(myTracksActivity.jumpFolderId, "Track");
                if(jumpFolder!=null){
                    openingSubFolder = true;
                    setCurrentFolder(jumpFolder);
                    // The jump id is reset after use so later resumes do not jump again. An
                    // unknown jump folder falls back to the root folder.
                    myTracksActivity.jumpFolderId = 0;
                }else{
                    setCurrentFolder(null);
                }
            } else if (getArguments() != null) {
                // selectMode is set only on this argument path; the jump and default paths leave
                // it false.
                selectMode = getArguments().getBoolean(EXTRA_SELECT_TRACK, false);
                if (selectMode) {
                    currentTrackId = getArguments().getLong("trackId");
                }
                // An id that is absent or unknown makes queryFolder return null, and
                // setCurrentFolder then opens the root.
                setCurrentFolder(FolderDB.getInstace().queryFolder(getArguments().getInt(EXTRA_CUR_FOLDER_ID, 0), "Track"));//获取当前文件夹
            }else {
                setCurrentFolder(null);
            }
            //判断是否需要备份提示时
            if (!selectMode){
                // Selection mode never shows the backup tip.
                showBackupTipIfNeeded();
            }
        }else {
            // Later resumes only rebind the rows, which re-reads the map-load flags, the
            // navigation track and the transfer queues in bind.
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 清空选择或者全部选中
     */
    public void toggleSelection() {
        // The test uses getSelectedCount, which counts tracks and not folders. Example: one ticked
        // folder whose cached track count is 0, with no tracks ticked, gives 0, so this calls
        // selectAll instead of clearing.
        if (getSelectedCount() > 0) {
            clearSelection();
        } else {
            selectAll();
        }
    }

    /**
     * 更改当前文件夹名称
     */
    public void renameCurrentFolder() {
        // Does nothing at the root level when currentFolder is null.
        if (currentFolder != null) {
            final Folder folder = currentFolder;
            InputDialog inputDialog = new InputDialog(getActivity(), 66, getString(R.string.edit_folder), currentFolder.name, new InputDialog.InputCallback() {
                @Override
                public void onInputConfirmed(String text) {
                    // An empty input is ignored and leaves the name unchanged.
                    if (!TextUtils.isEmpty(text)) {
                        // When isChildFolderExist reports a clash, the folder_exist toast is shown
                        // with {a} replaced by the typed name, and nothing is saved.
                        if (!currentFolder.isChildFolderExist(text, true)) {
                            folder.name = text;
                            FolderDB.getInstace().updateFolder(folder);
                            // Reapplying the same folder refreshes the breadcrumb and the title
                            // with the new name, and reloads the list.
                            setCurrentFolder(folder);
                        } else {
                            ToastManager.showText(getString(R.string.folder_exist).replace("{a}", text), false);
                        }
                    }
                }

                @Override
                public void cancel() {
                }
            });
            inputDialog.show();
        }

    }

    /**
     * 获取当前轨迹列表总数量
     */
    public int getListCount() {
        // Counts displayed rows, which in Select status leave out tracks queued for transfer.
        if (adapter != null) {
            return adapter.getCount();
        }
        return 0;
    }

    /**
     * 刷新轨迹列表
     */
    public void refreshList() {
        // Skipped while a load is rewriting the lists; the load's continuation calls this again.
        if (loading) {
            return;
        }
        // displayItems is the same object the adapter holds after setItems, so clearing it also
        // empties the adapter's items until setItems is called below.
        if (displayItems == null) {
            displayItems = new ArrayList<>();
        } else {
            displayItems.clear();
        }
        if (!folders.isEmpty()) {
            switch (sortType){
                case 0:
                case 1:
                    // Returns 1 when rhs has the larger id, so sortType 0 sorts by id descending;
                    // sortType 1 flips the sign and sorts ascending.
                    Collections.sort(folders, new Comparator<Folder>(){
                        @Override
                        public int compare(Folder lhs, Folder rhs) {
                            if(rhs.id==lhs.id){
                                return 0;
                            }
                            boolean sign = rhs.id-lhs.id>0;
                            if(sortType!=0){
                                sign = !sign;
                            }
                            return sign?1:-1;
                        }});
                    break;
                case 2:
                case 3:
                    Collections.sort(folders, new Comparator<Folder>(){
                        @Override
                        public int compare(Folder lhs, Folder rhs) {
                            // sortType 2 compares lhs with rhs and gives ascending pinyin order;
                            // sortType 3 swaps the arguments and reverses it.
                            Collator instance = Collator.getInstance(Locale.CHINESE);
                            return instance.compare(SpellingUtils.getPinYinrData(sortType == 2 ? lhs.name : rhs.name),
                                    SpellingUtils.getPinYinrData(sortType == 2 ? rhs.name : lhs.name));
                        }});
                    break;
            }
            displayItems.addAll(folders);
        }
        if (!tracks.isEmpty()) {
            switch (sortType) {
                case 0:
                case 1:
                    Collections.sort(tracks, new Comparator<Track>() {
                        @Override
                        public int compare(Track lhs, Track rhs) {
                            // A null entry compares equal to anything rather than failing.
                            if (rhs == null || lhs == null) {
                                return 0;
                            }
                            if (rhs.id == lhs.id) {
                                return 0;
                            }
                            boolean sign = rhs.id - lhs.id > 0;
                            if (sortType != 0) {
                                sign = !sign;
                            }
                            return sign ? 1 : -1;
                        }
                    });
                    break;
                case 2:
                case 3:
                    Collections.sort(tracks, new Comparator<Track>() {
                        @Override
                        public int compare(Track lhs, Track rhs) {
                            Collator instance = Collator.getInstance(Locale.CHINESE);
                            return instance.compare(SpellingUtils.getPinYinrData(sortType == 2 ? lhs.name : rhs.name),
                                    SpellingUtils.getPinYinrData(sortType == 2 ? rhs.name : lhs.name));
                        }
                    });
                    break;
                case 4:
                case 5:
                    // sortType 4 puts later beginTime values first; 5 reverses the order.
                    Collections.sort(tracks, new Comparator<Track>() {
                        @Override
                        public int compare(Track lhs, Track rhs) {
                            if (rhs.beginTime == lhs.beginTime) {
                                return 0;
                            }
                            boolean sign = rhs.beginTime - lhs.beginTime > 0;
                            if (sortType != 4) {
                                sign = !sign;
                            }
                            return sign ? 1 : -1;
                        }
                    });
                    break;
            }
            // In Select status, tracks queued for transfer are left out so they cannot be ticked:
            // downloaded tracks are checked by serverTrackid in the download queue, and all others
            // by local id in the upload queue.
            for(int i=0;i<tracks.size();i++){
                Track t = tracks.get(i);
                if(selectStatus==SelectStatus.Select){
                    if((t.getTrackSource()==TrackSource.Downlod?TrackTransferManager.getInstance().isDownloadQueued(t.serverTrackid):TrackTransferManager.getInstance().isUploadQueued(t.id))){
                        continue;
                    }
                }
                displayItems.add(t);
            }
        }
        if(null != displayItems && !displayItems.isEmpty()) {
            notFoundContainer.setVisibility(View.GONE);
        } else {
            // The adapter gets a fresh empty list, so nothing stale is drawn.
            adapter.setItems(null);
            if(!openingSubFolder) {
                notFoundContainer.setVisibility(View.VISIBLE);
                MyTracksActivity activity = getMyTracksActivity();
                if(activity != null){
                    // The message uses the host's localTrackType, not trackTypeFilter. When there
                    // is no host, the container is shown with its earlier text.
                    TrackType type = activity.localTrackType;
                    if(type == TrackType.ALL){
                        notFoundText.setText("您的本地没有轨迹");
                    } else {
                        notFoundText.setText("您的本地没有“" + activity.localTrackType.getTrackTypeName() + "”类型的轨迹");
                    }
                }

            }else {
                openingSubFolder = false;
            }
            return;
        }
        adapter.setItems(displayItems);
    }

    /**
     * 获取当前文件夹
     */
    public Folder getCurrentFolder() {
        return currentFolder;
    }

    /**
     * 获取当前选中的按钮标题
     */
    public String getSelectButtonText() {
        // The non-zero test matches toggleSelection, so the label names the action a tap will
        // perform.
        int count = getSelectedCount();
        if (count > 0) {
            return getString(R.string.empty);
        }
        return getString(R.string.select_all);
    }

    /**
     * 加载录制完成的轨迹
     */
    public void loadRecordFinishedTracks() {
        // Used while the host is in select mode: lists record-finished tracks from every folder
        // under trackTypeFilter. The folders list is not touched here, and tracks are added
        // without clearSyncStatusByAccountChanged.
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                loading = true;
                List<Track> allTracks = TrackDB.getInstace().getAllRecordFinishedTracks();
                tracks.clear();
                if(allTracks!=null&&!allTracks.isEmpty()) {
                    if(trackTypeFilter==TrackType.ALL) {
                        tracks.addAll(allTracks);
                    }else{
                        for (Track t : allTracks) {
                            if(t.trackType==trackTypeFilter) {
                                tracks.add(t);
                            }
                        }
                    }
                }
                loading = false;
                return null;
            }
        }, new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) throws Exception {
                refreshList();
                refreshFolderCounts();
                return null;
            }
        });
    }

    /**
     * 获取当前选中数量
     */
    public int getSelectedCount() {
        // Returns 0 outside Select status. Each ticked folder adds its cached track count, or
        // nothing if refreshFolderCounts has not stored it yet, and each ticked track adds 1.
        // Example: folders with 12 tracks and with no count yet, plus 3 tracks, gives 15.
        int count = 0;
        if (selectStatus == SelectStatus.Select) {
            if (!selectedFolderIds.isEmpty()) {
                for (int i = 0; i < selectedFolderIds.size(); i++) {
                    Integer folderId = selectedFolderIds.get(i);
                    Integer folderTrackCount = folderTrackCounts.get(folderId);
                    if (folderTrackCount != null) {
                        count += folderTrackCount;
                    }
                }
            }
            count += selectedTrackIds.size();
        }
        return count;
    }

    public SelectStatus getSelectStatus() {
        return selectStatus;
    }

    public void notifySelectionChanged() {
        if (selectionListener != null) {
            // Sends the selected count together with the number of displayed rows.
            selectionListener.onCountChanged(getSelectedCount(), getListCount());
        }
    }

    /**
     * 处理返回操作，已处理则返回true
     */
    public boolean handleBackPressed() {
        // Steps are tried in order: no host is not handled, host select mode swallows back, Select
        // status returns to Normal, and a subfolder goes up to its parent. Anything else falls
        // through to the activity.
        MyTracksActivity myTracksActivity = getMyTracksActivity();
        if(myTracksActivity == null){
            return false;
        }
        if (myTracksActivity != null && myTracksActivity.selectMode!=0) {
            return true;
        }
        if (selectStatus != SelectStatus.Normal) {
            setSelectStatus(SelectStatus.Normal);
            if (!selectMode) {
                // Because of the earlier return, the host's selectMode is 0 here, so this branch
                // shows the bottom bar.
                if (myTracksActivity.selectMode!=0) {
                    myTracksActivity.bottomView.setVisibility(View.GONE);
                } else {
                    myTracksActivity.bottomView.setVisibility(View.VISIBLE);
                }
                if (myTracksActivity.getTrackTypeSelectView().getVisibility() == View.VISIBLE){
                    myTracksActivity.getTrackTypeSelectView().setVisibility(View.GONE);
                }
            }
            return true;
        }
        // Only folders with a positive id can go up. When the parent lookup returns null, back is
        // not consumed.
        if (currentFolder != null && currentFolder.id > 0) {
            Folder newCurF = FolderDB.getInstace().queryFolder(currentFolder.parentId, "Track");
            if (newCurF != null) {
                setCurrentFolder(newCurF);
                return true;
            }
        }
        return false;
    }

    /**
     * 收集文件夹下所有轨迹
     */
    public void collectFolderTracks(int folderId) {
        // Collects the tracks whatever their sync state, recursing into subfolders.
        collectTracksInFolder(folderId, true);
    }

    /**
     *
     * 设置排序方式
     * @param sortType 排序方式
     */
    public void setSortType(int sortType){
        // Only stores the value; it takes effect on the next refreshList. setTrackFilter compares
        // against this field, so setting it first can make a later setTrackFilter with the same
        // values skip its reload.
        this.sortType = sortType;
    }

    /**
     * 同步选中的轨迹到云端
     */
    private void uploadTracks(final boolean convertFitToGPX) {
        // The Callable queues an upload for each collected track that still needs one. The
        // continuation leaves Select status unless the host is in select mode, and then dismisses
        // the indicator.
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if(getActivity() instanceof BaseActivity){
                    ((BaseActivity)getActivity()).showLoading(getString(R.string.track_backups_text));
                }
                for (int i = 0; i < tracksToUpload.size(); i++) {
                    Track t = tracksToUpload.get(i);
                    boolean needUpload = false;
                    // A downloaded track is queued only when it is UNSync or SyncFail. Any other
                    // track is queued unless it is SyncFinish and was uploaded by the current
                    // user. Tracks already queued are skipped.
                    if(t.getTrackSource().equals(TrackSource.Downlod)){
                        needUpload = t.synchStatus==SynchStatus.UNSync||t.synchStatus==SynchStatus.SyncFail;
                    }else{
                        needUpload = !(t.synchStatus==SynchStatus.SyncFinish&&AuthManager.getInstance().isCurrentUser(t.uploaderId));
                    }
                    if (needUpload&&!TrackTransferManager.getInstance().isUploadQueued(t.id)) {
                        if (AuthManager.getInstance().checkLogin(getActivity())) {
                            try {
                                TrackTransferManager.getInstance().addUploadTask(t.name, t.id, t.isPrivacy,
                                        convertFitToGPX);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                return null;
            }
        }, new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) throws Exception {
                MyTracksActivity myTracksActivity = getMyTracksActivity();
                if (myTracksActivity != null && myTracksActivity.selectMode == 0) {
                    setSelectStatus(SelectStatus.Normal);
                }
                if(getActivity() instanceof BaseActivity){
                    ((BaseActivity)getActivity()).dismissLoading();
                }
                return null;
            }
        });
    }

    /**
     * 收集文件夹下所有轨迹
     *
     * @param folderId 文件夹id
     * @param checkAllSynced false 则只收集未同步完成的轨迹
     */
    public void collectTracksInFolder(int folderId, boolean checkAllSynced) {
        // Depth first: the folder's own tracks are added before those of its subfolders. The local
        // tracks shadows the field, so the field is not touched here.
        List<Folder> cFolders = FolderDB.getInstace().queryChildFolders(folderId, "Track");
        List<Track> tracks = TrackDB.getInstace().getAllTracksByFolder(folderId);
        if (checkAllSynced) {
            tracksToUpload.addAll(tracks);
        } else {
            for (Track t : tracks) {
                if (t.synchStatus != SynchStatus.SyncFinish) {
                    tracksToUpload.add(t);
                }
            }
        }
        if (cFolders != null && cFolders.size() > 0) {
            for (Folder c : cFolders) {
                collectTracksInFolder(c.id, checkAllSynced);
            }
        }
    }

    /**
     * 设置当前文件夹
     */
    public void setCurrentFolder(Folder folder) {
        // The host title bar is refreshed before a null folder is replaced by the root.
        currentFolder = folder;
        MyTracksActivity myTracksActivity = getMyTracksActivity();
        if (myTracksActivity != null && !selectMode) {
            myTracksActivity.refreshTitleBar();
        }

        if (currentFolder == null) {
            currentFolder = FolderDB.getInstace().queryRootFolder("Track");
        }
        List<Folder> list = currentFolder.getPath();
        // A path longer than one entry means a subfolder: the breadcrumb is shown, the tabs are
        // hidden, paging is disabled and the title comes from the folder argument.
        if (list.size() > 1) {
            folderNameView.setVisibility(View.VISIBLE);
            folderNameView.setFolders(list);
            if (myTracksActivity != null && !selectMode){
                myTracksActivity.tabLayout.setVisibility(View.GONE);
                myTracksActivity.viewPager.setNoScroll(true);
                myTracksActivity.titleBar.setTitle(folder.name);
            }
        }else{
            folderNameView.setVisibility(View.GONE);
            if (myTracksActivity != null && !selectMode){
                myTracksActivity.tabLayout.setVisibility(View.VISIBLE);
                myTracksActivity.viewPager.setNoScroll(false);
                // The title is reset to the default only when the host is not in select mode.
                if(myTracksActivity.selectMode==0) {
                    myTracksActivity.titleBar.setTitle(getString(R.string.mytrack));
                }
            }
        }
        // Chooses the same loader as onEventMainThread and setTrackFilter, by the host's
        // selectMode.
        if (myTracksActivity != null && myTracksActivity.selectMode != 0) {
            loadRecordFinishedTracks();
        } else {
            loadFolderContent();
        }

    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onEventMainThread(EventTrackNumChanged event) {
        // Reloads the current view without changing folder whenever the track count changes.
        MyTracksActivity myTracksActivity = getMyTracksActivity();
        if (myTracksActivity != null && myTracksActivity.selectMode != 0) {
            loadRecordFinishedTracks();
        } else {
            loadFolderContent();
        }
    }

    /**
     * 添加文件夹到头部
     */
    public void addFolder(Folder folder) {
        // The new folder is put first, but refreshList re-sorts folders for sortType 0 to 3.
        // Example: under sortType 0, a new folder whose id is not the largest moves down, while
        // under 4 or 5 it stays at the top.
        folders.add(0, folder);
        refreshList();
        refreshFolderCounts();
    }

    /**
     * 设置选择状态
     */
    public void setSelectStatus(SelectStatus status) {
        // Without a host nothing happens, not even clearing the selection.
        MyTracksActivity myTracksActivity = getMyTracksActivity();
        if (myTracksActivity == null) {
            return;
        }
        selectedFolderIds.clear();
        selectedTrackIds.clear();
        if(tracksToUpload!=null&&tracksToUpload.size()>0){
            tracksToUpload.clear();
        }
        // Runs before the status changes and before refreshList, so it reports 0 selected together
        // with the old row count.
        notifySelectionChanged();
        // A nonzero host selectMode keeps Select status whatever status is asked for.
        if(myTracksActivity != null && myTracksActivity.selectMode != 0){
            selectStatus = SelectStatus.Select;
        }else {
            selectStatus = status;
        }
        if (selectStatus == SelectStatus.Normal) {
            menuLayout.setVisibility(View.GONE);
            if (myTracksActivity != null && !selectMode) {
                if (myTracksActivity.selectMode!=0) {
                    myTracksActivity.bottomView.setVisibility(View.GONE);
                } else {
                    myTracksActivity.bottomView.setVisibility(View.VISIBLE);
                }
            }
        } else if (selectStatus == SelectStatus.Select) {
            // The action menu is offered only outside host select mode.
            if(myTracksActivity != null && myTracksActivity.selectMode != 0){
                menuLayout.setVisibility(View.GONE);
            }else {
                menuLayout.setVisibility(View.VISIBLE);
            }
            if (myTracksActivity != null) {
                myTracksActivity.bottomView.setVisibility(View.GONE);
            }
        }
        // Rebuilds the display because the filtering of queued tracks depends on the new status;
        // the map button is then recomputed for the now-empty selection.
        refreshList();
        if (selectionListener != null) {
            selectionListener.onStatusChanged(selectStatus);
        }
        refreshAddToMapButton();
    }

    public void setTrackFilter(TrackType trackType,int sort){
        MyTracksActivity myTracksActivity = getMyTracksActivity();
        // In host select mode the list is reloaded, but the new type and sort are not stored.
        if(myTracksActivity != null && myTracksActivity.selectMode != 0){
            loadRecordFinishedTracks();
        } else {
            // Reloads only when the type or the sort actually changed. Example: calling with ALL
            // and 0 twice reloads once.
            if(trackTypeFilter!=trackType||sortType!=sort) {
                trackTypeFilter = trackType;
                sortType = sort;
                loadFolderContent();
            }
        }
    }

    /**
     * 选择监听器
     */
    public interface SelectionListener {
        /**
         * 状态改变回调
         */
        public void onStatusChanged(SelectStatus status);

        /**
         * 选择数量的改变回调
         */
        public void onCountChanged(int selectCount, int allCount);
    }

    /**
     * 设置选择监听器
     */
    public void setSelectionListener(SelectionListener listener) {
        // Holds a single listener; a new call replaces the previous one.
        this.selectionListener = listener;
    }

    public void setTrackOpenListener(OnTrackOpenListener trackOpenListener){
        this.trackOpenListener = trackOpenListener;
    }

    /**
     * 更新上传或下载进度
     */
    private void updateProgress(Intent intent){
        // The tags match those set in TrackViewHolder.bind: "u"/"t" plus the local id for uploads,
        // and "d"/"v" plus the id for downloads, which bind takes from serverTrackid.
        int trackId = intent.getIntExtra("EXTRA_TRACK_ID", 0);
        boolean isLocalTrack = intent.getBooleanExtra("EXTRA_IS_LOCAL_TRACK_ID", true);
        String progressTag = "u" + trackId;
        String progressTextTag = "t" + trackId;
        if (!isLocalTrack) {
            progressTag = "d" + trackId;
            progressTextTag = "v" + trackId;
        }
        int progress = intent.getIntExtra("EXTRA_TRACK_PROGRESS", 0);
        // A progress of 0 is ignored. Rows that are scrolled off screen have no tagged view, so
        // findViewWithTag returns null and they are skipped. Example: upload of 42 at 30 sets
        // "u42" to 30 and "t42" to "30%".
        if (trackId > 0 && progress > 0) {
            ProgressBar progressBarUp = (ProgressBar) listView.findViewWithTag(progressTag);
            TextView progressTextUp = (TextView) listView.findViewWithTag(progressTextTag);
            if (progressBarUp != null) {
                progressBarUp.setProgress(progress);
            }
            if (progressTextUp != null) {
                progressTextUp.setText(progress + "%");
            }

        }
    }

    @Override
    protected void onVisibilityChanged(boolean visibleToUser) {
        // In host select mode, becoming visible rebinds the rows so each checkbox is re-read from
        // the host's outingTracks, dynamicTrack or selectedTrackIds.
        super.onVisibilityChanged(visibleToUser);
        MyTracksActivity myTracksActivity = getMyTracksActivity();
        if (myTracksActivity != null && myTracksActivity.selectMode != 0 && visibleToUser) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 轨迹列表适配器
     */
    public class TrackListAdapter extends BaseAdapter {
        /**
         * Two view types keep folder rows and track rows in separate recycle pools, so getView can
         * cast convertView's tag to the holder type that matches the item.
         */
        private static final int TYPE_FOLDER = 0;
        private static final int TYPE_TRACK = 1;
        private LayoutInflater inflater = null;//布局加载器
        private List<Object> items;

        public TrackListAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            setItems(null);
        }

        /**
         * Keeps a reference to the given list, which refreshList later clears and refills; null is
         * replaced with a new empty list.
         */
        public synchronized void setItems(List<Object> items) {
            if (items == null) {
                this.items = new ArrayList<Object>();
            } else {
                this.items = items;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        /**
         * Folder ids and track ids are returned from the same range, with no offset between them.
         */
        @Override
        public long getItemId(int position) {
            Object object = getItem(position);
            return object instanceof Folder ? ((Folder) object).id
                    : ((Track) object).id;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (getItem(position) instanceof Folder) {
                return TYPE_FOLDER;
            }
            return TYPE_TRACK;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object object = getItem(position);
            if (object instanceof Folder) {
                FolderViewHolder folderViewHolder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.listitem_folder, null);
                    folderViewHolder = new FolderViewHolder(convertView);
                    convertView.setTag(folderViewHolder);
                } else {
                    folderViewHolder = (FolderViewHolder) convertView.getTag();
                }
                folderViewHolder.bind((Folder) object);
            } else {
                TrackViewHolder trackViewHolder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.listitem_local_track, null);
                    trackViewHolder = new TrackViewHolder(convertView);
                    convertView.setTag(trackViewHolder);
                } else {
                    trackViewHolder = (TrackViewHolder) convertView.getTag();
                }
                Track track =(Track)object;
                if(track!=null){
                    // Disables and greys the row of the track given as "trackId". Every other row
                    // gets back the background captured when its holder was made, because recycled
                    // views may still carry the grey.
                    if(currentTrackId == track.id){
                        convertView.setEnabled(false);
                        convertView.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.gray_s)));
                    }else{
                        convertView.setEnabled(true);
                        convertView.setBackgroundDrawable(trackViewHolder.defaultBackground);
                    }
                    trackViewHolder.bind(track);
                }
            }
            return convertView;
        }

        public List<Object> getItems() {
            return this.items;
        }
    }

    /**
     * 轨迹操作监听器
     */
    public interface OnTrackOpenListener {
        /**
         * 点击事件
         */
        public void onOpenTrack(Track track);
    }

    /**
     * 文件夹视图页面
     */
    private class FolderViewHolder implements View.OnClickListener, View.OnLongClickListener {
        /**
         * Bound to one folder row; the click handlers act on the folder from the last bind.
         */
        public TextView nameText;
        public TextView infoText;
        public CheckBox checkBox;
        private Folder folder;

        public FolderViewHolder(View rootView) {
            ImageView iconImage = ((ImageView) rootView.findViewById(R.id.ivFolder));
            iconImage.setImageResource(R.mipmap.ic_folder_nor);
            nameText = (TextView) rootView.findViewById(R.id.tvName);
            infoText = (TextView) rootView.findViewById(R.id.tvFInfo);
            checkBox = (CheckBox) rootView.findViewById(R.id.cbSelect);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }

        /**
         * Shows 0 for either count until refreshFolderCounts has stored it. The info line joins
         * two templates, each with {a} replaced by a number.
         */
        public void bind(Folder folder) {
            this.folder = folder;
            nameText.setText(folder.name);
            int subFolderNum = 0;
            if (folderSubFolderCounts.containsKey(folder.id)) {
                subFolderNum = folderSubFolderCounts.get(folder.id);
            }
            int trackNum = 0;
            if (folderTrackCounts.containsKey(folder.id)) {
                trackNum = folderTrackCounts.get(folder.id);
            }
            infoText.setText(getString(R.string.interest_text_0).replace("{a}",subFolderNum+"")+"，"+getString(R.string.track_num).replace("{a}",trackNum+""));
            // The checkbox is shown only in Select status, and ticked from selectedFolderIds.
            if (selectStatus == SelectStatus.Normal) {
                checkBox.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
                if (selectedFolderIds.contains(folder.id)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
        }

        /**
         * In Normal status a tap opens the folder; in Select status it toggles the tick, removing
         * by Integer.valueOf so the id is matched by value rather than used as an index.
         */
        @Override
        public void onClick(View v) {
            if (selectStatus == SelectStatus.Normal) {
                openingSubFolder = true;
                setCurrentFolder(folder);
            } else if (selectStatus == SelectStatus.Select) {
                if (selectedFolderIds.contains(folder.id)) {
                    selectedFolderIds.remove(Integer.valueOf(folder.id));
                    checkBox.setChecked(false);
                } else {
                    selectedFolderIds.add(folder.id);
                    checkBox.setChecked(true);
                }
                refreshAddToMapButton();
                notifySelectionChanged();
            }
        }

        /**
         * In host select mode, and while selectMode is true, a long press is not consumed.
         */
        @Override
        public boolean onLongClick(View v) {
            MyTracksActivity myTracksActivity = getMyTracksActivity();
            if (myTracksActivity != null && myTracksActivity.selectMode != 0) {
                return false;
            }
            if (!selectMode && selectStatus == SelectStatus.Normal) {
                // setSelectStatus clears the selection, so the folder id must be added after it;
                // the rebind then shows the tick.
                setSelectStatus(SelectStatus.Select);
                selectedFolderIds.add(folder.id);
                adapter.notifyDataSetChanged();
                return true;
            }
            return false;
        }
    }

    /**
     * 轨迹视图页面
     */
    private class TrackViewHolder implements View.OnClickListener, View.OnLongClickListener {
        /**
         * Bound to one track row. syncInProgress and localUpload are recomputed on each bind and
         * decide what a tap and the cancel button do.
         */
        public ImageView typeIcon;
        public TextView nameText;
        public TextView detailText;
        public View itemView;
        private CheckBox checkBox;
        private TextView distanceText;
        private ImageView navigationIcon;
        private TextView loadedOnMapText;
        private TextView unsyncText;
        private View progressLayout;
        public ProgressBar progressBar;
        private TextView progressText;
        private FancyButton cancelButton;
        private Track track;
        private boolean syncInProgress = false;
        private boolean localUpload = false;
        private Drawable defaultBackground;

        /**
         * The background is kept from creation so getView can restore it after a row was greyed.
         */
        public TrackViewHolder(View rootView) {
            this.itemView = rootView.findViewById(R.id.lyAll);
            defaultBackground = rootView.getBackground();
            typeIcon = (ImageView) rootView.findViewById(R.id.ivIcon);
            checkBox = (CheckBox) rootView.findViewById(R.id.cbSelect);
            nameText = (TextView) rootView.findViewById(R.id.tvLine1);
            detailText = (TextView) rootView.findViewById(R.id.tvLine2);
            distanceText = (TextView) rootView.findViewById(R.id.tvDistanceTimeHisNum);
            navigationIcon = (ImageView) rootView.findViewById(R.id.ivInNavigation);
            loadedOnMapText = (TextView) rootView.findViewById(R.id.tvLoadOnMap);
            unsyncText = (TextView)rootView.findViewById(R.id.tvUnSync);
            progressLayout = rootView.findViewById(R.id.rlProgress);
            progressBar = (ProgressBar) rootView.findViewById(R.id.pbSyncProgress);
            progressText = (TextView) rootView.findViewById(R.id.tvProgress);
            cancelButton = (FancyButton) rootView.findViewById(R.id.btnSyncCancel);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            cancelButton.setOnClickListener(this);

        }

        /**
         * Row taps: selectMode opens the track through the listener; a transfer in progress
         * ignores the tap; Select status ticks the row; Normal opens the detail map. Recording or
         * paused tracks are refused with a prompt.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.lyAll:
                    final MyTracksActivity myTracksActivity = getMyTracksActivity();
                    if (myTracksActivity==null) {
                        return;
                    }
                    if (selectMode) {
                        if (track.trackStatus != TrackStatus.RECODING && track.trackStatus != TrackStatus.PAUSE&&SpUtils.getRecordingTrackId()!=track.id) {
                            if(trackOpenListener != null) {
                                trackOpenListener.onOpenTrack(track);
                            }
                        } else {
                            MessageDialog.showTextDialogWithoutNeutral(getActivity(), getString(R.string.prompt), getString(R.string.track_tip3), new ButtonDialog.ButtonListener() {

                                @Override
                                public void ok() {

                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        }
                    } else if (!syncInProgress) {
                        if (selectStatus == SelectStatus.Select) {
                            if(myTracksActivity.selectMode != 0) {
                                // A host pick needs a server copy: serverTrackid above 0 and
                                // SyncFinish status; otherwise the user is offered an upload.
                                if (track.serverTrackid > 0&&track.synchStatus==SynchStatus.SyncFinish) {
                                    boolean found = false;
                                    // Host modes other than 3 and 4 edit outingTracks. Mode 1 adds
                                    // to the list; any other mode keeps a single entry and asks
                                    // before replacing a non-empty list.
                                    switch (myTracksActivity.selectMode){
                                        default:
                                            Iterator<OutingTrackInfo> iterator = myTracksActivity.outingTracks.iterator();
                                            while (iterator.hasNext()){
                                                OutingTrackInfo outingTrackInfo = iterator.next();
                                                if(outingTrackInfo.trackId == track.serverTrackid){
                                                    found = true;
                                                    // Breaking right after the removal means the
                                                    // iterator is never advanced again, so the modified
                                                    // list is not iterated further.
                                                    myTracksActivity.outingTracks.remove(outingTrackInfo);
                                                    break;
                                                }
                                            }
                                            if(found){
                                                checkBox.setChecked(false);
                                            }else{
                                                final OutingTrackInfo outingTrackInfo = new OutingTrackInfo();
                                                outingTrackInfo.trackId = track.serverTrackid;
                                                outingTrackInfo.trackName = track.name;
                                                if(myTracksActivity.selectMode==1){
                                                    myTracksActivity.outingTracks.add(outingTrackInfo);
                                                    checkBox.setChecked(true);
                                                    refreshAddToMapButton();
                                                    notifySelectionChanged();
                                                }else{
                                                    if (myTracksActivity.outingTracks.size() > 0) {
                                                        new MessageDialog(myTracksActivity, "选择轨迹", "是否替换之前选择的轨迹？", new ButtonDialog.ButtonListener() {

                                                            @Override
                                                            public void ok() {
                                                                myTracksActivity.outingTracks.clear();
                                                                myTracksActivity.outingTracks.add(outingTrackInfo);
                                                                refreshAddToMapButton();
                                                                notifySelectionChanged();
                                                                adapter.notifyDataSetChanged();
                                                            }

                                                            @Override
                                                            public void cancel() {

                                                            }
                                                        }).show();
                                                    } else {
                                                        myTracksActivity.outingTracks.clear();
                                                        myTracksActivity.outingTracks.add(outingTrackInfo);
                                                        refreshAddToMapButton();
                                                        notifySelectionChanged();
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                }
                                            }
                                            break;
                                        case 3:
                                            // Mode 3 keeps a single dynamicTrack: tapping the
                                            // chosen one clears it, and tapping another replaces
                                            // it without asking.
                                            found = myTracksActivity.dynamicTrack!=null&&myTracksActivity.dynamicTrack.trackId==track.serverTrackid;
                                            if(found){
                                                myTracksActivity.dynamicTrack = null;
                                            }
                                            if(found){
                                                checkBox.setChecked(false);
                                            }else{
                                                myTracksActivity.dynamicTrack = new DynamicTrackInfo(track.serverTrackid,track.name,track.trackType.getValue(),(int)track.totalDistance,track.getRealRecordTime(),track.hisPointNums,track.beginTime,track.getEndTime(),track.thumbnailId);
                                                checkBox.setChecked(true);
                                                refreshAddToMapButton();
                                                adapter.notifyDataSetChanged();
                                            }
                                            notifySelectionChanged();
                                            break;
                                        case 4:
                                            // Mode 4 toggles server ids in the host's Long list,
                                            // removing by Long.valueOf to match by value.
                                            Iterator<Long> macroEvent = myTracksActivity.selectedTrackIds.iterator();
                                            while (macroEvent.hasNext()){
                                                long tid = macroEvent.next();
                                                if(tid == track.serverTrackid){
                                                    found = true;
                                                    myTracksActivity.selectedTrackIds.remove(Long.valueOf(tid));
                                                    break;
                                                }
                                            }
                                            if(found){
                                                checkBox.setChecked(false);
                                                return;
                                            }else{
                                                myTracksActivity.selectedTrackIds.add(Long.valueOf(track.serverTrackid));
                                                checkBox.setChecked(true);
                                                refreshAddToMapButton();
                                                notifySelectionChanged();
                                            }
                                            break;
                                    }
                                } else {
                                    // The checkbox is unticked and the host lists are left
                                    // unchanged. Accepting the dialog ticks the local id and runs
                                    // the normal upload, unless the track is already syncing.
                                    checkBox.setChecked(false);
                                    new MessageDialog(myTracksActivity, "选择轨迹", "选取的本地轨迹需上传到云端才能被使用，是否继续？", new ButtonDialog.ButtonListener() {

                                        @Override
                                        public void ok() {
                                            if(track.synchStatus!= SynchStatus.SyncIng) {
                                                selectedTrackIds.add(track.id);
                                                uploadSelectedTracks();
                                            }
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    }).show();
                                }
                            } else{
                                // Plain multi-select toggles the local id, but refuses recording
                                // or paused tracks and the track currently being recorded.
                                if (track.trackStatus != TrackStatus.RECODING && track.trackStatus != TrackStatus.PAUSE&&SpUtils.getRecordingTrackId()!=track.id) {
                                    if (selectedTrackIds.contains(track.id)) {
                                        selectedTrackIds.remove(Integer.valueOf(track.id));
                                        checkBox.setChecked(false);
                                    } else {
                                        selectedTrackIds.add(track.id);
                                        checkBox.setChecked(true);
                                    }
                                    refreshAddToMapButton();
                                    notifySelectionChanged();
                                } else {
                                    MessageDialog.showTextDialogWithoutNeutral(getActivity(), getString(R.string.prompt), getString(R.string.track_tip3), new ButtonDialog.ButtonListener() {

                                        @Override
                                        public void ok() {

                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    });
                                }
                            }
                        } else {
                            if (track.trackStatus != TrackStatus.RECODING && track.trackStatus != TrackStatus.PAUSE&&SpUtils.getRecordingTrackId()!=track.id){
                                TrackLocalDetailMapActivity.start((Context) getActivity(), track.id);
                            } else {
                                MessageDialog.showTextDialogWithoutNeutral(getActivity(), getString(R.string.prompt), getString(R.string.track_tip), new ButtonDialog.ButtonListener() {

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
                    break;
                // Cancelling an upload marks the track UNSync in the database before the upload is
                // cancelled. Cancelling a download stops it and deletes the partial local track;
                // if the delete throws, the row stays in the list.
                case R.id.btnSyncCancel:
                    if(localUpload){
                        progressLayout.setVisibility(View.GONE);
                        unsyncText.setText(R.string.backups_text3);
                        try {
                            TrackDB.getInstace().updateTrackSynchStatusByLocalID(track.id, SynchStatus.UNSync);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        TrackTransferManager.getInstance().cancelUpload(track.id, track.name);
                        syncInProgress = false;
                    }else{
                        TrackTransferManager.getInstance().stopDownload(track.serverTrackid, track.name);
                        try {
                            TrackDB.getInstace().deleteATrack(track.id);
                            tracks.remove(track);
                            refreshList();
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
            }
        }

        /**
         * Enters Select status with this track ticked. Refused in host select mode, while
         * selectMode is true, while a transfer is running or when already selecting.
         */
        @Override
        public boolean onLongClick(View v) {
            MyTracksActivity myTracksActivity = getMyTracksActivity();
            if (myTracksActivity != null && myTracksActivity.selectMode != 0) {
                return false;
            }
            if (!selectMode && !syncInProgress && selectStatus != SelectStatus.Select) {
                setSelectStatus(SelectStatus.Select);
                selectedTrackIds.add(track.id);
                adapter.notifyDataSetChanged();
                return true;
            }
            return false;
        }

        public void bind(Track track) {
            this.track = track;

            typeIcon.setImageBitmap(BitmapDecodeUtil.decodeBitmapFromResource(getActivity(),track.trackType.getTrackTypeRoundBitmapResource(),14400));
            nameText.setText(track.name);
            detailText.setText(track.getStartEndName());
            // A negative total time is treated as 0, and the time part is then left out of the
            // text.
            long actTime = track.getTotalTime()<0?0:track.getTotalTime();
            String value = actTime>0?StringUtils.getFormatDistance((int)track.totalDistance)+"，"+TimeUtils.getFormatedTimeHMS(actTime):StringUtils.getFormatDistance((int)track.totalDistance);
            String hisPoint = getString(R.string.his_point);
            String pointText = track.hisPointNums+hisPoint;
            String finalText=value+"，"+pointText;
            // The colour span covers only the point number: it starts after value plus the
            // separator and ends before the label. Example: with value length L and label "X", the
            // text is value+"，"+"12X" and the span runs from L+1 to the position before "X".
            if(track.hisPointNums>0){
                distanceText.setText(TextViewUtil.getForegroundColorSpan(finalText, value.length()+1, finalText.length()-hisPoint.length(), getResources().getColor(R.color.btn_orange_normal)));
            }else{
                distanceText.setText(finalText);
            }

            // The navigation marker appears only when a navigation track is set and it is this
            // track.
            if (SpUtils.getNavigationTrackInfo().trackId>0&&track.id == SpUtils.getNavigationTrackInfo().trackId) {
                navigationIcon.setVisibility(View.VISIBLE);
            } else {
                navigationIcon.setVisibility(View.GONE);
            }
            boolean loadedOnMap = TrackLoadManager.containsTrackId(track.id);
            if (loadedOnMap) {
                loadedOnMapText.setVisibility(View.VISIBLE);
            } else {
                loadedOnMapText.setVisibility(View.GONE);
            }
            // Downloaded tracks are labelled unsynced only when UNSync or SyncFail. Other tracks
            // are labelled only for a logged-in user, unless they are SyncFinish by that user, and
            // the text shows whether an upload is queued.
            if(track.getTrackSource().equals(TrackSource.Downlod)){
                if(track.synchStatus==SynchStatus.UNSync||track.synchStatus==SynchStatus.SyncFail){
                    unsyncText.setText(R.string.backups_text3);
                    unsyncText.setVisibility(View.VISIBLE);
                }else{
                    unsyncText.setVisibility(View.GONE);
                }
            }else {
                if (AuthManager.getInstance().isLoggedIn() && !(track.synchStatus == SynchStatus.SyncFinish && AuthManager.getInstance().isCurrentUser(track.uploaderId))) {
                    syncInProgress = TrackTransferManager.getInstance().isUploadQueued(track.id);
                    if(syncInProgress){
                        unsyncText.setText(R.string.backups_text7);
                    }else{
                        unsyncText.setText(R.string.backups_text3);
                    }
                    unsyncText.setVisibility(View.VISIBLE);
                }else{
                    unsyncText.setVisibility(View.GONE);
                }
            }
            progressLayout.setVisibility(View.GONE);
            // The upload queue is checked by local id first; only when no upload is queued is the
            // download queue checked by serverTrackid.
            syncInProgress = TrackTransferManager.getInstance().isUploadQueued(track.id);
            // 复用的视图需按当前轨迹重新判断是否为上传
            localUpload = false;
            if(syncInProgress){
                localUpload = true;
            }else {
                syncInProgress = TrackTransferManager.getInstance().isDownloadQueued(track.serverTrackid);
            }
            if (syncInProgress) {
                if (localUpload) {
                    // These tags must match the ones updateProgress builds, or the broadcasts will
                    // not find the views.
                    progressBar.setTag("u" + track.id);
                    progressBar.setProgress(TrackSyncUtils.getProgress(track.id, true));
                    progressText.setTag("t" + track.id);
                    progressText.setText(TrackSyncUtils.getProgress(track.id, true) + "%");
                } else {
                    progressBar.setTag("d" + track.serverTrackid);
                    progressBar.setProgress(TrackSyncUtils.getProgress(track.serverTrackid, false));
                    progressText.setTag("v" + track.serverTrackid);
                    progressText.setText(TrackSyncUtils.getProgress(track.serverTrackid, false) + "%");
                }
            }
            MyTracksActivity myTracksActivity = getMyTracksActivity();
            // Rows with a transfer in progress show progress, and a checkbox only in host select
            // mode.
            if (syncInProgress) {
                progressLayout.setVisibility(View.VISIBLE);
                if(myTracksActivity != null && myTracksActivity.selectMode != 0){
                    checkBox.setVisibility(View.VISIBLE);
                }else {
                    checkBox.setVisibility(View.GONE);
                }
            } else {
                progressLayout.setVisibility(View.GONE);
                if (selectStatus == SelectStatus.Select) {
                    checkBox.setVisibility(View.VISIBLE);
                    if(myTracksActivity!=null) {
                        boolean found = false;
                        // In Select status each host mode reads its tick from its own host list
                        // and returns; mode 0 falls through to the local selectedTrackIds.
                        switch (myTracksActivity.selectMode){
                            case 0:
                                break;
                            case 3:
                                found = myTracksActivity.dynamicTrack!=null&&myTracksActivity.dynamicTrack.trackId==track.serverTrackid;
                                checkBox.setChecked(found);
                                return;
                            case 4:
                                Iterator<Long> macroEventIterator = myTracksActivity.selectedTrackIds.iterator();
                                while (macroEventIterator.hasNext()){
                                    long tid = macroEventIterator.next();
                                    if(tid == track.serverTrackid){
                                        found = true;
                                        break;
                                    }
                                }
                                checkBox.setChecked(found);
                                return;
                            default:
                                Iterator<OutingTrackInfo> outingTrackInfoIterator = myTracksActivity.outingTracks.iterator();
                                while (outingTrackInfoIterator.hasNext()){
                                    OutingTrackInfo trackInfo = outingTrackInfoIterator.next();
                                    if(trackInfo.trackId == track.serverTrackid){
                                        found = true;
                                        break;
                                    }
                                }
                                checkBox.setChecked(found);
                                return;
                        }
                    }
                    if (selectedTrackIds.contains(track.id)) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                } else {
                    // Outside Select status in host mode, only the checked state is set from the
                    // host lists; the checkbox's visibility is not changed here.
                    if(myTracksActivity != null && myTracksActivity.selectMode != 0){
                        boolean found = false;
                        switch (myTracksActivity.selectMode){
                            case 3:
                                found = myTracksActivity.dynamicTrack!=null&&myTracksActivity.dynamicTrack.trackId==track.serverTrackid;
                                break;
                            case 4:
                                Iterator<Long> macroEventIterator = myTracksActivity.selectedTrackIds.iterator();
                                while (macroEventIterator.hasNext()){
                                    long tid = macroEventIterator.next();
                                    if(tid == track.serverTrackid){
                                        found = true;
                                        break;
                                    }
                                }
                                break;
                            default:
                                Iterator<OutingTrackInfo> iterator = myTracksActivity.outingTracks.iterator();
                                while (iterator.hasNext()){
                                    OutingTrackInfo trackInfo = iterator.next();
                                    if(trackInfo.trackId == track.serverTrackid){
                                        found = true;
                                        break;
                                    }
                                }
                                break;
                        }
                        if(found){
                            checkBox.setChecked(true);
                        }else{
                            checkBox.setChecked(false);
                        }
                    }else{
                        checkBox.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
