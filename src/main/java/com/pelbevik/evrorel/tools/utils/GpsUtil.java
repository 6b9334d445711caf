/*
 * Answers whether satellite positioning is switched on or present and reads the last GPS fix; each
 * check also accepts an external receiver that LocationRecorder reports as connected.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.AppContextHolder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.pelbevik.evrorel.tools.locateprocess.LocationRecorder;

import java.util.List;

public class GpsUtil {
	/**
	 * 检测GPS是否打开
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isGPSOpen(Context context) {
		// Reads as (manager present and GPS provider enabled) or external receiver connected, so a
		// connected external receiver returns true even when the system provider is off.
		LocationManager locationManager = ((LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE));
		/**
		 * 增加远程供应商设备判断，兼容外置GPS
		 */
		return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || LocationRecorder.getInstance().isGpsConnected();
	}

	public static boolean isGpsOrNerworkOpen(Context context) {
		// Any one of the GPS provider, the network provider or a connected external receiver is
		// enough to return true.
		LocationManager locationManager = ((LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE));
		// 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
		boolean gps = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// 通过WLAN或移动网络(3G/2G)确定的位置（也称作AGPS，辅助GPS定位。主要用于在室内或遮盖物（建筑群或茂密的深林等）密集的地方定位）
		boolean network = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		/**
		 * 增加远程供应商设备判断，兼容外置GPS
		 */
		return  gps || network || LocationRecorder.getInstance().isGpsConnected();
	}

	/**
	 * 检测设备是否存在GPS设备
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isHasGPSDevice(Context context) {
		LocationManager locationManager = ((LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE));
		if (locationManager == null) {
			return false;
		}
		List<String> providers = locationManager.getAllProviders();
		// Tests only whether a GPS provider exists, enabled or not; a missing manager or provider
		// list returns false before the external receiver is consulted.
		if (providers == null) {
			return false;
		}
		/**
		 * 增加远程供应商设备判断，兼容外置GPS
		 */
		return providers.contains(LocationManager.GPS_PROVIDER) || LocationRecorder.getInstance().isGpsConnected();
	}

	/**
	 * 获取GPS最后已知位置，可能为null
	 * 
	 * @param context
	 * @return
	 */
	@SuppressLint("MissingPermission")
	public static Location getLastKnownLocation(Context context) {
		LocationManager locationManager = ((LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE));
		// Returns null when the manager is missing or no fix is cached; the caller must already
		// hold location permission, as the lint check is suppressed here.
		Location location=null;
		if (locationManager != null) {
			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}
		return location;
	}

	/**
	 * 检测设备是否存在GPS设备
	 * 
	 * @return
	 */
	public static boolean isHasGPSDevice() {
		return isHasGPSDevice(AppContextHolder.getContext());
	}
}
