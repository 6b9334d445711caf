/*
 * DbEvent for Bluetooth position data that also records, through the constructor, whether it came
 * from an emergency call.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 蓝牙定位数据已经更新<br>
 */
public class EventBlueToothPosChanged extends DbEvent {
    /**
     * 是否为紧急呼叫
     */
    public boolean isEmergencyCall = false;

    public EventBlueToothPosChanged(int dbType, boolean isEmergencyCall) {
        super(dbType);
        this.isEmergencyCall = isEmergencyCall;
    }
}
