/*
 * A fieldless marker event whose type is the whole message.
 */
package com.pelbevik.evrorel.domain.events;

//地图显示与队员位置（放大与缩小）
public class EventShowMemberPosTime {
    public EventShowMemberPosTime(){

    }
}
