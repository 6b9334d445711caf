/*
 * Snapshot of a Beidou device's connection, fix, signal and battery state. The six-argument
 * constructor fills both states and four strings, and no constructor sets battery or isRdOpen.
 * equals and hashCode use the same seven fields and compare strings null-safely, so isRdOpen never
 * affects equality.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.config.State;

/**
 * 北斗状态改变事件<br>
 */
public class EventBeidouStateChanged {
    public EventBeidouStateChanged(@State.Bluetooth int beidouDeviceConnectState, @State.Gps int beidouDevicePostionState, String deviceAddress, String deviceName, String locateData, String signalState) {
        this.beidouDeviceConnectState = beidouDeviceConnectState;
        this.beidouDevicePostionState = beidouDevicePostionState;
        this.deviceAddress = deviceAddress;
        this.deviceName = deviceName;
        this.locateData = locateData;
        this.signalState = signalState;
    }

    /**
     * Leaves every field at its declared default: both states 1, empty name, address and location,
     * the fixed default signal text, battery 0 and isRdOpen true.
     */
    public EventBeidouStateChanged() {
    }

    /** 北斗连接状态 */
    @State.Bluetooth
    public int beidouDeviceConnectState=1;
    /** 北斗点座定位状态 */
    @State.Gps
    public int beidouDevicePostionState=1;
    /** 蓝牙名 */
    public String deviceName = "";
    /** 蓝牙地址 */
    public String deviceAddress = "";
    /** 位置 */
    public String locateData = "";
    /** 信号 */
    public String signalState = "弱";
    public int battery;
    /** RD功能是否开启 */
    public boolean isRdOpen = true;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EventBeidouStateChanged that = (EventBeidouStateChanged) o;

        // Each string pair matches when both are null or equal by equals, so null fields never
        // throw here.
        return beidouDeviceConnectState == that.beidouDeviceConnectState
                && beidouDevicePostionState == that.beidouDevicePostionState
                && battery == that.battery
                && (deviceName != null ? deviceName.equals(that.deviceName) : that.deviceName == null)
                && (deviceAddress != null ? deviceAddress.equals(that.deviceAddress) : that.deviceAddress == null)
                && (locateData != null ? locateData.equals(that.locateData) : that.locateData == null)
                && (signalState != null ? signalState.equals(that.signalState) : that.signalState == null);
    }

    @Override
    public int hashCode() {
        // The field order differs from equals, which is harmless because only the set of fields
        // has to match.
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
