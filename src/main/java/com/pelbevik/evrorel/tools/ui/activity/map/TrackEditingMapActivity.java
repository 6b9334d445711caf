/*
 * Lets the user edit one stored track on a map, in one of two modes chosen by the editing-type
 * extra and matched against string resources: trimming the start and end, or splitting the track
 * at one point. onCreate adds the map controls, then setupViews builds the widgets, markers and
 * confirm action for the chosen mode, and loadTrack starts an async load whose listener fills
 * trackPoints and the indices. startIndex, endIndex and splitIndex are shared state. Seek bars,
 * single-step clicks in onClick and hold-to-repeat touches (5-point steps through handler) all
 * change them, and each change redraws the time labels and markers. Confirm runs the trim or split
 * in the background through TrackSplitUtil and then opens another screen.
 */
package com.pelbevik.evrorel.tools.ui.activity.map;

import app.config.AppConfig;
import app.map.cluster.marker.HisPointLayer;
import app.toast.ToastManager;
import app.util.DateUtil;
import app.util.TaskScheduler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.evrorel.map.layer.line.lines.MyTrackLine;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.Folder;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.io.db.access.FolderDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.MyTracksActivity;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.doubleseekbar.RangeSeekBar;
import com.pelbevik.evrorel.tools.ui.widget.doubleseekbar.SeekbarTextFollowView;
import com.pelbevik.evrorel.tools.ui.widget.map.MapTopDataView;
import com.pelbevik.evrorel.tools.ui.widget.map.MapZoomCtrlView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.TrackSplitUtil;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.model.interfaces.MarkerClickListener;
import com.evrorel.map.overlay.MarkerIconInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicInteger;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * 轨迹编辑界面
 */
public class TrackEditingMapActivity extends BaseMapActivity {
    public static final String EXTRA_TRACK_ID = "EXTRA_TRACK_ID";
    public static final String EXTRA_TRACK = "EXTRA_TRACK";
    /**
     * Intent key for the editing-type string, which is compared with the adjust_origin_end and
     * track_split resource strings throughout.
     */
    private static final String EDITING_TYPE = "editing_type";
    /**
     * Read from the intent in setupViews; its id drives the database queries and the return
     * navigation.
     */
    private Track track;
    protected TitleBar titleBar;
    /**
     * 编辑轨迹的类别
     */
    String editingType;
    /**
     * 轨迹点要素图层
     */
    HisPointLayer hisPointLayer;
    /**
     * 保存起始点的index
     */
    int startIndex;
    /**
     * 保存结束点的index
     */
    int endIndex;
    /**
     * 起点marker
     */
    private AbstractMarkerItem startMarker;
    /**
     * 结束点marker
     */
    private AbstractMarkerItem endMarker;

    /**
     * Each adjust button moves its index by 1 per click (onClick) and by 5 per tick while held
     * (handler).
     */
    private FancyButton startPlusButton;
    private FancyButton startReductionButton;
    private FancyButton finishPlusButton;
    /**
     * 保存分割点的index
     */
    int splitIndex;
    private FancyButton finishReductionButton;
    /**
     * 分割点marker
     */
    private AbstractMarkerItem splitMarker;
    private FancyButton finishReduction1Button;
    SeekBar splitSeekBar;
    /**
     * 地图关联的子view容器，全屏时隐藏
     */
    private ViewGroup relativesContainer;
    private FancyButton finishPlus1Button;
    /**
     * 全屏按钮
     */
    private ImageView fullScreenButton;
    /**
     * 双拖动条view
     */
    RangeSeekBar<Integer> rangeSeekBar;
    /**
     * 双拖动条容器view
     */
    private ViewGroup rangeSeekBarContainer;
    /**
     * 起点文字拖动条view
     */
    private SeekbarTextFollowView startTextFollow;
    /**
     * 起点调整区域
     */
    private View startLayout;
    /**
     * 终点文字拖动条view
     */
    private SeekbarTextFollowView endTextFollow;

