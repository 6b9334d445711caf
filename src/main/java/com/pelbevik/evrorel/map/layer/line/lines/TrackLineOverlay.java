/*
 * Keeps polyline segments and history-point layers on the map in step with the track load list,
 * keyed by track id. refreshInBackground hands BoltsUtil a callable that loads the track point
 * cache and a continuation that runs refreshTrackLayers. refreshTrackLayers removes graphics for
 * tracks no longer listed or now hidden, restyles the tracks it keeps, draws newly listed tracks
 * from cached points until a total point limit is reached, and then adds or removes mileposts. The
 * two maps are the shared state, and refreshTrackLayers and clearLayers are synchronized on the
 * instance so that reconciling and clearing cannot interleave. Once disableAutoRefresh has run,
 * every refresh only clears.
 */
package com.pelbevik.evrorel.map.layer.line.lines;

import app.map.cluster.marker.HisPointLayer;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.map.model.TrackHisPointDatas;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.tools.business.managers.TrackPointCache;
import com.pelbevik.evrorel.tools.business.models.TrackLoadInfo;
import com.pelbevik.evrorel.tools.io.file.MapOverlayPrefs;
import com.pelbevik.evrorel.tools.io.file.TrackLoadManager;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.MilepostUtils;
import com.evrorel.map.graphic.line.GraphicLine;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 轨迹图层集合对象
 */
public class TrackLineOverlay {
    /**
     * Maps a track id to the lines drawn for it, one GraphicLine per cached point segment. The
     * entry is created when the first segment line is added.
     */
    private final HashMap<Integer, List<GraphicLine>> trackSegments = new HashMap<>();
    /**
     * Maps a track id to its history-point layer. A layer is only created in the same pass that
     * first draws that track's lines, and it is removed together with them.
     */
    private final HashMap<Integer, HisPointLayer> hisPointLayers = new HashMap<>();
    //是否自动加载轨迹
    private boolean initialLoad = true;

    public TrackLineOverlay(ArcgisMapView mapView) {
        this.mapView = mapView;
    }

    protected ArcgisMapView mapView;

    /**
     * Removal and restyling come first so that the points of the kept lines are counted in
     * totalPointCount before any new track is checked against the limit.
     */
    private synchronized void refreshTrackLayers() {
        //已关闭自动刷新时清除图层
        if (!initialLoad) {
            clearLayers();
            return;
        }

        // The set keeps its insertion order, and that order decides which tracks get drawn before
        // the point limit stops the loop.
        LinkedHashSet<TrackLoadInfo> trackInfos = TrackLoadManager.getTrackLoadInfos();

        HashMap<Integer, TrackLoadInfo> trackInfoMap = new HashMap<>();
        // When track loading is off in the preferences, the map stays empty, so the loop below
        // removes every drawn track.
        if (MapOverlayPrefs.isTrackLoadEnabled()) {
            for (TrackLoadInfo trackInfo : trackInfos) {
                if (!trackInfo.isHidden)
                    trackInfoMap.put(trackInfo.trackId, trackInfo);
            }
        }

        // This is the running count of drawn points, covering both kept lines and lines added in
        // this pass.
        long totalPointCount = 0L;
        //remove not in track list
        if (!trackSegments.isEmpty()) {
            Iterator<Map.Entry<Integer, List<GraphicLine>>> iterator = trackSegments.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, List<GraphicLine>> mapData = iterator.next();
                // A track that is unlisted or hidden loses its lines, its history layer and its
                // mileposts. It is dropped through iterator.remove so that iterating the map stays
                // valid.
                if (!trackInfoMap.containsKey(mapData.getKey())) {
                    iterator.remove();
                    for (GraphicLine line : mapData.getValue()) {
                        line.remove();
                    }
                    HisPointLayer hisPointLayer = hisPointLayers.remove(mapData.getKey());
                    if (hisPointLayer != null)
                        hisPointLayer.remove();

                    MilepostUtils.removeTrackMilepost(mapView, mapData.getKey());
                } else {
                    // A kept track is restyled with its current color and the stroke width from
                    // SpUtils, and its points are counted toward the limit.
                    TrackLoadInfo loadInfo = trackInfoMap.get(mapData.getKey());

                    for (GraphicLine line : mapData.getValue()) {
                        if (loadInfo != null)
                            line.setRange(loadInfo.color, SpUtils.getLineStrokeWidth());
                        totalPointCount += line.getPointCount();
                    }
                }
            }
        }

