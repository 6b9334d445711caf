/*
 * Shows one folder of locally stored interest points as a list, with its subfolders first and its
 * points after, and runs batch actions on a selection: move, show on or remove from the map,
 * upload, set an alarm, export to KML or GPX, and delete. openFolder sets currentFolder and calls
 * reloadData, which refills the shared subFolders and interestPoints lists from FolderDB and
 * InterestPointDB and then hands them to refreshList and updateFolderCounts for the adapter. A
 * long press moves the fragment into the Select status, where taps toggle ids in selectedFolderIds
 * and selectedInterestIds. Batch actions read those two collections and reset through
 * setSelectStatus(Normal), which empties them. When the hosting MyInterestPointActivity has a
 * nonzero selectMode, point rows instead pick entries into the activity's own
 * selectedInterestPoints list by server id. Points inside selected folders are gathered
 * depth-first by the two loadFolderPointsRecursive methods.
 */
package com.pelbevik.evrorel.tools.ui.fragment.myinterestpoints;

import app.util.DateUtil;
import app.util.MainHandler;
import com.pelbevik.evrorel.tools.utils.ToastUtil;
import bolts.Continuation;
import bolts.Task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.domain.events.EventInterestPointNumChanged;
import com.pelbevik.evrorel.domain.events.EventInterestPointSyncChanged;
import com.pelbevik.evrorel.domain.events.EventInterestPointUpdated;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback;
import com.pelbevik.evrorel.tools.business.managers.InterestPointSyncScheduler;
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.Alarm;
import com.pelbevik.evrorel.tools.business.models.Folder;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.business.models.InterestPointFile;
import com.pelbevik.evrorel.tools.business.models.InterestType;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.io.db.access.FolderDB;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;
import com.pelbevik.evrorel.tools.io.file.MapOverlayPrefs;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.alarm.AlarmAddOrEditActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.InterestPointDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.MyInterestPointActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.ExportInterestActivity;
import com.pelbevik.evrorel.tools.ui.dialog.FolderSelectDialog;
import com.pelbevik.evrorel.tools.ui.dialog.InputDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ListSelectDialog;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.ui.widget.FolderNameView;
import com.pelbevik.evrorel.tools.ui.widget.InterestTypeTagView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.kml.GpxUtil;
import com.pelbevik.evrorel.tools.utils.kml.InterestKmlUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener only for the four bottom menu buttons wired in onCreateView; list
 * rows use listeners on their own view holders.
 */
public class MyInterestPointLocalFragment extends BaseFragment implements OnClickListener {

    /**
     * Icon and label of the add-to-map button; updateAddToMapButton switches both between the load
     * look and the unload look.
     */
    public ImageView addToMapImageView;
    public TextView addToMapTextView;
    // /////////////////////////////////////////////////////////////////////////////////////////////
    // 当前文件夹信息
    public Folder currentFolder;
    /**
     * Accumulator filled by the public loadFolderPointsRecursive(int); that method only appends,
     * so each caller clears this list before walking folders.
     */
    public ArrayList<InterestPoint> childInterestPoints = new ArrayList<InterestPoint>();
    /**
     * Holds the merged folder-then-point rows that refreshList builds.
     */
    public InterestListAdapter listAdapter;
    private ListView listView;
    private TextView emptyTipView;
    private View menuLayout;
    private FolderNameView folderNameView;
    /**
     * Set only when attached to a MyInterestPointActivity; with any other host it stays null, and
     * the branches that check it are skipped.
     */
    private MyInterestPointActivity activity;
    private LinearLayout emptyContainer;
    /**
     * 选择模式
     */
    public SelectStatus selectStatus = SelectStatus.Normal;
    /**
     * Argument key read on first resume to open a folder by id; a missing key falls back to id 0.
     */
    public static final String EXTRA_CUR_FOLDER_ID = "extra_cur_folder_id";
    /**
     * 已选择的兴趣点
     */
    public final HashSet<Long> selectedInterestIds = new HashSet<Long>();
    /**
     * 已选择的文件夹
     */
    public final List<Integer> selectedFolderIds = new ArrayList<Integer>();
    /*设置提醒时收集的兴趣点*/
    public final ArrayList<InterestPoint> collectedInterestPoints = new ArrayList<InterestPoint>();
    /**
     * 子文件夹
     */
    public final List<Folder> subFolders = new ArrayList<Folder>();
    /**
     * 当前文件夹下的兴趣点
     */
    public final ArrayList<InterestPoint> interestPoints = new ArrayList<InterestPoint>();
    /**
     * 兴趣点类型筛选
     */
    private InterestType interestTypeFilter = InterestType.all;
    /**
     * Per-folder counts keyed by folder id, filled by updateFolderCounts: child folders here and
     * child points below; a folder not yet counted shows 0 and adds nothing to getSelectedCount.
     */
    private HashMap<Integer, Integer> childFolderCounts = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> childInterestCounts = new HashMap<Integer, Integer>();
    /***加载按钮是否为“加载到地图”（否则为取消加载）**/
    private boolean addToMapMode = true;
    /**
     * Told when the select status changes and when the selected count changes; onCountChanged
     * receives getSelectedCount and the adapter's row count.
     */
    private SelectionListener selectionListener;
    /**
     * When set, a tap on a point row in the activity's picking mode goes to this listener instead
     * of toggling the activity's selection.
     */
    private InterestPointClickListener interestPointClickListener;
    /**
     * True while reloadData is refilling the shared lists; refreshList returns early meanwhile so
     * it never builds rows from half-filled lists. Volatile because it is written in the
     * reloadData steps and read from refreshList.
     */
    private volatile boolean loading = false;
    /**
     * Request code passed to AlarmAddOrEditActivity by setAlarmForSelected.
     */
    public static final int REQUEST_CODE_ALARM_EDIT = 111;
    /**
     * When true, a tap on a point in the Normal status returns it to the host activity as the
     * "data" extra with RESULT_OK and finishes it, instead of opening its details.
     */
    private boolean pickMode = false;
    private int pageIndex = 0;
    private int pageSize = 1;
    /**
     * TrackPoints built by exportToGpx; they are only appended to here and only emptied by
     * setSelectStatus.
     */
    private ArrayList<TrackPoint> exportTrackPoints = new ArrayList<TrackPoint>();
    /**
     * Reused as the header object for every export: its name and uploader fields are overwritten
     * on each run, and the same object is handed to ExportInterestActivity afterwards.
     */
    private Track exportTrack = new Track();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bottom menu starts hidden; setSelectStatus shows it only in the Select status.
        View view = inflater.inflate(R.layout.fragment_local_interest_point_list, container, false);
        folderNameView = (FolderNameView) view.findViewById(R.id.fnvFolder);
        listView = (ListView) view.findViewById(R.id.lvInterest);
        emptyTipView = (TextView) view.findViewById(R.id.tvEmptyTip);
        menuLayout = view.findViewById(R.id.lyMenus);
        setMenuVisibility(View.GONE);
        addToMapImageView=view.findViewById(R.id.ivAddInterestPointToMap);
        addToMapTextView=view.findViewById(R.id.tvAddTrackToMap);
        emptyContainer=(LinearLayout)view.findViewById(R.id.local_interest_not_found_container);

        // /////////////////////////////////////////////////////////////////////////////////////////
        // 事件监听
        folderNameView.setFolderSelectListener(new FolderNameView.FolderSelectListener() {
            @Override
            public void onFolderSelected(Folder folder) {
                openFolder(folder);
            }
        });
        // All four bottom menu actions are dispatched by onClick below.
        view.findViewById(R.id.vMove).setOnClickListener(this);
        view.findViewById(R.id.vAddToMap).setOnClickListener(this);
        view.findViewById(R.id.vUploadInterestPoint).setOnClickListener(this);
        view.findViewById(R.id.vToMore).setOnClickListener(this);

