/*
 * Statistics record for a recorded line, with public fields set elsewhere: counts, distances,
 * climbs and descents, speed and altitude ranges, a bounding box and filter state. It may also own
 * a native object through nativePtr. releaseNative frees that object via SportJNI and zeroes the
 * handle, and finalize calls the same method as a fallback. An explicit release followed by
 * garbage collection therefore frees the native object only once.
 */
package com.evrorel.gis;

import com.evrorel.sport.SportJNI;

public class LineStatistics {

    public long count;
    public double totalDistance;
    public double burringDistance;
    public double goingUp;
    public double goingDown;
    public double burringGoingUp;
    public double burringGoingDown;
    public double distanceWhileGoingUp;
    public double distanceWhileGoingDown;
    public double distanceWhileHorizonalMove;

    public double maxSpeed;
    public double minSpeed;
    public double maxAltitude;
    public double minAltitude;

    public double southMostLatitude;
    public double northMostLatitude;
    public double westMostLongitude;
    public double eastMostLongitude;

    public LAPoint firstPoint;
    public LAPoint lastPoint;

    public LAPoint lastBurringAltitudeBasePoint;
    public LAPoint lastMileageBurringAltitudeBasePoint;
    public double lastMileageBurringPointDistance;

    /**
     * Both are null until assigned; toString prints them through SumVals.toString.
     */
    public SumVals currentBurriedSum;
    public SumVals endEdgeSum;
    /**
     * Working buffer for the mid (median) filter that filters out
     * jumping/drifting points
     */
    public LAPoint midFiltingPoints[] = new LAPoint[7];

    /**
     * Handle to a native object; zero means none is held, and releaseNative then skips the native
     * call.
     */
    public long nativePtr;

    @Override
    protected void finalize() throws Throwable {
        try {
            releaseNative();
        } finally {
            // Sits in finally so the superclass finalizer still runs if releaseNative throws an
            // Error, which its catch block does not intercept.
            super.finalize();
        }
    }

    public void releaseNative() {
        try {
            // The zero check plus the reset below make repeated calls harmless, since only the
            // first call with a live handle reaches the native release.
            if (nativePtr != 0) {
                SportJNI.releaseLineStatisticsNative(nativePtr);
                System.out.println("LineStatistics finalize nativePtr=" + nativePtr);
                nativePtr = 0;
            }
        } catch (Exception e) {
            // If the native release throws an Exception, it is printed and nativePtr keeps its old
            // value because the reset line is skipped.
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "LineStatistics{" +
                "count=" + count +
                ", totalDistance=" + totalDistance +
                ", burringDistance=" + burringDistance +
                ", goingUp=" + goingUp +
                ", goingDown=" + goingDown +
                ", burringGoingUp=" + burringGoingUp +
                ", burringGoingDown=" + burringGoingDown +
                ", distanceWhileGoingUp=" + distanceWhileGoingUp +
                ", distanceWhileGoingDown=" + distanceWhileGoingDown +
                ", distanceWhileHorizonalMove=" + distanceWhileHorizonalMove +
                ", maxSpeed=" + maxSpeed +
                ", minSpeed=" + minSpeed +
                ", maxAltitude=" + maxAltitude +
                ", minAltitude=" + minAltitude +
                ", southMostLatitude=" + southMostLatitude +
                ", northMostLatitude=" + northMostLatitude +
                ", westMostLongitude=" + westMostLongitude +
                ", eastMostLongitude=" + eastMostLongitude +
                ", firstPoint=" + firstPoint +
                ", lastPoint=" + lastPoint +
                ", lastBurringAltitudeBasePoint=" + lastBurringAltitudeBasePoint +
                ", lastMileageBurringAltitudeBasePoint=" + lastMileageBurringAltitudeBasePoint +
                ", lastMileageBurringPointDistance=" + lastMileageBurringPointDistance +
                ", currentBurriedSum=" + currentBurriedSum +
                ", endEdgeSum=" + endEdgeSum +
                '}';
    }
}
