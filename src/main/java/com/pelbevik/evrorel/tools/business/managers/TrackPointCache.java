/*
 * Keeps in memory the map polylines and history points of the tracks currently selected in
 * TrackLoadManager, keyed by local track id. reload brings the cache in line with that selection.
 * It drops tracks that are no longer selected and reads newly selected ones from TrackDB and
 * TrackPointDB. ensureLoaded runs reload only until one load has completed, and the getters read
 * from the two maps. Every public method synchronizes on the instance, so a reload never
 * interleaves with a read through these methods.
 */
package com.pelbevik.evrorel.tools.business.managers;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.map.model.TrackHisPointDatas;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackLoadInfo;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.io.file.TrackLoadManager;
import com.pelbevik.evrorel.tools.model.LineLatlng;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TrackPointCache {
    private static volatile TrackPointCache instance;
    /**
     * Each value is a list of segments, and each segment is the list of gpsLatlng positions of its
     * points, in stored order.
     */
    private final ConcurrentHashMap<Integer, List<List<LatLng>>> trackPointsCache = new ConcurrentHashMap<>();
    /**
     * Entries are added and removed together with the matching trackPointsCache entry, so both
     * maps hold the same ids.
     */
    private final HashMap<Integer, TrackHisPointDatas> hisPointsCache = new HashMap<>();
    /**
     * Set after the first reload and never cleared here. Later changes in the selection need an
     * explicit reload.
     */
    private volatile boolean loaded = false;

    private TrackPointCache() {
    }

    public static TrackPointCache getInstance() {
        synchronized (TrackPointCache.class) {
            if (instance == null) {
                instance = new TrackPointCache();
            }
            return instance;
        }
    }

    public synchronized void reload() {
        LinkedHashSet<TrackLoadInfo> trackLoadInfos = TrackLoadManager.getTrackLoadInfos();
        Set<Integer> localTrackIds = new HashSet<>();
        for (TrackLoadInfo loadInfo : trackLoadInfos) {
            localTrackIds.add(loadInfo.trackId);
        }
        // An empty selection clears both maps outright.
        if (localTrackIds.isEmpty()) {
            this.trackPointsCache.clear();
            this.hisPointsCache.clear();
        } else {
            // 清除已取消轨迹点渲染缓存
            if (!this.trackPointsCache.isEmpty()) {
                Iterator<Map.Entry<Integer, List<List<LatLng>>>> iterator = this.trackPointsCache.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, List<List<LatLng>>> entry = iterator.next();
                    if (!localTrackIds.contains(entry.getKey())) {
                        iterator.remove();
                        this.hisPointsCache.remove(entry.getKey());
                    }
                }
            }

            // 载入新的轨迹点渲染缓存
            for (Integer localTrackId : localTrackIds) {
                // Tracks already cached are not read again, so their points stay as first loaded
                // until the track is deselected and reloaded.
                if (!this.trackPointsCache.containsKey(localTrackId)) {
                    Track track = TrackDB.getInstace().getTrack(localTrackId);
                    // A selected id with no row in TrackDB is skipped without error.
                    if (track == null) {
                        continue;
                    }
                    SegmentedTrackPoints segmentedPoints = null;
                    try {
                        segmentedPoints = TrackPointDB.getInstace().getSegmentedTrackPointsByLocalId(localTrackId.intValue(),track.getLinePointsFilePath());
                    } catch (SQLException e1) {
                        e1.printStackTrace();
                    }
                    // Tracks without point data get no entry in either map. hasPoints then returns
                    // false, and the next reload tries them again.
                    if (segmentedPoints != null && segmentedPoints.isHaveDatas()) {
                        List<List<LatLng>> trackPoints = new ArrayList(segmentedPoints.getFragmentNum());
                        for (List<LineLatlng> segmentPoints : segmentedPoints.getAllLinePoints()) {
                            List<LatLng> fragmentPoints = new ArrayList<>(segmentPoints.size());
                            for (LineLatlng pointInfo : segmentPoints) {
                                fragmentPoints.add(pointInfo.gpsLatlng);
                            }
                            trackPoints.add(fragmentPoints);
                        }
                        this.trackPointsCache.put(localTrackId, trackPoints);
                        List hisPoints = null;
                        try {
                            hisPoints = TrackPointDB.getInstace().getHisPointsByLocalId(localTrackId.intValue());
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        // A failed or empty history query still caches an entry with an empty
                        // list, so getHisPoints returns non-null for every track with points.
                        if (hisPoints == null) {
                            hisPoints = new ArrayList(0);
                        }
                        this.hisPointsCache.put(localTrackId, new TrackHisPointDatas(localTrackId, track.name, hisPoints));
                    }
                }
            }
        }
        loaded = true;
    }

    public synchronized void ensureLoaded() {
        if (!loaded) {
            reload();
        }
    }

    public synchronized TrackHisPointDatas getHisPoints(int trackId) {
        return this.hisPointsCache.get(Integer.valueOf(trackId));
    }

    public synchronized boolean hasPoints(int trackId) {
        return this.trackPointsCache.containsKey(Integer.valueOf(trackId));
    }

    /**
     * Returns the cached list itself, or null when the track is not loaded.
     */
    public synchronized List<List<LatLng>> getTrackPoints(int trackId) {
        return this.trackPointsCache.get(Integer.valueOf(trackId));
    }
}
