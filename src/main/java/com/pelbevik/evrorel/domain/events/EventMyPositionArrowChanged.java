/*
 * Fieldless signal whose only member is an empty constructor.
 */
package com.pelbevik.evrorel.domain.events;

public class EventMyPositionArrowChanged {

    /** 通知地图可能需要切换我的位置是定位点还是箭头 */
    public EventMyPositionArrowChanged() {
    }
}
