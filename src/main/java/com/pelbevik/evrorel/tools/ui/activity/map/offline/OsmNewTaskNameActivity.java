/*
 * Lets the user name and size an offline map download for an area picked on the map, opened either
 * with a polygon carried in the Intent or with track lines passed through the static lineList.
 * onCreate builds the bounding GeoSpan and the level list, then works out tile counts and contour
 * and road-net block sizes for the chosen mode. The seek bar and the level grid both edit
 * levelItems, after which refreshLevelSeekBar and updateLevelText recompute curLevel, the seek bar
 * style and the size text. Confirm validates the input, then startDownload queues the map task and
 * optional contour and road-net tasks in the background.
 */
package com.pelbevik.evrorel.tools.ui.activity.map.offline;

import app.util.NetworkUtils;
import app.toast.ToastManager;
import app.offline.download.OfflineTaskManager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.map.model.LatLngE6;
import com.pelbevik.evrorel.map.model.OfflineConfig;
import com.pelbevik.evrorel.map.model.OfflineTask;
import com.pelbevik.evrorel.map.model.TrackNetInfo;
import com.pelbevik.evrorel.map.util.TileUtil;
import com.pelbevik.evrorel.map.util.TrackNetManager;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.TifInfo;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.tools.io.db.access.OfflineTaskDB;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.widget.CustomGridView;
import com.pelbevik.evrorel.tools.ui.widget.LimitByChineseLengthEditText;
import com.pelbevik.evrorel.tools.ui.widget.doubleseekbar.SeekbarTextWithBgFollowView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.MapUtil;
import com.pelbevik.evrorel.tools.utils.Utils;
import com.pelbevik.evrorel.tools.utils.loadnet.NetManager;
import com.pelbevik.evrorel.tools.utils.loadnet.RoadNetTask;
import com.pelbevik.evrorel.tools.utils.tif.TifManager;
import com.pelbevik.evrorel.tools.utils.tif.TifTask;
import com.pelbevik.evrorel.tools.utils.tif.TifUtil;
import com.pelbevik.evrorel.tools.model.GeoSpan;
import com.evrorel.model.PointD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 设置名称页面
 */
public class OsmNewTaskNameActivity extends TemplateActivity {

    /**
     * Arrow icon beside the level-table label; tapping it or showLevelTable toggles the grid the
     * same way.
     */
    private ImageView ivDown;

    /**
     * One entry per zoom of the tile source, from minZoom to maxZoom inclusive; checked marks
     * whether that zoom is downloaded, and getSelectedZooms collects the zoom of every checked
     * entry in list order.
     */
    public static class LevelItem {
        public boolean checked;
        public int zoom;

        public LevelItem(boolean checked, int zoom) {
            this.checked = checked;
            this.zoom = zoom;
        }
    }

    /**
     * 瓦片源
     */
    private static final String EXTRA_TILE_SOURCE = "ExtreTileSource";
    /**
     * Read from the Intent as a Serializable; onCreate finishes when it is null, so every later
     * method relies on it being set. Its minZoom and maxZoom fix the level list length and the
     * seek bar range.
     */
    private TileSource tileSource = null;

    /**
     * 当前选择的等级
     */
    private static final String EXTRA_CUR_POLYGON_LEVEL = "ExtreCurPolygonLevel";
    /**
     * Highest checked zoom: refreshLevelSeekBar sets it from the last checked entry, it labels the
     * seek bar, and startDownload hands it to the polygon-mode task.
     */
    private int curLevel = 1;

    /**
     * 当前缩放等级
     */
    private int zoomLevel = 16;

    /**
     * 能承载并选择的等级总数
     */
    private List<LevelItem> levelItems;
    /**
     * 多边形坐标集合
     */
    private static final String EXTRA_POLYGON_POINT = "ExtrePolygonPoint";
    /**
     * Filled from the Intent in polygon mode; in track mode it starts null and
     * loadTifInfosAndPolygon fills it with the four corners of geoSpan.
     */
    private ArrayList<LatLng> polygonPoints;
    /**
     * 多边形对应的地理坐标范围
     */
    private GeoSpan geoSpan;
    /**
     * 轨迹线集合
     */
    private static List<LineLatlng> lineList;
    /**
     * 名称输入框
     */
    private LimitByChineseLengthEditText nameEdit;
    /**
     * 当前选中等级的瓦片数及大小
     */
    private TextView mileNumSizeText;
    private LevelAdapter levelAdapter;
    /**
     * 开始结束等级显示
     */
    private TextView startLevelText, finishLevelText;

    // 当前选中等级亦是seekBar的进度值
    private SeekBar levelSeekBar;
    /**
     * Label drawn above the seek bar; the ratio of its single TextFollow places the text along the
     * bar.
     */
    private SeekbarTextWithBgFollowView levelSeekbarText;
    /**
     * Holds one element; updateLevelText changes element 0 in place and passes the list back to
     * the view.
     */
    private List<SeekbarTextWithBgFollowView.TextFollow> textFollows;
    private TextView showLevelTable;
    private CustomGridView levelGrid;

