/*
 * Shows a non-interactive map preview for one offline job passed in the launch intent: a
 * tile-download task, a contour (TIF) task or a road-net task. onCreate picks the tile source and
 * title from the extra's runtime type, then builds a MapViewWithButton with a LineDrawer attached.
 * configureMapView adds the controls, including the top data view. On first start, onFirstStart
 * loads the TIF or road-net files into the map, draws the job's outline, fits the map to its
 * bounds and posts a delayed hint to that top data view. The task fields and fileIds are shared
 * state read by every later step.
 */
package com.pelbevik.evrorel.tools.ui.activity.map.offline;

import app.map.overlay.line.LineDrawer;
import app.util.GeoUtils;
import app.util.MainHandler;
import app.toast.ToastManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.map.model.OfflineTask;
import com.pelbevik.evrorel.map.model.TrackNetInfo;
import com.pelbevik.evrorel.map.util.TrackNetManager;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.TifInfo;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.widget.map.MapTopDataView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.loadnet.RoadNetTask;
import com.pelbevik.evrorel.tools.utils.tif.TifTask;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;
import com.pelbevik.evrorel.tools.model.GeoSpan;
import com.evrorel.model.PointD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

public class OfflineMapPreviewActivity extends TemplateActivity {
    /**
     * Extra key that each launch overload writes a Serializable task under and that onCreate reads
     * back.
     */
    public final static String TRANSFER_FILE_EXTRA = "EXTRE_TRANSFER_FILE";

    /**
     * onCreate sets at most one of these three task fields. fitMapToBounds, the loaders and
     * configureMapView choose their branch by which one is non-null.
     */
    private OfflineTask offlineTask = null;
    private TifTask tifTask = null;
    private RoadNetTask roadNetTask = null;
    private MapTopDataView topDataView = null;

