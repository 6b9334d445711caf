/*
 * Lets the user choose a map source and turn three overlays on or off: interest points, contour
 * data and the track network. Map sources are read from the database in the background and shown
 * through TileSourceAdapter. A second background query marks which sources have finished offline
 * downloads covering a centre point. That point is placed by startAt in a static field before
 * launch, otherwise taken from the current location, and cleared in onStop. Every choice lives
 * only in fields and checkboxes until onStop writes it to MapOverlayPrefs and SpUtils. The extras
 * decide which parts are saved and whether one source is shown alone.
 */
package com.pelbevik.evrorel.tools.ui.activity.layerset;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CheckBox;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.map.model.OfflineStatus;
import com.pelbevik.evrorel.map.model.OfflineTask;
import com.pelbevik.evrorel.map.util.TrackNetManager;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.domain.events.EventTileSourceDBChanged;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;
import com.pelbevik.evrorel.tools.io.db.access.NetsTaskDB;
import com.pelbevik.evrorel.tools.io.db.access.OfflineTaskDB;
import com.pelbevik.evrorel.tools.io.db.access.TifsTaskDB;
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.io.file.MapOverlayPrefs;
import com.pelbevik.evrorel.tools.ui.activity.adapter.TileSourceAdapter;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.InterestPointSelectListActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.offline.OfflineNetListActivtiy;
import com.pelbevik.evrorel.tools.ui.activity.map.offline.OfflineTifListActivtiy;
import com.pelbevik.evrorel.tools.ui.activity.tilesource.TileSourceListActivity;
import com.pelbevik.evrorel.tools.ui.dialog.DialogUtil;
import com.pelbevik.evrorel.tools.utils.AsyncTaskHelper;
import app.util.OutingProxy;
import app.util.DensityUtils;
import com.pelbevik.evrorel.tools.utils.ErrorLogger;
import com.pelbevik.evrorel.tools.utils.loadnet.RoadNetTask;
import com.pelbevik.evrorel.tools.utils.tif.TifTask;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图层设置
 */
public class LayerSetActivity extends TemplateActivity implements View.OnClickListener {
    /** 定义请求值用于传递本地兴趣点范围 **/
    public static final int REQUEST_INTEREST_POINTS = 667;

    /**
     * When false, the map-type part is hidden: no right title icon, a single source in the list,
     * and no saving of the selected source in onStop.
     */
    public static final String EXTRA_TYPE_AVAILABLE = "EXTRE_TYPE_AVAILABLE";//显示选择地图类型

    public static final String EXTRA_LOAD_AVAILABLE = "EXTRE_LOAD_AVAILABLE";//显示兴趣点及离线地图的下载选项

    public static final String EXTRA_UNIQUE_TILESOURCE_ID = "EXTRE_UNIQUE_TILESOURCE_ID";//只显示的地图源id

    /**
     * Static so that startAt can hand a point to the new instance without putting it in the
     * intent. onCreate reads it and onStop resets it to null.
     */
    private static LatLng centerLatLng = null;
    static int initialZoom = 1;

    /**
     * @param context
     * @param typeAvailable 显示地图类型选择
     */
    public static void start(Context context, boolean typeAvailable, int uniqueTileSourceId) {
        // Always passes true for loadAvailable, so the overlay settings are saved on stop.
        start(context, typeAvailable, true, uniqueTileSourceId);
    }

