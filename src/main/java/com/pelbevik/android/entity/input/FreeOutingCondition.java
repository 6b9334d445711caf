/*
 * Holds the filter fields for an outing search as public fields. reset() sets each one back to
 * null, zero or false, so one instance can be reused between searches.
 */
package com.pelbevik.android.entity.input;

public class FreeOutingCondition {
	/**搜索关键字*/
	public String keyword;
	/**地址*/
	public String address;
	/**开始于日期*/
	public long startTime;
	/**结束于日期*/
	public long endTime;
	/**周边类型*/
	public byte type;
	/**费用类型*/
	public byte costType;
	/**是否仅好友参加*/
	public boolean isFriendJoin;
	/**是否仅显示已过期*/
	public boolean isExpired;
	/**持续天数*/
	public int days;
	
	
	public void reset(){
		keyword=null;
		address=null;
		startTime=0;
		endTime=0;
		type=0;
		costType=0;
		isFriendJoin=false;
		isExpired=false;
		days=0;		
	}
	
}
