/*
 * Computes the great-circle distance in metres between two points with the haversine formula, on a
 * sphere of radius 6,378,137 m.
 */
package com.evrorel.common;

public class LatLonUtil {
	private static final double EARTH_RADIUS = 6378137;
	private static final double PI = 3.141592653589793;

	/**
	 * Takes latitude then longitude, in degrees, for each point.
	 */
	public static double caculateDistance(double y1, double x1, double y2, double x2) {
		double distance = 0.0;

		double radLat1 = (y1 * PI / 180.0);
		double radLat2 = (y2 * PI / 180.0);

		double a = radLat1 - radLat2;
		double b = (x1 - x2) * PI / 180.0;

		distance = 2.0 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2.0), 2.0)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2.0), 2.0)));

		distance = distance * EARTH_RADIUS;

		return distance;
	}
}
