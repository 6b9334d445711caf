/*
 * Carries a position index and a DataPanelType, and the constructor sets both as public fields.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.business.models.DataPanelType;

/**
 * 功能：运动界面展示的数据更新
 */
public class EventSportShowDataUp {
    public int position;
    public DataPanelType mDataPanelType;
    public EventSportShowDataUp(int position, DataPanelType dataPanelType){
        this.position = position;
        this.mDataPanelType = dataPanelType;
    }
}