    private ViewGroup mapContainer;
    private ArcgisMapView mapView;
    protected LineDrawer mapController;
    private TileSource tileSource;
    /**
     * Outline of the previewed region. fitMapToBounds replaces it with the list parsed from the
     * task's JSON polygon when the task has one.
     */
    private List<PointD> polygonPoints = new LinkedList<PointD>();
    /**
     * Ids of the TIF or road-net files the task needs, parsed from JSON. It stays empty when the
     * task lists none, so the loaders then hand the map an empty list.
     */
    private List<Long> fileIds = new LinkedList<Long>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_map_preview);

        mapContainer = (ViewGroup) getViewById(R.id.lyMapContainer);
        Serializable obj = getIntent().getSerializableExtra(TRANSFER_FILE_EXTRA);
        // The type check picks the branch. Any extra that is neither an OfflineTask nor a
        // RoadNetTask goes to the last branch and is cast to TifTask.
        if (obj instanceof OfflineTask) {
            offlineTask = (OfflineTask) obj;
            // A download task previews its own named tile source. The other two task kinds use the
            // current tile source.
            tileSource = TileSourceDB.getInstace().queryByName(offlineTask.tileSourceName);
            titleBar.setTitle(offlineTask.name);
        } else if (obj instanceof RoadNetTask) {
            roadNetTask = (RoadNetTask) obj;
            tileSource = TileSourceDB.getInstace().getCurrentTileSource();
            titleBar.setTitle(getString(R.string.tile_source_13));
        } else {
            tifTask = (TifTask) obj;
            tileSource = TileSourceDB.getInstace().getCurrentTileSource();
            titleBar.setTitle(getString(R.string.tile_source_12));
        }
        // Set before the view is built. Only the download-task branch below passes tileSource to
        // the view constructor.
        tileSource.tileSize = 512;
        MapViewWithButton mapView = null;
        if (offlineTask != null) {
            mapView = new MapViewWithButton(this, tileSource);
        } else {
            mapView = new MapViewWithButton(this);
        }
        // The preview cannot be panned or edited by the user.
        mapView.setInteractive(false);
        mapContainer.addView(mapView);
        this.mapView = mapView;
        titleBar.addBackButton(this);
        //预览区域的面域显示
        mapController = new LineDrawer();
        mapController.attachToMapView(this.mapView);
        configureMapView(mapView);
    }

    @Override
    protected void onFirstStart() {
        super.onFirstStart();
        // Both loaders are called before the span is set. Only one of them does work, according to
        // the task kind.
        loadTifInfos();
        loadTrackNets();
        fitMapToBounds();

    }

    /**
     * 调整地图中心点和比例尺，完整显示全部离线地图
     */
    private void fitMapToBounds() {
        // With no task set, all four edges stay 0 and the span collapses to a single point.
        double north = 0, south = 0, east = 0, west = 0;
        if (offlineTask != null) {
            north = offlineTask.latNorth;
            south = offlineTask.latSouth;
            east = offlineTask.lonEast;
            west = offlineTask.lonWest;
        } else if (tifTask != null) {
            north = tifTask.latNorth;
            south = tifTask.latSouth;
            east = tifTask.lonEast;
            west = tifTask.lonWest;
        } else if (roadNetTask != null) {
            north = roadNetTask.latNorth;
            south = roadNetTask.latSouth;
            east = roadNetTask.lonEast;
            west = roadNetTask.lonWest;
        }
        // Holds the bounding-box corners, used as a fallback outline for download tasks only.
        // PointD takes longitude first, so west 116, north 40, east 117, south 39 gives the ring
        // (116,40), (117,40), (117,39), (116,39): NW, NE, SE, SW.
        List<PointD> temps = new ArrayList<>();
        // Source and target types are both gps, so the convertCoord calls below convert gps to
        // gps.
        CoordinateCorrectType cType = CoordinateCorrectType.gps;
        if (offlineTask != null) {
            if (offlineTask.polygonPoint != null && !offlineTask.polygonPoint.isEmpty()) {
                polygonPoints = JsonUtil.readList(offlineTask.polygonPoint, PointD.class);
            } else {
                PointD latLngN = new PointD(west, north);
                PointD latLngS = new PointD(east, north);
                PointD latLngE = new PointD(east, south);
                PointD latLngW = new PointD(west, south);
                temps.add(latLngN);
                temps.add(latLngS);
                temps.add(latLngE);
                temps.add(latLngW);
            }
        } else if (tifTask != null) {

            if (tifTask.tifsPolygonPoint != null && !tifTask.tifsPolygonPoint.isEmpty()) {
                polygonPoints = JsonUtil.readList(tifTask.tifsPolygonPoint, PointD.class);
            }
        } else if (roadNetTask != null) {
            if (roadNetTask.netsPolygonPoint != null && !roadNetTask.netsPolygonPoint.isEmpty()) {
                polygonPoints = JsonUtil.readList(roadNetTask.netsPolygonPoint, PointD.class);
            }
        }
        // A parsed polygon always wins over the rectangle. A TIF or road-net task without a
        // polygon draws no outline.
        if (polygonPoints != null) {
            if (polygonPoints.isEmpty() && !temps.isEmpty()) {
                mapController.addPoints(temps, cType);
            } else if (!polygonPoints.isEmpty()) {
                mapController.addPoints(polygonPoints, cType);
            }


        }
        mapController.setEnabled(false);
        // The span is built from the NW and SE corners. With the example above, those are (lat 40,
        // lon 116) and (lat 39, lon 117).
        LatLng northWestLatLng = new LatLng(north, west, false);
        LatLng southEastLatLng = new LatLng(south, east, false);
        GeoSpan tileSource = new GeoSpan(GeoUtils.convertCoord(northWestLatLng, cType, CoordinateCorrectType.gps), GeoUtils.convertCoord(southEastLatLng, cType, CoordinateCorrectType.gps));
        mapView.setSpan(tileSource);

        if (offlineTask != null) {
            // After 1.5 s, reads the view's zoom truncated to int and warns only when that level
            // is not among the downloaded ones. For example, zooms "12,13" and a view at 10.7 give
            // level 10, which is not in the list, so the toast is shown unless the activity is
            // finishing.
            MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String zooms = offlineTask.zooms;
                    topDataView.setHelp("已下载层级：" + zooms);

                    int zoom = (int) mapView.getZoomLevel();
                    if (!offlineTask.getDownZooms().contains(zoom)) {
                        if (!isFinished()) {
                            ToastManager.showText("当前层级未下载，请放大地图查看已下载层级：" + zooms, true);
                        }
                    }
                }
            }, 1500);
        } else if (tifTask != null) {
            // TIF and road-net tasks only get a fixed help text after 3 s, with no zoom check.
            MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    topDataView.setHelp("请放大地图到11及以上层级查看等高线");
                }
            }, 3000);
        } else if (roadNetTask != null) {
            MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    topDataView.setHelp("请放大地图到11及以上层级查看轨迹路网");
                }
            }, 3000);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The history-point icon is refreshed only on the first resume; later resumes return
        // early.
        if (!isFirstResume())
            return;
        ((MapViewWithButton) mapView).refreshHisPointIcon();
    }

    private void loadTifInfos() {
        if (tifTask != null) {
            // The file list is built on a background thread, and this callable also overwrites
            // fileIds there. The continuation hands the list to the map.
            BoltsUtil.excuteInBackground(new Callable<List<TifInfo>>() {
                @Override
                public List<TifInfo> call() {
                    if (tifTask.allNeedDownTifs != null && !tifTask.allNeedDownTifs.isEmpty()) {
                        fileIds = JsonUtil.readList(tifTask.allNeedDownTifs, Long.class);
                    }
                    List<TifInfo> list = new ArrayList<>();
                    // Ids with no matching TifInfo are skipped, so the list can be shorter than
                    // fileIds.
                    for (Long id : fileIds) {
                        TifInfo tifInfo = TifInfo.getTifInfoByFileId(id);
                        if (tifInfo != null) list.add(tifInfo);
                    }
                    return list;
                }
            }, new Continuation<List<TifInfo>, Object>() {
                @Override
                public Object then(Task<List<TifInfo>> task) {
                    // The result is applied only when task.isFaulted() is false.
                    if (!task.isFaulted()) {
                        List<TifInfo> keys = task.getResult();
                        ((MapViewWithButton) mapView).setStaticTifInfos(keys);
                    }
                    return null;
                }
            });
        }

    }

    private void loadTrackNets() {
        if (roadNetTask != null) {
            // Unlike the TIF loader, road-net info is looked up on the calling thread.
            if (roadNetTask.allNeedDownNets != null && !roadNetTask.allNeedDownNets.isEmpty()) {
                fileIds = JsonUtil.readList(roadNetTask.allNeedDownNets, Long.class);
            }
            List<TrackNetInfo> list = new ArrayList<>();
            // Ids that TrackNetManager cannot resolve are dropped.
            for (Long id : fileIds) {
                TrackNetInfo trackInfo = TrackNetManager.getInstance().getInfoById(id);
                if (trackInfo != null) list.add(trackInfo);
            }
            ((MapViewWithButton) this.mapView).setStaticNetInfos(list);
        }
    }

    /**
     * Each overload stores its task under the same key, and onCreate tells the kinds apart by the
     * extra's runtime type.
     */
    public static void launch(Context context, OfflineTask task) {
        Intent intent = new Intent(context, OfflineMapPreviewActivity.class);
        intent.putExtra(TRANSFER_FILE_EXTRA, task);
        IntentUtil.startActivity(context, intent);
    }

    public static void launch(Context context, TifTask task) {
        Intent intent = new Intent(context, OfflineMapPreviewActivity.class);
        intent.putExtra(TRANSFER_FILE_EXTRA, task);
        IntentUtil.startActivity(context, intent);
    }

    public static void launch(Context context, RoadNetTask task) {
        Intent intent = new Intent(context, OfflineMapPreviewActivity.class);
        intent.putExtra(TRANSFER_FILE_EXTRA, task);
        IntentUtil.startActivity(context, intent);
    }

    private void configureMapView(MapViewWithButton map) {
        map.addCompassView();
        map.addScaleView();
        map.addMyLocationButton(6);
        map.addHisPointButton(6);
        map.addZoomButtons(true);
        topDataView = map.addTopDataView(false);
        map.addTopTipView(false);
        // Download tasks, and the case with no task at all, get a two-button group. TIF and
        // road-net previews get a one-button group.
        if (tifTask == null && roadNetTask == null) {
            map.createButtonGroup(2);
        } else {
            map.createButtonGroup(1);
        }
    }
}
