/*
 * Mutable cell record filled by DPCManager.obtainDPInfo. Cells outside the month keep year, month
 * and day at 0 and isToday false.
 */
package com.pelbevik.evrorel.tools.utils.datepicker.entities;

/**
 * Class: 日历中一个格子的数据
 */
public class DPInfo
{
	/** 公历日期（当月的几号），格子在当月之外时为空串 */
	public String strG = "";
	/** 节日 */
	public String strF = "";
	public boolean isFestival;
	public boolean isToday;
	public int year;
	public int month;
	public int day;
	/** 左上角标示（促销） */
	public boolean isDecorTLR;
	/** 参与人数 */
	public String remanentJoinNum = "";
	/** 报名/认领状态 */
	public String status = "";
}
