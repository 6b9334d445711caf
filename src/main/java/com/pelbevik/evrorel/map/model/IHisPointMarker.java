/*
 * Contract for history-point markers: report a marker number and update the marker status.
 */
package com.pelbevik.evrorel.map.model;

public interface IHisPointMarker {
    public int getMarkerNum();

    public void updateMarkerStatus();
}
