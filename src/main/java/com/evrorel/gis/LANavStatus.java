/*
 * Mutable result record for navigating along a line, with public fields filled elsewhere that
 * start at Java defaults (zero, false, null). The has_nextCPInfo flag decides whether the
 * next-checkpoint group (nextCPInfo and the _to_nextCp fields) applies, or only the destination
 * fields do.
 */
package com.evrorel.gis;

public class LANavStatus {

    /**
     * distance to the line
     */
    public double distanceToLine;

    /**
     * index of the nearest point
     */
    public int nearestPointIndex;

    public double remainedClimb;
    public double remainedDescend;
    public double remainedDistance;
    public double estimatedArrivalTime;
    public double totalClimb;
    public double lineDistanceToDest;
    public float angleToDest;

    /**
     * Current has two types of mode
     * 1. Next checkpoint (CP), has target CP info
     * 2. Destination, no target CP info included
     */
    public boolean has_nextCPInfo;
    /**
     * Null by default and only filled in checkpoint mode; toString prints it through
     * LALineMarker.toString, or as "null" when absent.
     */
    public LALineMarker nextCPInfo;
    public double remainedDistance_to_nextCp;
    public double remainedDescend_to_nextCp;
    public double remainedClimb_to_nextCp;
    public float angle_to_nextCp;

    @Override
    public String toString() {
        // Fields are printed in declaration order, so a dump shows the destination group before
        // the checkpoint group.
        return "{" +
                "distanceToLine=" + distanceToLine +
                ", nearestPointIndex=" + nearestPointIndex +
                ", remainedClimb=" + remainedClimb +
                ", remainedDescend=" + remainedDescend +
                ", remainedDistance=" + remainedDistance +
                ", estimatedArrivalTime=" + estimatedArrivalTime +
                ", totalClimb=" + totalClimb +
                ", lineDistanceToDest=" + lineDistanceToDest +
                ", angleToDest=" + angleToDest +
                ", has_nextCPInfo=" + has_nextCPInfo +
                ", nextCPInfo=" + nextCPInfo +
                ", remainedDistance_to_nextCp=" + remainedDistance_to_nextCp +
                ", remainedDescend_to_nextCp=" + remainedDescend_to_nextCp +
                ", remainedClimb_to_nextCp=" + remainedClimb_to_nextCp +
                ", angle_to_nextCp=" + angle_to_nextCp +
                '}';
    }
}
