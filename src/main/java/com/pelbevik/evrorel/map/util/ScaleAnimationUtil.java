/*
 * Plays a linear grow-in animation on a map marker, scaling it from 20% to full size over 150 ms
 * unless another duration is given.
 */
package com.pelbevik.evrorel.map.util;

import android.view.animation.LinearInterpolator;

import com.amap.api.maps.model.animation.ScaleAnimation;
import com.evrorel.map.marker.base.AbstractMarkerItem;

public class ScaleAnimationUtil {
    public static void playScaleAnimation(AbstractMarkerItem markerItem) {
        playScaleAnimation(markerItem, 150);
    }

    public static void playScaleAnimation(AbstractMarkerItem markerItem, long duration) {
        // Both axes scale from 0.2 to 1.0, so the marker starts at one fifth of its size.
        ScaleAnimation animation = new ScaleAnimation(0.2f, 1f, 0.2f, 1f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(duration);
        markerItem.playAnimation(animation);
    }
}
