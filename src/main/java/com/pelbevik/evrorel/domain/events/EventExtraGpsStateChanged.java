/*
 * Carries the connection and position states of an external GPS, plus the device name, address and
 * raw location text. equals and hashCode compare only the two states, the name and the address, so
 * locateData never affects equality.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.config.State;

/**
 * 类描述：外接GPS连接状态变更，携带数据
 */
public class EventExtraGpsStateChanged {
    /**
     * These fields start as empty strings, so equals and hashCode can call methods on them.
     */
    public String deviceName = "";
    public String deviceAddress = "";
    public String locateData = "";
    @State.Gps
    public int extraGpsPostionState;//gps定位状态
    @State.Bluetooth
    public int extraGpsConnectState;

    public EventExtraGpsStateChanged(int extraGpsConnectState) {
        this.extraGpsConnectState = extraGpsConnectState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || o.getClass() != EventExtraGpsStateChanged.class) {
            return false;
        }
        EventExtraGpsStateChanged data = (EventExtraGpsStateChanged) o;
        if (extraGpsConnectState != data.extraGpsConnectState) {
            return false;
        }
        if (extraGpsPostionState != data.extraGpsPostionState) {
            return false;
        }
        // The reference check settles identical strings at once; otherwise String.equals compares
        // their contents.
        if (deviceName != data.deviceName && !deviceName.equals(data.deviceName)) {
            return false;
        }
        if (deviceAddress != data.deviceAddress && !deviceAddress.equals(data.deviceAddress)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashValue = extraGpsConnectState;
        // Mixes the fields with multiplier 31: states 2 and 1 with empty strings give
        // ((2*31+1)*31+0)*31+0 = 60543.
        hashValue = 31 * hashValue + extraGpsPostionState;
        hashValue = 31 * hashValue + deviceName.hashCode();
        hashValue = 31 * hashValue + deviceAddress.hashCode();
        return hashValue;
    }
}
