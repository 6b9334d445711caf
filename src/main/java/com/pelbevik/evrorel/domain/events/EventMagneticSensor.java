/*
 * Carries a magnetic sensor accuracy and value in two mutable public int fields.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 磁场感应器的事件
 */
public class EventMagneticSensor {

	/**磁场精度*/
	public int mMagneticAccuracy;

	/**当前磁场*/
	public int mMagneticValue;
	
	public EventMagneticSensor(int accuracy, int value) {
		mMagneticAccuracy = accuracy;
		mMagneticValue = value;
	}

}
