/*
 * Merges per-fragment statistics into totals for a whole track. Each nextFragment call counts the
 * fragment as timed or untimed, keeps the earliest start point and the latest end point, and adds
 * up counts, distance, time and climb. It also widens the ranges of latitude, longitude, altitude
 * and speed. Only fragments with positive totalTime feed the private speed totals that getAvgSpeed
 * divides.
 */
package com.evrorel.common;

import java.io.Serializable;

/**
 * 轨迹统计<br>
 * 速度相关的指标，只用带时间（总时间大于0）的轨迹片段的距离和时间来计算。
 */
public class TrackStatistics extends TrackBaseInfo implements Serializable {

	/**
	 * 一条轨迹可能会有多个轨迹片段。这是包含时间的轨迹片段的个数。
	 */
	public int haveTimeFragmentNum = 0;// 带时间的轨迹片段的个数。
	/**
	 * 一条轨迹可能会有多个轨迹片段。这是没有时间的轨迹片段的个数。
	 */
	public int noTimeFragmentNum = 0;
	/**
	 * These running sums come only from fragments with totalTime above zero, and they are
	 * getAvgSpeed's only input.
	 */
	private double speedDistance = 0.0;
	private int speedTime = 0;

	public float getAvgSpeed() {
		float avgSpeed = 0;

		if (speedTime > 0) {
			// For example, 5000 over 1,250,000 gives 4.0. With no timed fragment the result is 0.
			avgSpeed = (float) (speedDistance * 1000 / (double) speedTime); // 速度用m/s
		} else {
			avgSpeed = 0;
		}

		return avgSpeed;
	}

	/**
	 * 累计单段轨迹统计信息，获取总的轨迹信息统计。<br>
	 * 例如，一条轨迹数据可能有多段记录，可以通过该方法逐段添加记录，获取到汇总信息。
	 */
	public TrackStatistics nextFragment(TrackFragmentStatistics aFirstStatistics) {
		// This is read before the counters change, so it is true only on the first call. The
		// ranges below are then copied instead of compared with the fields' starting values.
		boolean isEmpty = haveTimeFragmentNum + noTimeFragmentNum == 0;

		if (aFirstStatistics.isHaveTime()) {
			haveTimeFragmentNum++;
		} else {
			noTimeFragmentNum++;
		}

		// A start latitude of 0 counts as unset. Otherwise the fragment replaces the start point
		// only if it starts earlier.
		if (startPointLat == 0 || startPointTime > aFirstStatistics.startPointTime) {
			startPointLat = aFirstStatistics.startPointLat;
			startPointLon = aFirstStatistics.startPointLon;
			startPointAlt = aFirstStatistics.startPointAlt;
			startPointSpeed = aFirstStatistics.startPointSpeed;
			startPointTime = aFirstStatistics.startPointTime;
		}

		// Same rule for the end: the fragment replaces the end point only if it ends later.
		if (endPointLat == 0 || endPointTime < aFirstStatistics.endPointTime) {
			endPointLat = aFirstStatistics.endPointLat;
			endPointLon = aFirstStatistics.endPointLon;
			endPointAlt = aFirstStatistics.endPointAlt;
			endPointSpeed = aFirstStatistics.endPointSpeed;
			endPointTime = aFirstStatistics.endPointTime;
		}

		// Plain sums do not depend on order, so fragments may be added out of time order.
		trackPointNum += aFirstStatistics.trackPointNum;
		totalDistance += aFirstStatistics.totalDistance;
		totalTime += aFirstStatistics.totalTime;
		pauseTime += aFirstStatistics.pauseTime;
		totalUp += aFirstStatistics.totalUp;
		totalDown += aFirstStatistics.totalDown;

		// The first fragment's ranges are copied as they are, and later ones only widen them. For
		// example, altitudes 10–50 and then 5–40 give 5–50.
		if (isEmpty) {
			maxLat = aFirstStatistics.maxLat;
			minLat = aFirstStatistics.minLat;
			maxLon = aFirstStatistics.maxLon;
			minLon = aFirstStatistics.minLon;
			maxAltitude = aFirstStatistics.maxAltitude;
			minAltitude = aFirstStatistics.minAltitude;
			maxSpeed = aFirstStatistics.maxSpeed;
			minSpeed = aFirstStatistics.minSpeed;
		} else {
			maxLat = Math.max(maxLat, aFirstStatistics.maxLat);
			minLat = Math.min(minLat, aFirstStatistics.minLat);
			maxLon = Math.max(maxLon, aFirstStatistics.maxLon);
			minLon = Math.min(minLon, aFirstStatistics.minLon);
			maxAltitude = Math.max(maxAltitude, aFirstStatistics.maxAltitude);
			minAltitude = Math.min(minAltitude, aFirstStatistics.minAltitude);
			maxSpeed = Math.max(maxSpeed, aFirstStatistics.maxSpeed);
			minSpeed = Math.min(minSpeed, aFirstStatistics.minSpeed);
		}

		if (aFirstStatistics.totalTime > 0) {
			speedDistance += aFirstStatistics.totalDistance;
			speedTime += aFirstStatistics.totalTime;
		}

		return this;
	}

	@Override
	public String toString() {
		// Start and end points print as latitude-longitude.
		return "TrackStatistics{" + "trackPointNum=" + trackPointNum + ", startPoint=" + startPointLat + "-" + startPointLon + ", endPoint=" + endPointLat + "-"
				+ endPointLon + ", totalDistance=" + totalDistance + ", totalTime=" + totalTime + ", pauseTime=" + pauseTime + ", maxLat=" + maxLat + ", minLat=" + minLat
				+ ", maxLon=" + maxLon + ", minLon=" + minLon + ", maxAltitude=" + maxAltitude + ", minAltitude=" + minAltitude + ", maxSpeed=" + maxSpeed + ", minSpeed="
				+ minSpeed + ", totalUp=" + totalUp + ", totalDown=" + totalDown + ", haveTimeFragmentNum=" + haveTimeFragmentNum + ", noTimeFragmentNum=" + noTimeFragmentNum
				+ '}';
	}
}
