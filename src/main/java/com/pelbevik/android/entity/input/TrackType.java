/*
 * Pairs a track type id with its name; TrackInfo's toString prints it through this method.
 */
package com.pelbevik.android.entity.input;

import java.io.Serializable;

public class TrackType implements Serializable {
	public long trackTypeid;
	public String typeName;

	@Override
	public String toString() {
		return "TrackType [trackTypeid=" + trackTypeid + ", typeName="
				+ typeName + "]";
	}
}
