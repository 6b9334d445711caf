/*
 * Callback receiving a pan movement as two float values, dx and dy.
 */
package com.evrorel.map.model.interfaces;

public interface PanListener {
    public void onPan(float dx, float dy);
}
