/*
 * Builds a fresh 6x7 grid for one month. Cells inside the month get the year, month, day, day text
 * and a today flag, and all other cells stay default DPInfo objects. getInstance lazily creates
 * one shared manager.
 */
package com.pelbevik.evrorel.tools.utils.datepicker.bizs.calendars;

import com.pelbevik.evrorel.tools.utils.datepicker.entities.DPInfo;

import java.util.Calendar;

/**
 * Class: 日期管理者，按月给出 6 行 7 列（周日起）的日期格子
 */
public class DPCManager
{
	private static DPCManager sManager;

	public static DPCManager getInstance()
	{
		if(sManager == null)
		{
			sManager = new DPCManager();
		}
		return sManager;
	}

	/**
	 * 获取某年某月的日期数据，每次都是新的格子（调用方会改写其中的文字）
	 *
	 * @param year  公历年
	 * @param month 公历月，1-12
	 */
	public DPInfo[][] obtainDPInfo(int year, int month)
	{
		DPInfo[][] infos = new DPInfo[6][7];
		Calendar today = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		// clear drops the current time, so the date set below is exactly the first of the month at
		// midnight.
		c.clear();
		c.set(year, month - 1, 1);
		// For example, a month starting on a Wednesday gives 4 - 1 = 3 blank cells before day 1.
		int offset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		for(int i = 0; i < 6; i++)
		{
			for(int j = 0; j < 7; j++)
			{
				DPInfo info = new DPInfo();
				// Row-major index minus the offset. With offset 3, cell [0][3] is day 1 and cell
				// [5][6] works out to 39, so that cell stays blank.
				int day = i * 7 + j - offset + 1;
				if(day >= 1 && day <= days)
				{
					info.year = year;
					info.month = month;
					info.day = day;
					info.strG = String.valueOf(day);
					info.isToday = today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) + 1 == month
							&& today.get(Calendar.DAY_OF_MONTH) == day;
				}
				infos[i][j] = info;
			}
		}
		return infos;
	}
}
