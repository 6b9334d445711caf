/*
 * Accumulates distance and time over consecutive GPS points, using native line statistics for
 * distances, and turns the totals into pace; callers feed points in order, then release the native
 * side.
 */
package com.evrorel.common;

import com.evrorel.common.ttk.GpsLocation;
import com.evrorel.gis.LineStatistics;
import com.evrorel.sport.JniUtil;
import com.evrorel.sport.SportJNI;

public class PointsPaceCaculater {
    private final LineStatistics lineStatistics = new LineStatistics();
    private double sportDis = 0;
    private long sportTime = 0;
    private GpsLocation lastPoint = null;

    public PointsPaceCaculater() {
    }

    public double getPace() {
        return PaceUtil.caculatePaceFromDisAndTime(sportDis, sportTime);
    }

    public void newPoint(GpsLocation point, boolean isFirst) {
        long time = point.time;
        // Points without a positive time are ignored entirely and never become lastPoint.
        if (time > 0) {
            double lastBuring = lineStatistics.burringDistance;
            SportJNI.updateLineStatisticsByAddingPoint(lineStatistics, JniUtil.createLAPointByteBuffer(point.latitude, point.longitude, point.altitude, point.speed, 0.0, time / 1000.0d));
            // The distance this point adds is the growth of the running burringDistance total.
            double curDis = lineStatistics.burringDistance - lastBuring;

            long curTime = 0;
            if (lastPoint != null) {
                //计算与上一个点的时间间隔
                curTime = Math.abs(point.time - lastPoint.time);
            }

            // A 60 m step or a 200 s gap is left out of the totals, though the point still becomes
            // lastPoint and so anchors the next gap.
            if (isFirst || curDis > 50 || curTime > 180000) {
                //放弃第一个点
                //距离超过50米，认为是跳点
                //时间超过3分钟，认为是跳点
            } else {
                sportDis += curDis;
                sportTime += curTime;
            }

            lastPoint = point;
        }
    }

    public void releaseLineStatisticsNative() {
        lineStatistics.releaseNative();
    }
}
