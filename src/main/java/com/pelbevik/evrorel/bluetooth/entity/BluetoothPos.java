/*
 * A position fix from the walkie-talkie: longitude and latitude as floats, altitude as a short,
 * and time stored as int seconds counted from DateUtil.timeOffset. The constructors and
 * getTimeMillis convert between that stored form and epoch-style milliseconds.
 */
package com.pelbevik.evrorel.bluetooth.entity;

import app.util.DateUtil;

import java.io.Serializable;

/**
 * Description: 对讲机蓝牙定位信息
 */
public class BluetoothPos implements Serializable {
    /**
     * 经度
     */
    public float longitude;
    /**
     * 纬度
     */
    public float latitude;
    /**
     * 海拔
     */
    public short altitude;
    /**
     * 时间:相对 DateUtil.timeOffset 的秒数
     */
    public int timeSec;

    /**
     * Multiplies in long so large timeSec values do not overflow int; timeSec 60 gives 60000 plus
     * timeOffset.
     */
    public long getTimeMillis(){
        return timeSec*1000L+DateUtil.timeOffset;
    }

    @Override
    public String toString() {
        return "BluetoothPos{" +
                "longitude=" + longitude +
                ", latitude=" + latitude +
                ", altitude=" + altitude +
                ", timeSec=" + timeSec +
                '}';
    }

    public BluetoothPos() {
    }

    /**
     * Subtracts the offset and divides by 1000, dropping the sub-second part: timeOffset plus
     * 61500 ms gives timeSec 61; the int cast wraps beyond about 68 years from the offset.
     */
    public BluetoothPos(float longitude, float latitude, short altitude, long timeMillis) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.altitude = altitude;
        this.timeSec = (int) ((timeMillis - DateUtil.timeOffset) / 1000);
    }
    /**
     * Takes seconds that are already relative to the offset.
     */
    public BluetoothPos(float longitude, float latitude, short altitude, int timeSec) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.altitude = altitude;
        this.timeSec = timeSec;
    }
}
