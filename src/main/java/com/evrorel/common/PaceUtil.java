/*
 * Computes pace in minutes per kilometre, either directly from distance and time or by feeding GPS
 * points, singly or grouped in lines, through one PointsPaceCaculater whose native statistics are
 * released before the pace is read.
 */
package com.evrorel.common;

import com.evrorel.common.ttk.GpsLocation;
import com.evrorel.common.ttk.GpsLocations;

import java.util.List;

public class PaceUtil {

    public static double caculatePaceFromDisAndTime(Double distance, Long time) {
        if (distance > 0 && time > 0) {
            // Milliseconds become minutes and metres become kilometres: 600000 ms over 2000 m
            // gives 10 / 2 = 5 min/km.
            return time / 60000.0d / (distance / 1000.0d);
        }
        return 0;
    }

    public static double caculatePaceFromPoints(List<GpsLocation> points) {
        PointsPaceCaculater caculater = new PointsPaceCaculater();
        if (points != null && points.size() > 1) {
            int index = 0;
            for (GpsLocation point : points) {
                caculater.newPoint(point, index==0);
                index++;
            }
        }

        caculater.releaseLineStatisticsNative();
        return caculater.getPace();
    }

    public static double caculatePaceFromLines(List<GpsLocations> lines) {
        PointsPaceCaculater caculater = new PointsPaceCaculater();
        if (lines != null && !lines.isEmpty()) {
            for (GpsLocations lineForm : lines) {
                // Lines with fewer than two points are skipped, and each kept line marks its own
                // first point, so the gap between two lines is never added.
                if(lineForm.points==null||lineForm.points.size()<=1){
                    continue;
                }
                int index = 0;
                for (GpsLocation point : lineForm.points) {
                    caculater.newPoint(point, index==0);
                    index++;
                }
            }
        }

        caculater.releaseLineStatisticsNative();
        return caculater.getPace();
    }
}
