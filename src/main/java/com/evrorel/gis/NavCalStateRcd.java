/*
 * Snapshot pairing a GPS point with its navigation status and closest line index; both objects are
 * created eagerly, so they start non-null.
 */
package com.evrorel.gis;

public class NavCalStateRcd
{
     public LAPoint gps = new LAPoint();
     public LANavStatus navCalSt = new LANavStatus();
     public int closestLineIndex;

    @Override
    public String toString() {
        return "{" +
                "gps=" + gps +
                ", navCalSt=" + navCalSt +
                ", closestLineIndex=" + closestLineIndex +
                '}';
    }
}
