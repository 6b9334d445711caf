/*
 * Carries a connection state and a GPS position state, plus the device name, address and raw
 * location text. Equality and hashing use the two states, the name and the address, never
 * locateData.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.config.State;

/**
 * 类描述：对讲机连接状态变更，携带数据
 */
public class EventInterPhoneConnectStateChanged {
    /**
     * These fields start as empty strings, so equals and hashCode can call methods on them.
     */
    public String deviceName = "";
    public String deviceAddress = "";
    public String locateData = "";
    @State.Gps
    public int positionState;//gps定位状态
    @State.Bluetooth
    public int connectState;

    public EventInterPhoneConnectStateChanged(int connectState) {
        this.connectState = connectState;
    }



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match rather than instanceof, so a subclass instance never
        // equals an instance of this class.
        if (o == null || o.getClass() != EventInterPhoneConnectStateChanged.class) {
            return false;
        }
        EventInterPhoneConnectStateChanged data = (EventInterPhoneConnectStateChanged) o;

        if (connectState != data.connectState) {
            return false;
        }
        if (positionState != data.positionState) {
            return false;
        }
        if (!deviceName.equals(data.deviceName)) {
            return false;
        }
        if (!deviceAddress.equals(data.deviceAddress)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashValue  = connectState;
        // Mixes the fields with multiplier 31: states 2 and 1 with empty strings give 60543.
        hashValue = 31 * hashValue  + positionState;
        hashValue = 31 * hashValue  + deviceName.hashCode();
        hashValue = 31 * hashValue + deviceAddress.hashCode();
        return hashValue;
    }
}
