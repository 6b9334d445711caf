/*
 * Carries a handmic's Bluetooth connection state along with an optional position state, device
 * name, device address and locate data. Equality is defined over four of those fields. The
 * constructor sets only the connection state, and the sender fills the other public fields
 * afterwards.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.config.State;

public class EventHandmicConnectStateChanged {
    @State.Bluetooth
    public int handmicConnectState;
    @State.Gps
    public int handmicPositionState;
    /**
     * These default to empty rather than null because equals and hashCode call methods on
     * deviceName and deviceAddress directly.
     */
    public String deviceName = "";
    public String deviceAddress = "";
    public String locateData = "";

    /**
     * 对讲机状态改变事件
     * @param handmicConnectState 对讲机蓝牙连接状态
     */
    public EventHandmicConnectStateChanged(int handmicConnectState) {
        this.handmicConnectState = handmicConnectState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EventHandmicConnectStateChanged that = (EventHandmicConnectStateChanged) o;

        if (handmicConnectState != that.handmicConnectState) return false;
        if (handmicPositionState != that.handmicPositionState) return false;
        if (!deviceName.equals(that.deviceName)) return false;
        // locateData is not compared, so two events that differ only in it are equal and hash
        // alike.
        return deviceAddress.equals(that.deviceAddress);

    }

    @Override
    public int hashCode() {
        int result = handmicConnectState;
        result = 31 * result + handmicPositionState;
        result = 31 * result + deviceName.hashCode();
        result = 31 * result + deviceAddress.hashCode();
        return result;
    }
}
