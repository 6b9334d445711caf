/*
 * Data-free marker event; subscribers react to its type alone.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 检查失败无GPS照片上传
 *
 */
public class EventCheckLocationPicsUpload {
	public EventCheckLocationPicsUpload(){
	}
}
