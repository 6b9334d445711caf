/*
 * A plain holder for one experience record. It is filled by the five-argument constructor, or
 * field by field after the no-arg constructor.
 */
package com.pelbevik.android.entity.input;

public class ExpInfo {


	/**
	 * 类型 0：目的地、景点 1：户外 2：姿势
	 */
	public int type;
	/**
	 * 时间
	 */
	public long time;
	/**
	 * 经验值
	 */
	public int value;
	/**
	 * 子类型
	 */
	public int subType;
	/**
	 * 目标Id
	 */
	public long targetId;

	public ExpInfo(){
		
	}
	
	public ExpInfo(int type, long time, int value, int subType,
			long targetId) {
		super();
		this.type = type;
		this.time = time;
		this.value = value;
		this.subType = subType;
		this.targetId = targetId;
	}	
}
