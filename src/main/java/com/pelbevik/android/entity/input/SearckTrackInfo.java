/*
 * Search filter for tracks; areaId and trackType are boxed so they may stay null, while key starts
 * empty and sortType starts at 0.
 */
package com.pelbevik.android.entity.input;

import java.io.Serializable;

public class SearckTrackInfo implements Serializable {

	/**
	 * 城市id
	 */
	public Integer areaId;
	/**
	 * 搜索关键词
	 */
	public String key = "";
	/**
	 * 轨迹类别
	 */
	public Integer trackType;
	/**
	 * 排序字段
	 */
	public int sortType = 0;//(0=综合排序1=按照收藏个数倒序2=按照推荐时间倒序3=按照距离排序)
	
	public SearckTrackInfo(){
		
	}

	/**
	 * Arguments come in the order key, areaId, trackType, sortType, which differs from the field
	 * order.
	 */
	public SearckTrackInfo(String key, Integer areaId, Integer trackType, int sortType){
		this.key = key;
		this.areaId = areaId;
		this.trackType = trackType;
		this.sortType = sortType;
	}
	
}
