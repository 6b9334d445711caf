package com.evrorel.gis;

/**
 * A point handed to the native "sport" library: two 3D triples, laid out as
 * JniUtil.createLAPointByteBuffer packs them (latitude, longitude, altitude; speed, 0, time in s).
 */
public class LAPoint {
    public double p1x;
    public double p1y;
    public double p1z;
    public double p2x;
    public double p2y;
    public double p2z;

    public LAPoint() {

    }

    /**
     * toString for convenient dump of fields
     */
    @Override
    public String toString() {
        return "{p1=(" + p1x + ", " + p1y + ", " + p1z + "), p2=(" + p2x + ", " + p2y + ", " + p2z + ")}";
    }
}
