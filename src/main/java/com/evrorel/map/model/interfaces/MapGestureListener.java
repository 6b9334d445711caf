/*
 * Callbacks for touch down, touch up, fling and scroll, plus one for when the map view becomes
 * stable.
 */
package com.evrorel.map.model.interfaces;

public interface MapGestureListener {
    public void onDown(float atx, float aty);

    public void onUp(float atx, float aty);

    public void onFling(float vx, float vy);

    /**
     * 地图画面稳定时的回调函数
     */
    public void onMapStable();

    public void onScroll(float mvc2X, float mvc2Y);
}
