/*
 * Enumerates the position sources, each with a fixed integer code. toEnum maps a stored code back
 * to its constant.
 */
package com.pelbevik.android.entity.po;

/**
 * 坐标类型
 */
public enum PosType {
	
	/**
	 * 侧位点类型（GPS确定位置）
	 */
	Gps(0),
	
	/**
	 * 侧位点类型（基站确定位置）
	 */
	BaseStation(1),
	
	/**
	 * 侧位点类型（WIFI确定位置）
	 */
	Wifi(2),
	
	/**
	 * 侧位点类型（组合定位优化结果）
	 */
	Private(3),
	
	/**
	 * 模拟轨迹类型
	 */
	Simulation(4);
	
	private int value;
	
	private PosType(int value){
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
	
	/**
	 * Only codes 1 to 4 select their own constant; 0 and every other value, for example 7 or -1,
	 * come back as Gps.
	 */
	public static PosType toEnum(int value){
		PosType type = PosType.Gps;
		if (value == PosType.BaseStation.getValue()) {
			type = PosType.BaseStation;
		}else if (value == PosType.Wifi.getValue()) {
			type = PosType.Wifi;
		}else if (value == PosType.Private.getValue()) {
			type = PosType.Private;
		}else if(value == PosType.Simulation.getValue()){
			type = PosType.Simulation;
		}else{
			type = PosType.Gps;
		}
		return type;
	}
	
}