        if (MapOverlayPrefs.isTrackLoadEnabled()) {
            long cacheSizeLimit = TrackLoadManager.getCacheSizeLimit();

            //Polyline
            for (TrackLoadInfo trackInfo : trackInfos) {
                int trackId = trackInfo.trackId;

                if (trackInfo.isHidden)
                    continue;

                // A track that is already drawn is skipped, so its lines are built only once while
                // it stays listed.
                if (trackSegments.containsKey(trackId))
                    continue;

                // A track with no cached points is skipped in this pass and can be drawn in a
                // later refresh.
                if (TrackPointCache.getInstance().hasPoints(trackId)) {
                    // This local shadows the field of the same name, which is why the field is
                    // reached through this below.
                    List<List<LatLng>> trackSegments = TrackPointCache.getInstance().getTrackPoints(trackId);

                    int pointCount = 0;
                    for (List<LatLng> points : trackSegments) {
                        pointCount += points.size();
                    }

                    // This is break, not continue: the first track that would exceed the limit
                    // ends the loop, and later tracks are not drawn even if they are small.
                    // Example: with a limit of 1000, 800 points drawn and a 300-point track, 1100
                    // > 1000, so the loop stops. A total exactly equal to the limit is allowed.
                    if (pointCount + totalPointCount > cacheSizeLimit)
                        break;

                    for (List<LatLng> points : trackSegments) {
                        totalPointCount += points.size();
                        GraphicLine line = new GraphicLine(trackInfo.color, SpUtils
                                .getLineStrokeWidth());
                        line.attachToMapView(mapView);
                        // The line is placed one z-index below its default.
                        line.setZIndex(line.getZIndex()-1);
                        // Cached points are passed with the gps coordinate correction type.
                        line.updatePoints(points, CoordinateCorrectType.gps);

                        if (this.trackSegments.get(trackId) == null)
                            this.trackSegments.put(trackId, new ArrayList<>());
                        this.trackSegments.get(trackId).add(line);
                    }

                    // History points are added only for a track whose lines were just created, and
                    // only when the cache returns data for it.
                    if (!hisPointLayers.containsKey(trackId)) {
                        TrackHisPointDatas hisPointDatas = TrackPointCache.getInstance().getHisPoints(trackId);
                        if (hisPointDatas != null) {
                            HisPointLayer hisPointLayer = new HisPointLayer(hisPointDatas.getTrackName(), hisPointDatas.getTrackId(), hisPointDatas.getHisPoints(), false);
                            hisPointLayer.attachToMapView(mapView);
                            hisPointLayer.setZIndex(hisPointLayer.getZIndex()-1);
                            hisPointLayers.put(trackId, hisPointLayer);
                        }
                    }
                }
            }

            // Runs over every listed track: hidden, undrawn tracks or tracks with milestones off
            // lose mileposts, drawn ones get them.
            for (TrackLoadInfo trackInfo : trackInfos) {
                if (trackInfo.isHidden || !trackInfo.showMilestone || !trackSegments.containsKey(trackInfo.trackId))
                    MilepostUtils.removeTrackMilepost(mapView, trackInfo.trackId);
                else
                    MilepostUtils.addTrackMilepost(mapView, trackInfo.trackId, true);
            }
        }
    }

    /**
     * Once the flag is false, every later refreshTrackLayers call clears the layers instead of
     * drawing.
     */
    public void disableAutoRefresh(){
        initialLoad = false;
        clearLayers();
    }

    /**
     * The synchronized modifier covers only scheduling the work. Cache loading and the refresh run
     * later, inside the callable and the continuation.
     */
    public synchronized void refreshInBackground() {
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                TrackPointCache.getInstance().ensureLoaded();
                return null;
            }
        }, new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) throws Exception {
                refreshTrackLayers();

                return null;
            }
        });
    }

    /**
     * Removes every line and history layer and empties both maps. Mileposts are left untouched,
     * unlike the removal path in refreshTrackLayers.
     */
    public synchronized void clearLayers() {
        if (!trackSegments.isEmpty()) {
            Iterator<Map.Entry<Integer, List<GraphicLine>>> trackSegmentIterator = trackSegments.entrySet().iterator();
            while (trackSegmentIterator.hasNext()) {
                Map.Entry<Integer, List<GraphicLine>> mapData = trackSegmentIterator.next();
                trackSegmentIterator.remove();

                for (GraphicLine line : mapData.getValue()) {
                    line.remove();
                }
            }
        }

        if (!hisPointLayers.isEmpty()) {
            Iterator<Map.Entry<Integer, HisPointLayer>> trackSegmentIterator = hisPointLayers.entrySet().iterator();
            while (trackSegmentIterator.hasNext()) {
                Map.Entry<Integer, HisPointLayer> mapData = trackSegmentIterator.next();
                trackSegmentIterator.remove();
                mapData.getValue().remove();
            }
        }
    }
}
