/*
 * Each method returns the eased value at time, starting from begin and covering change over
 * duration.
 */
package com.pelbevik.evrorel.tools.ui.widget.imagetouch.easing;

public interface Easing {

    double easeIn(double time, double begin, double change, double duration);

    double easeInOut(double time, double begin, double change, double duration);

    double easeOut(double time, double begin, double change, double duration);
}
