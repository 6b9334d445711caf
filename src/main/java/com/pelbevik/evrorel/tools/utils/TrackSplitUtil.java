/*
 * Builds new tracks from parts of an existing track and saves them with their points. The first
 * split takes a contiguous index range of one point list, while the second makes one track per
 * segment of a list of segments. Waypoints (TrackPoint) go to the piece whose points lie closest,
 * and their serverFileSize values are summed per piece. Both splits call trackSave, which computes
 * statistics with TrackFragmentStatistics, copies metadata from the source track, and writes the
 * track through TrackDB and then its points and waypoints through TrackPointDB.
 */
package com.pelbevik.evrorel.tools.utils;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.business.models.TrackSource;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.evrorel.common.TrackFragmentStatistics;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 轨迹拆分工具
 */
public class TrackSplitUtil {

    /**
     * @param track       原始轨迹
     * @param lineLatlngs 轨迹中的点
     * @param trackPoints 虚拟点
     * @param startIndex  起始索引位置<=endIndex
     * @param endIndex    结束索引位置>=startIndex
     * @return the saved track.
     */
    public static Track split(Track track, int FolderId, List<LineLatlng> lineLatlngs, List<TrackPoint> trackPoints, int startIndex, int endIndex) {
        // A waypoint is kept only if its nearest index in the full list lies in [startIndex,
        // endIndex]; it is matched against the whole list, so one nearer to a point outside the
        // range is dropped.
        List<TrackPoint> hisPoints = new ArrayList<>();
        long attachFileTolalSize = 0;
        if (trackPoints != null) {
            for (TrackPoint tp : trackPoints) {
                LatLng ll = tp.getLatLng();
                int index = TrackPointUtil.searchTrackPointNearestIndex(lineLatlngs, ll);
                if (index >= startIndex && index <= endIndex) {
                    hisPoints.add(tp);
                    attachFileTolalSize += tp.serverFileSize;
                }
            }
        }
        List<LineLatlng> latLngs = new ArrayList<>();
        // Inclusive copy of the range; an endIndex at or past the list size throws.
        for (int i = startIndex; i <= endIndex; i++) {
            latLngs.add(lineLatlngs.get(i));
        }
        // Index -1 makes trackSave use the "(调整)" name prefix instead of a split number.
        Track newTrack = TrackSplitUtil.trackSave(track, hisPoints, latLngs, -1, FolderId, attachFileTolalSize, false);
        return newTrack;
    }

    /**
     * @param track       原始轨迹
     * @param folderId
     * @param kSegments   轨迹线段列表
     * @param trackPoints 虚拟点集合
     * @param fromKml     轨迹来源标记为KML
     * @return number of tracks were created successfully.
     */
    public static int split(Track track, int folderId, List<List<LineLatlng>> kSegments, List<TrackPoint> trackPoints, boolean fromKml) {
        Map<Integer, List<TrackPoint>> points = new HashMap<Integer, List<TrackPoint>>(); // 虚拟点按所属线段分类
        Map<Integer, Long> attachFileTolalSizeMap = new HashMap<Integer, Long>(); // 各线段虚拟点附件总大小
        if (trackPoints != null) {
            for (TrackPoint tp : trackPoints) {
                int minIndex = -1;
                double minDistance = 0;
                int segmentIndex = 0;
                // Each waypoint goes to the segment whose nearest point is closest by haversine
                // distance, with ties keeping the earlier segment. An empty segment throws inside
                // searchTrackPointNearestDistance. An empty kSegments leaves minIndex -1, and that
                // key is never saved.
                for (List<LineLatlng> segment : kSegments) {
                    double distance = TrackPointUtil.searchTrackPointNearestDistance(segment, new LatLng(tp.latitude, tp.longitude, false));
                    if (segmentIndex == 0 || minDistance > distance) {
                        minDistance = distance;
                        minIndex = segmentIndex;
                    }
                    segmentIndex++;
                }

                // The first waypoint for a segment creates its list and size entry; later ones
                // append to the list and add to the size.
                if (points.containsKey(minIndex)) {
                    points.get(minIndex).add(tp);
                    attachFileTolalSizeMap.put(minIndex, attachFileTolalSizeMap.get(minIndex) + tp.serverFileSize);
                } else {
                    List<TrackPoint> trackPointList = new ArrayList<TrackPoint>();
                    trackPointList.add(tp);
                    attachFileTolalSizeMap.put(minIndex, tp.serverFileSize);
                    points.put(minIndex, trackPointList);
                }
            }
        }
        // Every segment is saved, and one with no waypoints gets an empty list and size 0.
        for (int i = 0; i < kSegments.size(); i++) {
            List<TrackPoint> pointsTemp = null;
            if (points.containsKey(i)) {
                pointsTemp = points.get(i);
            } else {
                pointsTemp = new LinkedList<>();
            }
            Long attachFileTolalSize = 0L;
            if (attachFileTolalSizeMap.containsKey(i)) {
                attachFileTolalSize = attachFileTolalSizeMap.get(i);
            }
            // The saved track is discarded, so the count returned is the number of segments
            // whether or not each save succeeded.
            trackSave(track, pointsTemp, kSegments.get(i), i, folderId, attachFileTolalSize, fromKml);
        }
        return kSegments.size();
    }

