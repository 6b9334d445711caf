/*
 * Shows route-search result tracks on a map, one track per page of the bottom list view. The
 * bottom view reports page changes to showTrack, which redraws the tracks already drawn and
 * requests details for a track not yet loaded. The loaded result comes back as an
 * EventKmlTrackInfoLoadedFinish event, and addLoadedTrack then draws its lines, start, end and
 * interest markers and history points. Drawn lines are kept in trackOverlays by page index and
 * guarded by a lock on that map. A broadcast receiver follows download results from registration
 * in onActivityCreated until onDestroy.
 */
package com.pelbevik.evrorel.tools.ui.activity.map.mapsearch;

import app.map.cluster.marker.HisPointLayer;
import app.util.DensityUtils;
import app.config.AppConfig;
import app.toast.ToastManager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.domain.events.EventDownTrackUpdate;
import com.pelbevik.evrorel.domain.events.EventHideMapLongView;
import com.pelbevik.evrorel.domain.events.EventInterestOrHisPointChanged;
import com.pelbevik.evrorel.domain.events.EventKmlTrackInfoLoadedFinish;
import com.pelbevik.evrorel.domain.events.EventMapClick;
import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.map.view.MapViewWithButtonAndLongPress;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.settings.NavigationStartSetActivity;
import com.pelbevik.evrorel.tools.ui.fragment.BaseMapFragment;
import com.pelbevik.evrorel.tools.ui.views.SearchTrackMapBottomView;
import com.pelbevik.evrorel.tools.utils.MapSearchUtil;
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo;
import com.evrorel.common.TrackBaseInfo;
import com.evrorel.map.graphic.line.GraphicLine;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.model.interfaces.MarkerClickListener;
import com.evrorel.map.overlay.MarkerIconInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Needs a TrackShowMapUpToEndActivity host, because onAttach casts to it; the loading dialog
 * methods also cast the host to BaseActivity.
 */
public class MapSearchShowMapFragment extends BaseMapFragment implements View.OnClickListener {
    private View loadTrackProgress;
    /**
     * Set in onAttach. Supplies the search coordinates, page and position, track type and the
     * isLong flag that the marker code reads.
     */
    private TrackShowMapUpToEndActivity hostActivity;
    /**
     * Built in onActivityCreated. It owns the serverTrackId to page index map and the loaded track
     * infos that this fragment reads and updates.
     */
    public SearchTrackMapBottomView bottomView;

    //轨迹图层
    private final List<GraphicLine> overlays = new LinkedList<>();
    //按页码保存的轨迹图层
    private HashMap<Integer, List<GraphicLine>> trackOverlays = new HashMap<>(10);
    //轨迹开始点markerItem
    private AbstractMarkerItem startMarker;
    //轨迹结束点markerItem
    private AbstractMarkerItem endMarker;
    //轨迹兴趣点markerItem
    private AbstractMarkerItem interestMarker;
    //轨迹互动点图层
    private HisPointLayer hisPointsOverlay;
    /**
     * The long-press map view found in the inflated layout; the back press and interest point
     * handling clear it and read its interest point id.
     */
    public MapViewWithButtonAndLongPress mapViewLongPress;
    /**
     * The base map view cast to MapViewWithButton, which holds the top status, the buttons and the
     * full-width top slot for the bottom view.
     */
    public MapViewWithButton mapView10;
    //等待下载完成的轨迹id
    private int pendingTrackId = 0;
    //是否加载十条线地图
    private boolean showTenTrack = false;
    private View trackSwitchView;
    private ImageView trackSwitchIcon;
    /**
     * True until the first visible track has centered the camera in addLoadedTrack, so later
     * tracks do not move it again.
     */
    private Boolean needCenter = true;