    /**
     * @param context
     * @param typeAvailable 显示地图类型选择
     */
    public static void start(Context context, boolean typeAvailable, boolean loadAvailable, int uniqueTileSourceId) {
        Intent i = new Intent();
        i.setClass(context, LayerSetActivity.class);
        i.putExtra(EXTRA_TYPE_AVAILABLE, typeAvailable);
        i.putExtra(EXTRA_LOAD_AVAILABLE, loadAvailable);
        i.putExtra(EXTRA_UNIQUE_TILESOURCE_ID, uniqueTileSourceId);
        // A context that is not an Activity cannot receive a result, so the screen is started in a
        // new task without one.
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            return;
        }
        ((Activity) context).startActivityForResult(i, 123);
    }

    public static void startAt(Context context, boolean typeAvailable, boolean loadAvailable,
                               int uniqueTileSourceId, LatLng latLng, int zoom) {
        Intent i = new Intent();
        i.setClass(context, LayerSetActivity.class);
        i.putExtra(EXTRA_TYPE_AVAILABLE, typeAvailable);
        i.putExtra(EXTRA_LOAD_AVAILABLE, loadAvailable);
        i.putExtra(EXTRA_UNIQUE_TILESOURCE_ID, uniqueTileSourceId);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Set before starting because the new instance reads centerLatLng in onCreate.
        centerLatLng = latLng;
        initialZoom = zoom;
        if (!(context instanceof Activity)) {
            context.startActivity(i);
            return;
        }
        ((Activity) context).startActivityForResult(i, 123);
    }

    private ListViewForScrollView listView;

    private boolean typeAvailable = true;//地图类型选择
    private boolean loadAvailable = true;//数据下载选项

    /**
     * A value above 0 limits the list to that one source and overrides the saved selection.
     */
    private int uniqueTileSourceId = 0;

    private CheckBox interestPointCheck;
    private CheckBox contourCheck;
    private CheckBox trackNetworkCheck;
    private TextView loadInterestPointsText;
    private TextView interestPointNameView;
    private TextView contourNameView;
    private TextView trackNetworkNameView;
    TextView contourNumView;
    TextView trackNetworkNumView;
    TileSourceAdapter adapter;

    /** 已选中的兴趣点 **/
    private static HashSet<Integer> selectedPointIds = null;

    /** 本地全部tileSource的列表 **/
    List<TileSource.TileSourceList> tileSourceLists = new ArrayList<>();
    /** 当前显示的tileSource的列表 **/
    private List<TileSource.TileSourceList> displayedTileSources = new ArrayList<>(4);
    /** 已选的tileSource **/
    int selectedTileSourceId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layer_set);
        // The saved ids are longs and are turned into ints here.
        selectedPointIds = toIntegerIds(MapOverlayPrefs.getInterestPointIds());
        if (selectedPointIds.size() > 0) {
            try {
                int num = InterestPointDB.getInstace().getAllInterestPointNum();
                // When ids are saved but the database has no interest points, the selection is
                // emptied and the empty set is saved right away, so the count shows 0.
                if (num < 1) {
                    selectedPointIds = new LinkedHashSet<Integer>();
                    MapOverlayPrefs.saveInterestPointIds(toLongIds(selectedPointIds));
                }
            } catch (SQLException e) {
                // On a database error the saved selection is kept unchanged.
                e.printStackTrace();
            }
        }

        typeAvailable = getIntent().getBooleanExtra(EXTRA_TYPE_AVAILABLE, true);
        loadAvailable = getIntent().getBooleanExtra(EXTRA_LOAD_AVAILABLE, true);
        uniqueTileSourceId = getIntent().getIntExtra(EXTRA_UNIQUE_TILESOURCE_ID, 0);
        // A unique id above 0 wins over the saved one; for example, an extra of 5 selects source 5
        // whatever SpUtils holds.
        selectedTileSourceId = uniqueTileSourceId > 0 ? uniqueTileSourceId : SpUtils.getTileSourceId();

        initViews();
        // The adapter needs the list view, which initViews looks up, so this must come after it.
        adapter = new TileSourceAdapter(listView, new LayerAdapterCallback(this));
        listView.setAdapter(adapter);
        loadTileSources();
        // A point from startAt is used first. Otherwise the current location is tried, and if that
        // is null no offline regions are marked at all.
        if (centerLatLng != null) {
            loadNearbyTileSources(centerLatLng.latitude, centerLatLng.longitude, TileSourceDB.getInstace().getAllTileSources());
        } else {
            centerLatLng = LocationManager2.getInstance().getAccurateLatLng();
            if (centerLatLng != null) {
                loadNearbyTileSources(centerLatLng.latitude, centerLatLng.longitude, TileSourceDB.getInstace().getAllTileSources());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The counts are refreshed on every return, for example after the download lists opened
        // from onClick, so downloads finished there appear here.
        loadContourInfo();
        loadTrackNetworkInfo();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing it keeps a later plain start from reusing the old point. It also means a
        // restarted instance falls back to the current location.
        centerLatLng = null;
        // The overlay choices are written only when the load options were enabled, so an instance
        // without them leaves the saved values alone.
        if (loadAvailable) {
            MapOverlayPrefs.setInterestPointLoad(interestPointCheck.isChecked());
            //兴趣点选择
            MapOverlayPrefs.saveInterestPointIds(toLongIds(selectedPointIds));
            //等值线图层
            MapOverlayPrefs.setContourLoadEnabled(contourCheck.isChecked());
            MapOverlayPrefs.setTrackNetworkLoadEnabled(trackNetworkCheck.isChecked());
        }
        if (typeAvailable) {
            // An empty list means the load failed or nothing exists, so the saved selection is not
            // overwritten.
            if (!tileSourceLists.isEmpty()) {
                //地图类型
                SpUtils.saveTileSourceId(selectedTileSourceId);
            }
        }
    }

    /**
     * 加载离线地图
     */
    private void loadTileSources() {
        showLoading("");
        // The task reads the database, and the handler shows the result or logs the error; both
        // paths dismiss the loading indicator.
        AsyncTaskHelper.execute(new TileSourceLoadTask(this),
                new TileSourceLoadErrorHandler(this));
    }


    /**
     * 刷新地图列表
     */
    final void refreshAdapter() {
        // Without map-type choice only one source is listed: the unique id when set, otherwise the
        // selected one. The list is filled only while it is empty, so a reload after a database
        // change does not add it twice. If no source has that id, the list stays empty.
        if (!typeAvailable) {//只显示当前使用的地图
            if (displayedTileSources.isEmpty()) {
                int selectId = uniqueTileSourceId > 0 ? uniqueTileSourceId : selectedTileSourceId;
                for (TileSource.TileSourceList tileSourceList : tileSourceLists) {
                    if (tileSourceList.tileSourceId == selectId) {
                        displayedTileSources.add(tileSourceList);
                        break;
                    }
                }
            }
        } else {
            // The full list is copied again on every reload, replacing the previous entries.
            synchronized (displayedTileSources) {
                displayedTileSources.clear();
                displayedTileSources.addAll(tileSourceLists);
            }
        }
        // The adapter always gets the same list object plus the current selection to mark.
        adapter.setTileSources(displayedTileSources, selectedTileSourceId);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without data change nothing.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_INTEREST_POINTS) {
                try {
                    // The picker's result is read as a set of longs and converted to ints. A wrong
                    // type is caught and logged, leaving the previous selection.
                    HashSet<Long> result = (HashSet<Long>) data.getSerializableExtra("RESULT_SELECTED_POINTIDS");
                    if (result != null) {
                        selectedPointIds = toIntegerIds(result);
                        updateInterestPointText();
                    }
                } catch (Exception e) {
                    ErrorLogger.logError(getClass(), e.toString());
                }

            }
        }
    }

    private void initViews() {
        listView = (ListViewForScrollView) findViewById(R.id.lvCommonUse);

        interestPointCheck = (CheckBox) getViewById(R.id.cb_load_interest_points);
        contourCheck = (CheckBox) getViewById(R.id.cbLoadContour);
        trackNetworkCheck = (CheckBox) getViewById(R.id.cbLoadTrackNetwork);

        loadInterestPointsText = (TextView) getViewById(R.id.tv_load_interest_points);
        contourNumView = (TextView) getViewById(R.id.tvLoadContourNum);
        trackNetworkNumView = (TextView) getViewById(R.id.tvLoadTrackNetworkNum);
        interestPointNameView = (TextView) getViewById(R.id.tvLoadInterestPointName);
        contourNameView = (TextView) getViewById(R.id.tvLoadContourName);
        trackNetworkNameView = (TextView) getViewById(R.id.tvLoadTrackNetworkName);

        listView.setFocusable(false);
        titleBar.setTitle(R.string.layer_set);
        titleBar.addBackButton((Activity) this);
        // The right icon, which opens source management, is added only when the map type can be
        // chosen.
        if (typeAvailable) {
            titleBar.addRightIcon(R.drawable.title_coverage_set, new CoverageSetClickListener(this));
        }

        // Each checkbox is set from the saved preference before its listener is attached, so the
        // listener does not fire here. That is why the interest-point text is updated explicitly
        // on the next lines.
        interestPointCheck.setChecked(MapOverlayPrefs.isInterestPointLoadEnabled());
        interestPointCheck.setOnCheckedChangeListener(new InterestPointCheckListener(this));
        updateInterestPointText();

        contourCheck.setChecked(MapOverlayPrefs.isContourLoadEnabled());
        trackNetworkCheck.setChecked(MapOverlayPrefs.isTrackNetworkLoadEnabled());

        contourCheck.setOnCheckedChangeListener(new ContourCheckListener(this));
        trackNetworkCheck.setOnCheckedChangeListener(new TrackNetworkCheckListener(this));

        // Caps the drawables of the three overlay name views at 18 dp.
        OutingProxy.limitTextViewDrawableSize(interestPointNameView, (int) DensityUtils.dpToPx(18.0F));
        OutingProxy.limitTextViewDrawableSize(contourNameView, (int) DensityUtils.dpToPx(18.0F));
        OutingProxy.limitTextViewDrawableSize(trackNetworkNameView, (int) DensityUtils.dpToPx(18.0F));
    }

    /**
     * 轨迹路网说明
     */
    final void showTrackNetworkTips() {
        // The button listener does nothing, so pressing the single button only closes the tips.
        DialogUtil dialogUtil = new DialogUtil(context, "轨迹路网说明",
                "轨迹路网是两步路户外助手云端数百万的公开轨迹经过整理和过滤后制作成的一个透明图层，可叠加在任何地图上，帮助用户在野外无地图数据时做为参考，使用注意事项：\n" +
                        "1、需将地图放大到11级以上才能显示轨迹路网；\n" +
                        "2、路网数据下载后需运算处理，部分手机加载显示可能需较长时间，请耐心等待；\n" +
                        "3、路网在城市中使用参考性不大，建议关闭，在野外需要时再打开；\n" +
                        "4、路网显示较粗的地方表示走的人多，反之较细的表示走的人少；\n" +
                        "5、不能保证路网数据完全可用和安全，仅做参考，用户需结合实际情况判断，勿尝试危险线路，安全户外；\n" +
                        "6、轨迹路网会持续丰富和更新，是依赖于广大用户的共同采集和上传，取之于用户，用之于用户；\n" +
                        "7、路网数据的错误反馈，以及任何其它意见和建议，可通过软件的意见反馈或加入用户QQ群：123456789", new TrackNetworkTipsListener(this));
        // Passing null for the negative text leaves the dialog with one button.
        dialogUtil.setNegativeText(null);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the message is drawn one pixel smaller than the
        // medium-small text size.
        dialogUtil.getMessageView().setTextSize(0, getResources().getDimensionPixelSize(R.dimen.com_textsize_medium_small) - 1);
        dialogUtil.show();
    }

    /**
     * 更新选择点的数量
     */
    final void updateInterestPointText() {
        boolean checked = interestPointCheck.isChecked();
        // The name view's selected state follows the checkbox, while the count shows the selection
        // whatever the checkbox says.
        interestPointNameView.setSelected(checked);
        loadInterestPointsText.setText("已选" + selectedPointIds.size() + "个");
    }


    final void loadContourInfo() {
        boolean selected = contourCheck.isChecked();
        contourNameView.setSelected(selected);
        // The old count is cleared first; the background task then writes the new number.
        contourNumView.setText("");

        AsyncTaskHelper.execute(new ContourInfoLoadTask(this));
    }

    final void loadTrackNetworkInfo() {
        boolean selected = trackNetworkCheck.isChecked();
        trackNetworkNameView.setSelected(selected);
        trackNetworkNumView.setText("");
        // Same as the contour info, but it counts track-network downloads.
        AsyncTaskHelper.execute(new TrackNetworkLoadTask(this));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //本地兴趣点选择
            case R.id.lyLoadInterestPoint:
                // A monitoring event is sent before the picker opens.
                MonitoringEvent monitoringEvent = new MonitoringEvent(8, "Track.MapLayerSettings.SelectPOI", "Track.MapLayerSettings");
                PendingFileUploader.getInstance().onMonitoringEvent(monitoringEvent);

                // The picker gets the current selection, and its answer comes back through
                // onActivityResult with REQUEST_INTEREST_POINTS.
                InterestPointSelectListActivity.startForResult(this, selectedPointIds, REQUEST_INTEREST_POINTS);
                break;
            //等值线图数据下载
            case R.id.lyLoadContour:
                OfflineTifListActivtiy.start(this);
                break;
            case R.id.ivTrackNetTips:
                showTrackNetworkTips();
                break;
            case R.id.lyLoadTrackNetwork:
                OfflineNetListActivtiy.start(this);
                break;

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTileSourceDBChanged event) {
        // Runs on the main thread through EventBus and reloads the list whenever the map source
        // database changes.
        loadTileSources();
    }

    /**
     * The source list comes from the caller; the background task matches it against the offline
     * downloads, and the handler passes the result to the adapter.
     */
    public void loadNearbyTileSources(double lat, double lon, List<TileSource> tileSources) {
        AsyncTaskHelper.execute(new NearbyTileSourceLoadTask(this, tileSources, lat, lon), new NearbyTileSourceErrorHandler(this));
    }

    /** The map overlay settings keep point ids as longs; this screen and the picker use ints. */
    private static HashSet<Integer> toIntegerIds(Set<Long> ids) {
        // Returns an insertion-ordered set, and an empty one for null input. intValue keeps only
        // the low 32 bits, so for example 4294967297 becomes 1.
        HashSet<Integer> result = new LinkedHashSet<Integer>();
        if (ids != null) {
            for (Long id : ids) {
                result.add(id.intValue());
            }
        }
        return result;
    }

    private static HashSet<Long> toLongIds(Set<Integer> ids) {
        // The reverse of toIntegerIds for saving. Every int fits in a long, so no value changes.
        HashSet<Long> result = new LinkedHashSet<Long>();
        if (ids != null) {
            for (Integer id : ids) {
                result.add(id.longValue());
            }
        }
        return result;
    }

    /** A tapped map type becomes the selection, saved in onStop. */
    private static class LayerAdapterCallback implements TileSourceAdapter.OnTileSourceSelectedListener {
        private final LayerSetActivity activity;

        LayerAdapterCallback(LayerSetActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSelected(int tileSourceId) {
            // Only stores the choice. It is written to SpUtils in onStop, and only when the map
            // type can be chosen.
            activity.selectedTileSourceId = tileSourceId;
        }
    }

    /** Reads every map source of the database. */
    private static class TileSourceLoadTask implements Callable<List<TileSource.TileSourceList>> {
        private final LayerSetActivity activity;

        TileSourceLoadTask(LayerSetActivity activity) {
            this.activity = activity;
        }

        @Override
        public List<TileSource.TileSourceList> call() throws Exception {
            List<TileSource.TileSourceList> result = new ArrayList<>();
            List<TileSource> tileSources = TileSourceDB.getInstace().getAllTileSources();
            // A null result from the database gives an empty list instead of an error.
            if (tileSources != null) {
                for (TileSource tileSource : tileSources) {
                    result.add(tileSource.getTileSourceList());
                }
            }
            return result;
        }
    }

    /** Shows the loaded map sources; a failure is logged and leaves the list as it was. */
    private static class TileSourceLoadErrorHandler implements AsyncTaskHelper.TaskCallBack<List<TileSource.TileSourceList>> {
        private final LayerSetActivity activity;

        TileSourceLoadErrorHandler(LayerSetActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(List<TileSource.TileSourceList> result) {
            activity.dismissLoading();
            // The old entries are always cleared, so a null result empties the list before it is
            // refreshed.
            activity.tileSourceLists.clear();
            if (result != null) {
                activity.tileSourceLists.addAll(result);
            }
            activity.refreshAdapter();
        }

        @Override
        public void onError(Exception e) {
            // On failure only the indicator is dismissed and the error logged, so tileSourceLists
            // keeps its previous entries.
            activity.dismissLoading();
            ErrorLogger.logError(LayerSetActivity.class, String.valueOf(e));
        }
    }

    /** Opens the management of the map sources. */
    private static class CoverageSetClickListener implements View.OnClickListener {
        private final LayerSetActivity activity;

        CoverageSetClickListener(LayerSetActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            TileSourceListActivity.start(activity, TileSourceListActivity.MODE_MANAGE);
        }
    }

    private static class InterestPointCheckListener implements CompoundButton.OnCheckedChangeListener {
        private final LayerSetActivity activity;

        InterestPointCheckListener(LayerSetActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the selected state of the name view changes; the selection itself and its count
            // stay as they are.
            activity.updateInterestPointText();
        }
    }

    private static class ContourCheckListener implements CompoundButton.OnCheckedChangeListener {
        private final LayerSetActivity activity;

        ContourCheckListener(LayerSetActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            activity.contourNameView.setSelected(isChecked);
        }
    }

    private static class TrackNetworkCheckListener implements CompoundButton.OnCheckedChangeListener {
        private final LayerSetActivity activity;

        TrackNetworkCheckListener(LayerSetActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            activity.trackNetworkNameView.setSelected(isChecked);
        }
    }

    /** The tips have only one button, which closes them. */
    private static class TrackNetworkTipsListener implements DialogUtil.OnClickListener {
        private final LayerSetActivity activity;

        TrackNetworkTipsListener(LayerSetActivity activity) {
            this.activity = activity;
        }

        /**
         * Nothing to do; the dialog closes on its own button.
         */
        @Override
        public void onClick(int which) {
        }
    }

    /** Counts the downloaded contour areas and shows the number. */
    private static class ContourInfoLoadTask implements Runnable {
        private final LayerSetActivity activity;

        ContourInfoLoadTask(LayerSetActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            int count = 0;
            List<TifTask> tasks = TifsTaskDB.getInstace().queryAllTifTask();
            if (tasks != null) {
                for (TifTask task : tasks) {
                    // Only finished downloads count; for example three tasks with two finished
                    // show "已下载2个".
                    if (task.downStatus == OfflineStatus.Finished) {
                        count++;
                    }
                }
            }
            final int finished = count;
            // The count is computed on the task's thread, and View.post moves the text update onto
            // the UI thread.
            activity.contourNumView.post(new Runnable() {
                @Override
                public void run() {
                    activity.contourNumView.setText("已下载" + finished + "个");
                }
            });
        }
    }

    /** Counts the downloaded track network areas of the latest version and shows the number. */
    private static class TrackNetworkLoadTask implements Runnable {
        private final LayerSetActivity activity;

        TrackNetworkLoadTask(LayerSetActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            int count = 0;
            // Only tasks of the latest track-network version are queried, so finished downloads of
            // older versions are not counted.
            List<RoadNetTask> tasks = NetsTaskDB.getInstace().queryAllNetTask(TrackNetManager.getInstance().getLatestVersion());
            if (tasks != null) {
                for (RoadNetTask task : tasks) {
                    if (task.downStatus == OfflineStatus.Finished) {
                        count++;
                    }
                }
            }
            final int finished = count;
            activity.trackNetworkNumView.post(new Runnable() {
                @Override
                public void run() {
                    activity.trackNetworkNumView.setText("已下载" + finished + "个");
                }
            });
        }
    }

    /**
     * For each map source, the zoom levels of its finished offline downloads whose area holds the
     * point.
     */
    private static class NearbyTileSourceLoadTask implements Callable<HashMap<String, HashSet<Integer>>> {
        private final LayerSetActivity activity;
        private final List<TileSource> tileSources;
        private final double lat, lon;

        NearbyTileSourceLoadTask(LayerSetActivity activity, List<TileSource> tileSources, double lat, double lon) {
            this.activity = activity;
            this.tileSources = tileSources;
            this.lat = lat;
            this.lon = lon;
        }

        @Override
        public HashMap<String, HashSet<Integer>> call() throws Exception {
            // Keyed by source name rather than id; a source with no matching download gets no
            // entry at all.
            HashMap<String, HashSet<Integer>> regions = new HashMap<>();
            if (tileSources == null) {
                return regions;
            }
            for (TileSource tileSource : tileSources) {
                List<OfflineTask> tasks = OfflineTaskDB.getInstace().queryByTileSource(tileSource.name);
                if (tasks == null) {
                    continue;
                }
                for (OfflineTask task : tasks) {
                    // The bounds check is inclusive on every side. For example, a task with north
                    // 40, south 39, east 117 and west 116 holds the point 39.5, 116.5, and even a
                    // point exactly at 40, 117.
                    if (task.downStatus == OfflineStatus.Finished && lat <= task.latNorth && lat >= task.latSouth
                            && lon <= task.lonEast && lon >= task.lonWest) {
                        // The set is created only for the first matching task of a source.
                        HashSet<Integer> zooms = regions.get(tileSource.name);
                        if (zooms == null) {
                            zooms = new HashSet<>();
                            regions.put(tileSource.name, zooms);
                        }
                        // Zoom levels from several downloads of one source are merged, and
                        // duplicates collapse.
                        zooms.addAll(task.getDownZooms());
                    }
                }
            }
            return regions;
        }
    }

    /** Shows which map sources have offline data here; a failure is only logged. */
    private static class NearbyTileSourceErrorHandler implements AsyncTaskHelper.TaskCallBack<HashMap<String, HashSet<Integer>>> {
        private final LayerSetActivity activity;

        NearbyTileSourceErrorHandler(LayerSetActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(HashMap<String, HashSet<Integer>> result) {
            // The adapter receives the whole map, which may be empty when no download covers the
            // point.
            activity.adapter.setOfflineRegions(result);
        }

        @Override
        public void onError(Exception e) {
            // On failure only a log entry is written, and no source is marked as having offline
            // data here.
            ErrorLogger.logError(LayerSetActivity.class, String.valueOf(e));
        }
    }
}