    /**
     * latlngs must be non-empty, because the name parsing reads its first element. track is
     * dereferenced for its name before the null check further down.
     */
    private static Track trackSave(Track track, List<TrackPoint> hisPoints, List<LineLatlng> latlngs, int index, int FolderId, long attachFileTolalSize, boolean fromKml) {
        TrackFragmentStatistics fragment = new TrackFragmentStatistics();
        List<LineLatlng> latlngs_t = new ArrayList<>();
        for (LineLatlng lineLatlng : latlngs) {
            LatLng latLng = lineLatlng.gpsLatlng;
            fragment.nextPoint(latLng.latitude, latLng.longitude, lineLatlng.altitude, lineLatlng.speed, lineLatlng.time);
            latlngs_t.add(lineLatlng);
        }
        Track savedTrack = new Track();
        if (index >= 0) {
            // Split numbers are 1-based, so index 0 gives the prefix "（拆分1）".
            savedTrack.name = "（拆分" + (index + 1) + "）" + track.name;
        } else {
            savedTrack.name = "(调整)" + track.name;
        }
        savedTrack.commentNums = 0;
        savedTrack.description = track.description;
        savedTrack.label = track.label;
        savedTrack.praiseNums = 0;
        savedTrack.folderId = FolderId;

        // beginTime and the first point time both take the fragment's start time.
        savedTrack.setFirstPointTime(savedTrack.beginTime = fragment.startPointTime);
        savedTrack.elapsedTime = fragment.totalTime;
        savedTrack.pauseTime = fragment.pauseTime;
        savedTrack.totalDistance = fragment.totalDistance;
        savedTrack.totalUp = fragment.totalUp;
        savedTrack.totalDown = fragment.totalDown;
        savedTrack.maxAltitude = (float) fragment.maxAltitude;
        savedTrack.minAltitude = (float) fragment.minAltitude;
        savedTrack.maxSpeed = fragment.maxSpeed;
        savedTrack.minSpeed = fragment.minSpeed;
        savedTrack.lastPointTime = savedTrack.endTime = fragment.endPointTime;
        savedTrack.lastPointLatitude = (float) fragment.endPointLat;
        savedTrack.lastPointLongitude = (float) fragment.endPointLon;
        savedTrack.lastPointAltitude = (float) fragment.endPointAlt;
        savedTrack.trackStatus = TrackStatus.FINISH;
        savedTrack.synchStatus = SynchStatus.UNSync;
        savedTrack.trackType = track.trackType;
        savedTrack.totolTrackPointNums = latlngs.size();
        savedTrack.stepStoped = false;
        savedTrack.setTrackSource(fromKml ? TrackSource.FromKml : track.getTrackSource());
        savedTrack.hisPointNums = hisPoints.size();
        savedTrack.attachFileTolalSize = attachFileTolalSize;
        if (track != null && track.OriginCreaterId > 0) {
            savedTrack.OriginCreaterId = track.OriginCreaterId;
            savedTrack.OriginCreaterName = track.OriginCreaterName;
        }
        // The source passed here matches the one set on savedTrack, so KML imports are stored as
        // FromKml.
        Track createdTrack = TrackDB.getInstace().createOrUpdateTrack(savedTrack, fromKml ? TrackSource.FromKml : track.getTrackSource());
        // Start and end place names come from the first and last copied points.
        savedTrack.parseStartPointName(new LatLng(latlngs_t.get(0).gpsLatlng.latitude, latlngs_t.get(0).gpsLatlng.longitude, false));
        savedTrack.parseEndPointName(new LatLng(latlngs_t.get(latlngs_t.size() - 1).gpsLatlng.latitude, latlngs_t.get(latlngs_t.size() - 1).gpsLatlng.longitude, false));
        // Points are written only when the database returned a track with a positive id. An
        // SQLException is printed and not rethrown, so the track is still returned even if its
        // points failed to save.
        if (createdTrack != null && createdTrack.id > 0) {
            try {
                TrackPointDB.getInstace().recordSomeTrackPoints(latlngs_t, createdTrack);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (!hisPoints.isEmpty()) {
                try {
                    TrackPointDB.getInstace().recordSomeHisPoints(hisPoints, createdTrack);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        return createdTrack;
    }

}
