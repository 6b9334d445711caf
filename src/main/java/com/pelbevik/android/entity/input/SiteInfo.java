/*
 * Named place with a position and city name; no constructor sets cityId, so it stays 0 until
 * assigned, and toString leaves it out.
 */
package com.pelbevik.android.entity.input;

import java.io.Serializable;

public class SiteInfo implements Serializable {

	public long cityId;
	public Pos pos;
	
	public String siteName;
	public String cityName;

	public SiteInfo() {
		super();
	}

	public SiteInfo(Pos pos, String siteName) {
		super();
		this.pos = pos;
		this.siteName = siteName;
	}

	public SiteInfo(Pos pos, String siteName, String cityName) {
		super();
		this.pos = pos;
		this.siteName = siteName;
		this.cityName = cityName;
	}

	@Override
	public String toString() {
		return "SiteInfo{pos=" + pos + ", siteName='" + siteName
				+ "', cityName='" + cityName + "'}";
	}

}
