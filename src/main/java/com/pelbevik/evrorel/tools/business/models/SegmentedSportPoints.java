/*
 * Builds whole-track statistics from a list of point fragments. The constructor sorts the
 * fragments by the time of their first point, newest first, then calls refreshDatas. refreshDatas
 * feeds every point into a per-fragment statistics object and every fragment into the shared
 * trackStatistics, then copies totals, extremes and the start and end points into public fields.
 * The fields are filled only during construction; the accessors read trackFragments directly.
 */
package com.pelbevik.evrorel.tools.business.models;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.evrorel.common.TrackFragmentStatistics;
import com.evrorel.common.TrackStatistics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 分段显示类
 */

public class SegmentedSportPoints {

    /**
     * 轨迹起始点
     */
    public LineLatlng trackStartPoint = null;

    /**
     * 轨迹结束点
     */
    public LineLatlng trackEndPoint = null;

    /**
     * 当前轨迹统计数据
     */
    public TrackStatistics trackStatistics = new TrackStatistics();

    /** 轨迹显示片段 */
    public List<List<LineLatlng>> trackFragments = new ArrayList<>(3);
    /** 轨迹片段信息 */
    public HashMap<Integer, TrackFragmentStatistics> trackFragmentStatistics = new HashMap<Integer, TrackFragmentStatistics>(3);

    /**
     * 总距离
     */
    public double totalDistance;

    /**
     * 总升
     */
    public double totalUp;

    /**
     * 总降
     */
    public double totalDown;

    /**
     * 秒
     */
    public int totalTime;

    /**
     * 平均速度
     */
    public float avgSpeed;

    /** 轨迹总点数 */
    public int trackPointNum;

    /** 最高海拔，单位：m */
    public double maxAltitude;

    /** 最低海拔，单位：m */
    public double minAltitude;

    /** 最大速度 */
    public float maxSpeed;

    /** 最小速度 */
    public float minSpeed;

    /** 最大纬度 */
    public double maxLat;

    /** 最小纬度 */
    public double minLat;

    /** 最大经度 */
    public double maxLon;

    /** 最小经度 */
    public double minLon;


    public SegmentedSportPoints(List<List<LineLatlng>> trackFragments) {
        // The list is kept by reference and sorted in place, so the caller's list is reordered.
        this.trackFragments = trackFragments;
        if (null != trackFragments && this.trackFragments.size() > 1) {
            // Sorting runs only when there are two or more fragments, and each fragment must then
            // have at least one point, or get(0) throws.
            Collections.sort(this.trackFragments, new Comparator<List<LineLatlng>>() {
                @Override
                public int compare(List<LineLatlng> lhs, List<LineLatlng> rhs) {
                    // Returns 1 when rhs starts later, which orders fragments by descending start
                    // time: first times 100 and 200 put the 200 fragment first.
                    return rhs.get(0).time == lhs.get(0).time ? 0 : (rhs.get(0).time - lhs.get(0).time > 0 ? 1 : -1);
                }
            });
        }
        refreshDatas();
    }

    /**
     * 刷新数据
     */
    private void refreshDatas() {
        // Fields are reset so that an empty or null list leaves them at zero and the start and end
        // points null; trackStatistics is fresh here, because this method is only called from the
        // constructor.
        trackStartPoint = null;
        trackEndPoint = null;
        totalDistance = 0;
        totalUp = 0;
        totalDown = 0;
        totalTime = 0;
        avgSpeed = 0;
        trackPointNum = 0;

        maxAltitude = 0;
        minAltitude = 0;
        maxSpeed = 0;
        minSpeed = 0;
        maxLat = 0;
        minLat = 0;
        maxLon = 0;
        minLon = 0;
        trackFragmentStatistics.clear();
        if(null != trackFragments && !trackFragments.isEmpty()) {
            int index = 0;
            for (List<LineLatlng> fragment : trackFragments) {
                // Each fragment gets its own statistics object, stored under its position after
                // sorting (0, 1, 2, ...).
                TrackFragmentStatistics trackFragmentStatistics = new TrackFragmentStatistics();
                for (LineLatlng lineLatlng : fragment) {
                    // Only the GPS coordinates of each point are fed to the statistics, with its
                    // altitude, speed and time.
                    trackFragmentStatistics.nextPoint(lineLatlng.gpsLatlng.latitude, lineLatlng.gpsLatlng.longitude, lineLatlng.altitude, lineLatlng.speed, lineLatlng.time);
                }
                this.trackFragmentStatistics.put(index++, trackFragmentStatistics);
                trackStatistics.nextFragment(trackFragmentStatistics);
            }
            // Start and end points are rebuilt from the aggregated statistics, with 0 passed for
            // the first argument and for the other numeric arguments not taken from
            // trackStatistics.
            trackStartPoint = new LineLatlng(0, new LatLng(trackStatistics.startPointLat, trackStatistics.startPointLon, false),
                    trackStatistics.startPointAlt, trackStatistics.startPointSpeed, 0,trackStatistics.startPointTime,0,0);
            trackEndPoint = new LineLatlng(0, new LatLng(trackStatistics.endPointLat, trackStatistics.endPointLon, false),
                    trackStatistics.endPointAlt, trackStatistics.endPointSpeed, 0,trackStatistics.endPointTime,0,0);
            this.totalDistance = trackStatistics.totalDistance;
            this.totalUp = trackStatistics.totalUp;
            this.totalDown = trackStatistics.totalDown;
            // The total time is truncated to whole seconds by the int cast.
            this.totalTime = (int) trackStatistics.totalTime;

            this.trackPointNum = trackStatistics.trackPointNum;
            this.maxAltitude = trackStatistics.maxAltitude;
            this.minAltitude = trackStatistics.minAltitude;
            this.maxSpeed = trackStatistics.maxSpeed;
            this.minSpeed = trackStatistics.minSpeed;
            this.maxLat = trackStatistics.maxLat;
            this.minLat = trackStatistics.minLat;
            this.maxLon = trackStatistics.maxLon;
            this.minLon = trackStatistics.minLon;
            this.avgSpeed = trackStatistics.getAvgSpeed();
        }
    }

    /**
     * 获取轨迹所有点
     */
    public List<LineLatlng> getAllPoints()
    {
        // Points are concatenated in the sorted fragment order, newest fragment first; the list
        // must be non-null.
        List<LineLatlng> list = new ArrayList<>();
        for (List<LineLatlng> fragment : trackFragments) {
            list.addAll(fragment);
        }
        return list;
    }

    /**
     * 获取片段数量
     */
    public int getFragmentNum() {
        // Requires a non-null trackFragments, unlike refreshDatas, which checks for null.
        return trackFragments.size();
    }

    /**
     * 是否有数据
     */
    public boolean isHaveDatas() {
        // True when at least one fragment exists, even if that fragment has no points.
        return !trackFragments.isEmpty();
    }

}
