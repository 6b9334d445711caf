package com.pelbevik.android.entity.input;

//用户最新动态格式
public class UserDymanicInfo {
	// 动态信息格式
	// 0,分享轨迹
	// 1,小密圈消息
	// 2,发布相册
	// 3,收藏相册
	// 4,发起活动
	// 5,报名活动
	// 6,活动被评论
	// 7,参与活动被召回
	public int dymanicType;

	/**
	 * Read together with dymanicType, which selects one of the kinds listed above.
	 */
	public String dymanicData;
}
