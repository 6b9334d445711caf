/*
 * Cubic easing curves that map elapsed time to a value moving from begin toward begin plus change
 * over duration.
 */
package com.pelbevik.evrorel.tools.ui.widget.imagetouch.easing;

public class EaseCubic implements Easing {

    @Override
    public double easeIn(double time, double begin, double change, double duration) {
        time /= duration;
        return change * time * time * time + begin;
    }

    @Override
    public double easeInOut(double time, double begin, double change, double duration) {
        // Time is rescaled to 0..2, so the first half accelerates and the second half decelerates;
        // time equal to duration gives 2, then 0 after subtracting 2, so the result is begin plus
        // change.
        time /= duration / 2;
        if (time < 1)
            return change / 2 * time * time * time + begin;
        time -= 2;
        return change / 2 * (time * time * time + 2) + begin;
    }

    @Override
    public double easeOut(double time, double begin, double change, double duration) {
        time /= duration;
        // Shifting time to -1..0 makes the curve fast at the start and flat at the end.
        time--;
        return change * (time * time * time + 1) + begin;
    }
}
