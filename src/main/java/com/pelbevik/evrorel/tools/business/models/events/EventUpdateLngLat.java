/*
 * Carries a longitude and latitude as public doubles; the constructor takes longitude first.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 更新经纬度事件
 */
public class EventUpdateLngLat {
	public double lng;
	public double lat;

	public EventUpdateLngLat(double lng, double lat) {
		this.lng = lng;
		this.lat = lat;
	}
}
