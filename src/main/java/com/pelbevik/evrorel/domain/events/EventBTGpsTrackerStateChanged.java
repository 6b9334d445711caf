/*
 * Snapshot of an external Bluetooth GPS device: connection and fix state, device name and address,
 * latest location data and cached bytes. Equality and hashing use only btState, gpsState,
 * deviceName and deviceAddress, so two snapshots that differ only in locateData or mCacheBytes
 * count as equal. The no-argument constructor leaves both states at 0, and the one-argument
 * constructor sets btState only.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.config.State;

/**
 * 外置蓝牙GPS状态发生变化
 */
public class EventBTGpsTrackerStateChanged {

    public EventBTGpsTrackerStateChanged(){

    }

    public EventBTGpsTrackerStateChanged(@State.Bluetooth int btState){
        this.btState = btState;
    }

    @State.Bluetooth
    public int btState;
    @State.Gps
    public int gpsState;
    public String deviceName = "";
    public String deviceAddress = "";
    public String locateData = "";
    public byte[] mCacheBytes = null;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || EventBTGpsTrackerStateChanged.class != o.getClass()) {
            return false;
        }

        EventBTGpsTrackerStateChanged that = (EventBTGpsTrackerStateChanged) o;

        if (btState != that.btState) {
            return false;
        }
        if (gpsState != that.gpsState) {
            return false;
        }
        // A shared reference short-circuits; otherwise String.equals compares content, so
        // deviceName and deviceAddress must be non-null here, as their empty-string defaults are.
        if (deviceName != that.deviceName && !deviceName.equals(that.deviceName)) {
            return false;
        }
        if (deviceAddress != that.deviceAddress && !deviceAddress.equals(that.deviceAddress))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The 31-multiplier hash covers the same four fields equals compares, so equal snapshots
        // always hash alike.
        int result = btState;
        result = 31 * result + gpsState;
        result = 31 * result + deviceName.hashCode();
        result = 31 * result + deviceAddress.hashCode();
        return result;
    }
}
