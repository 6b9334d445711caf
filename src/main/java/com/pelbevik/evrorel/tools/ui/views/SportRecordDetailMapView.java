/*
 * Shows one recorded sport track on a map, with milepost markers, a chart preview and readouts
 * that follow a finger scrubbing the chart. setTrackData stores the ids and the track points,
 * binds the bottom panel, starts the milepost computation in the background and calls drawTrack.
 * drawTrack rebuilds the track layer and the chart lines from the render type saved in SpUtils.
 * EventBus handlers, registered only while the view is attached and run on the main thread, share
 * the trackPoints, mileposts, milepostsShown and distanceMarker fields. Every track-dependent
 * handler returns early until trackPoints holds points.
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
import com.pelbevik.evrorel.domain.events.EventMapZoomChanged;
import com.pelbevik.evrorel.domain.events.EventRefreshChartView;
import com.pelbevik.evrorel.domain.events.EventSendChartData;
import com.pelbevik.evrorel.domain.events.EventTrackRenderChange;
import com.pelbevik.evrorel.map.view.MapViewWithBottomView;
import com.pelbevik.evrorel.map.view.ParentTouchableMapView;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.Milepost;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.sport.SportChartActivity;
import com.pelbevik.evrorel.tools.ui.widget.chartview.ChartViewPreviewShell;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ColorUtil;
import com.pelbevik.evrorel.tools.utils.MilepostUtils;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.view.ScrollViewPager;
import com.evrorel.common.TrackFragmentStatistics;
import com.evrorel.map.view.BaseMapView;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import app.map.location.overlay.BubbleMarker;
import app.map.cluster.MilepostMarkerProvider;
import app.map.track.layer.TrackRenderLayer;
import app.util.DateUtil;
import app.toast.ToastManager;
import com.evrorel.map.model.interfaces.CoordinateTypeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Content : 地图视图
 */

public class SportRecordDetailMapView extends RelativeLayout {
    /**
     * Kept for SportChartActivity.start in the EventEnterChartView handler.
     */
    private Context context;

    public MapViewWithBottomView mapWithBottomView;
    public ParentTouchableMapView touchableMapView;
    public MilepostMarkerProvider milepostOverlay;
    /**
     * Bubble at the scrubbed track point. It is created lazily by the EventSendChartData handler
     * and removed when the chart is hidden or the scrub index is 0.
     */
    private BubbleMarker distanceMarker;

    private LinearLayout chartContainer;
    private TextView distanceText;
    private TextView timeText;
    private TextView altitudeText;
    private TextView speedText;

    private TextView trackTypeText;
    private ImageView sportTypeIcon;

    public ChartViewPreviewShell chartPreview;
    private SportRecordDetailMapBottomView bottomView;

    /**
     * Set only by setTrackData. Until then trackPoints is null, which the handlers check before
     * using it.
     */
    private TtkTrackInfo trackInfo;
    private List<LineLatlng> trackPoints;
    private TrackRenderLayer trackOverlay;
    /**
     * Both ids are passed on unchanged when the full chart screen is opened.
     */
    private long recordId;
    private long trackId;


    public SportRecordDetailMapView(Context context) {
        this(context, null);
    }

    /**
     * initView runs here, so the whole map, chart and button setup is finished before any setter
     * or event can reach the view.
     */
    public SportRecordDetailMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public MapViewWithBottomView getMapViewWithBottomView() {
        return mapWithBottomView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow. EventBus refuses to register the same
        // subscriber twice, so the view must be detached before it is attached again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackRenderChange e) {
        if (e == null || trackPoints == null || trackPoints.isEmpty()) return;
        // The new color type is saved first because drawTrack and the chart both read it back from
        // SpUtils.
        SpUtils.setTrackRenderType(e.colorType);
        drawTrack(trackPoints);
    }

