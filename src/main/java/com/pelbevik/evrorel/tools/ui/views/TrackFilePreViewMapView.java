/*
 * A map preview of a track loaded from a KML file, with mileposts, history points, a bubble that
 * follows the chart and a full-screen mode that hides the host activity's title bar and tabs. init
 * inflates the layout, adds the map controls, and creates the milepost layer, the chart shell and
 * the bottom view before wiring the map-with-bottom listener. setData then draws the track, fills
 * the history layer, bottom view and chart, and starts milepost computation in the background.
 * Chart touches, chart-enter requests and map clicks arrive as bus events, which are received only
 * while the view is attached to a window.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.domain.events.EventEnterChartView;
import com.pelbevik.evrorel.domain.events.EventMapClick;
import com.pelbevik.evrorel.domain.events.EventSendChartData;
import com.pelbevik.evrorel.map.layer.line.lines.MyTrackLine;
import com.pelbevik.evrorel.map.view.MapViewWithBottomView;
import com.pelbevik.evrorel.map.view.ParentTouchableMapView;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.Milepost;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.ui.activity.tracks.TrackChartActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.TrackFilePreViewActivity;
import com.pelbevik.evrorel.tools.ui.widget.chartview.ChartViewPreviewShell;
import com.pelbevik.evrorel.tools.ui.widget.map.MapTopDataView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ColorUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.MilepostUtils;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil;
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo;
import com.evrorel.common.TrackFragmentStatistics;
import com.evrorel.map.view.BaseMapView;
import app.map.cluster.MilepostMarkerProvider;
import app.map.cluster.marker.HisPointLayer;
import app.map.location.overlay.BubbleMarker;
import app.toast.ToastManager;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * The host context must be a TrackFilePreViewActivity; both constructors cast it, so inflating
 * this view anywhere else throws ClassCastException.
 */
public class TrackFilePreViewMapView extends RelativeLayout {

    private TrackFilePreViewActivity activity;
    public MapViewWithBottomView mapWithBottomView;
    public ParentTouchableMapView mapView;

    private ImageView milepostButton;
    public MilepostMarkerProvider lineHelper;
    private boolean milepostShown = false;
    /**
     * Null or empty means there are no mileposts: the button is hidden and the layer is cleared.
     * It starts empty, so the first refresh during init hides the button.
     */
    List<Milepost> mileposts = new ArrayList<>();
    /**
     * Read only by the milepost click handler: 0 toggles the mileposts, 2 shows the
     * segmented-track toast, and any other value shows the under-one-kilometre toast.
     */
    private int milepostMode = 0;

    public HisPointLayer hisPointsHelper;

    private TextView trackTypeName;
    private ImageView trackTypeIcon;

    private MapTopDataView topDataView = null;

    /**
     * Created on the first drawTrack call and reused afterwards; setTrackLineIndex does nothing
     * while it is null.
     */
    MyTrackLine trackLine = null;

    public TrackFilePreViewMapBottomView bottomView;

    private KmlTrackInfo trackInfo;
    public ChartViewPreviewShell chartView;
    /**
     * Null whenever no bubble is on the map; each removal also resets it to null so the next chart
     * touch creates a new one.
     */
    private BubbleMarker mapMarkerHelper;//地图上的气泡

    private LinearLayout chartContainer;
    private TextView timeText;//曲线视图跟随地图显示的时间
    private TextView distanceText;//曲线视图跟随地图显示的里程
    private TextView leftYText;//曲线视图跟随海拔
    private TextView rightYText;//曲线视图跟随速度

    /**
     * The activity field is set before init because init passes it to the bottom view and the
     * listener reads it.
     */
    public TrackFilePreViewMapView(Context context) {
        super(context);
        activity = (TrackFilePreViewActivity) context;
        init(context);
    }

