/*
 * Shows one track on a map fragment, with a bottom panel, a chart preview, optional milepost
 * markers and a history-point layer, and keeps the download controls in step with the transfer
 * queue and the local track database. The lifecycle runs in order: onAttach keeps the host
 * activity, onCreateView binds the views, and onActivityCreated builds the map controls, sets
 * viewCreated and calls refreshTrackView. setTrackInfo may arrive before or after that, because
 * refreshTrackView only draws once both the track data and the views exist. Mileposts are computed
 * in the background, and the continuation updates milepostState and the button. Event-bus handlers
 * react to map taps, chart opening, chart refreshes and finger scrubbing on the chart.
 */
package com.pelbevik.evrorel.tools.ui.fragment.trackdetail;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppConfig;
import app.map.location.overlay.BubbleMarker;
import app.map.cluster.MilepostMarkerProvider;
import app.map.cluster.marker.HisPointLayer;
import app.util.DateUtil;
import app.util.ViewDrawUtils;
import app.toast.ToastManager;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.evrorel.domain.events.EventEnterChartView;
import com.pelbevik.evrorel.domain.events.EventMapClick;
import com.pelbevik.evrorel.domain.events.EventRefreshChartView;
import com.pelbevik.evrorel.domain.events.EventSendChartData;
import com.pelbevik.evrorel.map.layer.line.lines.MyTrackLine;
import com.pelbevik.evrorel.map.view.MapViewWithBottomView;
import com.pelbevik.evrorel.map.view.ParentTouchableMapView;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager;
import com.pelbevik.evrorel.tools.business.models.Milepost;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.TrackChartActivity;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.ui.views.TrackDownDetailMapBottomView;
import com.pelbevik.evrorel.tools.ui.widget.chartview.ChartViewPreviewShell;
import com.pelbevik.evrorel.tools.ui.widget.map.MapTopDataView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ColorUtil;
import com.pelbevik.evrorel.tools.utils.MilepostUtils;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil;
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo;
import com.evrorel.common.TrackFragmentStatistics;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class TrackDownDetailFragment extends BaseFragment {
    public ParentTouchableMapView mapView;//地图对象
    public MapViewWithBottomView mapWithBottomView;
    public ChartViewPreviewShell chartPreview;
    public TrackDownDetailMapBottomView mapBottomView;
    private KmlTrackInfo trackInfo;

    private TextView trackTypeName;
    private ImageView trackTypeIcon;
    private LinearLayout chartInfoLayout;
    private BubbleMarker hoverBubble;
    private TextView distanceText;
    private TextView timeText;
    private TextView altitudeText;
    private TextView speedText;
    private TrackDownDetailMapActivity activity;
    private ImageView milepostButton;
    public MilepostMarkerProvider milepostOverlay;
    /**
     * Starts as an empty list and is replaced only by a non-null background result; null and empty
     * are both treated as "no mileposts" when the button is updated.
     */
    List<Milepost> mileposts = new ArrayList<>();
    /**
     * Created on the first drawTrack call and reused afterwards, so setLineMode does nothing until
     * a track has been drawn once.
     */
    MyTrackLine trackLine = null;
    /**
     * Toggled by the milepost button, and forced back to false whenever there are no mileposts to
     * show.
     */
    private boolean milepostsShown = false;
    //里程碑状态:0.总里程大于1km，可显示;1:总里程小于1km，不可显示;2:分段轨迹
    private int milepostState = 0;
    /**
     * Set only after initMapView has built the controls, so refreshTrackView never touches map
     * parts that do not exist yet.
     */
    private boolean viewCreated = false;
    /**
     * Assigned in initMapView; drawTrack reads it on its first call, so drawing must come after
     * initMapView.
     */
    private MapTopDataView topDataView = null;

    /**
     * Adds the map controls, then creates the milepost overlay, chart preview and bottom view
     * before the listener is installed, because the listener hands those same instances back to
     * the map wrapper.
     */
    private void initMapView() {
        topDataView = mapView.addTopDataView(false);
        mapView.addScaleView();
        mapView.addMyLocationButton(6);
        mapView.addHisPointButton(6);
        mapWithBottomView.addZoomCtrlView();
        mapView.createButtonGroup(1);
        mapView.addTopTipView(false);

        milepostOverlay = new MilepostMarkerProvider();
        milepostOverlay.attachToMapView(mapView);

        chartPreview = new ChartViewPreviewShell(activity);
        mapBottomView = new TrackDownDetailMapBottomView(activity);
        initMilepostButton();
        // The wrapper asks this listener for the chart and default bottom views and reports
        // full-screen and chart-visibility changes through it.
        mapWithBottomView.setMapWithBottomListener(new MapViewWithBottomView.MapWithBottomListener() {

            @NotNull
            @Override
            public View getChartView() {
                return chartPreview;
            }

            @NotNull
            @Override
            public View getDefaultBottomView() {
                return mapBottomView;
            }

            @Override
            public void onFullScreenChanged(boolean isFullScreen) {
                // activity stays null when the host is not the expected activity type (see
                // onAttach), so full-screen changes then leave the title bar and tabs alone.
                if (TrackDownDetailFragment.this.activity != null) {
                    if (isFullScreen) {
                        TrackDownDetailFragment.this.activity.titleBar.setVisibility(View.GONE);
                        TrackDownDetailFragment.this.activity.tabLayout.setVisibility(View.GONE);
                    } else {
                        TrackDownDetailFragment.this.activity.titleBar.setVisibility(View.VISIBLE);
                        TrackDownDetailFragment.this.activity.tabLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onMissingTrack() {

            }

            @Override
            public long getTrackId() {
                // Gives the server track id only for a logged-in user (user id above zero) with a
                // known track; in every other case it returns 0.
                if (AuthManager.getInstance().getUserId() > 0 && trackInfo != null && trackInfo.track != null) {
                    return trackInfo.track.serverTrackid;
                }
                return 0;
            }

            @Override
            public void onShowChartChanged(boolean isShowing) {
                if (isShowing) {
                    chartInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    chartInfoLayout.setVisibility(View.GONE);
                    // Hiding the chart also drops the hover bubble, so the next scrub creates a
                    // fresh one on the map.
                    if (hoverBubble != null) {
                        hoverBubble.remove();
                        hoverBubble = null;
                    }
                }
            }
        });

    }

    /**
     * 加载里程碑
     */
    private void loadMileposts() {
        // Builds the milepost list off the calling thread and then derives milepostState from the
        // result, so the button reflects the newest data.
        BoltsUtil.excuteInBackground(new Callable<List<Milepost>>() {
            @Override
            public List<Milepost> call() throws Exception {
                // Only a single-fragment track gets mileposts: each point is fed to the statistics
                // in track order before the mileposts are computed. Any other case returns null.
                if (trackInfo != null && trackInfo.segPoints != null && trackInfo.segPoints.getFragmentNum() == 1) {
                    List<LineLatlng> latlngList = trackInfo.segPoints.getPoints();
                    TrackFragmentStatistics statistics = new TrackFragmentStatistics();
                    for (LineLatlng h : latlngList) {
                        statistics.nextPoint(h.gpsLatlng.latitude, h.gpsLatlng.longitude, h.altitude, h.speed, h.time);
                    }
                    return MilepostUtils.getInstance().getMileposts(latlngList, statistics, true);
                }
                return null;
            }
        }, new Continuation<List<Milepost>, Object>() {
            @Override
            public Object then(Task<List<Milepost>> task) throws Exception {
                List<Milepost> ms = task.getResult();
                // A null result leaves the current list as it is and does not clear it.
                if (ms != null) {
                    mileposts = ms;
                }
                // The state follows the fragment count. For example, one fragment with an empty
                // list gives 1, three fragments give 2, and missing track data gives 0.
                if (trackInfo != null && trackInfo.segPoints != null) {
                    if (trackInfo.segPoints.getFragmentNum() == 1) {
                        if (mileposts == null || mileposts.size() < 1) {
                            milepostState = 1;
                        } else {
                            milepostState = 0;
                        }
                    } else {
                        milepostState = 2;
                    }
                } else {
                    milepostState = 0;
                }
                updateMilepostButton();
                return null;
            }
        });
    }


    /**
     * Adds the chart button hidden, then the milepost icon button whose click depends on
     * milepostState. The video and full-screen buttons are added hidden after it.
     */
    private void initMilepostButton() {
        mapWithBottomView.addChartButton(View.GONE);
        milepostButton = mapView.addIconButton(8, R.mipmap.ic_load_milepost_pre, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only state 0 toggles the markers; state 2 and any other state show a toast that
                // explains why mileposts are unavailable.
                if (milepostState == 0) {
                    milepostsShown = !milepostsShown;
                    updateMilepostButton();
                } else if (milepostState == 2) {
                    ToastManager.showText("分段轨迹不显示里程碑", false);
                } else {
                    ToastManager.showText("总里程小于1公里，无法显示里程碑", false);
                }
            }
        }, "里程碑");
        // On first creation the list is still empty, so this call hides the button until
        // loadMileposts fills it.
        updateMilepostButton();
        mapWithBottomView.addVideo3DButton(View.GONE);
        mapWithBottomView.addFullScreenButton(View.GONE);
    }

    /**
     * Runs only when both the track data and the views exist. It expects trackInfo.track and
     * trackInfo.segPoints to be non-null, because both are read without checks.
     */
    private void refreshTrackView() {
        if (trackInfo != null && viewCreated) {
            trackTypeName.setVisibility(View.VISIBLE);
            trackTypeIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), trackInfo.track.trackType.getTrackTypeRoundBitmapResource()));
            trackTypeName.setText(trackInfo.track.trackType.getTrackTypeName());
            drawTrack(trackInfo.segPoints, SpUtils.getTrackShowMode());
            if (trackInfo.hisPoints != null && trackInfo.hisPoints.size() > 0) {
                // The history-point layer is stored on the host activity's pendingTask and
                // attached to this map.
                activity.pendingTask = new HisPointLayer(trackInfo.track.name, trackInfo.track.serverTrackid, trackInfo.hisPoints, true);
                activity.pendingTask.attachToMapView(mapView);
            }
            if (chartPreview != null) {
                chartPreview.setTrackLines(trackInfo.segPoints.getPoints(), SpUtils.getTrackShowMode());
            }
            mapBottomView.setData(trackInfo);
            // Passing the current full-screen value back re-applies the present layout to the new
            // content without changing mode.
            mapWithBottomView.setFullScreen(mapWithBottomView.isFullScreen());
            mapWithBottomView.refreshFullScreenState();

            // Mileposts load asynchronously, while the download state is read here from the queue
            // and the database.
            loadMileposts();
            updateDownloadState();
            if (isFirstResume()) {//第一次显示
                mapWithBottomView.loadVideoState(true);
            }
            mapWithBottomView.updateBottomContainerVisibility();
        }


    }


    /**
     * 更新里程碑按钮显示状态
     */
    private void updateMilepostButton() {
        // Hides the button when there are no mileposts. Otherwise the icon is tinted green and the
        // overlay gets the list when markers are shown, or the plain icon is used and the overlay
        // is cleared. mutate() keeps the tint from spreading to other users of the same drawable
        // resource.
        if (mileposts == null || mileposts.size() < 1) {
            milepostsShown = false;
            milepostButton.setVisibility(View.GONE);
        } else {
            milepostButton.setVisibility(View.VISIBLE);
            Drawable milepostDrawable = getContext().getResources().getDrawable(R.mipmap.ic_load_milepost_pre).mutate();
            if (milepostsShown) {
                milepostButton.setImageDrawable(TintDrawableUtil.tintDrawable(milepostDrawable, ColorUtil.getColorStateList(getContext(), R.color.green_19ba1d)));
                milepostOverlay.setItems(mileposts);
            } else {
                milepostButton.setImageDrawable(milepostDrawable);
                milepostOverlay.setItems(null);
            }
        }
    }

    /**
     * 视图创建完成
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The controls must exist before viewCreated is set, and the refresh applies any track
        // data that setTrackInfo delivered earlier.
        super.onActivityCreated(savedInstanceState);
        initMapView();
        viewCreated = true;
        refreshTrackView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host leaves activity null, yet refreshTrackView, updateDownloadState and the
        // chart handler use it without a check, so the fragment expects this host type.
        if (activity instanceof TrackDownDetailMapActivity) {
            this.activity = (TrackDownDetailMapActivity) activity;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The float top layout is set on the map before initMapView adds its own views on top of
        // it.
        View view = inflater.inflate(R.layout.view_track_detail_map, container, false);
        mapWithBottomView = view.findViewById(R.id.mapWithBottomView);
        mapView = mapWithBottomView.getMapView().mapView;
        mapView.setFloatTopLayout(R.layout.view_track_detail_map_top);
        trackTypeName = view.findViewById(R.id.trackTypeName);
        trackTypeIcon = view.findViewById(R.id.trackTypeIcon);
        chartInfoLayout = view.findViewById(R.id.layChartInfo);
        distanceText = view.findViewById(R.id.distanceText);
        timeText = view.findViewById(R.id.timeText);
        altitudeText = view.findViewById(R.id.altitudeText);
        speedText = view.findViewById(R.id.speedText);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapClick click) {
        // Map-click events are broadcast on the bus, so clicks from other map views are ignored; a
        // tap on this map is handled like a back press by the wrapper.
        if (click.mapView != mapView) {
            return;
        }
        mapWithBottomView.handleBackPressed();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isFirstResume()) {//第一次显示
            // Only the first resume positions the map and sets the video button state, so later
            // resumes keep the user's view.
            mapView.initMapPosition();
            mapWithBottomView.updateVideo3DButtonState(2);
        }
    }

    /**
     * 设置显示模式
     */
    public void setLineMode(int mode) {
        // No effect before the first drawTrack call, because the line does not exist yet.
        if (trackLine != null) {
            trackLine.setRenderType(mode);
        }
    }

    /**
     * 更新下载状态
     */
    public synchronized void updateDownloadState() {
        // Shows one of three states. A queued download gets the queued label and disabled
        // controls. A track found in the local database by server id gets enabled controls, the
        // green downloaded look and isDownloading true. Otherwise the controls use the default
        // download look with isDownloading false. A SQLException is only printed and is then
        // treated as no local copy. The method is synchronized on the fragment.
        if (trackInfo == null || trackInfo.track == null) {
            return;
        }
        int serverTrackId = trackInfo.track.serverTrackid;
        if (TrackTransferManager.getInstance().isDownloadQueued(serverTrackId)) {//是否在下载队列中
            mapBottomView.downText.setText(activity.getString(R.string.down_text_0));
            ViewDrawUtils.enableViewgroup(mapBottomView.downLayout, false);
        } else {
            Track t = null;
            try {
                t = TrackDB.getInstace().getTrackByServerId(serverTrackId);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            ViewDrawUtils.enableViewgroup(mapBottomView.downLayout, true);
            if (t != null) {//已经下载到本地
                mapBottomView.isDownloading = true;
                mapBottomView.downIcon.setImageResource(R.mipmap.ic_is_down_nor);
                mapBottomView.downText.setTextColor(getResources().getColor(R.color.btn_green));
                mapBottomView.downText.setText(getResources().getString(R.string.down_text_3));
            } else {
                mapBottomView.isDownloading = false;
                mapBottomView.downIcon.setImageResource(R.drawable.btn_track_down);
                mapBottomView.downText.setTextColor(getResources().getColor(R.color.normal_text_color_unable));
                mapBottomView.downText.setText(getResources().getString(R.string.down));
            }
        }
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (isVisible) {
            // This map receives location updates only while the fragment is visible.
            LocationManager2.getInstance().addLocationListener(mapWithBottomView.getMapView().locationListener);
        } else {
            LocationManager2.getInstance().removeLocationListener(mapWithBottomView.getMapView().locationListener);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventEnterChartView event) {
        // Opens the full chart only when there are points, and passes the preview's current line
        // toggles and mode.
        if (trackInfo != null && trackInfo.segPoints.getPoints().size() > 0 && chartPreview != null) {
            TrackChartActivity.launchForPoints(activity, trackInfo.segPoints.getPoints(), chartPreview.showAltitudeLine, chartPreview.showSpeedLine, chartPreview.lineMode);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventRefreshChartView event) {
        // Applies the new display flags first, then redraws the lines so they use those flags.
        if (event != null && chartPreview != null) {
            chartPreview.applyDisplayState(event.isAltitudeLineShow, event.isSpeedLineShow, event.isDrawRender);
            if (trackInfo != null && trackInfo.segPoints != null) {
                chartPreview.setTrackLines(trackInfo.segPoints.getPoints(), SpUtils.getTrackShowMode());
            }
        }
    }

    /**
     * Can be called before the view exists: the value is stored and drawn later by
     * onActivityCreated.
     */
    public void setTrackInfo(KmlTrackInfo trackInfo) {
        this.trackInfo = trackInfo;
        if (viewCreated) {
            refreshTrackView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSendChartData eventSendChartData) {
        // Finger-removal events are ignored, so the panel keeps the last values it showed.
        if (eventSendChartData == null || eventSendChartData.isFingerRemoval) {
            return;
        }
        chartInfoLayout.setVisibility(View.VISIBLE);
        // A value of "-1" or an empty string from the chart is shown as zero.
        if ("-1".equals(eventSendChartData.mLeftYData) || "".equals(eventSendChartData.mLeftYData)) {
            altitudeText.setText("0m");
        } else {
            altitudeText.setText(eventSendChartData.mLeftYData + "m");
        }

        if ("-1".equals(eventSendChartData.mRightYData) || "".equals(eventSendChartData.mRightYData)) {
            speedText.setText("0km/h");
        } else {
            speedText.setText(eventSendChartData.mRightYData + "km/h");
        }

        // The mileage is truncated to an int before formatting, so 1234.9 becomes 1234.
        distanceText.setText(StringUtils.getFormatDistance((int) eventSendChartData.mMileXData));

        // Index 0 removes the bubble and returns before the time text is updated.
        if (eventSendChartData.currentLocal == 0) {
            if (hoverBubble != null) {
                hoverBubble.remove();
                hoverBubble = null;
            }
            return;
        }

        if (trackInfo != null) {
            List<LineLatlng> items = trackInfo.segPoints.getPoints();
            if (items == null || items.size() <= 0) {
                return;
            }
            // currentLocal is used directly as an index into the track points, so it must be below
            // the point count.
            LineLatlng item = items.get(eventSendChartData.currentLocal);

            if (hoverBubble == null) {
                hoverBubble = new BubbleMarker();
                hoverBubble.attachToMapView(mapView);
            }
            // In debug mode the bubble also shows the point's accuracy after a slash, truncated to
            // an int.
            hoverBubble.showText(StringUtils.getFormatDistance((int) eventSendChartData.mMileXData) + (AppConfig.debugFlag ? "/" + ((int) item.accuracy) : ""));
            hoverBubble.setPosition(item.gpsLatlng);
            hoverBubble.keepVisible(mapView);

            // A time of zero or less is shown as a zero clock.
            if (item.time > 0) {
                timeText.setText(DateUtil.formatTime(item.time));
            } else {
                timeText.setText("00:00:00");
            }
        }
    }

    /**
     * The map is first told not to move to the user's location when it initialises. The first call
     * creates the line with the saved colour and width, attaches it, and sets the help tip when
     * the points need thinning. Later calls only update the existing line. The points are then
     * passed to MyTrackLine.drawTrackOnMap for this map.
     */
    public void drawTrack(SegmentedTrackPoints segmentedTrackPoints, int showSpeedMode) {
        mapView.setMoveToMyLocationWhenInit(false);
        if (trackLine == null) {
            trackLine = new MyTrackLine(SpUtils.getTrackLineColor(), SpUtils.getTrackLineWidth());
            trackLine.attachToMapView(mapView);
            trackLine.updateTrack(segmentedTrackPoints, true, showSpeedMode);
            if (segmentedTrackPoints != null && segmentedTrackPoints.isNeedThinning()) {
                topDataView.setHelp(getContext().getString(R.string.track_thin_tips));
            } else {
                topDataView.setHelp("");
            }
        } else {
            trackLine.updateTrack(segmentedTrackPoints, true, showSpeedMode);
        }
        MyTrackLine.drawTrackOnMap(mapView, segmentedTrackPoints);
    }
}