    /**
     * True when every level below curLevel is checked, i.e. the selection is one unbroken run
     * starting at minZoom; picks the green or grey seek bar style.
     */
    private boolean allLevelsChecked = true;

    //当前瓦片源下已有的离线任务
    private List<OfflineTask> offlineTasks = new ArrayList<>();
    /**
     * Shows the contour block count and total size for the area.
     */
    TextView tifSizeText;
    TextView netSizeText;
    /**
     * Checked state decides, inside startDownload, whether a contour task is queued next to the
     * map task.
     */
    CheckBox contourCheck;
    CheckBox netCheck;

    /**
     * Polygon area over bounding-rectangle area, set once in polygon mode and used to scale the
     * rectangle tile count. Example: a polygon covering half its rectangle gives 0.5, so 1000
     * rectangle tiles are counted as 500.
     */
    private double areaRatio = 0.0;

    //等高线数据总大小
    private long tifSizeBytes = 0L;
    //等高线文件块
    private List<TifInfo> tifInfos = new ArrayList<>();
    //交通路网数据总大小
    private long netSizeBytes = 0L;
    //交通路网文件块
    private List<TrackNetInfo> netInfos = new ArrayList<>();
    //等级选择区域
    private LinearLayout levelPart;


    /**
     * 以多边形方式启动使用此页面
     *
     * @param context
     * @param tileSource 在线瓦片源
     * @param polygonPoints 多边形坐标集合
     * @param level 当前显示地图页面的缩放级别
     * @param requestCode
     */
    public static void startWithPolygon(Activity context, TileSource tileSource, ArrayList<LatLng> polygonPoints, int level, int requestCode) {
        // The polygon travels in the Intent as a Parcelable list, and level becomes the starting
        // zoom.
        Intent intent = new Intent(context, OsmNewTaskNameActivity.class);
        intent.putExtra(EXTRA_TILE_SOURCE, tileSource);
        intent.putParcelableArrayListExtra(EXTRA_POLYGON_POINT, polygonPoints);
        intent.putExtra(EXTRA_CUR_POLYGON_LEVEL, level);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 以轨迹方式启动使用此页面
     *
     * @param context
     * @param tileSource 在线瓦片源
     * @param lineLatlngs 轨迹线集合
     * @param level 当前显示地图页面的缩放级别
     * @param requestCode
     */
    public static void startWithLines(Activity context, TileSource tileSource, List<LineLatlng> lineLatlngs, int level, int requestCode) {
        Intent intent = new Intent(context, OsmNewTaskNameActivity.class);
        intent.putExtra(EXTRA_TILE_SOURCE, tileSource);
        intent.putExtra(EXTRA_CUR_POLYGON_LEVEL, level);
        // The track lines are not put in the Intent; they go into the static field, which onCreate
        // tests to choose track mode and onDestroy clears.
        lineList = lineLatlngs;
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a tile source there is no zoom range to build levels from, so the page closes at
        // once.
        tileSource = (TileSource) getIntent().getSerializableExtra(EXTRA_TILE_SOURCE);
        if (tileSource == null) {
            finish();
            return;
        }

        // zoomLevel (16) is passed as the fallback when the Intent has no level.
        curLevel = getIntentInteger(EXTRA_CUR_POLYGON_LEVEL, zoomLevel);
        zoomLevel = curLevel;

        // In track mode this is null; the check below needs at least one of the two area sources,
        // and initGeoSpan prefers the polygon when both exist.
        polygonPoints = getIntent().getParcelableArrayListExtra(EXTRA_POLYGON_POINT);

        if (polygonPoints == null && lineList == null) {
            finish();
            return;
        }

        // The loads and tile counts below all read geoSpan, so it must exist before them.
        initGeoSpan();

        setContentView(R.layout.activity_osm_new_task_name);
        // setupViews clamps zoomLevel and builds levelItems, both needed by the loads and by the
        // loop below.
        setupViews();

        // Track mode: the load calls set polygonPoints to the four corners of geoSpan, so
        // the contour and road-net tasks get the bounding rectangle as their outline.
        if (lineList != null) {
            initLatLngsFromLines();
            loadTifInfosAndPolygon();
            loadNetInfosAndPolygon();
        } else {
            // Must run before refreshTileCount, because updateTileSizeText multiplies by
            // areaRatio.
            areaRatio = calcAreaRatio();
            refreshTileCount();
            loadTifInfos();
            loadNetInfos();
        }

        // Index i holds zoom minZoom + i, so i <= zoomLevel - minZoom - 1 checks the zooms below
        // zoomLevel. The loop runs maxZoom - minZoom times, one fewer than the list size, so the
        // last entry keeps the state setupViews gave it. Example: range 3–18, zoomLevel 16:
        // indices 0–12 (zooms 3–15) are checked, indices 13–14 (16–17) unchecked.
        for (int i = 0; i < tileSource.maxZoom - tileSource.minZoom; i++) {
            if (i <= zoomLevel - tileSource.minZoom - 1) {
                levelItems.get(i).checked = true;
            } else {
                levelItems.get(i).checked = false;
            }
        }
        // Progress p stands for zoom minZoom + p, so the bar runs from 0 to maxZoom - minZoom.
        levelSeekBar.setMax(tileSource.maxZoom - tileSource.minZoom);
        // When this differs from the current progress, SeekBar calls onProgressChanged, which
        // rechecks every entry up to this index.
        levelSeekBar.setProgress(zoomLevel - tileSource.minZoom);
        // Resets curLevel to the starting zoom, which the listener may have changed, before the
        // label and size text are refreshed.
        curLevel = zoomLevel;
        updateLevelText();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this reset a later polygon-mode launch would still see old track lines and take
        // the track branch in onCreate.
        lineList = null;
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        // 加载当前瓦片源下已经存在的离线任务
        loadOfflineTasks();
    }

    private void startDownload() {
        showLoading("正在创建任务");
        // The task objects are built and queued off the main thread; the continuation always
        // closes the page, whatever the outcome.
        BoltsUtil.excuteInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                String name = EditTextUtil.getText(nameEdit);
                StringBuilder levelSb = new StringBuilder();
                // Joins the zooms with commas: zooms 14, 15, 16 become "14,15,16," and
                // deleteCharAt drops the trailing comma. The confirm handler refuses an empty
                // selection, so at least one comma is always present.
                for (Integer level : getSelectedZooms()) {
                    levelSb.append(level + ",");
                }
                levelSb.deleteCharAt(levelSb.length() - 1);

                OfflineTask offlineTask;
                // Track mode passes the TileSource object and the lines; polygon mode passes the
                // source name, polygon, scaled tileCount and curLevel. Both carry the geoSpan
                // bounds and the latest size estimate in taskSizeBytes.
                if (lineList != null && !lineList.isEmpty()) {
                    offlineTask = new OfflineTask(name, tileSource, levelSb.toString(),
                            geoSpan.maxLat, geoSpan.minLat, geoSpan.maxLon, geoSpan.minLon, taskSizeBytes, lineList);
                } else {
                    offlineTask = new OfflineTask(name, tileSource.name, levelSb.toString(),
                            geoSpan.maxLat, geoSpan.minLat, geoSpan.maxLon, geoSpan.minLon, polygonPoints, tileCount, taskSizeBytes, curLevel);
                }

                OfflineTaskManager.getInstance().startTask(offlineTask);
                //创建地图高程任务
                if (contourCheck.isChecked()) {
                    createTifTask();
                }
                //创建交通路线任务
                if (netCheck.isChecked()) {
                    createNetTask();
                }
                return true;
            }
        }, new Continuation<Boolean, Object>() {
            @Override
            public Object then(Task<Boolean> task) throws Exception {
                dismissLoading();
                // BoltsUtil turns an exception in the background step into a null result. The list
                // still opens, since the map task may already have been started.
                if (task.isFaulted() || task.getResult() == null) {
                    ToastManager.showText("创建任务失败", false);
                }
                // Opens the offline list filtered to this tile source's name.
                OsmOfflineListActivtiy.start(mActivity, tileSource.name);
                setResult(RESULT_OK);
                finish();
                return null;
            }
        });
    }

    private void createTifTask() {
        String name = EditTextUtil.getText(nameEdit);
        // Uses the blocks and total byte count gathered by the load methods in onCreate.
        TifTask tifTask = new TifTask(name, geoSpan, polygonPoints, tifInfos, tifSizeBytes);
        TifManager.getInstance().addTask(tifTask);
    }

    private void createNetTask() {
        // The road-net task is only queued when TrackNetManager has a latest entry, whose version
        // is stored on the task; otherwise it is skipped with no message even if the box is
        // checked.
        TrackNetInfo curNetInfo = TrackNetManager.getInstance().getLatest();
        if (curNetInfo != null) {
            String name = EditTextUtil.getText(nameEdit);
            RoadNetTask netTask = new RoadNetTask(name, geoSpan, polygonPoints, netInfos, netSizeBytes, curNetInfo.version);
            NetManager.getInstance().addTask(netTask);
        }
    }

    private void initGeoSpan() {
        if (polygonPoints != null) {
            // Polygon mode takes its bounds from the points; track mode lets MapUtil derive a
            // rectangle from the lines and the tile source.
            geoSpan = new GeoSpan(polygonPoints);
        } else {
            geoSpan = MapUtil.setRectByTrackLine(lineList, tileSource);
        }
    }

    /**
     * 获取当前选中的等级
     */
    private List<Integer> getSelectedZooms() {
        // Indices 1..size read entries 0..size-1; as levelItems is built in ascending zoom order,
        // the result is ascending too.
        List<Integer> levelList = new ArrayList<>();
        for (int i = 1; i <= levelItems.size(); i++) {
            if (levelItems.get(i - 1).checked) {
                levelList.add(levelItems.get(i - 1).zoom);
            }
        }
        return levelList;
    }

    /**
     * 异步加载当前瓦片源下已有的离线任务
     */
    private void loadOfflineTasks() {
        if (tileSource == null) {
            return;
        }

        BoltsUtil.excuteInBackground(new Callable<List<OfflineTask>>() {
            @Override
            public List<OfflineTask> call() throws Exception {
                // A null query result becomes an empty list, so the continuation can copy it
                // without further checks.
                List<OfflineTask> tasks = OfflineTaskDB.getInstace().queryByTileSource(tileSource.name);
                if (tasks == null) {
                    tasks = new ArrayList<OfflineTask>(1);
                }
                return tasks;
            }

        }, new Continuation<List<OfflineTask>, Object>() {
            @Override
            public Object then(Task<List<OfflineTask>> task) throws Exception {
                // Replaces the contents in place, keeping the same list object that hasTaskNamed
                // reads.
                if (task.getResult() != null) {
                    offlineTasks.clear();
                    offlineTasks.addAll(task.getResult());
                }
                return null;
            }
        });
    }

    /**
     * 更新所选等级内容瓦片的尺寸字符串
     */
    private void updateTileSizeText() {
        // Reset first, so while no level is chosen, or until the estimate callback runs, the
        // storage check in confirm sees 0.
        taskSizeBytes = 0;
        List<Integer> selectedLevelList = getSelectedZooms();
        if (selectedLevelList.isEmpty()) {
            mileNumSizeText.setText(getString(R.string.osm_new_task_level_num_size).replace("{a}", "0").replace("{b}", "0M"));
        } else {
            // Counts tiles covering the bounding rectangle over all selected zooms, then scales by
            // areaRatio unless the count is exactly 1. Example: 400 tiles at ratio 0.25 gives 100;
            // the cast truncates, so 3 tiles at ratio 0.3 give 0 and the zero text is shown.
            int count = TileUtil.countTilesInBounds(getSelectedZooms(), geoSpan.maxLat, geoSpan.minLat, geoSpan.maxLon, geoSpan.minLon);
            if (count != 1) {
                count = (int) (count * areaRatio);
            }
            tileCount = count;
            if (tileCount > 0 && tileSource != null) {
                // The estimate arrives through the callback, which sets taskSizeBytes and rewrites
                // the text with tileCount and the formatted size.
                TileUtil.estimateTileSize(tileSource.name, tileCount, tileSource.tileSize, new OnResultTListener<Long>() {
                    @Override
                    public void onResponse(short i, int i2, String s, Long aLong) {
                        taskSizeBytes = aLong;
                        mileNumSizeText.setText(getString(R.string.osm_new_task_level_num_size).replace("{a}", "" + tileCount).replace("{b}", "" + FileUtil.getSizeStr(taskSizeBytes)));
                    }
                });
            } else {
                mileNumSizeText.setText(getString(R.string.osm_new_task_level_num_size).replace("{a}", "0").replace("{b}", "0M"));
            }
        }
    }

    /**
     * 绘制页面控件
     */
    private void setupViews() {
        // 等级列表数据
        levelItems = new ArrayList<LevelItem>();
        // Keeps the starting zoom inside the source range; with range 3–18, 20 becomes 18, and a
        // value below 3 is also set to 18 by the second branch.
        if (zoomLevel > tileSource.maxZoom) {
            zoomLevel = tileSource.maxZoom;
        } else if (zoomLevel < tileSource.minZoom) {
            zoomLevel = tileSource.maxZoom;
        }
        LevelItem item;
        // Builds maxZoom - minZoom + 1 entries, checking every zoom up to the starting zoom.
        for (int i = tileSource.minZoom; i <= tileSource.maxZoom; i++) {
            if (i <= zoomLevel) {
                item = new LevelItem(true, i);
            } else {
                item = new LevelItem(false, i);
            }
            levelItems.add(item);
        }

        titleBar.setTitle(tileSource.getDescriptionOrName() + getString(R.string.offline_map_down));
        titleBar.addBackButton(this);
        nameEdit = (LimitByChineseLengthEditText) findViewById(R.id.etOsmName);
        startLevelText = (TextView) findViewById(R.id.txtStartLevel);
        finishLevelText = (TextView) findViewById(R.id.txtFinishLevel);
        startLevelText.setText(tileSource.minZoom + "");
        finishLevelText.setText(tileSource.maxZoom + "");

        // 设置seekbar的背景跟随views
        levelSeekbarText = getViewById(R.id.vTextWithBgFollow);
        levelSeekbarText.setTextSizeAndThumbWidth(getResources().getDimensionPixelSize(R.dimen.com_textsize_medium_small), getResources().getDrawable(R.drawable.icon_seekbar_thumb_green).getIntrinsicWidth());
        // Ratio places the label along the bar; with range 3–18 and zoom 16 it is 13 / 15, about
        // 0.87.
        SeekbarTextWithBgFollowView.TextFollow textFollow = new SeekbarTextWithBgFollowView.TextFollow(zoomLevel + "级", Color.WHITE, (float) (zoomLevel - tileSource.minZoom) / (tileSource.maxZoom - tileSource.minZoom));
        textFollows = new ArrayList<SeekbarTextWithBgFollowView.TextFollow>(2);
        textFollows.add(textFollow);
        levelSeekbarText.setTextFollows(textFollows);

        levelSeekBar = getViewById(R.id.sbLoadLevel);
        levelSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress p checks indices 0..p, i.e. zooms minZoom..minZoom + p, and unchecks
                // the rest, so dragging undoes any gaps picked in the grid.
                for (int i = 0; i <= levelItems.size() - 1; i++) {
                    if (i <= progress) {
                        levelItems.get(i).checked = true;
                    } else {
                        levelItems.get(i).checked = false;
                    }
                }
                levelAdapter.notifyDataSetChanged();

                refreshLevelSeekBar();
                updateLevelText();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        mileNumSizeText = getViewById(R.id.mile_num_size);
        // Confirm handler; each failed check shows a message or dialog and returns without
        // creating anything.
        titleBar.addRightText(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonUtils.avoidClickRepeatly(v);
                final String name = EditTextUtil.getText(nameEdit);
                if (TextUtils.isEmpty(name)) {
                    ToastManager.showText(App.app.getString(R.string.offline_down_text_0), false);
                    return;
                }
                // Checks run in order: empty name, invalid file-name characters, duplicate name,
                // selected levels, storage, then network type.
                if (!FileUtil.isValidFileName(name)) {
                    ToastManager.showText(App.app.getString(R.string.offline_down_text_1) + " \\ / : * ?\"< > |", false);
                    return;
                }
                if (hasTaskNamed(name)) {
                    ToastManager.showText("该数据名称已经存在，请重新输入", false);
                    return;
                }
                if (getSelectedZooms().isEmpty()) {
                    ToastManager.showText("请至少选择一个等级", false);
                    return;
                }
                // Compares the latest estimate with free storage; both dialog buttons do nothing,
                // and the return keeps the download from starting.
                if (taskSizeBytes > OfflineConfig.getCurStorageAvilableSize()) {
                    String availableSpace = FileUtil.getSizeStr(OfflineConfig.getCurStorageAvilableSize());
                    MessageDialog.showTextDialogWithoutNeutral(OsmNewTaskNameActivity.this, getString(R.string.offline_down), App.app.getString(R.string.osmmap_space_tips).replace("{a}", availableSpace), new ButtonDialog.ButtonListener() {
                        @Override
                        public void ok() {
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    return;
                }
                // 有网但非WiFi时先提示
                if (NetworkUtils.isUseable() && !NetworkUtils.isWifi()) {
                    MessageDialog.showTextDialog(OsmNewTaskNameActivity.this, getString(R.string.prompt), App.app.getString(R.string.osmmap_download_tips), new ButtonDialog.ButtonListener() {
                        @Override
                        public void ok() {
                            startDownload();
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                } else {
                    startDownload();
                }
            }
        });

        levelPart = (LinearLayout) getViewById(R.id.level_part);
        levelPart.setVisibility(View.VISIBLE);
        levelGrid = (CustomGridView) getViewById(R.id.gridview);
        levelAdapter = new LevelAdapter();
        levelGrid.setAdapter(levelAdapter);
        showLevelTable = (TextView) getViewById(R.id.showLevelTable);
        ivDown = (ImageView) getViewById(R.id.ivDown);
        showLevelTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the grid and swaps the label and arrow between the expand and collapse
                // states.
                if (levelGrid.getVisibility() == View.VISIBLE) {
                    levelGrid.setVisibility(View.GONE);
                    showLevelTable.setText(getResources().getString(R.string.expand));
                    ivDown.setImageResource(R.mipmap.commom_arrow_down_grey);
                } else {
                    levelGrid.setVisibility(View.VISIBLE);
                    showLevelTable.setText(getResources().getString(R.string.pack_up));
                    ivDown.setImageResource(R.mipmap.commom_arrow_up_grey);
                }
            }
        });
        ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the label, so either view opens or closes the level grid.
                if (levelGrid.getVisibility() == View.VISIBLE) {
                    levelGrid.setVisibility(View.GONE);
                    showLevelTable.setText(getResources().getString(R.string.expand));
                    ivDown.setImageResource(R.mipmap.commom_arrow_down_grey);
                } else {
                    levelGrid.setVisibility(View.VISIBLE);
                    showLevelTable.setText(getResources().getString(R.string.pack_up));
                    ivDown.setImageResource(R.mipmap.commom_arrow_up_grey);
                }
            }
        });

        //文件大小
        tifSizeText = getViewById(R.id.tvTifSize);
        netSizeText = getViewById(R.id.tvNetSize);
        contourCheck = getViewById(R.id.cbDownContour);
        contourCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity,v);
                // tifInfos is filled in onCreate, so this check sees the final block list; with no
                // blocks the box is unchecked again and the user told why.
                if (contourCheck.isChecked()) {
                    if (tifInfos.size() == 0) {
                        contourCheck.setChecked(false);
                        ToastManager.showText("当前区域无可下载的等高线数据", false);
                    }
                }
            }
        });
        netCheck = getViewById(R.id.cbDownNet);
        netCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity,v);
                // Same guard for road-net blocks: the box cannot stay checked when netInfos is
                // empty.
                if (netCheck.isChecked()) {
                    if (netInfos.size() == 0) {
                        netCheck.setChecked(false);
                        ToastManager.showText("当前区域无可下载的轨迹路网数据", false);
                    }
                }
            }
        });
    }

    private List<LatLng> latLngs;

    /**
     * 点选框或拖动底部seekbar时  刷新seekbar旁边当前的地图级别
     */
    private void updateLevelText() {
        // Label reads the zoom followed by the level suffix, at ratio (curLevel - minZoom) /
        // (maxZoom - minZoom); the count is then recomputed by the track or polygon method.
        textFollows.get(0).text = curLevel + "级";
        textFollows.get(0).ratio = (float) (curLevel -
                tileSource.minZoom) / (tileSource.maxZoom - tileSource.minZoom);
        levelSeekbarText.setTextFollows(textFollows);
        if (lineList != null) {
            updateTileCountByLines();
        } else {
            updateTileSizeText();
        }
    }

    /**
     * 点选框或拖动seekBar时，（刷新）seekbar的样式
     */
    private void refreshLevelSeekBar() {
        // The last checked entry wins, so curLevel becomes the highest checked zoom; with nothing
        // checked it keeps its previous value.
        for (int i = 0; i < levelItems.size(); i++) {
            if (levelItems.get(i).checked) {
                curLevel = levelItems.get(i).zoom;
            }
        }
        // Stops at the first gap below curLevel. Example: range 3–18 with 3, 4 and 6 checked:
        // curLevel 6, index 2 (zoom 5) is unchecked, so the flag is false and the grey style is
        // used. When curLevel equals minZoom the loop never runs and the flag keeps its last
        // value.
        for (int i = 0; i < curLevel - tileSource.minZoom; i++) {
            if (!levelItems.get(i).checked) {
                allLevelsChecked = false;
                break;
            } else {
                allLevelsChecked = true;
            }
        }

        if (!allLevelsChecked) {
            levelSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_osm_style_sle));
            levelSeekBar.setThumb(getResources().getDrawable(R.drawable.icon_seekbar_thumb_grey));
        } else {
            levelSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_osm_style));
            levelSeekBar.setThumb(getResources().getDrawable(R.drawable.icon_seekbar_thumb_green));
            // With an unbroken selection the thumb moves to curLevel; the resulting
            // onProgressChanged rechecks 0..progress, matching the selection already made.
            if (curLevel != levelSeekBar.getProgress() + tileSource.minZoom) {
                levelSeekBar.setProgress(curLevel - tileSource.minZoom);
            }
        }
    }

    /**
     * 刷新所选等级的瓦片数目（按面积比率修正后的数目）
     */
    private void refreshTileCount() {
        updateTileSizeText();
    }

    /**
     * 面积比率的计算近似值
     */
    private double calcAreaRatio() {

        // Both areas come from Utils; points are passed longitude first, and the rectangle runs
        // from the top-left corner (minLon, maxLat) to the bottom-right (maxLon, minLat).
        long rectArea = 0;
        long polygonArea = 0;
        if (polygonPoints != null && !polygonPoints.isEmpty()) {
            List<LatLngE6> points = new ArrayList<LatLngE6>();
            for (LatLng latLng : polygonPoints) {
                points.add(new LatLngE6(latLng.longitude, latLng.latitude));
            }
            if (!points.isEmpty()) {
                polygonArea = Utils.ploygon_area(points);
            }
        }

        if (geoSpan != null) {
            rectArea = Utils.Rec_Area(new LatLngE6(geoSpan.minLon, geoSpan.maxLat), new LatLngE6(geoSpan.maxLon, geoSpan.minLat));
        }

        // Rectangle area is the denominator, so this yields the share of the bounding box the
        // polygon covers.
        return (double) polygonArea / (double) rectArea;
    }

    /**
     * 加载交通路线网数据
     */
    private void loadNetInfos() {

        // Blocks are looked up by the bounding rectangle, with GeoSpan built from minLon, maxLat,
        // maxLon, minLat in that order.
        List<TrackNetInfo> netInfos = TifUtil.getNetsByGeoSpan(new GeoSpan(geoSpan.minLon, geoSpan.maxLat, geoSpan.maxLon, geoSpan.minLat));

        List<PointD> localPolygon = new ArrayList<>();
        for (LatLng latLng : polygonPoints) {
            localPolygon.add(new PointD(latLng.longitude, latLng.latitude));
        }

        // Blocks count only when the polygon has points; each adds its fileSize to the running
        // total shown in the text.
        if (!localPolygon.isEmpty() && !netInfos.isEmpty()) {
            for (TrackNetInfo item : netInfos) {
                this.netInfos.add(item);
                netSizeBytes += item.fileSize;
            }
        }
        netSizeText.setText("(" + this.netInfos.size() + "区块， " + FileUtil.getSizeStr(netSizeBytes) + ")");

    }

    /**
     * 加载等高线数据
     */
    private void loadTifInfos() {
        // Same lookup and summing as loadNetInfos, for contour blocks.
        List<TifInfo> tifInfos = TifUtil.getTifsByGeoSpan(new GeoSpan(geoSpan.minLon, geoSpan.maxLat, geoSpan.maxLon, geoSpan.minLat));

        List<PointD> localPolygon = new ArrayList<>();
        for (LatLng latLng : polygonPoints) {
            localPolygon.add(new PointD(latLng.longitude, latLng.latitude));
        }

        if (!localPolygon.isEmpty() && !tifInfos.isEmpty()) {
            for (TifInfo item : tifInfos) {
                this.tifInfos.add(item);
                tifSizeBytes += item.fileSize;
            }
        }
        tifSizeText.setText("(" + this.tifInfos.size() + "区块， " + FileUtil.getSizeStr(tifSizeBytes) + ")");

    }

    /**
     * 加载交通路线
     */
    private void loadNetInfosAndPolygon() {

        // Track mode adds every block in the rectangle; there is no polygon to test against.
        List<TrackNetInfo> tifInfos = TifUtil.getNetsByGeoSpan(new GeoSpan(geoSpan.minLon, geoSpan.maxLat, geoSpan.maxLon, geoSpan.minLat));
        if (tifInfos != null && !tifInfos.isEmpty()) {
            for (TrackNetInfo item : tifInfos) {
                this.netInfos.add(item);
                netSizeBytes += item.fileSize;
            }

        }
        // Called after loadTifInfosAndPolygon in onCreate, which already set polygonPoints, so
        // this branch does not run in that order.
        if (polygonPoints == null) {
            polygonPoints = new ArrayList<>();
            polygonPoints.add(new LatLng(geoSpan.maxLat, geoSpan.minLon, false));
            polygonPoints.add(new LatLng(geoSpan.maxLat, geoSpan.maxLon, false));
            polygonPoints.add(new LatLng(geoSpan.minLat, geoSpan.maxLon, false));
            polygonPoints.add(new LatLng(geoSpan.minLat, geoSpan.minLon, false));
        }
        netSizeText.setText("(" + this.netInfos.size() + "区块， " + FileUtil.getSizeStr(netSizeBytes) + ")");
    }

    /**
     * 轨迹线点集合插值后集合
     */
    private void initLatLngsFromLines() {
        // The interpolated points must be set before updateTileCountByLines, which counts tiles
        // along them.
        latLngs = TileUtil.interpolateTrack(lineList);
        // 如果是按轨迹方式打开的才考虑采样点计算受瓦片数
        updateTileCountByLines();
    }

    /**
     * Track-mode tile count per zoom; the lines stay fixed for the page's life, so each zoom is
     * computed once and reused on every later level change.
     */
    private HashMap<Integer, Integer> tileCountCache = new HashMap<>(16);

    /**
     * 加载等高线
     */
    private void loadTifInfosAndPolygon() {
        List<TifInfo> tifInfos = TifUtil.getTifsByGeoSpan(new GeoSpan(geoSpan.minLon, geoSpan.maxLat, geoSpan.maxLon, geoSpan.minLat));
        if (tifInfos != null && !tifInfos.isEmpty()) {
            for (TifInfo item : tifInfos) {
                this.tifInfos.add(item);
                tifSizeBytes += item.fileSize;
            }

        }
        if (polygonPoints == null) {
            polygonPoints = new ArrayList<>();
        }
        // Corners go in the order maxLat/minLon, maxLat/maxLon, minLat/maxLon, minLat/minLon,
        // tracing the rectangle around its edge.
        polygonPoints.add(new LatLng(geoSpan.maxLat, geoSpan.minLon, false));
        polygonPoints.add(new LatLng(geoSpan.maxLat, geoSpan.maxLon, false));
        polygonPoints.add(new LatLng(geoSpan.minLat, geoSpan.maxLon, false));
        polygonPoints.add(new LatLng(geoSpan.minLat, geoSpan.minLon, false));
        tifSizeText.setText("(" + this.tifInfos.size() + "区块， " + FileUtil.getSizeStr(tifSizeBytes) + ")");
    }

    /**
     * Latest polygon-mode tile count after area scaling, stored on the polygon-mode task.
     */
    private int tileCount = 0;
    /**
     * Latest size estimate; read by the storage check in confirm and stored on the map task.
     */
    private long taskSizeBytes = 0;

    /**
     * 按轨迹方式更新所选等级的瓦片数及大小
     */
    private void updateTileCountByLines() {
        // Reset first, so an empty selection or a missing estimate leaves 0 for the storage check.
        taskSizeBytes = 0;
        List<Integer> selectedLevelList = getSelectedZooms();
        if (selectedLevelList.isEmpty()) {
            mileNumSizeText.setText(getString(R.string.osm_new_task_level_num_size).replace("{a}", "0").replace("{b}", "0M"));
        } else {
            int count = 0;
            if (lineList != null && !lineList.isEmpty()) {
                Integer countTempt;

                // Sums distinct track tiles per selected zoom, e.g. 12 at zoom 14 and 20 at zoom
                // 15 give 32; unlike polygon mode, no area ratio is applied.
                for (Integer levelZoom : selectedLevelList) {
                    if (tileCountCache.containsKey(levelZoom)) {
                        count += tileCountCache.get(levelZoom);
                        continue;
                    }
                    countTempt = TileUtil.countDistinctTilesAtZoom(levelZoom, latLngs, tileSource);
                    tileCountCache.put(levelZoom, countTempt);
                    count += countTempt;
                }

            }

            if (count > 0 && tileSource != null) {
                final int total = count;
                // total is copied into a final local because the callback reads it after count
                // could change.
                TileUtil.estimateTileSize(tileSource.name, total, tileSource.tileSize, new OnResultTListener<Long>() {
                    @Override
                    public void onResponse(short i, int i2, String s, Long aLong) {
                        taskSizeBytes = aLong;
                        mileNumSizeText.setText(getString(R.string.osm_new_task_level_num_size).replace("{a}", "" + total).replace("{b}", FileUtil.getSizeStr(taskSizeBytes)));
                    }
                });
            } else {
                mileNumSizeText.setText(getString(R.string.osm_new_task_level_num_size).replace("{a}", "0").replace("{b}", "0M"));
            }
        }
    }

    /**
     * 等级tableView
     */
    private class LevelAdapter extends BaseAdapter {

        LayoutInflater inflater;

        public LevelAdapter() {
            inflater = LayoutInflater.from(mActivity);
        }

        @Override
        public int getCount() {
            // An empty or missing list shows no cells.
            return levelItems == null || levelItems.size() <= 0 ? 0 : levelItems.size();

        }

        @Override
        public Object getItem(int position) {
            return levelItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LevelViewHolder holder;
            if (convertView == null) {
                // A new view gets a holder stored as its tag; a recycled view reuses that holder.
                convertView = inflater.inflate(R.layout.osm_new_task_name_gridview_level_item, null);
                holder = new LevelViewHolder(convertView);
                convertView.setTag(holder);
            }
            holder = (LevelViewHolder) convertView.getTag();
            final LevelItem levelItem = levelItems.get(position);
            if (levelItem.checked) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.levelText.setText(levelItem.zoom + "");
            final LevelViewHolder finalHolder = holder;
            // The listener is set on every bind so a recycled checkbox writes to the entry at its
            // current position. The grid is not refreshed here; refreshLevelSeekBar may move the
            // seek bar, whose listener then rechecks entries and refreshes the grid.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    levelItems.get(position).checked = finalHolder.checkBox.isChecked();
                    refreshLevelSeekBar();

                    updateLevelText();
                }
            });

            return convertView;
        }

    }

    /**
     * Caches the checkbox and level label of one grid cell.
     */
    private static class LevelViewHolder {
        public CheckBox checkBox;
        public TextView levelText;

        public LevelViewHolder(View rootView) {
            checkBox = (CheckBox) rootView.findViewById(R.id.cbSelect);
            levelText = (TextView) rootView.findViewById(R.id.txtStartLevel);
        }
    }

    /**
     * 判断是否存在同名任务
     */
    private boolean hasTaskNamed(String taskName) {
        // Exact, case-sensitive match against the tasks loaded for this tile source; before that
        // load finishes the list is empty and every name passes.
        if (!offlineTasks.isEmpty()) {
            for (OfflineTask task : offlineTasks) {
                if (task.name.equals(taskName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
