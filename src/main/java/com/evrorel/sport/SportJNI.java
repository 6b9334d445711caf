/*
 * Java entry points into the native library "sport": point distances and angles, line and marker
 * statistics, and a navigation context updated point by point. The library is loaded in the static
 * initializer, and a failed load is only printed, leaving isLoaded false so a later loadLibrary
 * call can try again. The class keeps no Java-side navigation state, so any begin, update and end
 * order is left to callers.
 */
package com.evrorel.sport;

import com.evrorel.gis.LALine;
import com.evrorel.gis.LALineMarker;
import com.evrorel.gis.LANavStatus;
import com.evrorel.gis.LAPoint;
import com.evrorel.gis.LineStatistics;
import com.evrorel.gis.NavCalStateRcd;

import java.nio.ByteBuffer;

public class SportJNI {

    private static boolean isLoaded = false;

    public static void loadLibrary() {
        if (!isLoaded) {
            try {
                // Until this succeeds, calling any native method declared here throws
                // UnsatisfiedLinkError.
                System.loadLibrary("sport");
                isLoaded = true;
            } catch (Exception | UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }

    }

    static {
        loadLibrary();
    }

    /**
     * Takes its points as ByteBuffers, unlike distance3D and the other point methods, which take
     * LAPoint objects.
     */
    public static native double distance2D(ByteBuffer sPointFrom, ByteBuffer sPointTo);

    public static native double distance3D(LAPoint p1, LAPoint p2);

    public static native double distanceFromPointToLine2D(LAPoint point, LAPoint p1, LAPoint p2);

    public static native Object[] shortestDistanceFromPointToLine2D(LAPoint point, LAPoint[] line);

    public static native Object[] shortestDistanceFromPointToLinePoint2D(LAPoint point, LAPoint[] line);

    public static native float angelInDegrees(LAPoint p1, LAPoint p2);

    public static native void makeStatisticsForMarkersInLine(LALine line, LALineMarker[] markers);

    public static native LineStatistics statisticLine(LALine line);

    public static native LineStatistics statisticLineIn(LALine line, int from, int to);

    public static native void releaseLineStatisticsNative(long address);

    public static native void resetLineStatistics(LineStatistics statistics);

    public static native void resetLineStatisticsWithPoint(LineStatistics statistics, LAPoint assumingStartPoint);

    /**
     * Like distance2D, this takes its point as a ByteBuffer rather than an LAPoint.
     */
    public static native void updateLineStatisticsByAddingPoint(LineStatistics statistics, ByteBuffer assumingStartPoint);

    public static native void beginNaviContext(LALine line, NavCalStateRcd[] inContextMap);

    public static native LANavStatus updateNaviStatusFromPoint(LAPoint point, LALine line, LALineMarker[] markers);

    public static native void endNaviContext();

}
