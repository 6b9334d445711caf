/*
 * Decides whether a splash screen is due, based on the time since setLastShowSplashTime was last
 * called. As written, isNeedShowSplash returns false whatever the gap is.
 */
package com.pelbevik.evrorel.tools.utils;

import app.config.AppConfig;

public class WelcomeSplashUtil {
	
	/**
	 * Starts at 0, so before the first setLastShowSplashTime the gap equals the current epoch
	 * time.
	 */
	private static long lastShowSplashTime = 0;

	/**
	 * In debug this is 60,000 ms (one minute); otherwise 1,800,000 ms (30 minutes).
	 */
	public static final int getTimeGap()
	{
		if(AppConfig.debugFlag)
		{
			return 1000*60;
		}
		else
		{
			return 1000*60*30;
		}
	}
	
	public static boolean isNeedShowSplash()
	{
		boolean ret = false;
		long gap;
		gap = System.currentTimeMillis() - lastShowSplashTime;
		if(gap > getTimeGap())
		{
			// 始终不展示开屏页
		}
		return ret;
	}
	
	public static void setLastShowSplashTime()
	{
		lastShowSplashTime = System.currentTimeMillis();
	}
	
}