    /**
     * Removes any existing layer before building a new one, so repeated calls leave at most one
     * track layer. The chart preview is refreshed from the field trackPoints, not from the
     * argument; every caller in this class passes that field.
     */
    public void drawTrack(List<LineLatlng> trackPoints) {
        if (trackOverlay != null) {
            trackOverlay.remove();
            trackOverlay = null;
        }

        // 画线
        if (trackPoints != null && trackPoints.size() > 0) {
            // Once a track is drawn, the map no longer recenters on the user's location when it
            // starts.
            touchableMapView.setMoveToMyLocationWhenInit(false);
            int renderType = SpUtils.getTrackRenderType();
            trackOverlay = new TrackRenderLayer();
            trackOverlay.attachToMapView(touchableMapView);

            trackOverlay.setTrack(trackPoints, renderType);
        }

        // Runs even when there are no points, so the chart is told about an empty or null track
        // too.
        if (chartPreview != null) {
            int renderType = SpUtils.getTrackRenderType();
            chartPreview.updateTrackLines(this.trackPoints, renderType);
        }
    }

    /**
     * Order matters here. mapWithBottomView must be found before the inner map is read from it.
     * milepostOverlay must exist before initMilepostButton, whose updateMileposts calls setItems
     * on it. chartPreview and bottomView must exist before the listener hands them out.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_track_detail_map, this, true);

        mapWithBottomView = findViewById(R.id.mapWithBottomView);

        touchableMapView = mapWithBottomView.getMapView().mapView;
        touchableMapView.setFloatTopLayout(R.layout.view_track_detail_map_top);

        // 折线图
        chartContainer = (LinearLayout) findViewById(R.id.chartContainer);
        distanceText = (TextView) findViewById(R.id.distanceText);
        timeText = (TextView) findViewById(R.id.timeText);
        altitudeText = (TextView) findViewById(R.id.altitudeText);
        speedText = (TextView) findViewById(R.id.speedText);

        trackTypeText = (TextView) findViewById(R.id.trackTypeText);
        sportTypeIcon = (ImageView) findViewById(R.id.sportTypeIcon);

        touchableMapView.refreshHisPointIcon();
        touchableMapView.addMyLocationButton(6);
        touchableMapView.addHisPointButton(6);

        mapWithBottomView.addZoomCtrlView();
        touchableMapView.createButtonGroup(1);
        touchableMapView.addTopDataView(false);
        touchableMapView.addTopTipView(false);

        // 里程碑
        milepostOverlay = new MilepostMarkerProvider();
        milepostOverlay.attachToMapView(touchableMapView);

        // 折线图预览
        chartPreview = new ChartViewPreviewShell(context);

        // 底部布局
        bottomView = new SportRecordDetailMapBottomView(context);

        initMilepostButton();

        // Supplies the chart and the default bottom panel to the container and reacts when the
        // chart is toggled. getTrackId always answers 0.
        mapWithBottomView.setMapWithBottomListener(new MapViewWithBottomView.MapWithBottomListener() {

            @Override
            public long getTrackId() {
                return 0;
            }

            @NotNull
            @Override
            public View getChartView() {
                return chartPreview;
            }

            @NotNull
            @Override
            public View getDefaultBottomView() {
                return bottomView;
            }

            @Override
            public void onShowChartChanged(boolean isShowCart) {
                if (isShowCart) {
                    chartContainer.setVisibility(VISIBLE);
                } else {
                    chartContainer.setVisibility(GONE);
                    // Hiding the chart also drops the scrub bubble, so no marker stays on the map
                    // without its readout.
                    if (distanceMarker != null) {
                        distanceMarker.remove();
                        distanceMarker = null;
                    }
                }
            }

            @Override
            public void onMissingTrack() {
            }

            @Override
            public void onFullScreenChanged(boolean isExitFullScreen) {
            }
        });


        // Rebuilds the track layer whenever the map's coordinate correction type changes, but only
        // if a track has been loaded.
        touchableMapView.addCoordinateTypeListener(new CoordinateTypeListener() {
            @Override
            public void onCoordinateTypeChanged(CoordinateCorrectType oldType, CoordinateCorrectType newCoordinateType) {
                if (trackPoints != null && !trackPoints.isEmpty()) {
                    drawTrack(trackPoints);
                }
            }
        });

        // The activity's ScrollViewPager becomes the touch parent of both the map and the chart
        // preview.
        ScrollViewPager back = (ScrollViewPager) BaseActivity.fromContext(context).findViewById(R.id.viewPager);

        touchableMapView.setParentGroup(back);

        chartPreview.setTouchParent(back);
    }

    /**
     * 是否允许切换里程碑显示
     */
    private boolean milepostToggleAllowed = true;
    /**
     * Replaced wholesale by the background result in loadMileposts. It may become null, which
     * updateMileposts treats as empty.
     */
    List<Milepost> mileposts = new ArrayList<>();
    /**
     * Toggled by the milepost button and forced back to false whenever there are no mileposts.
     */
    private boolean milepostsShown = false;

