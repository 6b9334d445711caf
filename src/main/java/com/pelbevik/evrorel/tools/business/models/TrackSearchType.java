package com.pelbevik.evrorel.tools.business.models;

/**
 * 轨迹搜索类型
 */
public enum TrackSearchType {
	/**
	 * 我的轨迹
	 */
	MyClaud,
	/**
	 * 搜索我的轨迹
	 */
	MyClaudSearch,
	/**
	 * 推荐轨迹
	 */
	Recommend,
	/**
	 * 附近的轨迹
	 */
	NearByHot,
	/**
	 * 关键字搜索到的轨迹
	 */
	UpEndSearch,
	/**
	 * 附近的轨迹（按位置搜索）
	 */
	NearBy,
}
