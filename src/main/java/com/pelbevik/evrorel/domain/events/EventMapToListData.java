/*
 * Carries a list page number as a short with default 1, and the selected item index with default
 * 0.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 从地图点击行列表传递过来的参数
 */
public class EventMapToListData {
	/**当前所在的分页页数*/
	public short curShowPage = 1;
	/**选中当前item*/
	public int CurrentItem = 0;
	
	public EventMapToListData(short curShowPage, int currentItem) {
		super();
		this.curShowPage = curShowPage;
		CurrentItem = currentItem;
	}
	
}
