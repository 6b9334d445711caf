package com.pelbevik.android.entity.input;

/**
 * 功能：日历 米视 详情实体类
 */
public class CalendarFileInfo {

	public CalendarFileBaseInfo baseInfo;
	public SimpleUserInfo userInfo;
	/**
	 * Both num and praiseNum are described as like counts, and they are stored separately.
	 */
	public int num;//点赞数
	public int praiseNum;//点赞数
	public int source;//上传米签来源
	public String targetId;//米签点赞目标id
	public int isZan;//是否可以点赞
	public int commentNum;//评论记录数
	public  String address;//米视地址
}
