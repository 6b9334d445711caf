package com.pelbevik.evrorel.bluetooth;

/**
 * 队友数据: a teammate's latest stored point and the number of points stored for him.
 */
public class TeammateSummary {

	public int poiCount;
	public BluetoothMessage latestPoi;

	public TeammateSummary(int poiCount, BluetoothMessage latestPoi) {
		this.poiCount = poiCount;
		this.latestPoi = latestPoi;
	}
}
