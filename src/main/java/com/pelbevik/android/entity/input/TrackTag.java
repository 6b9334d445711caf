/*
 * Pairs a track tag id with its tag name in a Serializable value with readable text output.
 */
package com.pelbevik.android.entity.input;

import java.io.Serializable;

public class TrackTag implements Serializable{
	public long trackTagid;
	public String tagName;

	@Override
	public String toString() {
		return "TrackTag [trackTagid=" + trackTagid + ", tagName=" + tagName
				+ "]";
	}
	
	
	
}
