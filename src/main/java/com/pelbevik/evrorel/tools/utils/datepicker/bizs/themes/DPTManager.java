/*
 * Lazily created shared manager that forwards colorBG to one fixed DPBaseTheme.
 */
package com.pelbevik.evrorel.tools.utils.datepicker.bizs.themes;

/**
 * Class: 主题管理者
 */
public class DPTManager
{
	private static DPTManager sManager;

	private final DPTheme mTheme = new DPBaseTheme();

	public static DPTManager getInstance()
	{
		if(sManager == null)
		{
			sManager = new DPTManager();
		}
		return sManager;
	}

	public int colorBG()
	{
		return mTheme.colorBG();
	}
}