        // /////////////////////////////////////////////////////////////////////////////////////////
        // 列表配置相关
        listAdapter = new InterestListAdapter();
        listView.setAdapter(listAdapter);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Each click is logged before dispatch, including clicks then rejected for an empty
        // selection.
        BehaviorLogManager.getInstance().trackFragmentClick(this, v);
        switch (v.getId()) {
            case R.id.vMove://移动
                // Every batch action first needs at least one selected folder or point; otherwise
                // a toast is shown and nothing else happens.
                if (selectedFolderIds.isEmpty() && selectedInterestIds.isEmpty()) {
                    ToastUtil.showToastInfo(getString(R.string.interest_point_tip1), false);
                    return;
                }
                // Choosing the folder that is already open is ignored, since moving there would
                // change nothing; currentFolder is null only before the first openFolder.
                new FolderSelectDialog(getActivity(), "InterestPoint", selectedFolderIds, new FolderSelectDialog.OnFolderSelectedListener() {
                    @Override
                    public void onFolderSelected(Folder folder) {
                        if (currentFolder != null && folder.id != currentFolder.id) {
                            moveSelectedToFolder(folder);
                        }
                    }
                }).show();
                break;
            case R.id.vAddToMap://加载到地图
                if (selectedInterestIds.isEmpty() && selectedFolderIds.isEmpty()) {
                    ToastUtil.showToastInfo(getString(R.string.interest_point_tip1), false);
                    return;
                }
                // Whether this adds to or removes from the map depends on addToMapMode, last
                // computed by updateAddToMapButton.
                addSelectedToMap();
                break;
            case R.id.vToMore:
                // The More dialog lists alarm, export and delete in this order, and itemSelected
                // dispatches on that position, so the list and the branches must stay in step.
                List<String> operate = new ArrayList<>();
                operate.add(getResources().getString(R.string.set_alarm));
                operate.add(getResources().getString(R.string.export_tip));
                operate.add(getResources().getString(R.string.delete));
                new ListSelectDialog(activity, operate, new ListSelectDialog.ItemSelectListener() {
                    @Override
                    public void itemSelected(int position) {
                        if (position == 0) {//设置提醒
                            PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.MyPOI.SetAsReminder", "Me.MyPOI"));
                            if (selectedInterestIds.isEmpty() && selectedFolderIds.isEmpty()) {
                                ToastUtil.showToastInfo(getString(R.string.interest_point_tip1), false);
                                return;
                            }
                            setAlarmForSelected();
                        } else if (position == 1) {//导出
                            // Export submenu: position 0 writes KML, position 1 writes GPX.
                            List<String> items = new ArrayList<>();
                            items.add(getResources().getString(R.string.import_track_tip7));
                            items.add(getResources().getString(R.string.import_track_tip8));
                            new ListSelectDialog(activity, items, new ListSelectDialog.ItemSelectListener() {
                                @Override
                                public void itemSelected(int position) {
                                    if (position == 0) {
                                        // Directly selected points are taken only from the open
                                        // folder's interestPoints; points inside selected folders
                                        // are added further down.
                                        final ArrayList<InterestPoint> pointList = new ArrayList<>();//kml导出
                                        boolean needHint = false;
                                        synchronized (selectedInterestIds) {
                                            for (InterestPoint interestPoint : interestPoints) {
                                                // The cast makes the id box as a Long so it can
                                                // match the HashSet<Long>; a boxed Integer is never
                                                // equal to a Long.
                                                if (selectedInterestIds.contains((long) interestPoint.id)) {
                                                    pointList.add(interestPoint);
                                                    // For KML the warning dialog is needed when any
                                                    // point is not in SyncFinish state or was uploaded
                                                    // by someone other than the current user.
                                                    if (interestPoint.synchStatus == SynchStatus.SyncFinish && AuthManager.getInstance().isCurrentUser(interestPoint.uploaderId)) {
                                                        continue;
                                                    } else {
                                                        needHint = true;
                                                    }
                                                }
                                            }
                                        }
                                        synchronized (selectedFolderIds) {
                                            // childInterestPoints is cleared here because
                                            // loadFolderPointsRecursive only appends; each
                                            // selected folder then adds its own points and those
                                            // of every descendant folder.
                                            childInterestPoints.clear();
                                            if (selectedFolderIds.size() > 0) {
                                                for (Integer i : selectedFolderIds) {
                                                    loadFolderPointsRecursive(i);
                                                }
                                                for (InterestPoint interestPoint : childInterestPoints) {
                                                    pointList.add(interestPoint);
                                                    if (interestPoint.synchStatus == SynchStatus.SyncFinish && AuthManager.getInstance().isCurrentUser(interestPoint.uploaderId)) {
                                                        continue;
                                                    } else {
                                                        needHint = true;
                                                    }
                                                }
                                            }
                                        }
                                        // An empty result, for example selected folders that hold
                                        // no points, shows a prompt instead of exporting.
                                        if (pointList.isEmpty()) {
                                            MessageDialog.showTextDialogWithoutNeutral(getActivity(), getString(R.string.prompt), "选择的兴趣点为空，请重新选择", new ButtonDialog.ButtonListener() {
                                                @Override
                                                public void cancel() {

                                                }

                                                @Override
                                                public void ok() {

                                                }
                                            });
                                        } else {
                                            // With the warning, the export runs only when the user
                                            // confirms; cancelling keeps the selection as it is.
                                            if (needHint) {
                                                new MessageDialog(activity, R.string.import_track_tip9, R.string.export_tip1, new ButtonDialog.ButtonListener() {
                                                    @Override
                                                    public void ok() {
                                                        exportToKml(pointList);
                                                    }

                                                    @Override
                                                    public void cancel() {

                                                    }
                                                }).show();
                                            } else {
                                                exportToKml(pointList);
                                            }
                                        }
                                    } else if (position == 1) {//gpx导出
                                        final List<InterestPoint> pointList = new ArrayList<>();//gpx导出
                                        boolean needHint = false;
                                        synchronized (selectedInterestIds) {
                                            for (InterestPoint interestPoint : interestPoints) {
                                                if (selectedInterestIds.contains((long) interestPoint.id)) {
                                                    pointList.add(interestPoint);
                                                    // For GPX the warning is raised when any point has
                                                    // attached files; exportToGpx carries over at most
                                                    // the first attachment of each point.
                                                    if (!interestPoint.queryAttachFilesList().isEmpty()) {
                                                        needHint = true;
                                                    }
                                                }
                                            }
                                        }
                                        synchronized (selectedFolderIds) {
                                            childInterestPoints.clear();
                                            if (selectedFolderIds.size() > 0) {
                                                for (Integer i : selectedFolderIds) {
                                                    loadFolderPointsRecursive(i);
                                                }
                                                for (InterestPoint interestPoint : childInterestPoints) {
                                                    pointList.add(interestPoint);
                                                    if (!interestPoint.queryAttachFilesList().isEmpty()) {
                                                        needHint = true;
                                                    }
                                                }
                                            }
                                        }
                                        if (pointList.isEmpty()) {
                                            MessageDialog.showTextDialogWithoutNeutral(getActivity(), getString(R.string.prompt), "选择的兴趣点为空，请重新选择", new ButtonDialog.ButtonListener() {
                                                @Override
                                                public void cancel() {

                                                }

                                                @Override
                                                public void ok() {

                                                }
                                            });
                                        } else {
                                            if (needHint) {
                                                new MessageDialog(activity, R.string.export_tip, R.string.export_tip2, new ButtonDialog.ButtonListener() {
                                                    @Override
                                                    public void ok() {
                                                        exportToGpx(pointList);
                                                    }

                                                    @Override
                                                    public void cancel() {

                                                    }
                                                }).show();
                                            } else {
                                                exportToGpx(pointList);
                                            }
                                        }
                                    }

                                }
                            }).show();
                        } else if (position == 2) {//删除
                            // Deletion is logged and then always asks for confirmation before
                            // deleteSelected runs.
                            PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.MyPOI.Delete", "Me.MyPOI"));
                            if (selectedFolderIds.isEmpty() && selectedInterestIds.isEmpty()) {
                                ToastUtil.showToastInfo(getString(R.string.interest_point_tip1), false);
                                return;
                            }
                            new MessageDialog(getActivity(), getString(R.string.interest_point_tip3), getString(R.string.interesti_point_folder_delete), new ButtonDialog.ButtonListener() {
                                @Override
                                public void ok() {
                                    deleteSelected();
                                }

                                @Override
                                public void cancel() {

                                }
                            })
                                    .show();
                        }
                    }
                }).show();
                break;
            // Upload only marks and schedules; uploadSelected also requires a login.
            case R.id.vUploadInterestPoint://上传
                if (selectedInterestIds.isEmpty() && selectedFolderIds.isEmpty()) {
                    ToastUtil.showToastInfo(getString(R.string.interest_point_tip1), false);
                    return;
                }
                uploadSelected();
                break;
            default:
                break;
        }
    }

    /**
     * Puts a new folder at the front of subFolders, but refreshList re-sorts by descending id, so
     * its final row depends on its id. Counts are then recomputed for all listed subfolders.
     */
    public void addFolder(Folder folder) {
        subFolders.add(0, folder);
        refreshList();
        updateFolderCounts();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host leaves activity null, which disables every activity-dependent branch that
        // checks it.
        if (activity instanceof MyInterestPointActivity) {
            this.activity = (MyInterestPointActivity) activity;
        }
    }

    /**
     * 删除
     */
    private void deleteSelected() {
        // Three steps: the Runnable shows a loading message, the Callable deletes rows and returns
        // whether any SQLException occurred, and the Continuation hides loading and updates memory
        // and the UI.
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    activity.showLoading(getString(R.string.delete_ing));
                }
            }
        }, new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                boolean failed = false;
                // 1、先删除每个勾上的文件夹以及其子目录
                synchronized (selectedFolderIds) {
                    // Points in each folder are deleted before the folder row itself. A failure on
                    // one folder marks failed but the loop goes on with the remaining folders.
                    for (Integer id : selectedFolderIds) {
                        try {
                            InterestPointDB.getInstace().deleteByFolder(id);
                            FolderDB.getInstace().deleteFolder(id);
                        } catch (SQLException ex) {
                            ex.printStackTrace();
                            failed = true;
                        }
                    }
                }
                // 2、删除每个兴趣点
                synchronized (selectedInterestIds) {
                    try {
                        // All selected points are deleted by id in one call.
                        InterestPointDB.getInstace().delete(selectedInterestIds);
                    } catch (SQLException ex) {
                        ex.printStackTrace();
                        failed = true;
                    }
                }
                return failed;
            }
        }, new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) throws Exception {
                if (activity != null) {
                    activity.dismissLoading();
                }
                // After any failure the in-memory lists may not match the database, so the
                // selection is reset and everything is reloaded from the database instead of being
                // patched.
                if (Boolean.TRUE.equals(task.getResult())) {
                    setSelectStatus(SelectStatus.Normal);
                    reloadData();
                    return null;
                }
                // 在内存集合中移除相关元素
                // 1、移除文件夹
                synchronized (subFolders) {
                    // On success the same rows are removed from memory. This must happen before
                    // the setSelectStatus call below, which clears the selected id collections
                    // these loops read; setSelectStatus then also redraws the list without the
                    // removed rows.
                    Iterator<Folder> iterator = subFolders.iterator();
                    while (iterator.hasNext()) {
                        Folder folder = iterator.next();
                        if (selectedFolderIds.contains(folder.id)) {
                            iterator.remove();
                        }
                    }
                }
                // 2、移除兴趣点
                synchronized (interestPoints) {
                    Iterator<InterestPoint> iterator = interestPoints.iterator();
                    while (iterator.hasNext()) {
                        InterestPoint interestPoint = iterator.next();
                        if (selectedInterestIds.contains((long) interestPoint.id)) {
                            iterator.remove();
                        }
                    }
                }
                // 切换到正常状态
                setSelectStatus(SelectStatus.Normal);
                return null;
            }
        });
    }

    /**
     * 清除选择的内容
     */
    private void clearSelection() {
        // Unlike setSelectStatus this keeps the current status, so the fragment stays in Select
        // mode with nothing chosen.
        selectedFolderIds.clear();
        selectedInterestIds.clear();
        // Rows only need redrawing when checkboxes are visible.
        if (selectStatus != SelectStatus.Normal) {
            listAdapter.notifyDataSetChanged();
            this.updateAddToMapButton();
        }
        notifySelectionChanged();
    }

    /**
     * 上传
     */
    private void uploadSelected() {
        // Without a login checkLogin returns false and nothing is marked or scheduled.
        if (!AuthManager.getInstance().checkLogin(getActivity())) {
            return;
        }
        // 1、把这些文件夹下的文件也更新成未同步 - 无需递归
        HashSet<Long> childInterestPointIds = new HashSet<Long>();
        // Only points directly in each selected folder are taken, not those in deeper subfolders.
        // A folder whose query fails is skipped.
        if (selectedFolderIds.size() > 0) {
            for (int i = 0; i < selectedFolderIds.size(); i++) {
                try {
                    List<InterestPoint> childPoints = InterestPointDB.getInstace().queryByFolder(selectedFolderIds.get(i));
                    if (childPoints == null || childPoints.isEmpty()) {
                        continue;
                    }
                    for (InterestPoint childPoint : childPoints) {
                        childInterestPointIds.add((long) childPoint.id);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        // 2、把选择的兴趣点更新成未同步
        childInterestPointIds.addAll(selectedInterestIds);
        // 3、更新同步状态
        try {
            // The ids are the union of folder points and directly selected points, with the
            // HashSet dropping duplicates. A database failure here is only printed; the scheduler
            // is still started and the selection still reset.
            InterestPointDB.getInstace().uploadInterestPoints(childInterestPointIds);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        //4.开启上传
        InterestPointSyncScheduler.getInstance().start();
        setSelectStatus(SelectStatus.Normal);
    }

    /**
     * The selected folder ids are copied before the asynchronous step so later taps cannot change
     * the list being walked; selectedInterestIds, by contrast, is read later in the continuation.
     */
    private void addSelectedToMap() {
        final List<Integer> folderIds = new ArrayList<Integer>(selectedFolderIds);
        BoltsUtil.excuteInBackground(new Callable<List<InterestPoint>>() {
            @Override
            public List<InterestPoint> call() throws Exception {
                List<InterestPoint> folderPoints = new ArrayList<InterestPoint>();
                if (folderIds.size() > 0) {
                    for (int i = 0; i < folderIds.size(); i++) {
                        // Uses the variant with its own output list, leaving the shared
                        // childInterestPoints untouched.
                        loadFolderPointsRecursive(folderIds.get(i), folderPoints);
                    }
                }
                return folderPoints;
            }
        }, new Continuation<List<InterestPoint>, Object>() {
            @Override
            public Object then(Task<List<InterestPoint>> task) throws Exception {
                //获取外层sp现有数据
                Set<Long> interestPointIds = MapOverlayPrefs.getInterestPointIds();
                //合并数据
                HashSet<Long> allInterestPointIds = new HashSet<Long>(selectedInterestIds);
                // The selected point ids are merged with the ids of every point under the selected
                // folders. In add mode that set is joined with the ids already stored and saved.
                // Example: stored {1, 2} and a selection of {2, 3} saves {1, 2, 3}. In remove mode
                // the same input saves {1}.
                if (task.getResult().size() > 0) {
                    for (InterestPoint point : task.getResult()) {
                        allInterestPointIds.add((long) point.id);
                    }
                }
                //移除或者添加到内存
                if (addToMapMode) {
                    PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.MyPOI.ShowOnMap", "Me.MyPOI"));
                    allInterestPointIds.addAll(interestPointIds);
                    MapOverlayPrefs.setInterestPointLoad(true);//更改加载到地图状态
                    MapOverlayPrefs.saveInterestPointIds(allInterestPointIds);
                    // The load dialog receives the full saved id set, not only the newly added
                    // ids.
                    MessageDialog.showLoadInterestPointsDialog((Activity) BaseActivity.fromContext(getContext()), allInterestPointIds);
                    setSelectStatus(SelectStatus.Normal);
                } else {
                    PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.MyPOI.CancelShowOnMap", "Me.MyPOI"));
                    //先从外层sp中移除
                    for (Long interestPointId : allInterestPointIds) {
                        interestPointIds.remove(interestPointId);
                    }
                    MapOverlayPrefs.saveInterestPointIds(interestPointIds);
                    setSelectStatus(SelectStatus.Normal);
                }
                return null;
            }
        });
    }


    /**
     * 处理回退键
     */
    public boolean handleBackPressed() {
        // The first back press leaves Select mode; in the activity's normal mode it also restores
        // the select-mode bar and is consumed. In the activity's picking mode it falls through to
        // folder navigation.
        if (selectStatus != SelectStatus.Normal) {
            setSelectStatus(SelectStatus.Normal);
            if (activity != null && activity.selectMode == 0) {
                activity.selectModeBar.setVisibility(View.VISIBLE);
                return true;
            }
        }
        // Inside a subfolder (id > 0) back opens the parent folder; at the root, or when the
        // parent is not found, false is returned so the caller handles back.
        if (currentFolder != null && currentFolder.id > 0) {
            Folder parent = FolderDB.getInstace().queryFolder(currentFolder.parentId, "InterestPoint");
            if (parent != null) {
                openFolder(parent);
                return true;
            }
        }
        return false;
    }

    public SelectStatus getSelectStatus() {
        return selectStatus;
    }

    /**
     * Label for the toggle that deleteOrSelectAll performs: clear when anything is selected,
     * select all otherwise.
     */
    public String getSelectAllLabel() {
        if (getSelectedCount() > 0) {
            return getString(R.string.empty);
        } else {
            return getString(R.string.select_all);
        }
    }

    /**
     * 获取已选择的数量
     */
    public int getSelectedCount() {
        // Counts points, not rows: each selected folder contributes its childInterestCounts entry,
        // plus one per directly selected point. Example: folders counted at 3 and 5 points plus 2
        // single points gives 10. Outside the Select status both parts stay 0, so the result is 0.
        int folderCount = 0;
        int pointCount = 0;
        if (selectStatus == SelectStatus.Select) {
            // 计算选择的文件夹包含多少兴趣点
            if (!selectedFolderIds.isEmpty() && !childInterestCounts.isEmpty()) {
                for (int i = 0; i < selectedFolderIds.size(); i++) {
                    // A folder not yet counted by updateFolderCounts adds 0.
                    Integer count = childInterestCounts.get(selectedFolderIds.get(i));
                    folderCount += count != null ? count : 0;
                }
            }
            // 计算当前已选择的兴趣点
            pointCount = selectedInterestIds.size();
        }
        return (folderCount + pointCount);
    }

    /**
     * Row count of the adapter, folders and points together, so it can differ from
     * getSelectedCount when folders are selected.
     */
    public int getListCount() {
        return listAdapter != null ? listAdapter.getCount() : 0;
    }

    /**
     * Called after each selection change so the host can show the selected count against the
     * total.
     */
    public void notifySelectionChanged() {
        if (selectionListener != null) {
            int selectedCount = getSelectedCount();
            selectionListener.onCountChanged(selectedCount, getListCount());
        }
    }

    /**
     * 在后台更新子文件夹子兴趣点数量并刷新列表
     */
    public void updateFolderCounts() {
        // Works on a snapshot of subFolders so the list can change meanwhile; results go into
        // local maps first and are merged into the fields only in the continuation.
        final List<Folder> folders = new ArrayList<Folder>(subFolders);
        final HashMap<Integer, Integer> folderCounts = new HashMap<Integer, Integer>();
        final HashMap<Integer, Integer> interestCounts = new HashMap<Integer, Integer>();
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                for (Folder folder : folders) {
                    // Both counts come from the Folder object itself, computed per folder in the
                    // callable step.
                    folderCounts.put(folder.id, folder.getChildFolderNum());
                    interestCounts.put(folder.id, folder.getChildInterestNum());
                }
                return null;
            }
        }, new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) throws Exception {
                // putAll merges rather than replaces, so entries for folders no longer listed
                // remain in the maps.
                childFolderCounts.putAll(folderCounts);
                childInterestCounts.putAll(interestCounts);
                listAdapter.notifyDataSetChanged();
                return null;
            }
        });
    }

    /**
     * 重新加载当前文件夹数据（子文件夹和当前文件夹下的兴趣点）
     */
    public void reloadData() {
        // Set before the work starts so refreshList calls made meanwhile are skipped; only the
        // continuation clears it.
        loading = true;
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // Without a current folder the lists are left as they were, and the continuation
                // still refreshes.
                if (currentFolder == null) {
                    return null;
                }
                List<Folder> subFolderList = FolderDB.getInstace().queryChildFolders(currentFolder.id, "InterestPoint");
                // The shared lists are cleared and refilled inside the callable step, which is why
                // refreshList stays blocked by loading until the continuation runs.
                subFolders.clear();
                if (subFolderList != null && !subFolderList.isEmpty()) {
                    subFolders.addAll(subFolderList);
                }
                List<InterestPoint> interestList = null;
                try {
                    interestList = InterestPointDB.getInstace().queryByFolder(currentFolder.id);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                interestPoints.clear();
                if (interestList != null && !interestList.isEmpty()) {
                    // The type filter is applied in memory here; InterestType.all keeps every
                    // point.
                    if (interestTypeFilter == InterestType.all) {
                        interestPoints.addAll(interestList);
                    } else {
                        for (InterestPoint point : interestList) {
                            if (point.interestType == interestTypeFilter) {
                                interestPoints.add(point);
                            }
                        }
                    }
                }
                return null;
            }
        }, new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) throws Exception {
                loading = false;
                // refreshList runs first, then the count update, which redraws again once the
                // folder counts are known.
                refreshList();
                updateFolderCounts();
                return null;
            }
        });
    }

    /**
     * Starts from an empty selection; only in the Select status are all listed folders and points
     * added, otherwise the call just clears.
     */
    public void selectAll() {
        selectedFolderIds.clear();
        selectedInterestIds.clear();
        if (selectStatus == SelectStatus.Select) {
            for (Folder subFolder : subFolders) {
                selectedFolderIds.add(subFolder.id);
            }
            for (InterestPoint interestPoint : interestPoints) {
                selectedInterestIds.add((long) interestPoint.id);
            }
            listAdapter.notifyDataSetChanged();
        }
        notifySelectionChanged();
        this.updateAddToMapButton();
    }

    /**
     * Recomputes addToMapMode from the current selection: it becomes false, showing the unload
     * action, when any selected point or any point under a selected folder is already in the
     * stored map id set.
     */
    public void updateAddToMapButton() {
        final List<Integer> folderIds = new ArrayList<Integer>(selectedFolderIds);
        BoltsUtil.excuteInBackground(new Callable<List<InterestPoint>>() {
            @Override
            public List<InterestPoint> call() throws Exception {
                List<InterestPoint> folderPoints = new ArrayList<InterestPoint>();
                if (folderIds.size() > 0) {
                    for (int i = 0; i < folderIds.size(); i++) {
                        loadFolderPointsRecursive(folderIds.get(i), folderPoints);
                    }
                }
                return folderPoints;
            }
        }, new Continuation<List<InterestPoint>,Object>() {
            @Override
            public Object then(Task<List<InterestPoint>> task) throws Exception {
                Set<Long> addedPointIds = MapOverlayPrefs.getInterestPointIds();
                // Starts true, so an empty selection shows the add action.
                addToMapMode = true;
                if (selectedInterestIds.size() > 0) {
                    for (Long interestPointId : selectedInterestIds) {
                        if (addedPointIds.contains(interestPointId)) {
                            addToMapMode = false;
                            break;
                        }
                    }
                }
                // The folder check runs only when no directly selected point matched. Example:
                // selected points {4, 9} with 9 already on the map gives false in the first loop;
                // otherwise the loop over folder points stops at the first point already on the
                // map.
                if (addToMapMode && task.getResult().size() > 0) {
                    for (InterestPoint interestPoint : task.getResult()) {
                        if (!addedPointIds.contains((long) interestPoint.id)) {
                            addToMapMode = true;
                        } else {
                            addToMapMode = false;
                            break;
                        }
                    }
                }
                // The button look follows the computed mode.
                if(addToMapMode){
                    addToMapImageView.setImageResource(R.drawable.btn_add_to_map);
                    addToMapTextView.setText(getString(R.string.loaded_into_the_map));
                } else {
                    addToMapImageView.setImageDrawable(getResources().getDrawable(R.drawable.btn_cancel));
                    addToMapTextView.setText(getString(R.string.unloads));
                }
                return null;
            }
        });
    }

    /**
     * Refills collectedInterestPoints with the selected points and all points under the selected
     * folders; setSelectStatus empties it too. With exactly one point, the alarm
     * editor gets an Alarm built from it; otherwise it gets null plus the count.
     */
    public void setAlarmForSelected() {
        BoltsUtil.excuteInBackground(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Refilled on each call; the continuation reads it to build the alarm.
                collectedInterestPoints.clear();
                synchronized (selectedInterestIds) {
                    for (InterestPoint interestPoint : interestPoints) {
                        if (selectedInterestIds.contains((long) interestPoint.id)) {
                            collectedInterestPoints.add(interestPoint);
                        }
                    }
                }
                synchronized (selectedFolderIds) {
                    childInterestPoints.clear();
                    if (selectedFolderIds.size() > 0) {
                        for (Integer i : selectedFolderIds) {
                            // Points of each selected folder and all its descendants accumulate in
                            // childInterestPoints, cleared just above.
                            loadFolderPointsRecursive(i);
                        }
                        collectedInterestPoints.addAll(childInterestPoints);
                    }
                }
                return collectedInterestPoints.size();
            }
        }, new Continuation<Integer, Object>() {
            @Override
            public Integer then(Task<Integer> task) throws Exception {
                // Example: one selected point and no folders gives a count of 1, so the alarm is
                // built from that point; a selected folder holding 3 points gives 3 and a null
                // alarm. A count of 0 also passes null.
                AlarmAddOrEditActivity.startForResult(getActivity(), task.getResult() == 1 ? Alarm.fromInterestPoint(collectedInterestPoints.get(0)) : null, task.getResult(), REQUEST_CODE_ALARM_EDIT);
                return null;
            }
        });
    }

    /**
     * Outside the Select status getSelectedCount is 0, so this calls selectAll, which in that
     * status only clears.
     */
    public void deleteOrSelectAll() {
        if (getSelectedCount() > 0) {
            clearSelection();
        } else {
            selectAll();
        }
    }

    public void refreshList() {
        // Skipped while reloadData is running; its continuation calls this again.
        if (loading)
            return;
        List<Object> list = new ArrayList<Object>();
        // 把文件夹排在列表上面
        if (!subFolders.isEmpty()) {
            // Sorts subFolders in place by descending id: for ids 3, 7, 5 the order becomes 7, 5,
            // 3. Because the sort is in place, subFolders order matches the rows shown.
            Collections.sort(subFolders, new Comparator<Folder>() {
                public int compare(Folder o1, Folder o2) {
                    return o2.id == o1.id ? 0 : (o2.id - o1.id > 0 ? 1 : -1);
                }
            });
            list.addAll(subFolders);
        }
        // 添加兴趣点
        if (!interestPoints.isEmpty()) {
            list.addAll(interestPoints);
        }
        // Folders come first, then points in database order, in one mixed list that the adapter
        // tells apart by type.
        if (!list.isEmpty()) {
            emptyContainer.setVisibility(View.GONE);
            listAdapter.setItems(list);
        } else {
            // With no rows the adapter gets an empty list and the tip names the active type
            // filter.
            listAdapter.setItems(null);
            if (interestTypeFilter == InterestType.all) {
                emptyTipView.setText("您的本地没有兴趣点");
            } else {
                emptyTipView.setText("您的本地没有“" + interestTypeFilter.getName() + "”类型的兴趣点");
            }
            emptyContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Renames the open folder; an empty name is ignored, and when currentFolder.isChildFolderExist
     * reports the name as taken a toast is shown instead.
     */
    public void renameFolder() {
        if (currentFolder != null) {
            final Folder folder = currentFolder;
            InputDialog dialog = new InputDialog(getActivity(), 66, getString(R.string.edit_folder),
                    currentFolder.name, new InputDialog.InputCallback() {
                @Override
                public void onInputConfirmed(String text) {
                    if (!TextUtils.isEmpty(text)) {
                        if (!currentFolder.isChildFolderExist(text, true)) {
                            folder.name = text;
                            FolderDB.getInstace().updateFolder(folder);
                            // Reopening the folder refreshes title, breadcrumb and list with the
                            // new name.
                            openFolder(folder);
                        } else {
                            ToastUtil.showToastInfo(getString(R.string.folder_exist).replace("{a}", text), false);
                        }
                    }
                }

                @Override
                public void cancel() {
                }
            });
            dialog.show();
        }
    }

    /**
     * 获取当前文件夹对象
     */
    public Folder getCurrentFolder() {
        return currentFolder;
    }

    private void setMenuVisibility(int visibility) {
        if (menuLayout != null) {
            menuLayout.setVisibility(visibility);
        }
    }

    /**
     * Read only when a point row is tapped in the Normal status.
     */
    public void setPickMode(boolean pickMode) {
        this.pickMode = pickMode;
    }

    /**
     * Holder for folder rows, stored as the row view's tag and rebound on each getView.
     */
    private class FolderViewHolder implements OnClickListener, OnLongClickListener {

        public TextView nameView;
        public TextView countView;
        public CheckBox checkBox;
        private Folder folder;

        FolderViewHolder(View view) {
            ((ImageView) view.findViewById(R.id.ivFolder)).setImageResource(R.mipmap.ic_folder_nor);
            nameView = (TextView) view.findViewById(R.id.tvName);
            countView = (TextView) view.findViewById(R.id.tvFolderChildCount);
            checkBox = (CheckBox) view.findViewById(R.id.cbSelect);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        public void bind(Folder folder) {
            this.folder = folder;
            nameView.setText(folder.name);
            // Counts default to 0 until updateFolderCounts has filled them for this folder.
            int parts = 0;
            if (childFolderCounts.containsKey(folder.id)) {
                parts = childFolderCounts.get(folder.id);
            }
            int itemCount = 0;
            if (childInterestCounts.containsKey(folder.id)) {
                itemCount = childInterestCounts.get(folder.id);
            }
            // Both resource strings carry an {a} placeholder replaced by the number; the two parts
            // are joined with a full-width comma.
            countView.setText(getString(R.string.interest_text_0).replace("{a}", (parts + "")) + "，" + getString(R.string.interest_text_1).replace("{a}", (itemCount + "")));

            // The checkbox is hidden in the Normal status and mirrors selectedFolderIds otherwise.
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

        @Override
        public void onClick(View v) {
            // In the Normal status a tap opens the folder.
            if (selectStatus == SelectStatus.Normal) {
                openFolder(folder);
            } else if (selectStatus == SelectStatus.Select) {
                // In the activity's picking mode folders are never selected, only opened.
                if ((activity != null && activity.selectMode != 0)) {
                    openFolder(folder);
                    return;
                }
                if (selectedFolderIds.contains(folder.id)) {
                    // The Integer cast calls List.remove(Object); passing the int would remove by
                    // index instead.
                    selectedFolderIds.remove((Integer) folder.id);
                    checkBox.setChecked(false);
                } else {
                    selectedFolderIds.add(folder.id);
                    checkBox.setChecked(true);
                }
                // Each toggle updates the host's count and the add-to-map button.
                notifySelectionChanged();
                updateAddToMapButton();
            }
        }

        @Override
        public boolean onLongClick(View v) {

            // A long press enters Select mode only in the activity's normal mode and from the
            // Normal status; setSelectStatus empties the selection first, then this folder becomes
            // its only member.
            if ((activity != null && activity.selectMode == 0)
                    && selectStatus == SelectStatus.Normal) {
                setSelectStatus(SelectStatus.Select);
                selectedFolderIds.add(folder.id);
                listAdapter.notifyDataSetChanged();
                notifySelectionChanged();
                updateAddToMapButton();
                return true;
            }
            return false;
        }
    }

    /**
     * Holder for point rows; point is the item currently bound, which the geocode callback
     * compares against before touching the row.
     */
    private class InterestPointViewHolder implements OnClickListener, OnLongClickListener {
        TextView addressView;
        TextView titleView;
        TextView syncStatusView;
        TextView uploadedIconView;
        CheckBox checkBox;
        InterestPoint point;
        InterestTypeTagView typeTagView;

        InterestPointViewHolder(View view) {
            addressView = (TextView) view.findViewById(R.id.tvAddress);
            titleView = (TextView) view.findViewById(R.id.tvName);
            syncStatusView = (TextView) view.findViewById(R.id.tvSynStatus);
            uploadedIconView = view.findViewById(R.id.tvAddedMap);
            typeTagView = view.findViewById(R.id.itntv);
            checkBox = (CheckBox) view.findViewById(R.id.cbShow);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        public void bind(final InterestPoint interest) {
            point = interest;
            titleView.setText(interest.name);
            typeTagView.setType(interest);
            // Without a stored address a placeholder is shown and a reverse geocode is requested.
            if (!TextUtils.isEmpty(interest.getAddress())) {
                addressView.setText(interest.getAddress());
            } else {
                addressView.setText(getString(R.string.search_text20));
                final LatLng interestLatLng = new LatLng(interest.latitude, interest.longitude);
                ReverseGeocodeManager.INSTANCE.requestAddress(interestLatLng, new GeocodeCallback() {
                    @Override
                    public void onSuccess(final QuaryLocationDetail.AddressInfo addressInfo) {
                        if (addressInfo != null) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("address", addressInfo.getAddressDetail());
                            try {
                                // The address is saved to the database so a later bind finds it; a
                                // database failure is only printed and the row is still updated.
                                InterestPointDB.getInstace().updateInterestPoint(interest, map);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            MainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Rows are recycled, so the address is written only if this
                                    // holder is still bound to the same point object.
                                    if (point == interest) {
                                        addressView.setText(addressInfo.getAddressDetail());
                                    }
                                }
                            });

                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
            }

            // In the activity's picking mode the checkbox shows whether this point's server id is
            // in the activity's selectedInterestPoints; sync state and map icon are hidden, and
            // bind returns here.
            if (activity != null && activity.selectMode != 0) {
                syncStatusView.setVisibility(View.GONE);
                uploadedIconView.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
                boolean isChecked = false;
                for (com.pelbevik.android.entity.input.InterestPoint selectedInterestPoint : activity.selectedInterestPoints) {
                    if (selectedInterestPoint.id == point.serverId) {
                        isChecked = true;
                        break;
                    }
                }
                if (isChecked) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                return;
            } else {
                if (selectStatus == SelectStatus.Select) {
                    checkBox.setVisibility(View.VISIBLE);
                    if (selectedInterestIds.contains((long) point.id)) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                } else {
                    checkBox.setVisibility(View.GONE);
                }
                // The map icon appears when the point id is in the stored map overlay id set.
                if (MapOverlayPrefs.containsInterestPointId(interest.id)) {
                    uploadedIconView.setVisibility(View.VISIBLE);
                } else {
                    uploadedIconView.setVisibility(View.GONE);
                }
                interest.updateSyncTextView(syncStatusView);
            }

        }

        @Override
        public void onClick(View v) {
            // Tap handling has three cases: the activity's picking mode, the Select status, and
            // Normal.
            if (activity != null && activity.selectMode != 0) {
                if (interestPointClickListener != null) {
                    interestPointClickListener.onInterestPointClick(point);
                } else {
                    // Only points with a server id above 0 can be picked; local-only points lead
                    // to the upload prompt below.
                    if (point.serverId > 0) {
                        checkBox.setVisibility(View.VISIBLE);
                        boolean isChecked = false;
                        // Any existing entry with the same server id is removed first, and
                        // isChecked records that it was there.
                        for (com.pelbevik.android.entity.input.InterestPoint selectedInterestPoint : activity.selectedInterestPoints) {
                            if (selectedInterestPoint.id == point.serverId) {
                                isChecked = true;
                                activity.selectedInterestPoints.remove(selectedInterestPoint);
                                break;
                            }
                        }
                        // A fresh entry is built from the point for the activity's list; the type
                        // is stored as the enum value in text form.
                        final com.pelbevik.android.entity.input.InterestPoint newPoint = new com.pelbevik.android.entity.input.InterestPoint();
                        newPoint.id = point.serverId;
                        newPoint.name = point.name;
                        newPoint.address = point.getAddress();
                        newPoint.type = point.interestType.getValue()+"";
                        newPoint.latitude = point.latitude;
                        newPoint.longitude = point.longitude;
                        // selectMode 1 is single choice: with anything already in the list the
                        // user is asked to replace it, and the method returns while the dialog is
                        // open.
                        if (activity.selectMode == 1) {
                            if (activity.selectedInterestPoints.size() > 0) {
                                new MessageDialog(activity, "选择兴趣点", "是否替换之前选择的兴趣点？", new ButtonDialog.ButtonListener() {

                                    @Override
                                    public void cancel() {
                                    }

                                    @Override
                                    public void ok() {
                                        // Confirming replaces the whole list with this point and
                                        // redraws all rows so other checkboxes clear.
                                        activity.selectedInterestPoints.clear();
                                        activity.selectedInterestPoints.add(newPoint);
                                        checkBox.setChecked(true);
                                        //适配器改变
                                        listAdapter.notifyDataSetChanged();
                                    }
                                }).show();
                                return;
                            } else {
                                activity.selectedInterestPoints.add(newPoint);
                                checkBox.setChecked(true);
                            }
                        } else {
                            // Other modes toggle: a point not yet in the list is added unless
                            // maxPointNum is reached; one that was in the list was already removed
                            // above, so only its checkbox is cleared.
                            if (!isChecked) {
                                if (activity.selectedInterestPoints.size() >= activity.maxPointNum) {
                                    ToastUtil.showToastInfo("选择的兴趣点已达上限", false);
                                } else {
                                    activity.selectedInterestPoints.add(newPoint);
                                    checkBox.setChecked(true);
                                }
                            } else {
                                checkBox.setChecked(false);
                            }
                        }
                    } else {
                        // Local-only points cannot be picked; the user may instead start their
                        // upload.
                        new MessageDialog(activity, "选择兴趣点", "选取的本地兴趣点需上传到云端才能被使用，是否继续？", new ButtonDialog.ButtonListener() {

                            @Override
                            public void cancel() {
                            }

                            @Override
                            public void ok() {
                                // Confirming marks this point selected and runs uploadSelected,
                                // which needs a login and ends by resetting the selection.
                                selectedInterestIds.add((long) point.id);
                                uploadSelected();
                            }
                        }).show();
                    }
                }
            } else if (selectStatus == SelectStatus.Select) {
                // In the Select status the tap toggles the point's id; the long variable boxes to
                // Long so it matches the set's elements.
                long id = point.id;
                if (selectedInterestIds.contains(id)) {
                    selectedInterestIds.remove(id);
                    checkBox.setChecked(false);
                } else {
                    selectedInterestIds.add(id);
                    checkBox.setChecked(true);
                }
                notifySelectionChanged();
                updateAddToMapButton();
            } else {
                // In the Normal status pickMode returns the point to the host as the "data" extra
                // and finishes it; otherwise the detail screen opens with this point.
                if (pickMode) {
                    Intent intent = new Intent();
                    intent.putExtra("data", point);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    InterestPointDetailActivity.Companion.start(activity, new Function2<InterestPointDetailActivity.IntentOptions, Intent, Unit>() {
                        @Override
                        public Unit invoke(InterestPointDetailActivity.IntentOptions host, Intent intent) {
                            host.setPoint(intent, point);
                            return null;
                        }
                    });
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Mirrors the folder row long press: only in the activity's normal mode and the Normal
            // status, leaving this point as the only selection.
            if ((activity != null && activity.selectMode == 0)
                    && selectStatus == SelectStatus.Normal) {
                setSelectStatus(SelectStatus.Select);
                selectedInterestIds.add((long) point.id);
                listAdapter.notifyDataSetChanged();
                notifySelectionChanged();
                updateAddToMapButton();
                return true;
            }
            return false;
        }
    }

    /**
     * 切换文件
     */
    public void openFolder(Folder folder) {
        // The activity title bar is updated before currentFolder may be replaced by the root
        // below.
        currentFolder = folder;
        if (activity != null && activity.selectMode == 0) {
            activity.updateTitleBar();
        }
        if (currentFolder == null) {
            // A null folder means the root folder of the InterestPoint folder type.
            currentFolder = FolderDB.getInstace().queryRootFolder("InterestPoint");
        }
        // 如果文件夹路径大于1个，则显示文件夹路径
        List<Folder> folders = currentFolder.getPath();
        if (folders.size() > 1) {
            folderNameView.setVisibility(View.VISIBLE);
            folderNameView.setFolders(folders);
            // Inside a subfolder the activity hides its tabs, locks paging and shows the folder
            // name, but only in its normal mode.
            if (activity != null && activity.selectMode == 0) {
                // 1、隐藏标签页选项
                activity.tabLayout.setVisibility(View.GONE);
                activity.viewPager.setNoScroll(true);
                // 2、显示文件夹名称
                activity.titleBar.setTitle(folder.name);
            }
        } else {
            // 1、隐藏文件夹名称
            folderNameView.setVisibility(View.GONE);
            if (activity != null && activity.selectMode == 0) {
                // 2、显示标签页选项
                activity.tabLayout.setVisibility(View.VISIBLE);
                activity.viewPager.setNoScroll(false);
                // 3、显示默认标题
                activity.titleBar.setTitle(getString(R.string.myinterest));
            }
        }
        // 重新加载数据
        reloadData();
    }

    /**
     * Changing the filter reloads from the database, since reloadData applies the filter while
     * refilling interestPoints.
     */
    public void setInterestTypeFilter(InterestType interestTypeFilter) {
        this.interestTypeFilter = interestTypeFilter;
        reloadData();
    }


    /**
     * 切换选择模式
     */
    public void setSelectStatus(SelectStatus status) {
        // Every status change, even to the same status, empties both selections and the alarm and
        // export scratch lists.
        selectedFolderIds.clear();
        selectedInterestIds.clear();
        collectedInterestPoints.clear();
        exportTrackPoints.clear();
        // Notified before the status field changes; with the selections empty the reported count
        // is 0 either way.
        notifySelectionChanged();
        selectStatus = status;
        // Normal hides the bottom menu and, in the activity's normal mode, shows its select-mode
        // bar; Select does the reverse.
        if (selectStatus == SelectStatus.Normal) {
            // 隐藏底部工具栏
            setMenuVisibility(View.GONE);

            if (activity != null && activity.selectMode == 0) {
                // 显示选择文件和批量管理的工具栏
                activity.selectModeBar.setVisibility(View.VISIBLE);
            }
        } else if (selectStatus == SelectStatus.Select) {
            setMenuVisibility(View.VISIBLE);
            if (activity != null && activity.selectMode == 0) {
                // 隐藏选择文件和批量管理的工具栏
                activity.selectModeBar.setVisibility(View.GONE);
            }
        }
        // Rows are redrawn so checkboxes appear or disappear, then the listener is informed and
        // the map button recomputed.
        refreshList();
        if (selectionListener != null) {
            selectionListener.onSelectStatusChanged(selectStatus);
        }
        updateAddToMapButton();
    }

    /**
     * 选择模式
     */
    public enum SelectStatus {
        /**
         * 正常状态
         */
        Normal,
        /**
         * 选择状态
         */
        Select
    }

    /**
     * Implemented by the host to react to status and count changes.
     */
    public interface SelectionListener {
        void onSelectStatusChanged(SelectStatus status);

        void onCountChanged(int selected, int all);
    }

    /**
     * Lets the host take over point taps in the activity's picking mode.
     */
    public interface InterestPointClickListener {
        void onInterestPointClick(InterestPoint interestPoint);
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            // In the activity's picking mode the fragment is put into Select each time it becomes
            // visible, without clearing anything, so checkboxes show.
            if (activity != null && activity.selectMode != 0) {
                selectStatus = SelectStatus.Select;
                //适配器改变
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list-view event is logged only when the pager shows an even page index.
        if (activity != null && activity.viewPager.getCurrentItem() % 2 == 0) {
            PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7, "Me.MyPOI.NativeListOfPOI", "Me.MyPOI"));
        }
        if (activity != null && activity.selectMode != 0) {
            selectStatus = SelectStatus.Select;
        }
        // First resume opens the folder whose id is in the arguments, or the root when there are
        // no arguments; later resumes only redraw rows.
        if (isFirstResume()) {
            if (getArguments() != null) {
                // If queryFolder yields null, openFolder falls back to the root folder.
                Folder folder = FolderDB.getInstace().queryFolder(getArguments().getInt(EXTRA_CUR_FOLDER_ID, 0), "InterestPoint");
                openFolder(folder);
            } else {
                openFolder(null);
            }
        } else {
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Moves the selected subfolders and points under targetFolder in the database, then drops them
     * from the open folder's lists.
     */
    private void moveSelectedToFolder(final Folder targetFolder) {
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    activity.showLoading(getString(R.string.transfer));
                }
            }
        }, new Callable<List<Integer>>() {
            @Override
            public List<Integer> call() throws Exception {
                List<Integer> movedFolders = new ArrayList<Integer>();
                synchronized (selectedFolderIds) {
                    for (Folder folder : subFolders) {
                        int folderId = folder.id;
                        // A folder is skipped when it is the target itself or already sits
                        // directly under the target. Example: moving folders 4 and 6 into 6
                        // changes only folder 4's parentId. Only folders listed in subFolders are
                        // considered.
                        if (selectedFolderIds.contains(folderId) && folderId != targetFolder.id && folder.parentId != targetFolder.id) {
                            folder.parentId = targetFolder.id;
                            FolderDB.getInstace().updateFolder(folder);
                            movedFolders.add(folderId);
                        }
                    }
                }
                // Points are moved using a copy of the selected id set.
                HashSet<Long> selectedTracks = new HashSet<Long>(selectedInterestIds);
                InterestPointDB.getInstace().moveInterestsToNewFolder(selectedTracks, targetFolder.id);
                return movedFolders;
            }
        }, new Continuation<List<Integer>, Object>() {
            @Override
            public Object then(Task<List<Integer>> task) throws Exception {
                synchronized (subFolders) {
                    Iterator<Folder> iterator = subFolders.iterator();
                    while (iterator.hasNext()) {
                        Folder folder = iterator.next();
                        // Only folders that were actually moved are removed from the list.
                        if (task.getResult().contains(folder.id)) {
                            iterator.remove();
                        }
                    }
                }
                synchronized (interestPoints) {
                    Iterator<InterestPoint> iterator = interestPoints.iterator();
                    while (iterator.hasNext()) {
                        InterestPoint interestPoint = iterator.next();
                        // Every selected point is removed from the list; this reads
                        // selectedInterestIds before setSelectStatus clears it.
                        if (selectedInterestIds.contains((long) interestPoint.id)) {
                            iterator.remove();
                        }
                    }
                }
                setSelectStatus(SelectStatus.Normal);
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).dismissLoading();
                }
                // Counts are refreshed because the remaining folders' totals may have changed.
                updateFolderCounts();
                return null;
            }
        });
    }

    /**
     * Adapter over a mixed list of Folder and InterestPoint items, with one row layout for each.
     */
    private class InterestListAdapter extends BaseAdapter {

        private static final int TYPE_FOLDER = 0;
        private static final int TYPE_INTEREST_POINT = 1;
        private LayoutInflater inflater = null;
        public List<Object> items;

        InterestListAdapter() {
            inflater = LayoutInflater.from(getActivity());
            setItems(null);
        }

        /**
         * Takes the passed list as its backing list; null becomes an empty list so getCount always
         * has a list to read.
         */
        public synchronized void setItems(List<Object> items) {
            if (items == null) {
                this.items = new ArrayList<Object>();
            } else {
                this.items = items;
            }
            notifyDataSetChanged();
        }

        public List<Object> getItems() {
            return items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are not used; every row reports 0.
            return 0;
        }

        /**
         * Anything that is not a Folder is treated as an interest point.
         */
        @Override
        public int getItemViewType(int position) {
            Object item = getItem(position);
            if (item instanceof Folder) {
                return TYPE_FOLDER;
            } else {
                return TYPE_INTEREST_POINT;
            }
        }

        @Override
        public int getViewTypeCount() {
            // Two view types let ListView recycle a row only into a row of the same type, so the
            // tag casts in getView match.
            return 2;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final Object item = getItem(position);
            // The holder type is chosen from the item itself, consistent with getItemViewType.
            if (item instanceof Folder) {
                FolderViewHolder holder = null;
                if (view != null) {
                    holder = (FolderViewHolder) view.getTag();
                } else {
                    view = inflater.inflate(R.layout.listitem_folder, null);
                    holder = new FolderViewHolder(view);
                    view.setTag(holder);
                }
                holder.bind((Folder) item);
            } else {
                InterestPointViewHolder holder = null;
                if (view != null) {
                    holder = (InterestPointViewHolder) view.getTag();
                } else {
                    view = inflater.inflate(R.layout.listitem_interest_point, null);
                    holder = new InterestPointViewHolder(view);
                    view.setTag(holder);
                }
                holder.bind((InterestPoint) item);
            }
            return view;
        }

    }

    /**
     * A sync state change only redraws rows; each bind rereads the state from the point.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInterestPointSyncChanged event) {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInterestPointUpdated event) {
        // An updated point replaces the entry with the same id at the same index and the list is
        // rebuilt; an event without data reloads everything.
        if (event.data != null) {
            synchronized (interestPoints) {
                int size = interestPoints.size();
                for (int i = 0; i < size; i++) {
                    InterestPoint item = interestPoints.get(i);
                    if (item.id == event.data.id) {
                        interestPoints.remove(i);
                        // The loop breaks right after the replacement, so no further iteration
                        // follows the list change.
                        interestPoints.add(i, event.data);
                        refreshList();
                        break;
                    }
                }
            }
        } else {
            reloadData();
        }
    }

    /**
     * 选择状态变化，包括进入选择状态和退出选择状态
     */
    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public void setInterestPointClickListener(InterestPointClickListener interestPointClickListener) {
        this.interestPointClickListener = interestPointClickListener;
    }

    /**
     * Appends the points of folder id and then, depth-first, those of every descendant to
     * childInterestPoints. Example: folder 5 holding a and b with child 8 holding c yields a, b,
     * c. Callers must clear the list first; a failing point query skips that folder's own points
     * but still visits its children.
     */
    public void loadFolderPointsRecursive(int id) {
        List<Folder> folders = FolderDB.getInstace().queryChildFolders(id, "InterestPoint");
        try {
            childInterestPoints.addAll(InterestPointDB.getInstace().queryByFolder(id));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (folders != null && folders.size() > 0) {
            for (Folder folder : folders) {
                loadFolderPointsRecursive(folder.id);
            }
        }
    }

    /**
     * Same walk as above but appends to the given list, so callers with their own list share no
     * state with the public variant.
     */
    private void loadFolderPointsRecursive(int id, List<InterestPoint> out) {
        List<Folder> folders = FolderDB.getInstace().queryChildFolders(id, "InterestPoint");
        try {
            out.addAll(InterestPointDB.getInstace().queryByFolder(id));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (folders != null) {
            for (Folder folder : folders) {
                loadFolderPointsRecursive(folder.id, out);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInterestPointNumChanged event) {
        // When the number of points changes, the filter resets to all in the activity too, and the
        // list reloads.
        activity.filterType = InterestType.all;
        setInterestTypeFilter(activity.filterType);
    }

    /**
     * Writes pointList to a .kml file in the export directory and, on success, opens
     * ExportInterestActivity with exportTrack.
     */
    public void exportToKml(final ArrayList<InterestPoint> pointList) {
        BoltsUtil.excuteInBackground(new Callable<String>() {
            @Override
            public String call() throws Exception {
                activity.showLoading(getString(R.string.exports) + "......");
                if (pointList == null || pointList.isEmpty()) {
                    // Empty input returns an empty string and a failed write returns null; the
                    // continuation treats both as failure.
                    return "";
                }
                AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
                if (pointList.size() == 1) {
                    // One point names the file after that point, or after the current time if its
                    // name is empty; several points always use the current time.
                    exportTrack.name = !TextUtils.isEmpty(pointList.get(0).name) ? pointList.get(0).name : DateUtil.formatTime(System.currentTimeMillis());
                } else {
                    exportTrack.name = DateUtil.formatTime(System.currentTimeMillis());
                }
                // Without login info the uploader fields keep whatever an earlier export left in
                // exportTrack.
                if (authInfo != null) {
                    exportTrack.uploaderId = authInfo.userId;
                    exportTrack.uploaderName = authInfo.userName;
                    exportTrack.uploaderIcon = authInfo.picId;
                }
                // The name is passed through filterIllegalWords before being used as the file
                // name.
                String exportPath = FilePaths.getKmlExportDir() + "/" + StringUtils.filterIllegalWords(exportTrack.name) + ".kml";
                boolean exportResult = InterestKmlUtil.INSTANCE.interestGenerateNewKml(exportTrack, exportPath, pointList, true);
                if (!exportResult) {
                    return null;
                }
                return exportPath;
            }
        }, new Continuation<String, Object>() {
            @Override
            public Object then(Task<String> task) throws Exception {
                activity.dismissLoading();
                String path = task.getResult();
                if (!TextUtils.isEmpty(path)) {
                    // ExportInterestActivity gets 1 here where the GPX path passes 2; success also
                    // resets the selection.
                    ExportInterestActivity.start(getActivity(), exportTrack, 1, 1);
                    setSelectStatus(SelectStatus.Normal);
                } else {
                    ToastUtil.showToastInfo("兴趣点导出失败", false);
                }
                return null;
            }
        });
    }

    /**
     * Converts each point to a TrackPoint and writes them as a .gpx file in the same export
     * directory as KML.
     */
    public void exportToGpx(final List<InterestPoint> pointList) {
        BoltsUtil.excuteInBackground(new Callable<String>() {
            @Override
            public String call() throws Exception {
                activity.showLoading(getString(R.string.exports) + "......");
                if (pointList == null || pointList.isEmpty()) {
                    return "";
                }
                AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
                if (pointList.size() == 1) {
                    exportTrack.name = !TextUtils.isEmpty(pointList.get(0).name) ? pointList.get(0).name : DateUtil.formatTime(System.currentTimeMillis());
                } else {
                    exportTrack.name = DateUtil.formatTime(System.currentTimeMillis());
                }
                if (authInfo != null) {
                    exportTrack.uploaderId = authInfo.userId;
                    exportTrack.uploaderName = authInfo.userName;
                    exportTrack.uploaderIcon = authInfo.picId;
                }
                for (InterestPoint point : pointList) {
                    // Null entries are skipped.
                    if (point != null) {
                        TrackPoint ptPoint = new TrackPoint();
                        ptPoint.name = point.name;
                        ptPoint.time = point.time;
                        ptPoint.description = point.desc;
                        ptPoint.latitude = point.latitude;
                        ptPoint.longitude = point.longitude;
                        ptPoint.isHistory = true;
                        ptPoint.isLocal = true;
                        // Only the first attachment is carried over; a point without attachments
                        // gets PointAttachType.NONE.
                        ArrayList<InterestPointFile> attachFiles = point.getAttachFilesList();
                        if (attachFiles.size() > 0) {
                            InterestPointFile interestPointFile = attachFiles.get(0);
                            ptPoint.attachPath = interestPointFile.attachPath;
                            ptPoint.attachType = interestPointFile.attachType;
                            ptPoint.serverFileId = (int) interestPointFile.serverFileId;
                        } else {
                            ptPoint.attachType = PointAttachType.NONE;
                        }
                        ptPoint.synchStatus = SynchStatus.UNSync;
                        // Appended to the exportTrackPoints field, which setSelectStatus empties;
                        // the success path calls it after the export.
                        exportTrackPoints.add(ptPoint);
                    }
                }
                String exportPath = FilePaths.getKmlExportDir() + "/" + StringUtils.filterIllegalWords(exportTrack.name) + ".gpx";
                boolean exportResult = GpxUtil.interestExportGpxMySelf(exportTrack, exportPath, exportTrackPoints);
                if (!exportResult) {
                    return null;
                }
                return exportPath;
            }
        }, new Continuation<String, Object>() {
            @Override
            public Object then(Task<String> task) throws Exception {
                activity.dismissLoading();
                String path = task.getResult();
                if (!TextUtils.isEmpty(path)) {
                    ExportInterestActivity.start(getActivity(), exportTrack, 2, 1);
                    setSelectStatus(SelectStatus.Normal);
                } else {
                    // A missing path, whether empty input or a failed write, shows the failure
                    // toast.
                    ToastUtil.showToastInfo(getString(R.string.derived_track_text_1), false);
                }
                return null;
            }
        });
    }
}
