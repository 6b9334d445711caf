/*
 * Accumulates one distance segment of a track, 1000 m unless the constructor sets it. isFull
 * reports when realDistance reaches baseDistance, and getRealTime scales time by realDistance over
 * distance.
 */
package com.evrorel.common;

import java.io.Serializable;

// 公里段分析
public class TimePerKm implements Serializable {
	public double baseDistance = 1000.0;// 基本距离
	public double realDistance = 0.0;// 真实距离
	public double distance = 0.0;// 虚拟距离
	public long time = 0;// 时间
	public double totalUp = 0.0;// 累计爬升
	public double totalDown = 0.0;// 累计下降

	public TimePerKm(double aBaseDistance) {
		super();
		baseDistance = aBaseDistance;
	}

	public double getPaceMinPerKm() {
		double pace = 0.0;

		if (distance > 0 && time > 0) {
			// Gives minutes per km: 300,000 ms over 1000 m gives 5.0. Zero distance or time gives
			// 0.
			pace = ((double) time / 60000.0) / (distance / 1000.0);
		}

		return pace;
	}

	public long getRealTime() {
		long realTime = 0;

		if (distance > 0) {
			realTime = (long) ((double) time * (realDistance / distance));
		}

		return realTime;
	}

	public boolean isFull() {
		return realDistance >= baseDistance;
	}
}
