/*
 * Holds serializable search criteria for tracks: keyword, area, track type, paired min/max bounds
 * on downloads, likes, mileage and climb, start and end areas, a tag string and ordering options.
 */
package com.pelbevik.android.entity.input;

import java.io.Serializable;

/** 查找轨迹参数实体对象 */
@SuppressWarnings("serial")
public class SearchTrackInfo implements Serializable {
	public String key;// 关键字
	public Integer areaId;// 区域ID
	public Integer trackType;// 轨迹类型
	
	public int sortType;
	
	public Integer minDownload;//最少下载量
	public Integer maxDownload;//最多下载量
	public Integer minMarkPoints;//最少点赞数 
	public Integer maxMarkPoints;//最多点赞数
	public Double minTotalMileage;//最小总里程
	public Double maxTotalMileage;//最大总里程
	public Double minClimb;//最小总爬升
	public Double maxClimb;//最大总爬升
	public Long startAreaId;//起始地ID
	public Long endAreaId;//目的地ID
	public String trackTags;//轨迹分类ID
	
	public Integer orderType;//排序类型
	public Integer orderField;//排序字段
	
	/**
	 * Starts with an empty keyword and sort type 0, and every boxed filter stays null.
	 */
	public SearchTrackInfo() {
		this.key="";
		this.sortType=0;
	}
	
	public SearchTrackInfo(String key, Integer areaId,  Integer trackType, int sortType) {
		this.key = key;
		this.areaId = areaId;
		this.trackType = trackType;
		this.sortType = sortType;
	}
}
