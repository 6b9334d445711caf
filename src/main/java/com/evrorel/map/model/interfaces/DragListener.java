/*
 * Callback receiving a drag movement as two float values, dx and dy.
 */
package com.evrorel.map.model.interfaces;

public interface DragListener {
    void onDrag(float dx, float dy);
}
