/*
 * Draws tracks from a search result on a map, one page at a time, with SearchTrackMapBottomView
 * choosing the page. The bottom view calls loadTrack on page selection and clearAllOverlays on
 * data reset; loadTrack restyles already drawn lines or asks the bottom view's loader for the
 * track. The loaded track arrives as an EventKmlTrackInfoLoadedFinish in onTrackLoaded, which
 * caches it, adds its lines under the page index, and for the current item draws start/end markers
 * and historical points and centers the map. The index-to-lines map is read and written only
 * inside blocks synchronized on that map, next to the bottom view's track-id-to-index and
 * track-id-to-info maps. The ten-track switch and the title bar's right text both reload the
 * current page.
 */
package com.pelbevik.evrorel.tools.ui.activity.search;

import app.config.AppConfig;
import app.map.cluster.marker.HisPointLayer;
import app.toast.ToastManager;
import app.util.DensityUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.input.SearckTrackInfo;
import com.pelbevik.evrorel.domain.events.EventDownTrackUpdate;
import com.pelbevik.evrorel.domain.events.EventHideMapLongView;
import com.pelbevik.evrorel.domain.events.EventInterestOrHisPointChanged;
import com.pelbevik.evrorel.domain.events.EventKmlTrackInfoLoadedFinish;
import com.pelbevik.evrorel.domain.events.EventMapClick;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.map.view.MapViewWithButtonAndLongPress;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity;
import com.pelbevik.evrorel.tools.ui.views.SearchTrackMapBottomView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.MapSearchUtil;
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo;
import com.evrorel.map.graphic.line.GraphicLine;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.model.interfaces.MarkerClickListener;
import com.evrorel.map.overlay.MarkerIconInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchTrackMapActivity extends BaseMapActivity implements View.OnClickListener {
    public static final String EXTRA_SEARCH_TRACK_INFO = "extra_search_track_info";
    public static final String EXTRA_SEARCH_POSITION = "extra_search_position";
    public static final String EXTRA_SEARCH_PAGE = "extra_searchpage";

    private MapViewWithButtonAndLongPress mapViewLongPress;
    private MapViewWithButton mapView11;
    private TitleBar titleBar;

    private HisPointLayer hisTrackLayer;
    private AbstractMarkerItem startMarker;
    private AbstractMarkerItem endMarker;

    private SearchTrackMapBottomView bottomView;

    //地图上轨迹叠加物
    private final List<GraphicLine> pendingOverlays = new LinkedList<>();
    /**
     * Maps a page index (tag) to the lines drawn for that page's track, so a revisited page is
     * restyled instead of redrawn.
     */
    private HashMap<Integer, List<GraphicLine>> trackOverlays = new HashMap<>(10);
    //当前搜索页
    private short searchPage = 1;
    //切换是否显示十条轨迹的按钮
    private View switchView;
    private ImageView switchIcon;
    //是否显示十条轨迹
    private boolean showTenTrack = false;

    /**
     * Packs the search info, page and position into extras that initViews reads back.
     */
    public static void start(Context context, SearckTrackInfo info, short searchPage, int pos) {
        Intent intent = new Intent();
        intent.setClass(context, SearchTrackMapActivity.class);
        intent.putExtra(SearchTrackMapActivity.EXTRA_SEARCH_TRACK_INFO, info);
        intent.putExtra(SearchTrackMapActivity.EXTRA_SEARCH_PAGE, searchPage);
        intent.putExtra(SearchTrackMapActivity.EXTRA_SEARCH_POSITION, pos);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * Reverse lookup in the bottom view's track-id-to-index map by a linear scan; returns the
     * first id whose index equals the argument, or 0 when the map is empty or has no match.
     */
    private long getTrackIdByIndex(int index) {
        if (bottomView.getMTrackIndexs() != null && !bottomView.getMTrackIndexs().isEmpty()) {
            Iterator<Map.Entry<Long, Integer>> iterator = bottomView.getMTrackIndexs().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, Integer> entry = iterator.next();
                if (entry.getValue() == index) {
                    return entry.getKey();
                }
            }
        }
        return 0;
    }

    private void registerTrackReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_TRACK_DOWN_FAILED");
        intentFilter.addAction("ACTION_TRACK_DOWN_FINISH");

    }

    /**
     * Called when the bottom view resets its data; removes every track line, both markers and the
     * historical point layer.
     */
    private void clearAllOverlays() {
        clearTracks();
        clearMarkers();
        clearHisTrack();
    }

    /**
     * Nulling the field lets drawHisTrack, which only builds a layer when none exists, create a
     * new one next time.
     */
    private void clearHisTrack() {
        if (hisTrackLayer != null) {
            hisTrackLayer.remove();
            hisTrackLayer = null;
        }
    }

    /**
     * Nulling the markers makes drawStartEndMarkers create and attach new ones instead of moving
     * removed ones.
     */
    private void clearMarkers() {
        // 清除标记
        if (this.startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (this.endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
    }

    private void clearTracks() {
        synchronized (this.trackOverlays) {
            if (!this.trackOverlays.isEmpty()) {
                // 清除轨迹
                for (Map.Entry<Integer, List<GraphicLine>> entry : this.trackOverlays.entrySet()) {
                    for (GraphicLine line : entry.getValue()) {
                        line.remove();
                    }
                }
                this.trackOverlays.clear();
            }
            // Clearing the id-to-index map under the same lock keeps it in step with
            // trackOverlays; afterwards onTrackLoaded drops results for the cleared ids.
            bottomView.getMTrackIndexs().clear();
        }
        if (!this.pendingOverlays.isEmpty()) {
            for (GraphicLine line : this.pendingOverlays) {
                line.remove();
            }
            this.pendingOverlays.clear();
        }

        clearMarkers();
        clearHisTrack();
    }

    private void initViews() {
        mapViewLongPress = (MapViewWithButtonAndLongPress) findViewById(R.id.mapViewLongPress);
        mapViewLongPress.getMapView().setFloatTopLayout(R.layout.activity_track_map_search_map_top);

        SearckTrackInfo trackInfo = (SearckTrackInfo) getIntent().getSerializableExtra(EXTRA_SEARCH_TRACK_INFO);
        // Defaults to page 1 and position 0 when the extras are absent.
        searchPage = getIntent().getShortExtra(EXTRA_SEARCH_PAGE, (short) 1);
        int initItem = getIntentInteger(EXTRA_SEARCH_POSITION, 0);

        // The bottom view's callbacks: a data reset wipes all overlays and a page selection draws
        // or loads that page's track.
        bottomView = new SearchTrackMapBottomView(this, initItem, trackInfo, new SearchTrackMapBottomView.PageListener() {

            @Override
            public void onDataReset() {
                SearchTrackMapActivity.this.clearAllOverlays();
            }

            @Override
            public void onPageSelected2(int tag) {
                loadTrack(tag);
            }
        });

        titleBar = (TitleBar) findViewById(R.id.titleBar);
        switchView = findViewById(R.id.ten_track_show_switch);
        switchView.setOnClickListener(this);
        switchIcon = (ImageView) findViewById(R.id.ic_ten_track_show_switch);
        titleBar.addBackButton((Activity) this);
        titleBar.setTitle(getString(R.string.search_map_text_0));
        // Reloads the page the bottom view currently shows.
        titleBar.addRightText("刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.loadPage(bottomView.getCurShowPage());
            }
        });

        mapView11 = (MapViewWithButton) getMapView();
        mapView11.addCompassView();
        mapView11.addScaleView();
        mapView11.addMyLocationButton(6);
        mapView11.addHisPointButton(6);
        mapView11.addZoomButtons(true);
        mapView11.createButtonGroup(1);

        mapView11.addTopDataView(false);
        mapView11.addTopTipView(false);
        mapView11.addTopFullWidthView(bottomView);

        registerTrackReceiver();
    }

    @Override
    protected ArcgisMapView createMapView() {
        return (ArcgisMapView) findViewById(R.id.bmapView);
    }

    public void hideLoading() {
        dismissLoading();
    }


    public void showDataDownLoading() {
        showLoading(getResources().getString(R.string.data_down_text));
    }

    @Override
    public void onBackPressed() {
        // When the top map status is 2 or 8, back closes the long-press info and restores the
        // bottom view instead of finishing the activity.
        if (mapView11.getmTopMapStatus() == 2 ||
                mapView11.getmTopMapStatus() == 8) {
            mapViewLongPress.hidePointInfo();
            mapViewLongPress.clearAll();
            mapView11.changeMapStatus(0);
            if (bottomView != null) {
                mapView11.addTopFullWidthView(bottomView);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ten_track_show_switch) {
            // The icon is set from the state before the toggle, so turning the flag on shows the
            // selected icon; the page is then reloaded so the lines are restyled with the new
            // flag.
            if (showTenTrack) {
                switchIcon.setImageResource(R.mipmap.icon_ten_track_select_nor);
            } else {
                switchIcon.setImageResource(R.mipmap.icon_ten_track_select_sel);
            }
            showTenTrack = !showTenTrack;
            bottomView.loadPage(bottomView.getCurShowPage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_search_map);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bottomView.clearData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventKmlTrackInfoLoadedFinish event) {
        onTrackLoaded(event.serverTrackId, event.track);
    }


    @Override
    protected void onResume() {
        super.onResume();
        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7, "Discovery.MapView.EnterMapViewInterface", "Discovery.MapView"));
        // Loads the starting page only on the first resume, so returning to the screen keeps the
        // current page.
        if (isFirstResume()) {
            bottomView.loadPage(searchPage);
        }
    }

    /**
     * @desc 跳转到某一页
     */
    public void loadTrack(int tag) {
        // For each drawn page, MapSearchUtil.refreshTrack restyles the lines, passing whether the
        // entry is the selected tag and the ten-track flag; latLngList keeps the last non-empty
        // point list returned.
        long id = 0;
        List<LatLng> latLngList = new ArrayList<>();
        synchronized (this.trackOverlays) {
            if (!this.trackOverlays.isEmpty()) {
                for (Map.Entry<Integer, List<GraphicLine>> entry : this.trackOverlays.entrySet()) {
                    List<LatLng> tempLatLngs = MapSearchUtil.refreshTrack(entry.getValue(), entry.getKey(), entry.getKey() == tag, showTenTrack);
                    if (!tempLatLngs.isEmpty()) {
                        latLngList = tempLatLngs;
                    }
                }
            }

            // The loading dialog stays up when the tag has no lines yet; onTrackLoaded hides it
            // once the current item arrives.
            if (!this.trackOverlays.containsKey(tag)) {
                showDataDownLoading();
            } else {
                hideLoading();
            }
        }

        // Resolves to 0 when the tag is not in the bottom view's index map.
        id = getTrackIdByIndex(tag);

        // With no points from drawn lines the track is requested from the loader, and the result
        // comes back through onTrackLoaded.
        if (!latLngList.isEmpty()) {
            KmlTrackInfo trackInfo = bottomView.getMTrackInfos().get(id);

            if (trackInfo != null) {
                // A start or end latitude of 0, or showStartAndEndMarker returning false, means no
                // markers and any existing ones are removed.
                if (trackInfo.segPoints.trackStatisticInfo.startPointLat != 0 && trackInfo.segPoints.trackStatisticInfo.endPointLat != 0
                        && trackInfo.segPoints.showStartAndEndMarker()) {
                    drawStartEndMarkers(new LatLng(trackInfo.segPoints.trackStatisticInfo.startPointLat,
                            trackInfo.segPoints.trackStatisticInfo.startPointLon, false),
                            new LatLng(trackInfo.segPoints.trackStatisticInfo.endPointLat,
                                    trackInfo.segPoints.trackStatisticInfo.endPointLon, false));
                } else {
                    clearMarkers();
                }

                if (trackInfo.hisPoints.isEmpty()) {
                    clearHisTrack();
                } else {
                    // Clears first because drawHisTrack does nothing while a layer already exists,
                    // so this is how the layer is replaced.
                    clearHisTrack();
                    drawHisTrack(trackInfo.hisPoints, trackInfo.track.name);
                }

            } else {
                clearMarkers();
                clearHisTrack();
            }
            getMapView().setTrackPoints(latLngList);
        } else {
            bottomView.getTrackDetailLoader().requestTrack(id, bottomView.getTrackSimpleInfo(tag));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapClick event) {
        // Events from other map views are ignored by comparing map view references.
        final boolean isCurrent = event.mapView == getMapView();
        if (isCurrent && (mapView11.getmTopMapStatus() == 2 ||
                mapView11.getmTopMapStatus() == 8) && bottomView != null) {
            mapView11.addTopFullWidthView(bottomView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHideMapLongView event) {
        final boolean isCurrent = event.mapView == getMapView();
        if (isCurrent) {
            if (bottomView != null) {
                mapView11.addTopFullWidthView(bottomView);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInterestOrHisPointChanged event) {
        // Since && binds tighter than ||, this reads as (data type 0 and the id matches the
        // long-press interest point) or a historical point change.
        if (event.getDataType() == 0 && event.getDataId() == mapViewLongPress.getInterestPointId() || event.isHisPoint()) {
            if (bottomView != null) {
                mapView11.addTopFullWidthView(bottomView);
            }
        }
    }

    /**
     * 某一轨迹加载到反馈
     */
    public void onTrackLoaded(final long trackId, final KmlTrackInfo trackInfo) {
        // Results for ids missing from the index map, such as ones cleared by clearTracks, are
        // dropped.
        if (!bottomView.getMTrackIndexs().containsKey(trackId)) {
            return;
        }
        final int tag = bottomView.getMTrackIndexs().get(trackId);
        final boolean isCurrent = bottomView.isCurrentItem(tag);

        // A failed load only shows a toast, with {a} replaced by the current item's name, when the
        // failed track is the current item; for other items the null result is just cached.
        if (isCurrent && trackInfo == null) {    // 轨迹加载失败
            ToastManager.showText(getString(R.string.track_down_failure).replace("{a}", bottomView.getCurItem().name), false);
            hideLoading();
            return;
        }

        // A null result is cached too, so loadTrack later finds null for this id and clears the
        // markers and historical layer.
        bottomView.getMTrackInfos().put(trackId, trackInfo);
        if (trackInfo == null) {
            return;
        }

        synchronized (this.trackOverlays) {
            List<GraphicLine> overlays = this.trackOverlays.get(tag);
            // Lines are added only once per tag; a repeated load for the same tag keeps the
            // existing lines.
            if (overlays == null) {
                List<GraphicLine> list = MapSearchUtil.addTrack(mapView11, trackInfo.segPoints, tag, isCurrent, showTenTrack);
                this.trackOverlays.put(tag, list);
            }
            if (isCurrent) {// 显示起点和终点的图标
                // This check uses start and end latitude, as loadTrack does.
                if (trackInfo.segPoints.trackStatisticInfo.startPointLat != 0 &&
                        trackInfo.segPoints.trackStatisticInfo.endPointLat != 0 && trackInfo.segPoints.showStartAndEndMarker()) {
                    drawStartEndMarkers(new LatLng(trackInfo.segPoints.trackStatisticInfo.startPointLat,
                                    trackInfo.segPoints.trackStatisticInfo.startPointLon, false),
                            new LatLng(trackInfo.segPoints.trackStatisticInfo.endPointLat,
                                    trackInfo.segPoints.trackStatisticInfo.endPointLon, false));
                } else {
                    clearMarkers();
                }

                if (trackInfo.hisPoints.isEmpty()) {
                    clearHisTrack();
                } else {
                    clearHisTrack();
                    drawHisTrack(trackInfo.hisPoints, trackInfo.track.name);
                }
            }

            // 定位到轨迹的中心
            if (isCurrent) {
                trackInfo.segPoints.centerInMap(getMapView());
                hideLoading();
            }
        }
    }

    /**
     * 轨迹下载更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDownTrackUpdate event) {
        // Events with no track id or an id of 0 or less do not refresh the list.
        if (event != null && event.trackId > 0) {
            bottomView.refreshAdapter();
        }
    }

    /**
     * 创建或者修改轨迹起点和终点的图标标示
     */
    private void drawStartEndMarkers(LatLng startPos, LatLng endPos) {
        // The first call creates and attaches each marker; later calls only move it, skipping a
        // position whose latitude or longitude equals 999.
        if (startMarker == null) {
            startMarker = new AbstractMarkerItem(startPos,
                    new MarkerIconInfo(R.drawable.point_his_start,
                            AppConfig.ICON_SIZE_SMALL - DensityUtils.dpToPxInt(5.0f), 0),
                    "", "", 0.5f, 0.5f) {
                @Override
                public MarkerClickListener createInfoAdapter() {
                    return null;
                }
            };
            startMarker.attachToMapView(getMapView());
        } else {
            if (startPos.latitude != 999 && startPos.longitude != 999) {
                startMarker.setPosition(startPos);
            }
        }

        if (endMarker == null) {
            endMarker = new AbstractMarkerItem(endPos,
                    new MarkerIconInfo(R.drawable.point_his_dest,
                            AppConfig.ICON_SIZE_SMALL - DensityUtils.dpToPxInt(5.0f), 0),
                    "", "", 0.5f, 0.5f) {
                @Override
                public MarkerClickListener createInfoAdapter() {
                    return null;
                }
            };
            endMarker.attachToMapView(getMapView());
        } else {
            if (endPos.latitude != 999 && endPos.longitude != 999) {
                endMarker.setPosition(endPos);
            }
        }
    }

    /**
     * Creates the layer only when none exists, so the points and name are ignored while one is
     * attached; callers clear first to replace it.
     */
    private void drawHisTrack(List<TrackPoint> hisPoints, String name) {
        if (hisTrackLayer == null) {
            hisTrackLayer = new HisPointLayer(name, 0, hisPoints, true);
            hisTrackLayer.attachToMapView(getMapView());
        }
    }
}
