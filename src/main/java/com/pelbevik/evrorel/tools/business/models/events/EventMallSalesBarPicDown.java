/*
 * Carries one picture path string, stored exactly as given, with no check for null.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 装备商城顶部促销图标下载完成事件
 */
public class EventMallSalesBarPicDown {
	public String picPath;

	public EventMallSalesBarPicDown(String picPath) {
		this.picPath = picPath;
	}
}
