/*
 * Event holding, by reference, the BaseMapView passed to its constructor.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.map.view.BaseMapView;

/**
 * 事件：地图放大缩小按钮被点击<br/>
 */
public class EvenMapZoomButtonClicked {
	/** 地图View*/
	public BaseMapView mapView;

	public EvenMapZoomButtonClicked(BaseMapView mapView) {
		this.mapView = mapView;
	}
}
