/*
 * Carries an overlay type, limited by the OverlayType annotation, and an alpha value.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.ui.activity.tilesource.SetUpOverlayAlphaActivity;

/**
 * 叠加层数据测透明度改变
 */
public class EventOverlayAlphaChanged {

	/**
	 * The constructor argument always replaces the default of 1.
	 */
	@SetUpOverlayAlphaActivity.OverlayType
	public int overlayType = 1;
	/**透明度*/
	public int alpha;

	public EventOverlayAlphaChanged(@SetUpOverlayAlphaActivity.OverlayType int overlayType, int alpha) {
		this.overlayType = overlayType;
		this.alpha = alpha;
	}

}
