/*
 * Serializable position whose time is kept in an int as whole seconds counted from
 * DateUtils.GmtTime20150101; getGmtTime converts it back to milliseconds.
 */
package com.pelbevik.evrorel.bluetooth.model;

import com.pelbevik.evrorel.tools.utils.DateUtils;

import java.io.Serializable;

/**
 * 蓝牙定位数据类
 */
public class BluetoothPos implements Serializable{
    public float longitude;
    public float latitude;
    public short altitude;
    public int timeSec;

    public BluetoothPos() {

    }

    public BluetoothPos(float longitude, float latitude, short altitude, long time) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.altitude = altitude;
        // For example, time = GmtTime20150101 + 2500 gives timeSec 2, so the 500 ms remainder is
        // lost on the round trip.
        timeSec = (int) ((time - DateUtils.GmtTime20150101) / 1000);
    }

    public BluetoothPos(float longitude, float latitude, short altitude, int timeSec) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.altitude = altitude;
        this.timeSec = timeSec;
    }

    public long getGmtTime(){
        // 1000L keeps the product in long arithmetic.
        return timeSec * 1000L + DateUtils.GmtTime20150101;
    }
}
