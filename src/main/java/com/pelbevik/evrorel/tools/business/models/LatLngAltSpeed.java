/*
 * Copies one LineLatlng track point's WGS84 and GCJ02 coordinates, speed and altitude; the LatLng
 * objects are shared with the source point, not cloned.
 */
package com.pelbevik.evrorel.tools.business.models;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.model.LineLatlng;

/**
 * 经纬度速度海拔
 */
public class LatLngAltSpeed {
	/** WGS84（GPS）坐标 */
	public LatLng gpsLatlng;
	/** GCJ02（火星坐标）坐标 */
	public LatLng gcjLatlng;
	public float speed;
	public double altitude;

	public LatLngAltSpeed(LineLatlng linePoint) {
		gpsLatlng = linePoint.gpsLatlng;
		gcjLatlng = linePoint.gcjLatlng;
		altitude = linePoint.altitude;
		speed = linePoint.speed;
	}
}
