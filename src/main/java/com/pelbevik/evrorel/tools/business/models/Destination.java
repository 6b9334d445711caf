/*
 * Carries a route's start and end coordinates plus the index of the chosen route; getStart and
 * getEnd turn the pairs into LatLng values.
 */
package com.pelbevik.evrorel.tools.business.models;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

/**
 * 目的地
 *
 */
public class Destination implements Serializable {
    /**路线索引*/
    public int routeIndex;
    public double startLat;
    public double startLon;
    public double endLat;
    public double endLon;

    public Destination() {
    }

    public Destination(double endLat, double endLon) {
        this.endLat = endLat;
        this.endLon = endLon;
    }

    public Destination(double startLat,double startLon,double endLat,double endLon,int routeIndex) {
        this.startLat=startLat;
        this.startLon=startLon;
        this.endLat = endLat;
        this.endLon = endLon;
        this.routeIndex=routeIndex;
    }

    public LatLng getStart() {
        // Returns null when either coordinate is exactly 0, so an object built with the
        // two-argument or empty constructor has no start; getEnd applies the same rule.
        return startLat!=0&&startLon!=0?new LatLng(startLat, startLon,false):null;
    }

    public LatLng getEnd() {
        return endLat!=0&&endLon!=0?new LatLng(endLat, endLon,false):null;
    }
}
