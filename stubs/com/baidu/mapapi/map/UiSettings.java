// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.UiSettings): gesture and compass switches.
package com.baidu.mapapi.map;

/**
 * The switches are only stored in this stub; no compass or gesture is affected.
 */
public class UiSettings {
    private boolean compassEnabled = true;
    private boolean rotateGesturesEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }
}
