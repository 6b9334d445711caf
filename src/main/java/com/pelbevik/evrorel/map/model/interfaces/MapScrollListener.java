/*
 * Gesture callbacks from the map view; ITile reloads its tiles only on onMapStable.
 */
package com.pelbevik.evrorel.map.model.interfaces;

/**
 * 地图手势监听
 */
public interface MapScrollListener {


    void onFingerDown(float eventX, float eventY);

    void onFingerUp(float eventX, float eventY);

    void onMapStable();

    void onFling(float dx, float dy);

    void onScroll(float dY, float dx);

}
