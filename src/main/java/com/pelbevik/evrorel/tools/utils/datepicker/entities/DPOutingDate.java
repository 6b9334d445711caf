/*
 * Mutable record of one outing date. theSameDay matches it to a calendar cell by year, month and
 * day, and canClaim decides from isClaim and status.
 */
package com.pelbevik.evrorel.tools.utils.datepicker.entities;

/**
 * Class: 日历上一个可用的出游日期（年月日取出游时间所属时区）
 */
public class DPOutingDate
{
	public long id;
	public long startTime;
	public float fee;
	public byte status;
	public int isClaim;
	public int year;
	public int month;
	public int day;
	/** 剩余名额 */
	public int remanentJoinNum;
	public int joinCount;
	public int isCluste;
	public int isHavePromotion;
	public int offLineSignUpNum;
	public int isFarious;
	/** 没有优惠活动列表时，日期都可报名 */
	public boolean isNoPromotionDate = true;

	public boolean theSameDay(int year, int month, int day)
	{
		return this.year == year && this.month == month && this.day == day;
	}

	/** 未被认领，且为正常、已满员或延期的团期可认领 */
	public boolean canClaim()
	{
		// For example, isClaim 0 with status 2 can be claimed, while isClaim 1 never can.
		return isClaim != 1 && (status == 0 || status == 2 || status == 4);
	}
}
