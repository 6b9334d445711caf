/*
 * Contract for location access: register and unregister LocationListener2 callbacks, read one of
 * three kinds of Location, and call destory once the manager is no longer used so its data is
 * released.
 */
package com.pelbevik.evrorel.tools.business.interfaces;

import android.location.Location;

import com.pelbevik.evrorel.tools.business.managers.LocationManager2;

/**
 * 地图管理提供的接口
 */
public interface IBMapManager {
	public void addLocationListener(LocationManager2.LocationListener2 locationListener);

	public void removeLocationListener(LocationManager2.LocationListener2 locationListener);

	public Location getAccurateLocation();

	public Location getLatestBetterLocation();

	public Location getRecordLocation();

	/**
	 * 说明：结束使用，释放数据
	 */
	public void destory();
}
