package com.evrorel.map.model.interfaces;

/**
 * Callback receiving a slide movement as two float values, dx and dy.
 */
public interface SlideListener {
    void onSlide(float dx, float dy);
}
