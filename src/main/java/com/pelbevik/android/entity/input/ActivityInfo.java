package com.pelbevik.android.entity.input;

/** 活动  */
public class ActivityInfo {
    /** 活动id */
    public long activityId;  
    /** 活动名 */
    public String activityName;  
    /**群id可能为0  */
    public long groupId;  
    /** 签到点  */
    public SignInPoint []points;  
    /**签到距离 */
    public int mileage;
    /** 身份认证码 */
    public String teamNumber;
    /** 个人认证码 */
    public String personalNumber;
    /**签到点轨迹 */
    public long trackId;  
	/** 自动签到 1 自动，0手动 */
	public byte autoSign;
    /** 开始时间 */
    public long startGmtTime;  
    /** 结束时间*/
    public long endGmtTime;
    /**活动Id更新时间 */
    public long activityUpdateTime;
	/** 活动所在群 */
	public String activityGroup;
	/** 允许签到时间，小时单位 */
	public int deadlineHours;
	/** 身份认证名称*/
	public String teamName;
	/** 活动类型 */
    public int eventType;
	
	/**
	 * Keeps the field defaults: 0 for numbers and null for points and strings.
	 */
	public ActivityInfo(){}

	/**
	 * 是否是志愿者活动
	 *
	 * @return true，是志愿者活动
	 */
	public boolean isVolunteer(){
		// A groupId of 0 marks a volunteer activity, so any activity not tied to a group counts as
		// one.
		return groupId == 0;
	}

}
