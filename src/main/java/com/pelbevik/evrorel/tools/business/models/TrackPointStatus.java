/*
 * Point status while recording; get maps any value other than exactly RECORDING, including null,
 * to NEWTRACK.
 */
package com.pelbevik.evrorel.tools.business.models;

/**
 * 轨迹点状态
 */
public enum TrackPointStatus {

	/** 记录状态的点 */
	RECORDING,
	/** 开启一段新轨迹之后的起始点 */
	NEWTRACK;

	public static TrackPointStatus get(String value) {
		if (RECORDING.name().equals(value))
			return RECORDING;
		else
			return NEWTRACK;
	}

}
