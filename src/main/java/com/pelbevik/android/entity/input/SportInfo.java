package com.pelbevik.android.entity.input;

import java.io.Serializable;

/**
 * 开始运动时调用此接口
 *
 */
public class SportInfo  implements Serializable{
	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable as long as field
	 * changes stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	public long sportId;
	/**
	 * 运动开始时间
	 */
	public long beginTime;
	/**
	 * 运动结束时间
	 */
	public long endTime;
	public long creater;
	public String createrName;
	/**
	 * 轨迹几何类别 0未定义, 1 点, 2 线, 3圆形区域, 4 辅助点（速度为 负值）,5 暂停点
	 */
	public int type;
	/**
	 * Units differ across fields: usedTime is seconds, totalMileage metres, averageSpeed m/s.
	 */
	public int points;
	/**
	 * 标注点个数
	 */
	public int markPoints;
	/**
	 * 总里程 单位：米
	 */
	public int totalMileage;
	public String name;
	/*
	 * 平均速度 m/s
	 */
	public float averageSpeed;
	/**
	 * 最低海拔 单位:米
	 */
	public float minElevation;
	/**
	 * 最高海拔 单位:米
	 */
	public float maxElevation;
	public long icon;
	/**
	 * 用时 秒
	 */
	public int usedTime;
	public String startName;
	public String endName;
	/**
	 * 运动总时间
	 */
	public int totalTime;
	public long createTime;
	
}
