/*
 * Holds a track's summary values as public mutable fields: timing in seconds, point counts, start
 * and end coordinates and elevations, climb and descent totals and place names.
 */
package com.pelbevik.android.entity.input;

public class TrackBaseInfo {
	public long fileId;
	public String name;
	public int totalMileage;
	public long timeUsed;// 秒
	public int markPoints; // 标记点数目
	public int points; // 轨迹点数目
	public long beginTime;
	public long endTime;
	public long pauseTime;//暂停时长 seconds
	public int sportTimeUsed;//专业运动耗时,单位秒
	public String description;
	public String tags;// 标签,英文分号分隔
	public byte privacy;// 是否保密,本地使用时该字段不使用
	public long trackTypeId;// 类型id
	public double averageSpeed;
	public double latStart, lonStart, elevStart, latEnd, lonEnd, elevEnd;// 起始点经,纬,高度,结束点经,纬,高度
	public double altitudeRise;// 累积上升高度
	public double altitudeDrop;// 累积下降高度
	public double maxElevation;// 最大高度经测绘海拔
	public double minElevation;// 最小高度经测绘海拔
	public String startName;// 轨迹的起点名称
	public String endName;// 轨迹的终点名称

	@Override
	public String toString() {
		// Delegates to Object.toString, so the text is the class name and hash code and shows no
		// field values.
		return super.toString();
	}
}
