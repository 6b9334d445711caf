/*
 * Says which data panel slot, by index, should show which DataPanelType; the index is not
 * range-checked.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.business.models.DataPanelType;

/**
 * 通知电即行首页数据面板刷新
 */
public class EventSportShowDataUp {

    public int position = 0;// 通知修改索引

    public DataPanelType mDataPanelType;// 数据面板呈现内容

    public EventSportShowDataUp(int position, DataPanelType dataPanelType) {
        this.position = position;
        this.mDataPanelType = dataPanelType;
    }

}
