/*
 * State snapshot of a Beidou device: connection and positioning state, device name and address,
 * location data, signal strength text, battery level and a radio switch flag. The no-argument
 * constructor keeps the field defaults, while the six-argument one sets every field but battery
 * and isRdOpen. Equality and hashing cover every field except isRdOpen, and both treat the string
 * fields as nullable.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.config.State;

/**
 * 北斗状态发生变化
 */
public class EventBeidouStateChanged {

    public EventBeidouStateChanged() {

    }
    /**
     * With this constructor, battery stays 0 and isRdOpen stays true; string arguments may be
     * null, since equals and hashCode handle that.
     */
    public EventBeidouStateChanged(@State.Bluetooth int beidouDeviceConnectState, @State.Gps int beidouDevicePostionState,String deviceAddress,String deviceName, String locateData, String signalState) {
        this.beidouDeviceConnectState = beidouDeviceConnectState;
        this.beidouDevicePostionState = beidouDevicePostionState;
        this.deviceAddress = deviceAddress;
        this.deviceName = deviceName;
        this.locateData = locateData;
        this.signalState = signalState;
    }
    //北斗连接状态
    @State.Bluetooth
    public int beidouDeviceConnectState = 1;
    //北斗定为状态
    @State.Gps
    public int beidouDevicePostionState = 1;
    //设备名称
    public String deviceName = "";
    //设备地址
    public String deviceAddress = "";
    /**
     * Raw location data text; it takes part in equality and hashing.
     */
    public String locateData = "";
    //信号强度，默认为“弱”
    public String signalState = "弱";
    //电池电量
    public int battery;
    //射频开关
    public boolean isRdOpen =true;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || EventBeidouStateChanged.class != o.getClass()) {
            return false;
        }

        EventBeidouStateChanged that = (EventBeidouStateChanged) o;

        if (beidouDeviceConnectState != that.beidouDeviceConnectState) {
            return false;
        }
        if (beidouDevicePostionState != that.beidouDevicePostionState) {
            return false;
        }
        // Primitive fields are compared first, then strings with null-safe checks under which two
        // nulls count as equal.
        if (battery != that.battery) {
            return false;
        }
        if (deviceName != null ? !deviceName.equals(that.deviceName) : that.deviceName != null) {
            return false;
        }
        if (deviceAddress != null ? !deviceAddress.equals(that.deviceAddress) : that.deviceAddress != null) {
            return false;
        }
        if (locateData != null ? !locateData.equals(that.locateData) : that.locateData != null) {
            return false;
        }
        return signalState != null ? signalState.equals(that.signalState) : that.signalState == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields equals compares, with null strings adding 0. Example: both
        // states 1, all strings null and battery 0 give 31*1+1 = 32, then five more
        // multiplications by 31, so 32*31^5 = 916132832.
        int result = beidouDeviceConnectState;
        result = 31 * result + beidouDevicePostionState;
        result = 31 * result + (deviceName != null ? deviceName.hashCode() : 0);
        result = 31 * result + (deviceAddress != null ? deviceAddress.hashCode() : 0);
        result = 31 * result + (locateData != null ? locateData.hashCode() : 0);
        result = 31 * result + (signalState != null ? signalState.hashCode() : 0);
        result = 31 * result + battery;
        return result;
    }
}
