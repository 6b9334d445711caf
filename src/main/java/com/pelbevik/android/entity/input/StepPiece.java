/*
 * Data holder for one stretch of step counting with its time span, steps, distance, calories and
 * server id. Instances are built either empty or through the full constructor, and toString prints
 * every field.
 */
package com.pelbevik.android.entity.input;

public class StepPiece {
	public long totalTime; //时长
	public int date; //日期
	public long startTime;
	public long endTime;
	public float step; //步数
	public double distance; //距离
	public double caloria; //卡路里
	public long serverId;
	public StepPiece(){}
	
	/**
	 * Parameter order differs from field order: totalTime comes seventh here, just before
	 * serverId, so positional callers must follow this signature and not the field list.
	 */
	public StepPiece(int date, long startTime, long endTime, float step,
			double distance, double caloria, long totalTime, long serverId) {
		this.date = date;
		this.startTime = startTime;
		this.endTime = endTime;
		this.step = step;
		this.distance = distance;
		this.caloria = caloria;
		this.totalTime = totalTime;
		this.serverId = serverId;
	}

	@Override
	public String toString() {
		return "StepPiece{" +
				"date=" + date +
				", startTime=" + startTime +
				", endTime=" + endTime +
				", step=" + step +
				", distance=" + distance +
				", caloria=" + caloria +
				", totalTime=" + totalTime +
				", serverId=" + serverId +
				'}';
	}
}
