/*
 * Abstract base for polygon overlays whose subclasses take AMap points tagged with a coordinate
 * correction type, a colour and a reference size, each setter returning the shape for chaining.
 */
package com.evrorel.map.model.interfaces;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.util.List;

/**
 * 描述：多边形形状
 */
public abstract class MapShape extends MapOverlay {

    public abstract MapShape setSize(int referenceW, int referenceH);

    /**
     * 设置坐标系
     */
    public abstract MapShape setCoordinateType(CoordinateCorrectType type);

    /**
     * 设置高德坐标点
     */
    public abstract MapShape setPoints(List<LatLng> points, CoordinateCorrectType coordinateType);

    /**
     * 设置颜色
     */
    public abstract MapShape setColor(int color);
    public abstract MapShape updatePoints(List<LatLng> latLngs, CoordinateCorrectType type);
}
