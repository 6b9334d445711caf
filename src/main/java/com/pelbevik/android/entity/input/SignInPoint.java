/*
 * Data for one sign-in checkpoint: its location, group, sign-in time and rank.
 */
package com.pelbevik.android.entity.input;

public class SignInPoint{

	/**
	 * 签到点id
	 */
	public long hisPointId;
	/**
	 * 签到点名称
	 */
	public String name;
	/**
	 * 组名称
	 */
	public String activityGroup;
	public double latitude;
	public double longitude;
	public float altitude; 
	/**
	 * 距离首个签到点距离
	 */
	public int distanceToFirstPoint;
	/**
	 * 所属组id
	 */
	public long groupId;
	/**
	 * 签到时间
	 */
	public long signInTime;
	/**
	 * 名次
	 */
	public int ranking;

	/**
	 * Returns Object's default form, class name plus hash code, so no field values appear.
	 */
	@Override
	public String toString()
	{
		return super.toString();
	}


}
