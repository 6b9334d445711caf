/*
 * Holds the three compass overlay display modes as int constants 0, 1, 2.
 */
package com.pelbevik.evrorel.tools.business.models;

public @interface CompassOverlayState {
	/***
	 * 显示大罗盘状态
	 */
	public static final int LargeCompass = 0;
	/***
	 * 显示小罗盘状态
	 */
	public static final int SmallCompass = 1;
	/***
	 * 不显示罗盘状态
	 */
	public static final int NoCompass = 2;
}
