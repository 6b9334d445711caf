/*
 * Snapshot of a Bluetooth GPS tracker whose constructor sets only btState; the other fields are
 * filled through public fields. equals and hashCode use btState, gpsState, deviceName and
 * deviceAddress only, so two snapshots that differ just in locateData or mCacheBytes count as
 * equal.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.config.State;

/**
 * 蓝牙GPS设备状态改变事件<br>
 */
public class EventBTGpsTrackerStateChanged {
    public EventBTGpsTrackerStateChanged(int btState) {
        this.btState = btState;
    }

    /** 连接状态 */
    @State.Bluetooth
    public int btState;
    /**
     * 设备名
     */
    public String deviceName ="";
    public String deviceAddress ="";
    /**
     * 点座定位数据
     */
    public String locateData ="";
    /**
     * 点座定位状态:定位或者不定位
     */
    @State.Gps
    public int gpsState;

    /** 缓存指令*/
    public byte[] mCacheBytes =null;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EventBTGpsTrackerStateChanged that = (EventBTGpsTrackerStateChanged) o;

        return btState == that.btState
                && gpsState == that.gpsState
                && (deviceName == that.deviceName || deviceName.equals(that.deviceName))
                && (deviceAddress == that.deviceAddress || deviceAddress.equals(that.deviceAddress));
    }

    @Override
    public int hashCode() {
        // Both string fields start as empty strings, not null, which this method and equals rely
        // on because they call methods on them directly.
        int result = btState;
        result = 31 * result + gpsState;
        result = 31 * result + deviceName.hashCode();
        result = 31 * result + deviceAddress.hashCode();
        return result;
    }
}