    /**
     * Keeps the button and the overlay in line with the list and the toggle. An empty or null list
     * hides the button and clears the markers. A non-empty list that is shown gets a green-tinted
     * icon plus markers. A non-empty list that is hidden gets the plain icon and no markers.
     */
    private void updateMileposts() {
        if (mileposts == null || mileposts.size() < 1) {
            milepostsShown = false;
            milepostButton.setVisibility(GONE);
            milepostOverlay.setItems(null);
        } else {
            milepostButton.setVisibility(VISIBLE);
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.ic_load_milepost_pre).mutate();
            if (milepostsShown) {
                milepostButton.setImageDrawable(TintDrawableUtil.tintDrawable(drawable, ColorUtil.getColorStateList(getContext(), R.color.green_19ba1d)));
                milepostOverlay.setItems(mileposts);
            } else {
                milepostButton.setImageDrawable(drawable);
                milepostOverlay.setItems(null);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSendChartData e) {
        if (e == null) return;
        // Only a live scrub updates the readouts; events with isFingerRemoval set are ignored.
        if (!e.isFingerRemoval) {
            chartContainer.setVisibility(VISIBLE);

            // A value of "-1" or an empty string shows as zero. For example, "-1" becomes "0m".
            if ("-1".equals(e.mLeftYData) || "".equals(e.mLeftYData)) {
                altitudeText.setText("0m");
            } else {
                altitudeText.setText(e.mLeftYData + "m");
            }

            if ("-1".equals(e.mRightYData) || "".equals(e.mRightYData)) {
                speedText.setText("0km/h");
            } else {
                speedText.setText(e.mRightYData + "km/h");
            }
            // The distance is truncated to int before formatting, so 1234.9 is formatted as 1234.
            distanceText.setText(StringUtils.getFormatDistance((int) e.mMileXData));
            // Index 0 removes the bubble and returns before the time readout is updated, so
            // timeText keeps its previous value.
            if (e.currentLocal == 0) {
                if (distanceMarker != null) {
                    distanceMarker.remove();
                    distanceMarker = null;
                }

                return;
            }
            if (trackPoints == null || trackPoints.size() <= 0) return;
            // currentLocal is used directly as an index into trackPoints.
            LineLatlng lineLatLng = trackPoints.get(e.currentLocal);
            if (distanceMarker == null) {
                // Created on the first non-zero scrub and reused afterwards, with only its text
                // and position changing.
                distanceMarker = new BubbleMarker();
                distanceMarker.attachToMapView((BaseMapView) touchableMapView);
            }

            distanceMarker.showText(StringUtils.getFormatDistance((int) e.mMileXData));
            distanceMarker.setPosition2(lineLatLng.gpsLatlng);
            distanceMarker.keepVisible(touchableMapView);
            // A point without a positive timestamp shows "00:00:00".
            if (lineLatLng.time > 0) {
                timeText.setText(DateUtil.formatTime(lineLatLng.time));
            } else {
                timeText.setText("00:00:00");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventEnterChartView e) {
        // The chart screen opens only after a track with points has been set.
        if (trackPoints == null || trackPoints.size() <= 0) return;
        SportChartActivity.start(context, trackId, recordId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapClick e) {
        // Clicks on any other map instance are ignored. A click on this map goes to the
        // container's back handling.
        if (e.mapView != touchableMapView) return;
        getMapViewWithBottomView().handleBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventRefreshChartView e) {
        if (e != null && chartPreview != null) {
            // The visibility flags are applied first, then the lines are rebuilt with the current
            // render type so they take effect.
            chartPreview.applyDisplayState(e.isAltitudeLineShow, e.isSpeedLineShow, e.isDrawRender);
            if (trackPoints != null && !trackPoints.isEmpty()) {
                int renderType = SpUtils.getTrackRenderType();
                chartPreview.updateTrackLines(trackPoints, renderType);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapZoomChanged e) {
        // While mileposts are shown, the same list is handed to the overlay again after every zoom
        // change.
        if (milepostsShown) {
            milepostOverlay.setItems(mileposts);
        }
    }

    /**
     * trackInfo and its trackinfo must be non-null, since both are read without checks. record may
     * be null and is only forwarded to bottomView. The milepost work is started before drawTrack,
     * and it finishes later on its own.
     */
    public void setTrackData(long trackId, long recordId, @Nullable SportRecord record, TtkTrackInfo trackInfo) {
        this.trackId = trackId;
        this.recordId = recordId;
        this.trackInfo = trackInfo;
        this.trackPoints = trackInfo.getAllGpsLocations();

        trackTypeText.setVisibility(VISIBLE);
        SportType sportType = SportType.from2tkTypeName(trackInfo.trackinfo.tracktype);
        sportTypeIcon.setImageDrawable(getResources().getDrawable(sportType.getSportTypeBitmapResource()));
        trackTypeText.setText(trackInfo.trackinfo.tracktype);
        bottomView.bind(trackId, record, trackInfo);

        // The bottom panel is hidden and the full-screen state refreshed each time new data is
        // bound.
        mapWithBottomView.hideBottomView();
        mapWithBottomView.refreshFullScreenState();

        loadMileposts(trackPoints);
        drawTrack(trackPoints);
    }

    /**
     * In the background, feeds every point in order into TrackFragmentStatistics and passes the
     * filled statistics together with the points to MilepostUtils. The continuation then stores
     * the list and calls updateMileposts.
     */
    public void loadMileposts(final List<LineLatlng> distanceTrackPoints) {
        BoltsUtil.excuteInBackground(new Callable<List<Milepost>>() {

            @Override
            public List<Milepost> call() throws Exception {
                TrackFragmentStatistics card = new TrackFragmentStatistics();
                for (LineLatlng latlng : distanceTrackPoints) {
                    card.nextPoint(
                            latlng.gpsLatlng.latitude,
                            latlng.gpsLatlng.longitude,
                            latlng.altitude,
                            latlng.speed,
                            latlng.time
                    );
                }
                return MilepostUtils.getInstance().getMileposts(distanceTrackPoints, card, true);
            }
        }, new Continuation<List<Milepost>, Object>() {

            @Override
            public Object then(Task<List<Milepost>> task) throws Exception {
                mileposts = task.getResult();
                updateMileposts();
                return null;
            }
        });
    }

    private ImageView milepostButton;

    /**
     * Adds the full-screen, milepost and chart buttons to group 8 in that order. The trailing
     * updateMileposts hides the milepost button, because the list is still empty at this point.
     */
    private void initMilepostButton() {
        mapWithBottomView.addFullScreenButton(8);
        milepostButton = touchableMapView.addIconButton(8, R.mipmap.ic_load_milepost_pre, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (milepostToggleAllowed) {
                    // Each tap flips the toggle and reapplies the icon tint and markers through
                    // updateMileposts.
                    milepostsShown = !milepostsShown;
                    updateMileposts();
                } else {
                    ToastManager.showText("总里程小于1公里，无法显示里程碑", false);
                }
            }
        }, "里程碑");
        updateMileposts();
        mapWithBottomView.addChartButton(8);
    }
}
