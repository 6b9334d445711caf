/*
 * Pairs a track id with its version number, and toString prints both values.
 */
package com.pelbevik.android.entity.input;

/**
 * 轨迹版本
 */
public class TrackVersion {
	/**
	 * 轨迹id
	 */
	public long trackId;
	/**
	 * 轨迹版本
	 */
	public long trackVersion;

	@Override
	public String toString() {
		return "TrackVersion [trackId=" + trackId + ", trackVersion="
				+ trackVersion + "]";
	}

}
