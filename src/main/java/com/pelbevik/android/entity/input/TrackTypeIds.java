/*
 * Links one track id to one track type id, and toString prints both values.
 */
package com.pelbevik.android.entity.input;

/**
 * 轨迹类型id
 */
public class TrackTypeIds {
	/**
	 * 轨迹id
	 */
	public long trackId;
	/**
	 * 轨迹类型id
	 */
	public long trackTypeId;

	@Override
	public String toString() {
		return "TrackTypeIds [trackId=" + trackId + ", trackTypeId="
				+ trackTypeId + "]";
	}

}
