package com.pelbevik.evrorel.map.model.interfaces;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.util.List;

/**
 * @描述 地图区域接口(多边形)
 */
public abstract class IPolygon extends ILayer{

    /**
     * 设置区域填充颜色
     */
    public abstract IPolygon fillColor(int color);

    /**
     * 设置区域边线颜色及宽度
     * @param color  边线颜色
     * @param width  边线宽度
     */
    public abstract IPolygon strokeColorAndWidth(int color, int width);

    /**
     * 设置坐标数据
     * @param oldCorrectType    原始数据坐标系类型
     */
    public abstract IPolygon setPoints(List<LatLng> latLngs, CoordinateCorrectType oldCorrectType);

    /**
     * 设置坐标数据
     * @param oldCorrectType    原始数据坐标系类型
     */
    public abstract IPolygon add(List<LatLng> latLngs, CoordinateCorrectType oldCorrectType);

    /**
     * 坐标坐标转换
     * @param oldCorrectType    原始数据坐标系类型
     */
    public abstract IPolygon setMapCorrectType(CoordinateCorrectType oldCorrectType);
}
