/*
 * Adds two further constant colours, colorDeferred and colorL, on top of the base theme.
 */
package com.pelbevik.evrorel.tools.utils.datepicker.bizs.themes;

/**
 * Class: 中国主题
 */
public class DPCNTheme extends DPBaseTheme
{
	
	public int colorDeferred()
	{
		return 0x50b48172;
	}
	
	public int colorL()
	{
		return 0xee888888;
	}
	
}
