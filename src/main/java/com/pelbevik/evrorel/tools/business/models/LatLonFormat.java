/*
 * Lists coordinate display formats, mapping DEGREE, BRANCH and SECONDS to relative zoom levels 1,
 * 2 and 3.
 */
package com.pelbevik.evrorel.tools.business.models;

/**
 * 经纬度显示格式
 * 
 */
public enum LatLonFormat {
	/** 度 */
	DEGREE,
	/** 度分 */
	BRANCH,
	/** 度分秒 */
	SECONDS;

	public int getMapModeZoomRelativeLevel() {
		return this == SECONDS ? 3 : (this == DEGREE ? 1 : 2);
	}
}
