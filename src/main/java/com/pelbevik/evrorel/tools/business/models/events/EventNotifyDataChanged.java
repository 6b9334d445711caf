/*
 * Holds a change type code and the changed data's id; the no-arg constructor leaves both at zero.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventNotifyDataChanged {

    public int type;// 改变类型
    public long dataId;//改变的内容的id

    public EventNotifyDataChanged(){

    }

    public EventNotifyDataChanged(int type, long dataId) {
        this.type = type;
        this.dataId = dataId;
    }
}
