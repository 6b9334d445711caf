/*
 * Carries an overlay kind and its new alpha value.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.ui.activity.tilesource.SetUpOverlayAlphaActivity;

public class EventOverlayAlphaChanged {
    /**
     * Constrained by the OverlayType annotation; the constructor always overwrites the initializer
     * 1.
     */
    @SetUpOverlayAlphaActivity.OverlayType
    public int overlayType = 1;
    /**
     * 透明度，范围0~255，255为不透明
     */
    public int alpha;

    /**
     * alpha is not clamped, so values outside 0 to 255 pass through unchanged.
     */
    public EventOverlayAlphaChanged(@SetUpOverlayAlphaActivity.OverlayType int overlayType, int alpha) {
        this.overlayType = overlayType;
        this.alpha = alpha;
    }
}
