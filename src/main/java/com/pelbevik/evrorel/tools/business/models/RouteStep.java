/*
 * Holds one route segment, with its points given in a stated coordinate system. Its map position
 * is the GPS conversion of the segment's first point, computed on first request and cached;
 * setLatLng does nothing, and id and index are both 0.
 */
package com.pelbevik.evrorel.tools.business.models;

import app.util.GeoUtils;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.map.model.RouteType;
import com.evrorel.map.model.interfaces.HasIndex;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.util.List;

/**
 * description: 路线规划接口返回的路段路线信息，该对象包含当前路段的所有点
 */

public class RouteStep implements HasIndex {

    /**
    * description: 路线类型
    */
    public RouteType routeType;

    /**
    * description: 路口提示
    */
    public String instruction;

    /**
    * description: 路口导航动作描述
    */
    public String action;

    /**
    * description: 道路名
    */
    public String road;

    /**
    * description: 路段长度
    */
    public float distance;

    /**
    * description: 路段上的关键点
    */
    public List<LatLng> latLngs;

    /**
     * Coordinate system of latLngs; it is the source type for the GPS conversion.
     */
    public CoordinateCorrectType coordinateCorrectType;

    public RouteStep(RouteType routeType, String instruction, String action, String road, float distance, List<LatLng> latLngs,CoordinateCorrectType coordinateCorrectType) {
        this.routeType = routeType;
        this.instruction = instruction;
        this.action = action;
        this.road = road;
        this.distance = distance;
        this.latLngs = latLngs;
        this.coordinateCorrectType=coordinateCorrectType;
    }

    /**
     * description: 该路段首坐标的gps坐标
     */
    private LatLng firstGps = null;
    public LatLng getFirstGpsLatLng()
    {
        if(firstGps == null){
            // latLngs must be non-null and non-empty, or get(0) throws; later changes to the list
            // do not affect the cached value.
            firstGps = GeoUtils.convertCoord(latLngs.get(0),coordinateCorrectType,CoordinateCorrectType.gps);
        }
        return firstGps;
    }

    @Override
    public LatLng getLatLng() {
        return getFirstGpsLatLng();
    }

    @Override
    public void setLatLng(LatLng latLng) {

    }

    @Override
    public long getId() {
        return 0;
    }

    @Override
    public long getIndex() {
        return 0;
    }
}
