/*
 * Turns raw altitude readings into track statistics. countAltitude returns the extra slope length
 * that a height change adds to the straight-line distance between two points, together with that
 * height change. countUpAndDown sums total ascent and descent over a series of readings. Both
 * ignore changes under the 20-metre threshold, so small sensor jitter does not build up.
 */
package com.evrorel.common;

public class AltitudeUtil {
	private static final double AltitudeChangeValue = 20.0;

	/**
	 * 垂直方向的延长<br>
	 * 计算两点的垂直长度<br>
	 * 前提：当高度改变值小于 AltitudeChangeValue（20米），则高度改变无效<br>
	 */
	public static double[] countAltitude(double sDistance, long sTime, double sLat, double sLon, double sAlt,
			long eTime, double eLat, double eLon, double eAlt) {
		double dis = 0;
		double alt = 0;

		// Positive when the end point is lower than the start, so the returned altitude is the
		// start minus the end.
		double altChangeValue = sAlt - eAlt;
		if (Math.abs(altChangeValue) >= AltitudeChangeValue) {
			double le1 = LatLonUtil.caculateDistance(eLat, eLon, sLat, sLon);
			double le2 = altChangeValue;
			// This is the hypotenuse of the horizontal distance and the height change. For
			// example, 100 m horizontal with a 30 m drop gives sqrt(10000 + 900) ≈ 104.4, so dis
			// is about 4.4 m.
			double le3 = Math.sqrt(le1 * le1 + le2 * le2);
			dis = le3 - le1;
			alt = altChangeValue;
		}

		// 海拔只在“延长是有效”时作为统计记录，否则没有意义
		alt = dis > 0 ? alt : 0;

		double[] resultArray = new double[] { dis, alt };
		return resultArray;
	}

	/**
	 * @return 0:上升，1:下降
	 */
	public static double[] countUpAndDown(Double[] altitudes) {
		double up = 0.0;
		double down = 0.0;

		if (altitudes != null && altitudes.length > 1) {
			// pre moves only when a change passes the threshold, so a slow drift still counts. For
			// example, readings 100, 110, 125 add 25 m of ascent at the third reading.
			Double pre = null;
			for (Double current : altitudes) {
				if (pre == null) {
					pre = current;
				} else {
					double changeValue = current - pre;
					double tmpChangeValue = Math.abs(changeValue);

					double dis = 0;
					if (tmpChangeValue >= AltitudeChangeValue) {
						dis = tmpChangeValue;
					}

					// 变化不足阈值时保留上一个参考高度
					if (dis > 0) {
						if (changeValue > 0) {
							up += dis;
						} else {
							down += dis;
						}

						pre = current;
					}
				}
			}
		}

		double[] resultArray = new double[] { up, down };
		return resultArray;
	}

	/**
	 * An altitude is invalid when it is Double.MIN_VALUE, the value the app gives a position without one.
	 */
	public static boolean isValidAltitude(double altitude) {
		return altitude != Double.MIN_VALUE;
	}
}
