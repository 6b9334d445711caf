package com.evrorel.gis;

/**
 * LALineMarker defines information for a selected point on a line, which usually
 *  denotes a destination 'marker' and supports to show navigation information on such
 *  a poisition (along a line).
 *
 */
public class LALineMarker {
    public int Id;
    public int nearest_lineIndex;
    public LAPoint markerPointer;

    public LALineMarker() {

    }

    /**
     * toString for convenient dump of fields
     */
    @Override
    public String toString() {
        return "{Id=" + this.Id + ", nearest_lineIndex=" + this.nearest_lineIndex + ", markerPointer=" + this.markerPointer + "}";
    }

    public LALineMarker(int id, int mrkIndex, LAPoint markerPointer) {
        this.Id = id;
        this.nearest_lineIndex = mrkIndex;
        this.markerPointer = markerPointer;
    }
}