    /**
     * Label list for endTextFollow, created only in trim mode.
     */
    private List<SeekbarTextFollowView.TextFollow> endTextFollows;
    /**
     * 分割域的时间区域
     */
    private View splitTimeLayout;
    /**
     * 分割模式下显示的调整区域
     */
    private View finishLayout;
    /**
     * 起点时间
     */
    TextView startTimeText;
    /**
     * 时间调整域的时间区域
     */
    private View rangeTimeLayout;
    /**
     * 分割域的结束时间
     */
    TextView splitFinishText;
    /**
     * 分割域的起始时间
     */
    TextView splitStartText;
    /**
     * 地图上的缩放控件视图
     */
    private MapZoomCtrlView zoomCtrlView;
    /**
     * The single running hold-to-repeat job; it is replaced on each new press and cancelled on
     * release, on touch cancel and in onDestroy.
     */
    private ScheduledFuture<?> repeatFuture;
    /**
     * 地图状态栏视图
     */
    MapTopDataView topDataView;
    /**
     * 结束点时间
     */
    TextView finishTimeText;
    /**
     * In trim mode this list holds the start-point label shown by startTextFollow; in split mode
     * it holds the split-point label.
     */
    private List<SeekbarTextFollowView.TextFollow> splitTextFollows;
    /**
     * 存储轨迹点
     */
    List<LineLatlng> trackPoints = new ArrayList<>();
    /**
     * 轨迹线
     */
    MyTrackLine trackLine = null;
    /**
     * 时间调整域帮助文字
     */
    String rangeHelp = "";
    /**
     * 分割域帮助文字
     */
    String splitHelp = "";
    /**
     * 调整轨迹点按钮handler
     */
    private Handler handler = new Handler() {
        // Message codes come from bindTouchListeners: 1 start+, 2 start-, 3 end+, 4 end-, 5
        // split-, 6 split+, each moving 5 points and clamped so start stays at or below end and
        // end and split stay within 0..size-1.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Example: startIndex 8, endIndex 11 gives 13 > 11, so startIndex snaps to 11
                // instead of passing the end.
                if (startIndex + 5 <= endIndex) {
                    startIndex += 5;
                } else {
                    startIndex = endIndex;
                }
                rangeSeekBar.setSelectedMinValue(startIndex);
                refreshTextFollows();
                refreshMarkers();
            } else if (msg.what == 2) {
                if (startIndex > 5) {
                    startIndex -= 5;
                } else {
                    startIndex = 0;
                }
                rangeSeekBar.setSelectedMinValue(startIndex);
                refreshTextFollows();
                refreshMarkers();
            } else if (msg.what == 3) {
                // Example with 100 points: endIndex 92 becomes 97, but 95 + 5 = 100 is not below
                // 99, so endIndex snaps to 99.
                if (trackPoints != null && endIndex + 5 < trackPoints.size() - 1) {
                    endIndex += 5;
                } else {
                    endIndex = trackPoints.size() - 1;
                }
                rangeSeekBar.setSelectedMaxValue(endIndex);
                refreshTextFollows();
                refreshMarkers();
            } else if (msg.what == 4) {
                if (endIndex - 5 > startIndex) {
                    endIndex -= 5;
                } else {
                    endIndex = startIndex;
                }
                rangeSeekBar.setSelectedMaxValue(endIndex);
                refreshTextFollows();
                refreshMarkers();
            } else if (msg.what == 5) {
                if (splitIndex > 5) {
                    splitIndex -= 5;
                } else {
                    splitIndex = 0;
                }
                // SeekBar.setProgress reports a changed value to its listener, which also moves
                // the split marker, so the split cases call only refreshTextFollows here.
                splitSeekBar.setProgress(splitIndex);
                refreshTextFollows();
            } else if (msg.what == 6) {
                if (trackPoints != null && splitIndex + 5 < trackPoints.size() - 1) {
                    splitIndex += 5;
                } else {
                    splitIndex = trackPoints.size() - 1;
                }
                splitSeekBar.setProgress(splitIndex);
                refreshTextFollows();
            }
        }
    };
    /**
     * 当前地图是否全屏
     */
    private boolean fullScreen = false;

    /**
     * Needs topDataView and the map view to exist already, so onCreate must call it after adding
     * them.
     */
    private void setupViews() {
        track = (Track) getIntent().getSerializableExtra(EXTRA_TRACK);
        editingType = getIntentString(EDITING_TYPE, null);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        relativesContainer = (ViewGroup) getViewById(R.id.lyrelatives);
        rangeSeekBarContainer = (ViewGroup) getViewById(R.id.lyDoubleSeekBarContainer);
        rangeTimeLayout = getViewById(R.id.lyStartEndTime1);
        startTimeText = (TextView) getViewById(R.id.txtStart);
        finishTimeText = (TextView) getViewById(R.id.txtFinish);
        splitTimeLayout = getViewById(R.id.lyStartEndTime2);
        splitStartText = (TextView) getViewById(R.id.txtStart2);
        splitFinishText = (TextView) getViewById(R.id.txtFinish2);
        startLayout = getViewById(R.id.lyStart);
        finishLayout = getViewById(R.id.lyFinish);
        splitSeekBar = (SeekBar) getViewById(R.id.sbSplit);
        startPlusButton = (FancyButton) getViewById(R.id.btnStartPlus);
        startReductionButton = (FancyButton) getViewById(R.id.btnStartReduction);
        finishPlusButton = (FancyButton) getViewById(R.id.btnFinishPlus);
        finishReductionButton = (FancyButton) getViewById(R.id.btnFinishReduction);
        finishReduction1Button = (FancyButton) getViewById(R.id.btnFinishReduction1);
        finishPlus1Button = (FancyButton) getViewById(R.id.btnFinishPlus1);
        startTextFollow = (SeekbarTextFollowView) getViewById(R.id.vTextFollow);
        endTextFollow = (SeekbarTextFollowView) getViewById(R.id.vTextFollow1);
        // Both label views get the same margins, taken from a padding dimension and the intrinsic
        // width of the adjustment_start drawable.
        startTextFollow.setMargins(getResources().getDimensionPixelSize(R.dimen.com_padding_medium_large), getResources().getDrawable(R.drawable.adjustment_start).getIntrinsicWidth());
        endTextFollow.setMargins(getResources().getDimensionPixelSize(R.dimen.com_padding_medium_large), getResources().getDrawable(R.drawable.adjustment_start).getIntrinsicWidth());
        // Trim mode needs two labels in separate colours (start and end); split mode needs one.
        if (editingType.equals(getString(R.string.adjust_origin_end))) {
            // 添加起始点文本
            SeekbarTextFollowView.TextFollow textFollow = new SeekbarTextFollowView.TextFollow("", 0xFF009A44, 0);
            // 添加结束点文本
            SeekbarTextFollowView.TextFollow textFollow1 = new SeekbarTextFollowView.TextFollow("", 0xFFF62318, 0);
            splitTextFollows = new ArrayList<>(2);
            splitTextFollows.add(textFollow);
            startTextFollow.setTextFollows(splitTextFollows);
            endTextFollows = new ArrayList<>(2);
            endTextFollows.add(textFollow1);
            endTextFollow.setTextFollows(endTextFollows);
        } else if (editingType.equals(getString(R.string.track_split))) {
            // 添加起始点文本
            SeekbarTextFollowView.TextFollow textFollow = new SeekbarTextFollowView.TextFollow("", 0xFF009A44, 0);
            splitTextFollows = new ArrayList<>(2);
            splitTextFollows.add(textFollow);
            startTextFollow.setTextFollows(splitTextFollows);
        }
        titleBar.setTitle(editingType);
        // Back closes this screen and reopens the track's detail screen.
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                TrackLocalDetailMapActivity.start((Context) mActivity, track.id);
            }
        });
        // Trimming returns a Track, or null when the range is too short or the database read
        // fails, and the screen stays open on null; splitting is handled by doSplit.
        titleBar.addRightText(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editingType.equals(getString(R.string.adjust_origin_end))) {
                    BoltsUtil.excuteInBackground(new Callable<Track>() {
                        @Override
                        public Track call() throws Exception {
                            showLoading("");
                            Track track = splitTrack();
                            return track;
                        }
                    }, new Continuation<Track, Object>() {
                        @Override
                        public Object then(Task<Track> task) throws Exception {
                            dismissLoading();
                            Track track = task.getResult();
                            if (track != null) {
                                finish();
                                TrackLocalDetailMapActivity.start((Context) mActivity, track.id);
                            }
                            return null;
                        }
                    });
                } else if (editingType.equals(getString(R.string.track_split))) {
                    doSplit();
                }
            }
        });
        if (editingType.equals(getString(R.string.adjust_origin_end))) {
            rangeTimeLayout.setVisibility(View.VISIBLE);
            splitTimeLayout.setVisibility(View.GONE);
            startTextFollow.setVisibility(View.VISIBLE);
            endTextFollow.setVisibility(View.VISIBLE);
            startLayout.setVisibility(View.VISIBLE);
            finishLayout.setVisibility(View.GONE);
            // Markers are created without a position; refreshMarkers places them once points have
            // loaded.
            startMarker = new AbstractMarkerItem(null, new MarkerIconInfo(R.drawable.split_start, AppConfig.ICON_SIZE_SMALL, 0), "", "") {
                @Override
                public MarkerClickListener createInfoAdapter() {
                    return null;
                }
            };
            startMarker.attachToMapView(getMapView());
            endMarker = new AbstractMarkerItem(null, new MarkerIconInfo(R.drawable.split_finish, AppConfig.ICON_SIZE_SMALL, 0), "", "") {
                @Override
                public MarkerClickListener createInfoAdapter() {
                    return null;
                }

            };
            endMarker.attachToMapView(getMapView());
            // The help text's {a} and {b} placeholders become "< " and " >".
            rangeHelp = getString(R.string.his_point_add_text_1).replace("{a}", "< ").replace("{b}", " >");
            topDataView.setHelp(rangeHelp);
            // The bar's range comes from the track's stored point count, which can differ from the
            // loaded list. The listener therefore clamps both indices to trackPoints.size() - 1.
            // Before loading finishes that bound is -1, and the refresh methods skip an empty or
            // single-point list.
            rangeSeekBar = new RangeSeekBar<>(0, track.totolTrackPointNums - 1, this);
            rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
                @Override
                public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                    startIndex = rangeSeekBar.getSelectedMinValue();
                    endIndex = rangeSeekBar.getSelectedMaxValue();
                    if (endIndex > trackPoints.size() - 1) {
                        endIndex = trackPoints.size() - 1;
                    }
                    if (startIndex > trackPoints.size() - 1) {
                        startIndex = trackPoints.size() - 1;
                    }
                    refreshTextFollows();
                    refreshMarkers();
                }
            });
            rangeSeekBarContainer.addView(rangeSeekBar);
        } else if (editingType.equals(getString(R.string.track_split))) {
            rangeTimeLayout.setVisibility(View.GONE);
            splitTimeLayout.setVisibility(View.VISIBLE);
            startLayout.setVisibility(View.GONE);
            startTextFollow.setVisibility(View.VISIBLE);
            endTextFollow.setVisibility(View.GONE);
            finishLayout.setVisibility(View.VISIBLE);
            splitMarker = new AbstractMarkerItem(null, new MarkerIconInfo(R.drawable.split, AppConfig.ICON_SIZE_SMALL, 0), "", "") {
                @Override
                public MarkerClickListener createInfoAdapter() {
                    return null;
                }
            };
            splitMarker.attachToMapView(getMapView());
            splitHelp = getString(R.string.his_point_add_text_2).replace("{a}", "< ").replace("{b}", " >");
            topDataView.setHelp(splitHelp);
            // Progress changes are ignored until points are loaded, because splitIndex indexes
            // into trackPoints.
            splitSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (trackPoints == null || trackPoints.isEmpty()) {
                        return;
                    }
                    splitIndex = progress;
                    refreshTextFollows();
                    updateSplitMarker();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
    }

    /**
     * The default back handling finishes this screen, and then the detail screen is opened for the
     * same track.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TrackLocalDetailMapActivity.start((Context) mActivity, track.id);
    }

    /**
     * Single-step handler, keyed by view id: logs the click, then moves one index by 1. The guards
     * keep startIndex at or below endIndex, endIndex at or below the last index, and splitIndex
     * within 0..size-1. In the split cases the seek bar's listener moves the marker.
     */
    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity,v);
        switch (v.getId()) {
            case R.id.btnStartPlus:
                if (startIndex < endIndex) {
                    startIndex += 1;
                    rangeSeekBar.setSelectedMinValue(startIndex);
                    refreshTextFollows();
                    refreshMarkers();
                }
                break;
            case R.id.btnStartReduction:
                if (startIndex > 0) {
                    startIndex = startIndex - 1;
                    rangeSeekBar.setSelectedMinValue(startIndex);
                    refreshTextFollows();
                    refreshMarkers();
                }
                break;
            case R.id.btnFinishPlus:
                if (trackPoints != null && endIndex < trackPoints.size() - 1) {
                    endIndex += 1;
                    rangeSeekBar.setSelectedMaxValue(endIndex);
                    refreshTextFollows();
                    refreshMarkers();
                }
                break;
            case R.id.btnFinishReduction:
                if (endIndex > startIndex) {
                    endIndex = endIndex - 1;
                    rangeSeekBar.setSelectedMaxValue(endIndex);
                    refreshTextFollows();
                    refreshMarkers();
                }
                break;
            case R.id.btnFinishReduction1:
                if (splitIndex > 0) {
                    splitIndex = splitIndex - 1;
                    splitSeekBar.setProgress(splitIndex);
                    refreshTextFollows();
                }
                break;
            case R.id.btnFinishPlus1:
                if (trackPoints != null && splitIndex < trackPoints.size() - 1) {
                    splitIndex += 1;
                    splitSeekBar.setProgress(splitIndex);
                    refreshTextFollows();
                }
                break;
        }
    }

    /**
     * The map widgets come first because setupViews uses topDataView. setupViews must run before
     * loadTrack because it reads the track from the intent and creates the seek bars that the load
     * listener fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_track_editing);
        MapViewWithButton mapView = (MapViewWithButton) getMapView();
        mapView.addCompassView();
        mapView.addScaleView();
        mapView.addMyLocationButton(6);
        mapView.addHisPointButton(6);
        zoomCtrlView = mapView.addZoomButtons(true);
        // The zoom controls appear only in full screen; enterFullScreen and exitFullScreen toggle
        // them.
        zoomCtrlView.setVisibility(View.GONE);
        mapView.createButtonGroup(1);
        topDataView = mapView.addTopDataView(false);
        mapView.addTopTipView(false);
        fullScreenButton = mapView.addIconButton(8, R
                .mipmap.btn_full_screen, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity,v);

                if (fullScreen) {
                    exitFullScreen();
                } else {
                    enterFullScreen();
                }
            }
        }, "全屏-轨迹编辑");
        setupViews();
        loadTrack();
        bindTouchListeners();
    }

    /**
     * Cancelling the repeat job stops further adjust messages after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (hisPointLayer != null) {
            hisPointLayer.remove();
        }
        cancelRepeat();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MapViewWithButton) getMapView()).refreshHisPointIcon();
    }

    /**
     * Restores the title bar and the related panels, hides the zoom controls and switches the icon
     * back to enter-full-screen.
     */
    private void exitFullScreen() {
        relativesContainer.setVisibility(View.VISIBLE);
        fullScreenButton.setImageResource(R.mipmap.btn_full_screen);
        fullScreen = false;
        titleBar.setVisibility(View.VISIBLE);
        zoomCtrlView.setVisibility(View.GONE);
    }

    /**
     * Hides the title bar and the related panels so the map takes the screen, shows the zoom
     * controls and switches the icon to exit.
     */
    private void enterFullScreen() {
        relativesContainer.setVisibility(View.GONE);
        fullScreenButton.setImageResource(R.mipmap.btn_exit_full_screen);
        fullScreen = true;
        titleBar.setVisibility(View.GONE);
        zoomCtrlView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when the intent carried no track, so trackPoints stays empty and every refresh
     * exits early.
     */
    private void loadTrack() {
        Track track = this.track;
        if (track != null) {
            loadTrackPoints(track);
        }
    }

    /**
     * Each listener starts a repeat with its message code on press and cancels it on release or
     * cancel. They return false so the view's normal handling, including the click for a single
     * step, still runs; the first repeat tick comes only after 500 ms.
     */
    private void bindTouchListeners() {
        startPlusButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRepeatAction(1);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        cancelRepeat();
                        break;
                }
                return false;
            }
        });
        startReductionButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRepeatAction(2);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        cancelRepeat();
                        break;
                }
                return false;
            }
        });
        finishPlusButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRepeatAction(3);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        cancelRepeat();
                        break;
                }
                return false;
            }
        });
        finishReductionButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRepeatAction(4);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        cancelRepeat();
                        break;
                }
                return false;
            }
        });
        finishReduction1Button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRepeatAction(5);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        cancelRepeat();
                        break;
                }
                return false;
            }
        });
        finishPlus1Button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRepeatAction(6);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        cancelRepeat();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 刷新分割点marker
     */
    final void updateSplitMarker() {
        // Used only in split mode, the only mode that creates splitMarker.
        if (trackPoints == null || trackPoints.isEmpty()) {
            return;
        }
        splitMarker.setPosition(trackPoints.get(splitIndex).gpsLatlng);
    }

    /**
     * 以当前分割点分割轨迹
     */
    private void doSplit() {
        // The split point must leave at least 5 points on each side. For example, with 100 points
        // only indices 5..95 are accepted.
        if (splitIndex < 5 || splitIndex > trackPoints.size() - 5) {
            ToastManager.showText(getString(R.string.track_editing_map_text_2), false);
            return;
        }
        // Holder that carries the new folder id out of the background Callable to the
        // continuation; it stays 0 if the folder cannot be added.
        final AtomicInteger resultFolderId = new AtomicInteger(0);
        BoltsUtil.excuteInBackground(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                showLoading("");
                // 获取轨迹文件夹
                Folder trackFolder = FolderDB.getInstace().queryFolder(0, "Track");
                String folderName = track.name;
                // On a name clash, tries the track name with suffixes 1 to 100 and stops at the
                // first name that does not exist yet.
                if (trackFolder.isChildFolderExist(folderName, false)) {
                    // 重命名文件夹名字
                    for (int i = 0; i < 100; i++) {
                        folderName = track.name + (i + 1);
                        if (!FolderDB.getInstace().isChildFolderExist(trackFolder.id, folderName)) {
                            break;
                        }
                    }
                }
                Folder splitFolder = new Folder("Track", 0, folderName);
                splitFolder = FolderDB.getInstace().addFolder(splitFolder);
                if (splitFolder != null) {
                    resultFolderId.set(splitFolder.id);
                }
                List<TrackPoint> hisPoints = TrackPointDB.getInstace().getHisPointsByLocalId(track.id);
                // The split point is added to both halves so they meet. Example: 10 points split
                // at 5 gives points1 = indices 0..5 (6 points) and points2 = indices 5..9 (5
                // points).
                List<LineLatlng> points1 = new ArrayList<>(splitIndex);
                List<LineLatlng> points2 = new ArrayList<>(trackPoints.size() - splitIndex);
                List<List<LineLatlng>> splitPoints = new ArrayList<>(2);
                splitPoints.add(points1);
                splitPoints.add(points2);
                // 按分割点分配轨迹点，分割点两段都保留
                for (int i = 0, size = trackPoints.size(); i < size; i++) {
                    LineLatlng point = trackPoints.get(i);
                    if (i < splitIndex) {
                        points1.add(point);
                    } else if (i > splitIndex) {
                        points2.add(point);
                    } else {
                        points1.add(point);
                        points2.add(point);
                    }
                }
                // A return value of 2 is the only one the continuation treats as success.
                return TrackSplitUtil.split(track, resultFolderId.get(), splitPoints, hisPoints, false);
            }

        }, new Continuation<Integer, Object>() {
            @Override
            public Object then(Task<Integer> task) throws Exception {
                dismissLoading();
                Integer doInBackGroundResult = task.getResult();
                // On success, opens the main screen and then the track list at the new folder; any
                // other result only shows a failure toast.
                if (doInBackGroundResult != null && doInBackGroundResult == 2) {
                    ToastManager.showText(getString(R.string.save_succeed), false);
                    finish();
                    MainActivity.startMainActivity(mActivity);
                    MyTracksActivity.launchToFolder(TrackEditingMapActivity.this, resultFolderId.get());
                } else {
                    ToastManager.showText(getString(R.string.save_failure), false);
                }
                return null;
            }
        });
    }

    /**
     * 裁剪轨迹首尾
     */
    private Track splitTrack() {
        // The kept range must span at least 10 indices. Example: start 40 and end 49 differ by 9
        // and are rejected; start 40 and end 50 are accepted.
        if (Math.abs(startIndex - endIndex) < 10) {
            ToastManager.showText(getResources().getString(R.string.track_editing_map_text_4), true);
            return null;
        }
        // 裁剪轨迹点
        Track result = null;
        try {
            List<TrackPoint> hisPoints = TrackPointDB.getInstace().getHisPointsByLocalId(track.id);
            // Only SQLException is caught. On that error the result stays null and the user is
            // told the save failed.
            result = TrackSplitUtil.split(track, track.folderId, trackPoints, hisPoints, startIndex, endIndex);
        } catch (SQLException e) {
            e.printStackTrace();
            ToastManager.showText(getString(R.string.save_failure), false);
        }
        return result;
    }

    /**
     * cancel(true) may interrupt a tick in progress; clearing the field turns a second call into a
     * no-op.
     */
    private void cancelRepeat() {
        if (repeatFuture != null) {
            repeatFuture.cancel(true);
            repeatFuture = null;
        }
    }

    /**
     * 刷新标记
     */
    final void refreshMarkers() {
        // Called only on trim-mode paths, the only mode that creates startMarker and endMarker.
        if (trackPoints == null || trackPoints.isEmpty()) {
            return;
        }
        startMarker.setPosition(trackPoints.get(startIndex).gpsLatlng);
        endMarker.setPosition(trackPoints.get(endIndex).gpsLatlng);
    }

    @Override
    protected ArcgisMapView createMapView() {
        return (ArcgisMapView) findViewById(R.id.mv);
    }


    /**
     * Each label's position is its index over the last index, a fraction from 0 to 1; requiring
     * more than one point avoids dividing by zero. Example: 101 points with startIndex 25 gives 25
     * / 100 = 0.25. A point time that is not positive shows an empty label.
     */
    public void refreshTextFollows() {
        if (trackPoints != null && trackPoints.size() > 1) {
            if (editingType.equals(getString(R.string.adjust_origin_end))) {
                splitTextFollows.get(0).text = trackPoints.get(startIndex).time > 0 ? DateUtil.formatTime(trackPoints.get(startIndex).time) : "";
                splitTextFollows.get(0).position = (float) startIndex / (trackPoints.size() - 1);
                startTextFollow.setTextFollows(splitTextFollows);
                endTextFollows.get(0).text = trackPoints.get(endIndex).time > 0 ? DateUtil.formatTime(trackPoints.get(endIndex).time) : "";
                endTextFollows.get(0).position = (float) endIndex / (trackPoints.size() - 1);
                endTextFollow.setTextFollows(endTextFollows);
            } else if (editingType.equals(getString(R.string.track_split))) {
                splitTextFollows.get(0).text = trackPoints.get(splitIndex).time > 0 ? DateUtil.formatTime(trackPoints.get(splitIndex).time) : "";
                splitTextFollows.get(0).position = (float) splitIndex / (trackPoints.size() - 1);
                startTextFollow.setTextFollows(splitTextFollows);
            }
        }
    }

    /**
     * Only one repeat runs at a time. Ticks start after 500 ms and repeat every 500 ms, and each
     * sends the code to handler, so the index changes run on the handler's thread rather than the
     * scheduler's.
     */
    private void startRepeatAction(final int what) {
        cancelRepeat();
        repeatFuture = TaskScheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // 发消息
                handler.sendEmptyMessage(what);
            }
        }, 500, 500);
    }

    /**
     * Opens the editor for a track, which is passed as a serializable extra together with the
     * editing-type string that selects the mode.
     */
    public static void start(Activity activity, Track track, String editingType) {
        Intent intent = new Intent();
        intent.setClass(activity, TrackEditingMapActivity.class);
        intent.putExtra(EDITING_TYPE, editingType);
        intent.putExtra(EXTRA_TRACK, track);
        IntentUtil.startActivity(activity, intent);
    }

    /**
     * 加载轨迹点
     */
    private void loadTrackPoints(Track track) {
        // The listener is asked to deliver on the UI thread because it changes views directly.
        TrackPointDB.getInstace().getTrackPointsByLocalIdAsync(track.id, track.getLinePointsFilePath(), new TrackLoadListener(this, true, track));
    }
}
