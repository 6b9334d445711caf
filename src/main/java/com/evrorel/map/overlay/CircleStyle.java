/*
 * Holds circle display settings behind chaining setters and turns them into map CircleOptions
 * centered on a given point. Defaults are a radius of 0 meters, a 10-pixel stroke, an opaque black
 * stroke (alpha 0xff) and a fully transparent fill (alpha 0x00), so a fresh style has no visible
 * fill and a zero radius until the setters change them.
 */
package com.evrorel.map.overlay;

import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;

public class CircleStyle {

    /**
     * 设置圆的半径 默认0，单位：米
     */
    private double radius = 0;

    /**
     * 设置圆环的宽度,单位像素
     */
    private float strokeWidth = 10;

    /**
     * 设置边框颜色,参数由颜色值R,G,B, 通过Color.rgb(R,G,B)生成
     */
    private int strokeColor = 0xff000000;

    /**
     * 设置填充颜色,参数由颜色值R,G,B, 通过Color.rgb(R,G,B)生成
     */
    private int fillColor = 0x00000000;

    /**
     * 设置圆的zIndex,具有较大zIndex的圆会覆盖在较小zIndex圆的上面
     */
    private float zIndex = 0;

    /**
     * 构造CircleOptions对象
     */
    public CircleOptions toCircleOptions(LatLng latLng) {
        // Each call builds a new CircleOptions from the current values, so one style can serve
        // many centers, and later setter calls do not affect options already built.
        CircleOptions options = new CircleOptions().center(latLng);
        return options.radius(radius)
                .strokeWidth(strokeWidth)
                .strokeColor(strokeColor)
                .fillColor(fillColor)
                .zIndex(zIndex);
    }

    public int getFillColor() {
        return fillColor;
    }

    /**
     * Setters return this so they can be chained, for example new
     * CircleStyle().setRadius(100).setStrokeWidth(4).
     */
    public CircleStyle setRadius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleStyle setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public CircleStyle setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public double getRadius() {
        return radius;
    }

    public CircleStyle setZIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public CircleStyle setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getZIndex() {
        return zIndex;
    }
}
