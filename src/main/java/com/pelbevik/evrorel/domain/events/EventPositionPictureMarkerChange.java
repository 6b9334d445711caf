/*
 * Fieldless signal with an empty constructor, so it carries no data.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 全局改变拍照位置后置标识
 */

public class EventPositionPictureMarkerChange {
	public EventPositionPictureMarkerChange(){
		
	}
}
