/*
 * Fills every abstract colour slot of DPTheme with a fixed int colour constant. Each value has the
 * alpha byte on top, so 0xff is opaque and 0x88 or 0x80 is partly transparent. A subclass can
 * override single colours and keep the rest.
 */
package com.pelbevik.evrorel.tools.utils.datepicker.bizs.themes;

/**
 * Class: 默认主题
 */
public class DPBaseTheme extends DPTheme
{
	
	@Override
	public int colorToday()
	{
		return 0x88f37b7a;
	}
	
	@Override
	public int colorTitle()
	{
		return 0xff000000;
	}
	
	@Override
	public int colorTitleBG()
	{
		return 0xffffffff;
	}
	
	@Override
	public int colorBG()
	{
		return 0xffffffff;
	}
	
	@Override
	public int colorBGCircle()
	{
		return 0x8831a76b;
	}
	
	@Override
	public int colorF()
	{
		return 0xeec08aa4;
	}
	
	@Override
	public int colorG()
	{
		return 0xee333333;
	}
	
	@Override
	public int colorHoliday()
	{
		return 0x80fed6d6;
	}
	
	@Override
	public int colorWeekend()
	{
		return 0xeef78082;
	}
}
