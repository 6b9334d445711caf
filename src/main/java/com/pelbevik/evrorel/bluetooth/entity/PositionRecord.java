/*
 * Pairs a position with a text and a time in milliseconds, as public fields set by the constructor
 * and open to change later.
 */
package com.pelbevik.evrorel.bluetooth.entity;

/**
 * Description: 消息通道的定位数据的格式
 */

public class PositionRecord {
    public PositionRecord(long timeMillis, String text, BluetoothPos position) {
        this.timeMillis = timeMillis;
        this.text = text;
        this.position = position;
    }

    public long timeMillis;
    public String text;
    public BluetoothPos position;


}
