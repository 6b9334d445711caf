/*
 * Serializable holder of latitude, longitude and altitude, with public fields and a toString that
 * prints their values.
 */
package com.pelbevik.android.entity.input;

import java.io.Serializable;

/**
 * 地点坐标
 */
public class Pos implements Serializable {
	/**
	 * 纬度
	 */
	public double latitude;
	/**
	 * 经度
	 */
	public double longitude;
	/**
	 * 海拔
	 */
	public float altitude;

	public Pos() {
	}

	/**
	 * Takes latitude before longitude; altitude is a float while both coordinates are doubles.
	 */
	public Pos(double latitude, double longitude, float altitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
	}

	@Override
	public String toString() {
		return "Pos{latitude=" + latitude + ", longitude=" + longitude + ", altitude=" + altitude + "}";
	}
}
