/*
 * Finds positions on a recorded track: the point nearest a location (optionally limited to a box
 * around it), the point closest in time by binary search, and the haversine distance to the
 * nearest point. The nested DistanceToFirstPoint holds a timestamp and a location. It computes,
 * once, the distance travelled from the track's first point to the point matched by time, or else
 * by position. It gets that distance either by replaying points into a new TrackFragmentStatistics
 * or by asking one the caller supplies. Nearest-point searches rank candidates by
 * getLatLonIntE6Pow, so only the ordering of its values matters.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.GeoUtils;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.evrorel.common.TrackFragmentStatistics;
import com.pelbevik.evrorel.tools.model.GeoSpan;

import java.util.List;

/**
 * 轨迹工具
 */
public class TrackPointUtil {

    /**
     * Squared equirectangular distance in degrees², with the longitude gap scaled by the cosine of
     * the mean latitude; it ranks candidates and is not a length in metres. Example: at latitude
     * 60 a 1° longitude gap counts as 0.5° and contributes 0.25.
     */
    private static double getLatLonIntE6Pow(double lat1, double lng1, double lat2, double lng2) {
        double x = lat1 - lat2;
        double y = lng1 - lng2;
        y *= Math.cos(Math.toRadians((lat1 + lat2) / 2));
        return (y * y) + (x * x);
    }

    /**
     * 在轨迹点集合中搜索离目标点最近一点
     * @param lineLatlngs 轨迹点集合
     * @param startPoint 起点
     * @param radius 起点附近半径范围，用于筛选出最可能符合的点
     * @return 找到的点索引位置，如果没有找到返回-1
     * */
    public static int searchNearest(List<LineLatlng> lineLatlngs, LatLng startPoint, int radius) {
        // Points outside this box around startPoint are skipped before any distance is computed;
        // note that contains is called with longitude first.
        GeoSpan gs = GeoUtils.boundingBox(startPoint, radius);
        LineLatlng result = null;
        int index = 0, resultIndex = 0;
        double distance = 0, resultDistance = 0;
        for (LineLatlng point : lineLatlngs) {
            // 如果路点在范围内则加入
            if (gs.contains(point.gpsLatlng.longitude, point.gpsLatlng.latitude)) {
                distance = getLatLonIntE6Pow(point.gpsLatlng.latitude, point.gpsLatlng.longitude, startPoint.latitude, startPoint.longitude);
                // A null result means no in-box point has been seen yet, so the first hit seeds
                // the best; the strict > below keeps the earlier index on ties.
                if (result == null) {
                    result = point;
                    resultIndex = index;
                    resultDistance = distance;
                } else {
                    if (resultDistance > distance) {
                        // 距离更近情况保持最近距离最近点信息
                        resultIndex = index;
                        resultDistance = distance;
                        result = point;
                    }
                }
            }
            index++;
        }
        // -1 when no point fell inside the box, which includes an empty list.
        if (result == null)
            return -1;
        return resultIndex;
    }

    /**
     * 二分法查找，查找时间最匹配得点
     * @param lst 时间从低到高排序的集合
     * @param time 目标时间
     */
    public static int searchTimeMatchest(List<LineLatlng> lst, long time) {
        // Expects a non-empty list sorted by ascending time; an empty list throws at get(0).
        int lo = 0, hi = lst.size() - 1, mid = 0;
        LineLatlng point = lst.get(0);
        // Targets at or outside the time range clamp to the first or last index.
        if (time <= point.time) {
            return 0;
        }
        if (time >= lst.get(hi).time) {
            return hi;
        }
        // The loop keeps lst[lo].time < time < lst[hi].time and, without an exact match, stops
        // when hi == lo + 1; point then holds lst[mid], and mid equals lo or hi depending on the
        // last branch taken.
        while (hi - lo > 1) {
            mid = (lo + hi) / 2;
            point = lst.get(mid);
            if (point.time == time) {
                return mid;
            } else if (point.time < time) {
                lo = mid;
            } else {
                hi = mid;
            }
        }
        // Example with times 0,10,20,30 and target 14: mid=1 sets lo=1, then mid=2 sets hi=2, so
        // mid==hi; 20 differs by 6 and lo's 10 differs by 4, so index 1 is returned. On a tie this
        // branch returns lo and the other branch returns the later point.
        if (mid == lo) {
            // 跟偏大的比较，选择时间差更小的
            LineLatlng tempPoint = lst.get(hi);
            if (Math.abs(point.time - time) > Math.abs(tempPoint.time - time)) {
                return hi;
            }
            return lo;
        }
        // 跟偏小的比较，选择时间差更小的
        LineLatlng tempPoint = lst.get(lo);
        if (Math.abs(point.time - time) > Math.abs(tempPoint.time - time)) {
            return lo;
        }
        return mid;
    }

    /**
     * An empty list throws, because the index search returns 0 and get(0) fails.
     */
    public static double searchTrackPointNearestDistance(List<LineLatlng> lineLatlngs, LatLng startPoint) {
        double resultDistance;
        LatLng point = lineLatlngs.get(searchTrackPointNearestIndex(lineLatlngs, startPoint)).gpsLatlng;
        resultDistance = GeoUtils.haversineDistance(point.latitude, point.longitude, startPoint.latitude, startPoint.longitude);
        return resultDistance;
    }

