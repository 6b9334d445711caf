/*
 * Base for map markers. It holds the AMap Marker and a single final MarkerOptions instance that
 * subclasses configure. It declares chainable setters for position, icon, label text, flatness,
 * rotation, anchor, text visibility and info window, each returning the marker for further calls.
 */
package com.pelbevik.evrorel.map.model.interfaces;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.pelbevik.evrorel.map.model.MarkerIconInfo;

/**
 * @描述 地图标注接口
 */
public abstract class IMarker extends ILayer {

    protected Marker marker;
    /**
     * Final, so the same options object serves the marker for its whole life.
     */
    protected final MarkerOptions options = new MarkerOptions();

    /**
     * 获取标注位置点
     */
    public abstract LatLng getGpsPoint();

    /**
     *  设置标注位置
     */
    public abstract IMarker setGpsPoint(LatLng position);

    /**
     * 标注图标
     */
    public abstract IMarker icon(MarkerIconInfo icon);


    /**
     * 标注名称显示
     */
    public abstract IMarker text(String title, String snippet);

    /**
     * 标注是否着陆在地面
     */
    public abstract IMarker setFlat(boolean flat);

    /**
     * 标注角度
     *
     * @param rotate 角度
     */
    public abstract IMarker setRotate(int rotate);

    /**
     * 标注图标中心锚点设置
     *
     * @param u u方向偏移量
     * @param v v方向偏移量
     */
    public abstract IMarker setAnchor(float u, float v);

    /**
     * 显示隐藏文本内容
     */
    public abstract IMarker setTextVisible(boolean visible);

    /**
     * 信息提示点击气泡窗口点
     * @param infoWindow 窗口对象
     */
    public abstract IMarker enableInfoWindow(Object infoWindow);
}
