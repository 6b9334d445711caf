/*
 * Loads a stored track by its local id, draws it on a map, asks a remote service for corrected
 * altitudes, and after the user confirms writes those altitudes back to the database. onCreate
 * checks the network and builds the views. The first onResume reads the track in the background,
 * then showTrack draws it and calls fetchAltitudeCorrect. That method starts two independent
 * requests, one for the line points and one for the his points. The confirm button opens a dialog
 * comparing climb and descent before and after correction; accepting runs saveCorrectedAltitude.
 * Fields are written by background callables and read by main-thread continuations, and
 * chart-touch events arriving over EventBus move a bubble marker along the line.
 */
package com.pelbevik.evrorel.tools.ui.activity.map;

import app.util.NetworkUtils;
import app.toast.ToastManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.input.LatLngNormal;
import com.pelbevik.evrorel.domain.events.EventSendChartData;
import com.pelbevik.evrorel.domain.events.EventTrackAltitudeCorrectNotice;
import com.pelbevik.evrorel.map.layer.line.lines.MyTrackLine;
import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.map.view.ParentTouchableMapView;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.widget.chartview.TrackAltitudeCorrectView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.evrorel.common.AltitudeUtil;
import com.evrorel.common.TrackBaseInfo;
import com.evrorel.map.view.BaseMapView;
import app.map.location.overlay.BubbleMarker;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 海拔纠偏
 */
public class TrackAltitudeCorrectActivity extends TemplateActivity {

    /**
     * Intent extra key for the local track id; start writes it and loadTrackData reads it, with -1
     * meaning absent.
     */
    public static final String TRACK_ID_EXTRA = "TrackId";

    /**
     * Chart of the corrected altitude profile; it is created in initViews but added to
     * chartContainer only after the first successful correction.
     */
    public TrackAltitudeCorrectView correctView;

    public MapViewWithButton mapView;

    private FrameLayout chartContainer;
    /**
     * 位置标记
     */
    private BubbleMarker positionMarker;

    /**
     * 轨迹
     */
    private Track track;
    /**
     * 轨迹点
     */
    private List<LineLatlng> lineLatlngs = null;
    /**
     * Segments built from lineLatlngs; used to draw the line and feed the chart, and rebuilt after
     * saving so the track statistics come from the corrected altitudes.
     */
    private SegmentedTrackPoints segmentedPoints;
    /**
     * 轨迹点经纠偏后的海拔
     */
    private Double[] altitudes;

    /**
     * Output of AltitudeUtil.countUpAndDown on the corrected altitudes; the confirm dialog reads
     * index 0 as cumulative climb and index 1 as cumulative descent.
     */
    private double[] altitudeUpDown;

    /**
     * His points of the same track; they are corrected by a separate request and saved through
     * updateHisPointList.
     */
    private List<TrackPoint> hisPoints = null;

