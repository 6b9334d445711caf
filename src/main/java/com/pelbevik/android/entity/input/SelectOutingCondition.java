/*
 * Mutable set of outing search filters that a caller fills in, sends with a query, and clears with
 * reset before reuse.
 */
package com.pelbevik.android.entity.input;

import java.io.Serializable;

/**
 * 查询约吧条件
 *
 */
public class SelectOutingCondition implements Serializable {

	public int outingId;// 用于查询数据
	public String keyword;// 约吧标题关键字
	public String address;//地点 
	// --------- 查询参数 ---------
	public long startTime; // 期望时间起始点
	public long endTime; // 期望时间结束点
	public byte type; // 约吧类型
	public byte costType;
	public boolean isFriendJoin; // 朋友参加的
	public boolean isExpired; // 已结束的

	public int minDays;
	public int maxDays;
	public long minPrice;
	public long maxPrice;
	public int outingListFlag;
	/**
	 * 	排序标识（1=时间排序，2=距离排序，3=美景优先）
	 */
	public int sortFlag;
	public int isIncludeTrack; // 含航迹的（0/1）
	public long provinceId; // 出发省份
	public long cityId; // 出发城市
	public long endProvinceId; // 目的地省份
	public long endCityId; // 目的地城市
	
	/**
	 * Restores the filters to zero, false or null, except sortFlag and outingListFlag, which keep
	 * their values, so a chosen sort order survives a reset.
	 */
	public void reset() {
		this.outingId = 0;
		this.keyword = null;
		this.address = null;
		this.startTime = 0;
		this.endTime = 0;
		this.type = 0;
		this.costType = 0;
		this.isFriendJoin = false;
		this.isExpired = false;
		this.minDays = 0;
		this.maxDays = 0;
		this.minPrice = 0;
		this.maxPrice = 0;
		this.isIncludeTrack = 0;
		this.provinceId = 0;
		this.cityId = 0;
		this.endProvinceId = 0;
		this.endCityId = 0;
	}

}
