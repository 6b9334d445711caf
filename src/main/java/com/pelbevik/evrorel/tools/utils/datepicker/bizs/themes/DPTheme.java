/*
 * Declares the nine int colour getters a date-picker theme must supply. DPBaseTheme implements all
 * nine as constants, and subclasses can add or override colours.
 */
package com.pelbevik.evrorel.tools.utils.datepicker.bizs.themes;

/**
 * Class: 主题
 */
public abstract class DPTheme
{
	public abstract int colorBG();
	public abstract int colorBGCircle();
	public abstract int colorF();
	public abstract int colorG();
	public abstract int colorWeekend();
	public abstract int colorHoliday();
	public abstract int colorTitleBG();
	public abstract int colorTitle();
	public abstract int colorToday();
}