    /**
     * hisPoints经纠偏后的海拔
     */
    private Double[] hisAltitudes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The correction request needs the network, so the activity closes before any layout is
        // set.
        if (!NetworkUtils.isUseable()) {
            ToastManager.showText(getString(R.string.network_anomaly), true);
            this.finish();
            return;
        }
        setContentView(R.layout.view_track_altitude_correct);
        initViews();
    }

    /**
     * Handles chart-touch positions: event.currentLocal is used as an index into lineLatlngs, and
     * mMileXData is the distance shown in the bubble.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSendChartData event) {
        if (event == null || event.isFingerRemoval)
            return;
        if (positionMarker == null) {
            positionMarker = new BubbleMarker();
            positionMarker.attachToMapView((BaseMapView) mapView);
        }
        // Position 0 removes the marker and nulls it; the next nonzero event recreates it in the
        // block above.
        if (event.currentLocal == 0) {
            if (positionMarker != null) {
                positionMarker.remove();
                positionMarker = null;
            }
            return;
        }
        // lineLatlngs stays null until the background load finishes, so events arriving earlier
        // are ignored.
        if (lineLatlngs != null && lineLatlngs.size() > 0) {
            LineLatlng lineLatlng = lineLatlngs.get(event.currentLocal);
            positionMarker.showText(StringUtils.getFormatDistance((int) event.mMileXData));
            positionMarker.setPosition2(lineLatlng.gpsLatlng);
            positionMarker.keepVisible(mapView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading only on the first resume keeps a return from another screen from re-reading the
        // database and requesting the correction again.
        if (isFirstResume())
            loadTrackData();
    }

    /**
     * 加载轨迹数据
     */
    private void loadTrackData() {
        final int trackId = getIntent().getIntExtra(TRACK_ID_EXTRA, -1);
        if (trackId == -1) {
            finish();
            return;
        }
        showLoading("加载中...");
        // 在后台读取数据库
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // These fields are assigned on the background thread; the continuation reads them
                // only after the task has completed.
                track = TrackDB.getInstace().getTrack(trackId);
                if (track != null) {
                    lineLatlngs = TrackPointDB.getInstace().getTrackPointsByLocalId(trackId, track.getLinePointsFilePath());
                    segmentedPoints = TrackPointDB.segmentedTrackPoints(lineLatlngs);
                    hisPoints = TrackPointDB.getInstace().getHisPointsByLocalId(trackId);
                }
                return null;
            }
        }, new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) throws Exception {
                dismissLoading();
                // With no track or no line points there is nothing to correct, so the activity
                // closes.
                if (track == null || lineLatlngs == null || lineLatlngs.isEmpty()) {
                    finish();
                } else {
                    showTrack();
                }
                return null;
            }
        });
    }

    /**
     * 纠正
     */
    private void fetchAltitudeCorrect() {
        // Two requests run independently and may finish in either order. Only a failed line-point
        // request closes the activity; a failed his-point request leaves hisAltitudes null, so
        // saving skips the his points.
        BoltsUtil.excuteInBackground(new Callable<Double[]>() {
            @Override
            public Double[] call() throws Exception {
                showLoading("正在获取纠偏数据");
                List<LatLngNormal> list = new LinkedList<>();
                for (LineLatlng latlng : lineLatlngs) {
                    list.add(new LatLngNormal(latlng.gpsLatlng.latitude, latlng.gpsLatlng.longitude));
                }
                // The returned array is paired with lineLatlngs by position when saving.
                return UserAPI.searchAltitudeCorrectAfterByLatLngSync(mActivity, list);
            }
        }, new Continuation<Double[], Object>() {
            @Override
            public Object then(Task<Double[]> task) throws Exception {
                dismissLoading();
                Double[] altitudes2 = task.getResult();
                if (altitudes2 != null && altitudes2.length > 0) {
                    altitudes = altitudes2;
                    // For example, altitudes 100, 150, 120 give roughly 50 m of climb at index 0
                    // and 30 m of descent at index 1, which the confirm dialog displays.
                    altitudeUpDown = AltitudeUtil.countUpAndDown(altitudes2);
                    if (correctView != null)
                        correctView.setAltitudeData(segmentedPoints.getPoints(true), altitudes);
                    // The parent check keeps the chart from being added twice, which Android
                    // rejects for a view that already has a parent.
                    if (correctView.getParent() == null)
                        chartContainer.addView(correctView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                } else {
                    ToastManager.showText("纠正海拔数据失败!", true);
                    finish();
                }
                return null;
            }
        });
        BoltsUtil.excuteInBackground(new Callable<Double[]>() {
            @Override
            public Double[] call() throws Exception {
                List<LatLngNormal> list = new LinkedList<>();
                for (TrackPoint point : hisPoints) {
                    list.add(new LatLngNormal(point.latitude, point.longitude));
                }
                return UserAPI.searchAltitudeCorrectAfterByLatLngSync(mActivity, list);
            }
        }, new Continuation<Double[], Object>() {
            @Override
            public Object then(Task<Double[]> task) throws Exception {
                Double[] altitudes2 = task.getResult();
                if (altitudes2 != null && altitudes2.length > 0) {
                    hisAltitudes = altitudes2;
                }
                return null;
            }
        });
    }

    /**
     * 保存经纠偏后的海拔
     */
    private void saveCorrectedAltitude() {
        showLoading("数据保存中");
        BoltsUtil.excuteInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Altitudes are assigned by position. With 5 points and 4 altitudes, points 0–3
                // take new values and point 4 keeps its old one; surplus altitudes are ignored.
                if (lineLatlngs != null && altitudes != null) {
                    int i = altitudes.length;
                    int index = 0;
                    for (LineLatlng latlng : lineLatlngs) {
                        if (index < i) {
                            latlng.altitude = altitudes[index];
                        }
                        index++;
                    }
                    TrackPointDB.getInstace().updateTrackPoint(lineLatlngs, track);
                }
                if (hisPoints != null && hisAltitudes != null) {
                    int i = hisAltitudes.length;
                    int index = 0;
                    for (TrackPoint point : hisPoints) {
                        if (index < i) {
                            point.altitude = hisAltitudes[index];
                        }
                        index++;
                    }
                    TrackPointDB.getInstace().updateHisPointList(hisPoints);
                }
                // The flag makes showTrack refuse this track next time, and UNSync marks the
                // edited track as needing synchronisation.
                track.isAltitudeCorrect = true; // 标识经过了海拔纠偏处理
                //设置为未同步
                track.synchStatus = SynchStatus.UNSync;
                // Segmenting again after the altitudes change means updateTrackInfo stores
                // statistics computed from the corrected values.
                segmentedPoints = TrackPointDB.segmentedTrackPoints(lineLatlngs);
                TrackDB.getInstace().updateTrackInfo(segmentedPoints, track);
                return true;
            }
        }, new Continuation<Boolean, Object>() {
            @Override
            public Object then(Task<Boolean> task) throws Exception {
                dismissLoading();
                Boolean result = task.getResult();
                // On success the chart is refreshed and a notice is posted. If the chart branch is
                // skipped but his points exist, the notice is still posted. The activity finishes
                // in either case; on failure it stays open.
                if (result != null && result) {
                    if (correctView != null && segmentedPoints != null && segmentedPoints.isHaveDatas()) {
                        correctView.setAltitudeData(segmentedPoints.getPoints(true), altitudes);
                        ToastManager.showText("海拔纠偏成功", true);
                        EventUtil.post(new EventTrackAltitudeCorrectNotice(segmentedPoints, hisPoints));
                    } else if (hisPoints != null && !hisPoints.isEmpty()) {
                        EventUtil.post(new EventTrackAltitudeCorrectNotice(segmentedPoints, hisPoints));
                    }
                    finish();
                } else {
                    ToastManager.showText("海拔纠偏失败", true);
                }
                return null;
            }
        });
    }

    /**
     * 展示轨迹
     */
    private void showTrack() {
        // saveCorrectedAltitude sets this flag, so a track is corrected at most once through this
        // screen.
        if (track.isAltitudeCorrect) {
            ToastManager.showText("此轨迹已纠偏过", false);
            finish();
            return;
        }
        MyTrackLine myTrackLine = new MyTrackLine();
        myTrackLine.attachToMapView(mapView);

        // 禁用掉自动定位
        mapView.setMoveToMyLocationWhenInit(false);

        myTrackLine.updateTrack(segmentedPoints, true, 0);

        // 设置轨迹起终点名
        if (track.isLocal && segmentedPoints.getFragmentNum() == 1) {// 仅单段轨迹
            track.parseStartPointName(new LatLng(segmentedPoints.trackStatisticInfo.startPointLat, segmentedPoints.trackStatisticInfo.startPointLon, false));
            track.parseEndPointName(new LatLng(segmentedPoints.trackStatisticInfo.endPointLat, segmentedPoints.trackStatisticInfo.endPointLon, false));
        }

        // The request runs only after loading, because fetchAltitudeCorrect reads lineLatlngs,
        // segmentedPoints and hisPoints.
        fetchAltitudeCorrect();
    }

    private void initViews() {
        titleBar.addBackButton(this);
        titleBar.setTitle(getString(R.string.altitude_correct));

        mapView = (ParentTouchableMapView) findViewById(R.id.vMapViewWithBotton);
        chartContainer = findViewById(R.id.lyTrackAltitudeData);

        mapView.addCompassView();
        mapView.addScaleView();
        mapView.addMyLocationButton(6);
        mapView.addHisPointButton(6);
        mapView.addZoomButtons(true);
        mapView.createButtonGroup(1);
        mapView.addTopDataView(false);
        mapView.addTopTipView(false);

        // Created early so the success continuation can fill it; it stays detached from the layout
        // until data arrives.
        correctView = new TrackAltitudeCorrectView(mActivity);

        // This marker may be removed and recreated by the chart-event handler.
        positionMarker = new BubbleMarker();
        positionMarker.attachToMapView((BaseMapView) mapView);

        titleBar.addRightText(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation proceeds only when the track is loaded, not yet corrected, and the
                // correction returned at least one altitude.
                if (track != null && lineLatlngs != null && !lineLatlngs.isEmpty() && !track.isAltitudeCorrect
                        && altitudes != null && altitudes.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    // Pre-correction figures are shown only when the stored track has recorded
                    // some climb.
                    if (track.totalUp > 0D)
                        sb.append("纠偏前累计爬升").append((int) track.totalUp).append("米，累计下降").append((int) track.totalDown).append("米。\n");
                    sb.append("纠偏后累计爬升").append((int) altitudeUpDown[0]).append("米，累计下降").append((int) altitudeUpDown[1]).append("米。\n");
                    // Warns when the new climb exceeds the old by more than 20%. For example, with
                    // 500 m before, the limit is 600, so 650 m triggers the warning and 580 m does
                    // not.
                    if (track.totalUp > 0D && track.totalUp * 1.2 < altitudeUpDown[0])
                        sb.append("纠偏后数据变化较大，请先检查纠偏后的海拔是否正常。\n");
                    sb.append("纠偏后，轨迹所有的海拔数据将被修正，且不可恢复，是否确定纠偏？");
                    MessageDialog.showTextDialog(TrackAltitudeCorrectActivity.this, "海拔纠偏", sb.toString(), new ButtonDialog.ButtonListener() {
                        @Override
                        public void ok() {
                            saveCorrectedAltitude();
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                } else {
                    ToastManager.showText("海拔纠偏失败!", false);
                }
            }
        });
    }

    /**
     * Launch helper that packs the track id under TRACK_ID_EXTRA, which loadTrackData requires.
     */
    public static void start(Activity activity, int trackId) {
        Intent intent = new Intent();
        intent.setClass(activity, TrackAltitudeCorrectActivity.class);
        intent.putExtra(TRACK_ID_EXTRA, trackId);
        IntentUtil.startActivity(activity, intent);
    }
}