    /**
     * Registered on the host activity and removed in onDestroy; Android throws
     * IllegalArgumentException when a receiver that is not registered is unregistered, so the two
     * calls must stay paired.
     */
    private void registerTrackDownReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_TRACK_DOWN_FAILED");
        filter.addAction("ACTION_TRACK_DOWN_FINISH");
        getActivity().registerReceiver(this.trackDownReceiver, filter);
    }

    //清空所有图层
    private void clearAll() {
        // Each helper null-checks its own fields, so calling it on an empty map, or more than
        // once, does nothing extra.
        clearOverlays();
        clearStartEndMarkers();
        clearHisPointsOverlay();
    }


    //清除轨迹图层
    private void clearOverlays() {
        // Takes the same lock as showTrack and addLoadedTrack, so lines are not added while the
        // map is being emptied.
        synchronized (trackOverlays) {
            if (!this.trackOverlays.isEmpty()) {
                for (Map.Entry<Integer, List<GraphicLine>> entry : this.trackOverlays.entrySet()) {
                    for (GraphicLine overlay : (List<GraphicLine>) entry.getValue()) {
                        if (overlay != null) {
                            overlay.remove();
                        }
                    }
                }
                this.trackOverlays.clear();
            }
            // The bottom view's index map is cleared together with the lines, so no server id
            // keeps pointing at a page whose lines are gone.
            this.bottomView.getMTrackIndexs().clear();
        }
        if (!this.overlays.isEmpty()) {
            for (GraphicLine overlay2 : this.overlays) {
                if (overlay2 != null) {
                    overlay2.remove();
                }
            }
            this.overlays.clear();
        }
        // Markers and history points belong to the shown track, so they are removed along with its
        // lines.
        clearStartEndMarkers();
        clearHisPointsOverlay();
    }

    private void clearHisPointsOverlay() {
        if (this.hisPointsOverlay != null) {
            this.hisPointsOverlay.remove();
            this.hisPointsOverlay = null;
        }
    }

    private void clearStartEndMarkers() {//主要清除开始和结束点的图层
        if (this.startMarker != null) {
            this.startMarker.remove();
            this.startMarker = null;
        }
        if (this.endMarker != null) {
            this.endMarker.remove();
            this.endMarker = null;
        }
    }

    /**
     * Must only follow registerTrackDownReceiver; it runs in onDestroy.
     */
    private void unregisterTrackDownReceiver() {
        getActivity().unregisterReceiver(this.trackDownReceiver);
    }

    @Override
    protected void loadLastStatus() {
        super.loadLastStatus();
        // Restores the bottom list to the search page stored on the host activity.
        this.bottomView.loadPage(this.hostActivity.currentSearchPage);
        // A coordinate equal to 999 means that end is not set; the points are added only when all
        // four coordinates are set.
        if (hostActivity.startLat != 999 && hostActivity.startLon != 999 && hostActivity.endLat != 999 && hostActivity.endLon != 999) {
            //起点和终点都有效时加入地图
            final List<LatLng> points = new ArrayList<LatLng>(2);
            points.add(new LatLng(hostActivity.startLat, hostActivity.startLon, false));
            points.add(new LatLng(hostActivity.endLat, hostActivity.endLon, false));
            // Posted to the map view, so the points are added after the pending layout work on
            // that view has run.
            mapView.post(new Runnable() {
                @Override
                public void run() {
                    getMapView().addPoints(points);
                }
            });
        }
    }

    public void hideLoading() {
        // Once detached, the fragment has no activity to cast, so the dialog is left alone.
        if (!isDetached()) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }

    public void showTrackLoading() {
        ((BaseActivity) getActivity()).showLoading(getResources().getString(R.string.data_down_text));
    }

    public void handleBackPress() {
        // Status 2 or 8 is the only case that back returns to the list; in any other status, back
        // closes the host activity.
        if (mapView10.getmTopMapStatus() == 2 || mapView10.getmTopMapStatus() == 8) {
            this.mapViewLongPress.clearAll();
            this.mapViewLongPress.hidePointInfo();
            // Resets the top status to 0 and puts the bottom list back in the top slot; with no
            // bottom view the method still returns without closing the activity.
            this.mapView10.changeMapStatus(0);
            if (this.bottomView != null) {
                this.mapView10.addTopFullWidthView(this.bottomView);
                return;
            }
            return;
        }
        this.hostActivity.finish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.mapView.onCreate(savedInstanceState);
        this.loadTrackProgress = getActivity().findViewById(R.id.pbLoadTrack);
        this.trackSwitchView = getActivity().findViewById(R.id.ten_track_show_switch);
        this.trackSwitchView.setOnClickListener(this);
        this.trackSwitchIcon = (ImageView) getActivity().findViewById(R.id.ic_ten_track_show_switch);
        // The listener links list and map: a data reset removes every drawn layer, and a selected
        // page goes to showTrack with that page index.
        bottomView = new SearchTrackMapBottomView(getContext(), hostActivity.startLocation, hostActivity.endLocation, hostActivity.trackType, hostActivity.currentSearchPage, hostActivity.currentSearchPosition, new SearchTrackMapBottomView.PageListener() {
            @Override
            public void onDataReset() {
                clearAll();
            }

            @Override
            public void onPageSelected2(int position) {
                showTrack(position);
            }
        });
        // getMapView must return a MapViewWithButton here, or the cast fails when the fragment
        // starts.
        mapView10 = (MapViewWithButton) getMapView();
        mapView10.addCompassView();
        mapView10.addScaleView();
        mapView10.addMyLocationButton(6);
        mapView10.addHisPointButton(6);
        mapView10.addZoomButtons(true);
        mapView10.createButtonGroup(1);
        mapView10.addTopTipView(false);
        mapView10.addTopDataView(false);
        // The bottom list sits in the full-width top slot; other handlers put it back there after
        // the long-press view has replaced it.
        mapView10.addTopFullWidthView(bottomView);
        registerTrackDownReceiver();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the whole lifetime of the fragment; every other method reads search data from
        // it.
        this.hostActivity = (TrackShowMapUpToEndActivity) activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ten_track_show_switch) {
            // Both branches flip showTenTrack, swap the icon to match the new state and reload the
            // current page, so the tracks are redrawn with the new flag.
            if (this.showTenTrack) {
                this.showTenTrack = !this.showTenTrack;
                this.trackSwitchIcon.setImageResource(R.mipmap.icon_ten_track_select_nor);
                this.bottomView.loadPage(this.bottomView.getCurShowPage());
                return;
            }
            this.showTenTrack = !this.showTenTrack;
            this.trackSwitchIcon.setImageResource(R.mipmap.icon_ten_track_select_sel);
            this.bottomView.loadPage(this.bottomView.getCurShowPage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_search_map, container, false);
        // Layout inflation must come before onActivityCreated, which uses the map view set up
        // here.
        initMapViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Layers are cleared before unregistering, and the loading dialog is hidden last so it
        // does not stay on screen after the fragment has gone.
        clearAll();
        this.bottomView.clearData();
        unregisterTrackDownReceiver();
        hideLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventKmlTrackInfoLoadedFinish ev) {
        // Runs on the main thread, so addLoadedTrack touches map objects on the UI thread; a null
        // track stands for a failed download.
        addLoadedTrack(ev.serverTrackId, ev.track);
    }

    /**
     * Called with the page index the bottom view has selected. Lines already drawn are refreshed,
     * then the track is either requested or its markers and points are updated.
     */
    public void showTrack(int position) {
        List<LatLng> points = new ArrayList<>();
        long id;
        synchronized (this.trackOverlays) {
            //先刷新各条轨迹的显示
            if (!this.trackOverlays.isEmpty()) {
                for (Map.Entry<Integer, List<GraphicLine>> entry : this.trackOverlays.entrySet()) {
                    // Each page's lines are refreshed with a selected flag that is true only for
                    // the requested position. For example, with pages 1 and 3 drawn and position
                    // 3, page 3 is refreshed as selected, and the points come from the last
                    // non-empty list returned during iteration.
                    List<LatLng> list = MapSearchUtil.refreshTrack(entry.getValue(), ((Integer) entry.getKey()).intValue(), ((Integer) entry.getKey()).intValue() == position, this.showTenTrack);
                    if (!list.isEmpty()) {
                        points = list;
                    }
                }
            }
            // Whether the page has lines decides the dialog: a drawn page hides it, while an
            // undrawn page shows it until addLoadedTrack hides it.
            if (this.trackOverlays.containsKey(Integer.valueOf(position))) {//已经加载的
                hideLoading();
            } else {//还没加载的加载进度提示
                showTrackLoading();
            }
        }
        // Reverse lookup from page index to server id; it gives 0 when no entry matches.
        id = findTrackIdByIndex(position);
        // No refreshed list gave points, so the details are requested, and the drawing happens
        // later in addLoadedTrack.
        if (points.isEmpty()) {
            //还没有加载过轨迹，直接加载轨迹详情
            this.bottomView.getTrackDetailLoader().requestTrack(id, this.bottomView.getTrackSimpleInfo(position));
            return;
        }
        // The info may still be null if only the lines exist, and in that case markers and history
        // points are cleared.
        KmlTrackInfo info = (KmlTrackInfo) bottomView.getMTrackInfos().get(id);
        if (info != null) {
            //更新轨迹的开始和结束小图标
            SegmentedTrackPoints segPoints = info.segPoints;
            TrackBaseInfo statis = segPoints.trackStatisticInfo;
            // A start or end latitude of exactly 0.0 is treated as missing, and then no start or
            // end marker is shown.
            if (statis.startPointLat != 0.0 && statis.endPointLat != 0.0 && segPoints.showStartAndEndMarker()) {
                // For an isLong host, the start and end markers sit on the track's own ends and an
                // interest marker sits at the searched end point. Otherwise the markers sit on the
                // searched start and end points.
                if (this.hostActivity.isLong) {
                    updateStartEndMarkers(new LatLng(info.segPoints.trackStatisticInfo.startPointLat, info.segPoints.trackStatisticInfo.startPointLon, false), new LatLng(info.segPoints.trackStatisticInfo.endPointLat, info.segPoints.trackStatisticInfo.endPointLon, false));
                    if (this.interestMarker == null) {
                        // Created once, 30 dp in size, with no info adapter; after that only its
                        // position changes.
                        interestMarker = new AbstractMarkerItem(new LatLng(hostActivity.endLat, hostActivity.endLon, false), new MarkerIconInfo(R.drawable.point_interest, (int) DensityUtils.dpToPx(30f), 0), "", "") {
                            @Override
                            public MarkerClickListener createInfoAdapter() {
                                return null;
                            }
                        };
                        interestMarker.attachToMapView(mapView);
                    }
                    interestMarker.setPosition(new LatLng(hostActivity.endLat, hostActivity.endLon, false));
                } else {
                    updateStartEndMarkers(new LatLng(this.hostActivity.startLat, this.hostActivity.startLon, false), new LatLng(this.hostActivity.endLat, this.hostActivity.endLon, false));
                }
            } else {
                clearStartEndMarkers();
            }
            if (info.hisPoints.isEmpty()) {
                clearHisPointsOverlay();
            } else {
                updateHisPoints(info.hisPoints, info.track.name);
            }
        } else {
            //清除起点、终点和互动点
            clearStartEndMarkers();
            clearHisPointsOverlay();
        }
        // The refreshed points go to the map view, which handles them the same way as the restored
        // start and end points.
        mapView10.addPoints(points);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapClick event) {
        // A click on this fragment's own map, while the status is 2 or 8, brings the bottom list
        // back into the top slot.
        if (event.mapView == getMapView() && (mapView10.getmTopMapStatus() == 2 || mapView10.getmTopMapStatus() == 8)) {
            if (this.bottomView != null) {
                mapView10.addTopFullWidthView(this.bottomView);
            }
        }
    }

    private void initMapViews(View rootView) {
        mapViewLongPress = (MapViewWithButtonAndLongPress) rootView.findViewById(R.id.mapScreenLongPress);
        // Gives the long-press map its own floating top layout.
        mapViewLongPress.getMapView().setFloatTopLayout(R.layout.fragment_map_search_map_top);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MapViewWithButton) this.mapView).refreshHisPointIcon();
    }

    /**
     * Only server ids found in the bottom view's index map are handled; the rest are dropped. A
     * track only counts as visible when its page is the current item.
     */
    public void addLoadedTrack(long serverTrackId, KmlTrackInfo info) {
        if (bottomView.getMTrackIndexs().containsKey(serverTrackId)) {
            boolean visible = true;
            int pageIndex = bottomView.getMTrackIndexs().get(serverTrackId);
            if (!bottomView.isCurrentItem(pageIndex)) {
                visible = false;
            }
            // A failed download is reported only for the current page, using the current item's
            // name in place of {a}; failures on other pages are dropped silently.
            if (visible && info == null) {
                ToastManager.showText(getString(R.string.track_down_failure).replace("{a}", bottomView.getCurItem().name), false);
                hideLoading();
                return;
            }
            if (info == null) {
                return;
            }
            // The info is stored for every mapped track, visible or not, so showTrack can find it
            // later by server id.
            this.bottomView.getMTrackInfos().put(serverTrackId, info);//更新信息
            synchronized (this.trackOverlays) {
                // Lines are added only once per page; a repeat event for a page that is already
                // drawn adds no second set. For example, with server id 5021 on page 2 while page
                // 1 is current, the lines are added with visible=false and no markers or centering
                // happen.
                if (this.trackOverlays.get(pageIndex) == null) {//没有轨迹的时候就加载
                    List<GraphicLine> list = MapSearchUtil.addTrack(this.mapView10, info.segPoints, pageIndex, visible, this.showTenTrack);
                    this.trackOverlays.put(pageIndex, list);
                }
                if (visible) {
                    // The same marker and history point rules as in showTrack, applied only for
                    // the page shown now.
                    if (info.segPoints.trackStatisticInfo.startPointLat != 0.0 && info.segPoints.trackStatisticInfo.endPointLat != 0.0 && info.segPoints.showStartAndEndMarker()) {
                        if (this.hostActivity.isLong) {
                            updateStartEndMarkers(new LatLng(info.segPoints.trackStatisticInfo.startPointLat, info.segPoints.trackStatisticInfo.startPointLon, false), new LatLng(info.segPoints.trackStatisticInfo.endPointLat, info.segPoints.trackStatisticInfo.endPointLon, false));
                            if (this.interestMarker == null) {
                                interestMarker = new AbstractMarkerItem(new LatLng(hostActivity.endLat, hostActivity.endLon, false), new MarkerIconInfo(R.drawable.point_interest, (int) DensityUtils.dpToPx(30f), 0), "", "") {
                                    @Override
                                    public MarkerClickListener createInfoAdapter() {
                                        return null;
                                    }
                                };
                                interestMarker.attachToMapView(mapView);
                            }
                            interestMarker.setPosition(new LatLng(hostActivity.endLat, hostActivity.endLon, false));
                        } else {
                            updateStartEndMarkers(new LatLng(this.hostActivity.startLat, this.hostActivity.startLon, false), new LatLng(this.hostActivity.endLat, this.hostActivity.endLon, false));
                        }
                    } else {
                        clearStartEndMarkers();
                    }
                    if (info.hisPoints.isEmpty()) {
                        clearHisPointsOverlay();
                    } else {
                        updateHisPoints(info.hisPoints, info.track.name);
                    }
                }
                if (visible) {//地图居中
                    // The map is centered only when exactly one end of the search is set; it
                    // centers on the start when only the start is set. When both are set,
                    // loadLastStatus has already added them, and when neither is set the camera
                    // does not move.
                    if (hostActivity.startLat != 999 && hostActivity.startLon != 999
                            && hostActivity.endLat == 999 && hostActivity.endLon == 999) {
                        if (needCenter) {
                            info.segPoints.centerInMap(getMapView(), new LatLng(hostActivity.startLat, hostActivity.startLon, false));//如果是仅仅带有起点的地图，就以起点为中心
                            needCenter = false;
                        }
                    } else if (hostActivity.startLat == 999 && hostActivity.startLon == 999
                            && hostActivity.endLat != 999 && hostActivity.endLon != 999) {
                        if (needCenter) {
                            info.segPoints.centerInMap(getMapView(), new LatLng(hostActivity.endLat, hostActivity.endLon, false));//如果仅仅带有终点的时候，就以终点为中心
                            needCenter = false;
                        }
                    }
                    // The dialog is hidden only for a visible track, so loading a background page
                    // does not hide the dialog for the selected one.
                    hideLoading();//去除加载的进度条
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHideMapLongView event) {
        if (event.mapView == getMapView() && this.bottomView != null) {
            this.mapView10.addTopFullWidthView(this.bottomView);
        }
    }

    /**
     * A linear scan of the server id to page index map; when more than one id maps to the page,
     * the first one found in iteration order is returned.
     */
    private long findTrackIdByIndex(int pageIndex) {
        if (this.bottomView.getMTrackIndexs() != null && !this.bottomView.getMTrackIndexs().isEmpty()) {
            for (Map.Entry<Long, Integer> entry : this.bottomView.getMTrackIndexs().entrySet()) {
                if (entry.getValue() == pageIndex) {
                    return entry.getKey();
                }
            }
        }
        // 0 means no track for that page, and it is passed on to requestTrack unchanged.
        return 0L;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInterestOrHisPointChanged ev) {
        //只处理当前兴趣点或互动点的变化
        if ((ev.getDataType() != 0 || ev.getDataId() != this.mapViewLongPress.getInterestPointId()) && !ev.isHisPoint()) {
            // Reached unless the change is a type 0 item whose id matches the long-press interest
            // point, or a history point.
            return;
        }
        if (this.bottomView != null) {
            this.mapView10.addTopFullWidthView(this.bottomView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDownTrackUpdate event) {
        // Only events with a positive track id refresh the list's row states.
        if (event != null && event.trackId > 0) {
            bottomView.refreshAdapter();//刷新列表状态
        }
    }

    /**
     * Creates each marker lazily with the small icon size and moves it on later calls, so each
     * marker field holds at most one map object.
     */
    private void updateStartEndMarkers(LatLng start, LatLng end) {
        if (this.startMarker == null) {
            this.startMarker = new AbstractMarkerItem(start, new MarkerIconInfo(R.drawable.ic_start_point, AppConfig.ICON_SIZE_SMALL, 0), "", "") {
                @Override
                public MarkerClickListener createInfoAdapter() {
                    return null;
                }
            };
            this.startMarker.attachToMapView(mapView);
        } else {
            this.startMarker.setPosition(start);
        }
        if (this.endMarker == null) {
            this.endMarker = new AbstractMarkerItem(end, new MarkerIconInfo(R.drawable.ic_end_point, AppConfig.ICON_SIZE_SMALL, 0), "", "") {
                @Override
                public MarkerClickListener createInfoAdapter() {
                    return null;
                }
            };
            this.endMarker.attachToMapView(mapView);
        } else {
            this.endMarker.setPosition(end);
        }
    }

    private void updateHisPoints(List<TrackPoint> points, String trackName) {
        // The layer keeps the track name it was created with; later calls only replace its items.
        if (this.hisPointsOverlay == null) {
            this.hisPointsOverlay = new HisPointLayer(trackName, 0, points, true);
            this.hisPointsOverlay.attachToMapView(mapView);
        }
        this.hisPointsOverlay.setItems(points);
    }

    //轨迹下载状态更新
    private BroadcastReceiver trackDownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing id extra reads as 0 and is ignored by the check that follows.
            int trackId = intent.getIntExtra("EXTRA_TRACK_ID", 0);
            if (trackId >= 1) {
                // Only tracks from this search's index map are handled; the extra is an int, but
                // the map keys are long.
                if (bottomView.getMTrackIndexs().containsKey(Long.valueOf((long) trackId))) {
                    // A failed download refreshes the list, and it clears pendingTrackId when the
                    // failed track is the one that was awaited.
                    if (intent.getAction().equals("ACTION_TRACK_DOWN_FAILED")) {
                        bottomView.refreshAdapter();
                        if (trackId == pendingTrackId) {//当等待的轨迹下载失败之后，更新等待的状态
                            pendingTrackId = 0;
                        }
                    } else if (intent.getAction().equals("ACTION_TRACK_DOWN_FINISH") && trackId == pendingTrackId) {
                        pendingTrackId = 0;
                        try {
                            // Looks up the local record by server id and opens the navigation
                            // start screen with its local id; a database error is only printed.
                            Track track = TrackDB.getInstace().getTrackByServerId((long) trackId);
                            if (track != null) {
                                NavigationStartSetActivity.Companion.start(getActivity(), track.id);
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };
}
