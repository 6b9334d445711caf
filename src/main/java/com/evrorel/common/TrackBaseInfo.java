/*
 * Holds the summary of a recorded track as plain public fields with no logic. It is serializable
 * so the whole summary can be passed or stored at once.
 */
package com.evrorel.common;

import java.io.Serializable;

/**
 * 轨迹统计的基本数据：起点、终点、范围、速度与高度极值、距离、时间与各距离用时。
 * Distances in metres, times in milliseconds, speeds in m/s, pace in minutes per km.
 */
public class TrackBaseInfo implements Serializable {
    /**
     * 新航段（NEWTRACK）与上一点之间的时间是否计入暂停时间；不计入时这段时间完全不统计。
     */
    public static final boolean NewTrackCountTime = false;

    /**
     * Number of points in the track.
     */
    public int trackPointNum;

    public double startPointLat;
    public double startPointLon;
    public double startPointAlt;
    public float startPointSpeed;
    public long startPointTime;

    public double endPointLat;
    public double endPointLon;
    public double endPointAlt;
    public float endPointSpeed;
    public long endPointTime;

    public double maxLat;
    public double minLat;
    public double maxLon;
    public double minLon;
    public double maxAltitude;
    public double minAltitude;
    public float maxSpeed;
    public float minSpeed;
    /**
     * The lowest minutes-per-km value, which is the fastest pace.
     */
    public float minPace;

    public double totalDistance;
    public double totalUp;
    public double totalDown;
    public long totalTime;
    /**
     * Whether the gap between a new segment's first point and the point before it is added here
     * depends on NewTrackCountTime. While that constant is false, the gap is left out.
     */
    public long pauseTime;

    /**
     * Time in milliseconds taken to cover the first 400 m. The fields that follow give the same
     * for longer distances.
     */
    public long durationOfFirst400M;
    public long durationOfFirst800M;
    public long durationOfFirst1000M;
    public long durationOfFirst1500M;
    public long durationOfFirst2000M;
    public long durationOfFirst5000M;
    public long durationOfFirst10KM;
    public long durationOfFirst20KM;
    /**
     * The half marathon distance sits between 20 km and 30 km, in the same ascending order.
     */
    public long durationOfFirstHalfMarathon;
    public long durationOfFirst30KM;
    public long durationOfFirstMarathon;
    public long durationOfFirst50KM;
    public long durationOfFirst100KM;
    public long durationOfFirst200KM;
}
