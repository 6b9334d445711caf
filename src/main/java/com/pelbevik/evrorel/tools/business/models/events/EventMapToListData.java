/*
 * Carries a short page number and an int item position; the constructor always replaces the field
 * defaults 1 and 0.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 地图切换到列表数据事件
 */
public class EventMapToListData {
    /** 页数 */
    public short curShowPage = 1;
    /** 即将显示数据的position */
    public int CurrentItem  = 0;

    public EventMapToListData(short curShowPage, int currentItem) {
        this.curShowPage = curShowPage;
        CurrentItem = currentItem;
    }
}