    public TrackFilePreViewMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (TrackFilePreViewActivity) context;
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribes to the bus on attach and unsubscribes on detach, so the @Subscribe handlers
        // only run while this view is on screen.
        registerEvents();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterEvents();
    }

    //添加里程碑按钮
    private void addMilepostButton() {
        mapWithBottomView.addFullScreenButton(8);
        // The listener reads milepostShown and milepostMode when clicked, so it reflects whatever
        // updateMileposts and computeMileposts have stored by then.
        milepostButton = mapView.addIconButton(8, R.mipmap.ic_load_milepost_pre, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (milepostMode == 0) {
                    milepostShown = !milepostShown;
                    refreshMileposts();
                } else if (milepostMode == 2) {
                    ToastManager.showText("分段轨迹不显示里程碑", false);
                } else {
                    ToastManager.showText("总里程小于1公里，无法显示里程碑", false);
                }
            }
        }, "里程碑");
        // This must run after milepostButton is assigned and lineHelper exists, since
        // refreshMileposts dereferences both.
        refreshMileposts();
        mapWithBottomView.addChartButton(8);
    }

    private void unregisterEvents() {
        EventUtil.unregister(this);
    }

    private void registerEvents() {
        EventUtil.register(this);
    }

    /**
     * Puts the button icon and the map layer in line with mileposts and milepostShown. It is
     * called after every change to either of them.
     */
    private void refreshMileposts() {
        if (mileposts == null || mileposts.size() < 1) {//没有里程碑点
            milepostShown = false;
            milepostButton.setVisibility(View.GONE);
            lineHelper.setItems(null);//不显示在地图上
        } else {
            milepostButton.setVisibility(View.VISIBLE);
            // mutate gives this drawable its own state, so tinting it green does not change other
            // users of the same resource.
            Drawable defDrawable = getContext().getResources().getDrawable(R.mipmap.ic_load_milepost_pre).mutate();//默认背景
            if (milepostShown) {
                milepostButton.setImageDrawable(TintDrawableUtil.tintDrawable(defDrawable, ColorUtil.getColorStateList(getContext(), R.color.green_19ba1d)));//显示时着色
                lineHelper.setItems(mileposts);//显示在地图上
            } else {
                milepostButton.setImageDrawable(defDrawable);
                lineHelper.setItems(null);//不显示在地图上
            }
        }
    }

    private void init(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_track_detail_map, this, true);
        mapWithBottomView = findViewById(R.id.mapWithBottomView);
        mapView = mapWithBottomView.getMapView().getMapView();
        mapView.setFloatTopLayout(R.layout.view_track_detail_map_top);
        trackTypeName = findViewById(R.id.tvTrackTypeName);
        trackTypeIcon = findViewById(R.id.trackTypeIcon);
        chartContainer = findViewById(R.id.ll_track_show_data);//曲线视图下面显示的容器
        distanceText = findViewById(R.id.tv_distance);//显示曲线视图的里程
        timeText = findViewById(R.id.tv_time);//显示曲线视图的时间
        leftYText = findViewById(R.id.tv_temperture);//显示曲线视图的海拔
        rightYText = findViewById(R.id.tv_speed);//显示曲线视图的速度

        topDataView = mapView.addTopDataView(false);
        mapView.addScaleView();
        mapView.addMyLocationButton(6);
        mapView.addHisPointButton(6);
        mapWithBottomView.addZoomCtrlView();
        mapView.createButtonGroup(1);
        mapView.addTopTipView(false);

        // The milepost layer must exist before addMilepostButton below, which refreshes it
        // straight away.
        lineHelper = new MilepostMarkerProvider();
        lineHelper.attachToMapView(mapView);

        // The chart and bottom view are built before the listener because its getters return these
        // fields.
        chartView = new ChartViewPreviewShell(context);//构建预览曲线视图
        bottomView = new TrackFilePreViewMapBottomView(activity);//构建底部视图

        addMilepostButton();//添加里程碑按钮
        mapWithBottomView.setMapWithBottomListener(new MapViewWithBottomView.MapWithBottomListener() {
            @NotNull
            @Override
            public View getChartView() {
                return chartView;
            }

            @Override
            public void onFullScreenChanged(boolean fullScreen) {
                if (activity != null) {
                    if (fullScreen) {
                        activity.titleBar.setVisibility(View.GONE);
                        activity.tabLayout.setVisibility(View.GONE);
                    } else {
                        activity.titleBar.setVisibility(View.VISIBLE);
                        activity.tabLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onShowChartChanged(boolean showChart) {
                if (showChart) {
                    chartContainer.setVisibility(View.VISIBLE);
                } else {
                    // Hiding the chart also removes the map bubble, which is only meaningful while
                    // the chart is shown.
                    chartContainer.setVisibility(View.GONE);
                    if (mapMarkerHelper != null) {
                        mapMarkerHelper.remove();//删除地图上的气泡
                        mapMarkerHelper = null;
                    }
                }
            }

            @NotNull
            @Override
            public View getDefaultBottomView() {
                return bottomView;
            }

            @Override
            public long getTrackId() {
                // Always 0 here; this view is fed a KmlTrackInfo through setData rather than a
                // track id.
                return 0;
            }

            @Override
            public void onMissingTrack() {

            }
        });
    }

    /**
     * 曲线视图跟随点击
     *
     * @param event 事件对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSendChartData event) {
        // Nothing is done when the finger has left the chart, so the last values and bubble stay
        // on screen.
        if (event == null) {
            return;
        }

        //手指未离开曲线时更新跟随数据
        if (!event.isFingerRemoval) {
            chartContainer.setVisibility(View.VISIBLE);
            // An altitude of "-1" or empty is shown as "0m"; "120" becomes "120m". Speed is
            // handled the same way with "km/h".
            if ("-1".equals(event.mLeftYData) || "".equals(event.mLeftYData)) {
                leftYText.setText("0m");
            } else {
                leftYText.setText(event.mLeftYData + "m");
            }
            if ("-1".equals(event.mRightYData) || "".equals(event.mRightYData)) {
                rightYText.setText("0km/h");
            } else {
                rightYText.setText(event.mRightYData + "km/h");
            }
            // The float mileage is truncated to int before formatting, so 1234.9 is formatted as
            // 1234.
            distanceText.setText(StringUtils.getFormatDistance((int) event.mMileXData));

            // Index 0 removes the bubble instead of placing it on the first point.
            if (event.currentLocal == 0) {
                if (mapMarkerHelper != null) {
                    mapMarkerHelper.remove();
                    mapMarkerHelper = null;
                }
            } else {
                // Without track data the text fields are updated but no bubble or time is shown.
                if (trackInfo == null) {
                    return;
                }
                List<LineLatlng> lLatlngs = trackInfo.segPoints.getPoints();
                if (lLatlngs != null && lLatlngs.size() > 0) {
                    //根据索引可获得预览轨迹点
                    LineLatlng tempLatlng = lLatlngs.get(event.currentLocal);
                    if (mapMarkerHelper == null) {//显示地图气泡
                        mapMarkerHelper = new BubbleMarker();
                        mapMarkerHelper.attachToMapView((BaseMapView) mapView);
                    }
                    mapMarkerHelper.showText(StringUtils.getFormatDistance((int) event.mMileXData));
                    mapMarkerHelper.setPosition2(tempLatlng.gpsLatlng);
                    // keepVisible is called on every update so the map follows the bubble as the
                    // finger moves along the chart.
                    mapMarkerHelper.keepVisible(mapView);
                    long tempTime = tempLatlng.time;
                    // A time of 0 or less shows "00:00:00" instead of a formatted time.
                    if (tempTime > 0) {
                        timeText.setText(DateUtil.formatTime(tempTime));
                    } else {
                        timeText.setText("00:00:00");
                    }
                }
            }
        }
    }

    /**
     * trackInfo must be non-null, with non-null track and segPoints, because they are dereferenced
     * before any null check. The field is assigned first because ensureHisPointsHelper reads
     * trackInfo.track.name.
     */
    public void setData(KmlTrackInfo trackInfo) {
        this.trackInfo = trackInfo;
        trackTypeName.setVisibility(View.VISIBLE);
        trackTypeIcon.setImageDrawable(getResources().getDrawable(trackInfo.track.trackType.getTrackTypeRoundBitmapResource()));
        trackTypeName.setText(trackInfo.track.trackType.getTrackTypeName());
        // Uses the saved render type, the same one passed to the chart below, so the line and
        // chart start in the same mode.
        drawTrack(trackInfo.segPoints, SpUtils.getTrackRenderType());//绘制轨迹点

        ensureHisPointsHelper();//设置历史点数据
        if (trackInfo.hisPoints != null && trackInfo.hisPoints.size() > 0) {
            hisPointsHelper.setItems(trackInfo.hisPoints);
        } else {
            hisPointsHelper.setItems(null);
        }

        //底部视图设置数据
        bottomView.setData(this.trackInfo);
        if (chartView != null) {//曲线设置数据
            if (trackInfo != null) {
                chartView.setTrackLines(trackInfo.segPoints.getPoints(), SpUtils.getTrackRenderType());
            }
        }

        // Runs after the bottom view and chart have their data.
        mapWithBottomView.hideBottomView();
        mapWithBottomView.refreshFullScreenState();

        //加载里程碑点数据
        updateMileposts(trackInfo.segPoints);

        //重新设置历史点数据
        hisPointsHelper.setItems(trackInfo.hisPoints);
        ensureHisPointsHelper();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventEnterChartView event) {
        if (trackInfo != null) {
            // An empty track does not open the chart screen.
            if (!(trackInfo.segPoints.getPoints().size() > 0)) {
                return;
            }

            if (chartView != null) {
                // Passes the chart's current altitude, speed and line-mode flags so the full chart
                // opens in the same display state.
                TrackChartActivity.launchForPoints(activity, trackInfo.segPoints.getPoints(), chartView.showAltitudeLine, chartView.showSpeedLine, chartView.lineMode);
            }
        }
    }

    /**
     * Creates the history layer once, named after the current track; later calls reuse it, so its
     * name comes from the first track set.
     */
    private void ensureHisPointsHelper() {
        if (hisPointsHelper == null) {
            hisPointsHelper = new HisPointLayer(trackInfo.track.name, 0, null, false);
            hisPointsHelper.attachToMapView(mapView);
        }
    }

    /**
     * 绘制轨迹点
     *
     * @param segmentedTrackPoints 分段轨迹点
     * @param type                 绘制类型
     */
    public void drawTrack(SegmentedTrackPoints segmentedTrackPoints, int type) {
        // Turns off moving to the user's location on map init.
        mapView.setMoveToMyLocationWhenInit(false);
        // The line colour and width are read from saved settings only when the line is first
        // created; later calls only redraw the points.
        if (trackLine == null) {
            trackLine = new MyTrackLine(SpUtils.getLineColor(), SpUtils.getLineStrokeWidth());
            trackLine.attachToMapView(mapView);
            trackLine.updateTrack(segmentedTrackPoints, true, type);//绘制轨迹点
            // The thinning hint on the top data view is set only on first creation, so a later
            // track does not change it.
            if (segmentedTrackPoints != null && segmentedTrackPoints.isNeedThinning()) {
                topDataView.setHelp(getContext().getString(R.string.track_thin_tips));
            } else {
                topDataView.setHelp("");
            }
        } else {
            trackLine.updateTrack(segmentedTrackPoints, true, type);//绘制轨迹点
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapClick event) {
        // The bus delivers clicks from every map view, so a click is handled only when it comes
        // from this view's map.
        if (event.mapView != mapView) {
            return;
        }
        // A map click acts like the back key for the map-with-bottom view.
        mapWithBottomView.handleBackPressed();
    }

    /**
     * 设置轨迹的类型
     *
     * @param type 绘制类型
     */
    public void setTrackLineIndex(int type) {
        if (trackLine != null) {
            trackLine.setRenderType(type);//设置当前显示索引
        }
    }

    private void updateMileposts(SegmentedTrackPoints segPoints) {
        // Only a track with exactly one fragment gets mileposts; otherwise mileposts are set to
        // null and the button is hidden.
        if (segPoints.getFragmentNum() == 1) {//只有一段轨迹才计算里程碑点
            computeMileposts(segPoints.getPoints());
        } else {
            mileposts = null;
            refreshMileposts();
        }
    }

    /**
     * 计算里程碑点位置
     *
     * @param latlngs 轨迹点
     */
    private void computeMileposts(final List<LineLatlng> latlngs) {
        // The statistics and milepost work runs in the background, and the continuation stores the
        // result and refreshes the button and layer.
        BoltsUtil.excuteInBackground(new Callable<List<Milepost>>() {
            @Override
            public List<Milepost> call() throws Exception {
                TrackFragmentStatistics trackStatistics = new TrackFragmentStatistics();
                // Points are fed to the statistics in track order, which the per-point nextPoint
                // calls depend on.
                for (LineLatlng ll : latlngs) {
                    trackStatistics.nextPoint(ll.gpsLatlng.latitude,
                            ll.gpsLatlng.longitude, ll.altitude, ll.speed, ll.time);
                }
                return MilepostUtils.getInstance().getMileposts(latlngs,
                        trackStatistics, true);
            }
        }, new Continuation<List<Milepost>, Object>() {
            @Override
            public Object then(Task<List<Milepost>> task) throws Exception {
                // A null result is handled by refreshMileposts, which hides the button and clears
                // the layer.
                mileposts = task.getResult();
                refreshMileposts();
                return null;
            }
        });
    }
}
