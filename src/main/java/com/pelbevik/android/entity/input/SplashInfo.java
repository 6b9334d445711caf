/*
 * Holds one splash image as its numeric id, its URL and an extra info string.
 */
package com.pelbevik.android.entity.input;

public class SplashInfo {
	public long imgId;
	public String imgURL;
	public String extInfo;

	public SplashInfo(long imgId, String imgURL, String extInfo) {
		this.imgId = imgId;
		this.imgURL = imgURL;
		this.extInfo = extInfo;
	}
}
