/*
 * Turns the compass icon by the map's rotation angle: setRotata passes the degrees straight to
 * View.setRotation, which turns clockwise about the view's pivot, its centre by default.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 地图指南针：随地图旋转角度转动图标。
 */
public class MapCompassView extends AppCompatImageView {

    public MapCompassView(Context context) {
        super(context);
    }

    public MapCompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 转到 degree 度 */
    public void setRotata(float degree) {
        setRotation(degree);
    }
}
