/*
 * Abstract source of date-picker label strings; getInstance creates a CN instance on its first
 * call and returns that same instance afterwards.
 */
package com.pelbevik.evrorel.tools.utils.datepicker.bizs.languages;

/**
 * Class: 语言管理者
 */
public abstract class DPLManager
{
	
	private static DPLManager sLanguage;
	
	public static DPLManager getInstance()
	{
		if(sLanguage == null)
		{
			sLanguage = new CN();
		}
		return sLanguage;
	}
	
	public abstract String[] titleMonth();
	public abstract String[] titleWeek();
	public abstract String titleEnsure();
	public abstract String titleBC();
}