    /**
     * Scans every point with no box filter; returns 0 for an empty list and keeps the first index
     * on ties.
     */
    public static int searchTrackPointNearestIndex(List<LineLatlng> lineLatlngs, LatLng startPoint) {
        int index = 0, resultIndex = 0;
        double distance = 0, resultDistance = 0;
        for (LineLatlng point : lineLatlngs) {
            distance = getLatLonIntE6Pow(point.gpsLatlng.latitude, point.gpsLatlng.longitude, startPoint.latitude, startPoint.longitude);
            if (index == 0 || resultDistance > distance) {
                // 距离更近情况保持最近距离最近点信息
                resultIndex = index;
                resultDistance = distance;
            }
            index++;
        }
        return resultIndex;
    }

    /**
     * 计算起点到该轨迹点开始的距离
     */
    public static class DistanceToFirstPoint {
        /**
         * Target timestamp; a value <= 0 forces matching by location instead of time.
         */
        private long time;

        private LatLng gpsLatLng = null;

        /**
         * 定位点数据初始化模式
         */
        public DistanceToFirstPoint(long time, LatLng gpsLatLng) {
            this.time = time;
            this.gpsLatLng = gpsLatLng;
        }

        /**
         * 起点到该轨迹点开始的距离
         */
        public volatile double distanceToFirstPoint = 0;
        /**
         * 是否已经初始化
         */
        public volatile boolean isDistanceToFirstPointInited = false;

        /**
         * 计算起点到该轨迹点开始的距离
         */
        public void initDistanceToFirstPoint(List<LineLatlng> latlngs) {
            // With no statistics supplied, the distance is computed by replaying points.
            initDistanceToFirstPoint(latlngs, null);
        }

        /**
         * 计算起点到该轨迹点开始的距离
         * -- 时间在首尾点时间范围内时，使用时间戳定位到指定点
         * -- 否则使用gpsLatLng查找最近的点
         */
        public void initDistanceToFirstPoint(List<LineLatlng> latlngs, TrackFragmentStatistics statistics) {
            // Runs only once per instance, so later calls return at once even with another list; a
            // null or empty list returns before the flag is set, so a later call can still
            // compute.
            if (isDistanceToFirstPointInited) {
                return;
            }
            if (latlngs == null || latlngs.isEmpty()) {
                return;
            }
            try {
                LineLatlng oaPoint = latlngs.get(0);
                LineLatlng hiPoint = latlngs.get(latlngs.size() - 1);
                int oaIndex = 0;
                // Falls back to location matching when any timestamp is <= 0, first and last times
                // are equal, or time is not strictly between them; min and max allow either time
                // order.
                if (time <= 0 || oaPoint.time <= 0 || hiPoint.time <= 0 || oaPoint.time == hiPoint.time || time <= Math.min(oaPoint.time, hiPoint.time) || time >= Math.max(oaPoint.time, hiPoint.time)) {
                    int index = searchTrackPointNearestIndex(latlngs, gpsLatLng);
                    if (index >= 0) {
                        if (statistics == null) {
                            statistics = new TrackFragmentStatistics();
                            int totalPoints = latlngs.size();
                            int i = 0;
                            // Replays points 0 through index inclusive, so totalDistance ends at
                            // the matched point.
                            while (i <= index && i < totalPoints) {
                                LineLatlng lineLatlng = latlngs.get(i);
                                statistics.nextPoint(lineLatlng.gpsLatlng.latitude, lineLatlng.gpsLatlng.longitude, lineLatlng.altitude, lineLatlng.speed, lineLatlng.time);
                                i++;
                            }
                            distanceToFirstPoint = statistics.totalDistance;
                        } else {
                            distanceToFirstPoint = statistics.getDistanceToFirstPoint(index);
                        }
                    }
                } else {
                    if (statistics == null) {
                        statistics = new TrackFragmentStatistics();
                        for (LineLatlng lineLatlng : latlngs) {
                            // Feeds every point up to the first one later than the target and
                            // stops there, which relies on ascending times.
                            if (lineLatlng.time > time) {
                                break;
                            }
                            statistics.nextPoint(lineLatlng.gpsLatlng.latitude, lineLatlng.gpsLatlng.longitude, lineLatlng.altitude, lineLatlng.speed, lineLatlng.time);
                        }
                        distanceToFirstPoint = statistics.totalDistance;
                    } else {
                        // Counts points up to the first later one, then steps back one. Example:
                        // times 100,200,300 with target 250 stop with oaIndex 2, which becomes 1,
                        // the point at 200.
                        for (LineLatlng geoPt : latlngs) {
                            if (geoPt.time > time) {
                                if (oaIndex > 0) {
                                    oaIndex--;
                                }
                                break;
                            }
                            oaIndex++;
                        }
                        distanceToFirstPoint = statistics.getDistanceToFirstPoint(oaIndex);
                    }
                }
            } finally {
                // The flag is set even if an exception escapes, so a failed run is not retried and
                // distanceToFirstPoint keeps its earlier value.
                isDistanceToFirstPointInited = true;
            }
        }
    }

}
