/*
 * Pairs a user's id and nickname with one BluetoothPos, stored by reference as passed.
 */
package com.pelbevik.evrorel.bluetooth.model;

/**
 * 蓝牙定位数据类
 */
public class BluetoothUserPosData {

    public long userId;
    public String nickName;
    public BluetoothPos bluetoothPos;

    public BluetoothUserPosData(long userId, String nickName, BluetoothPos bluetoothPos) {
        this.userId = userId;
        this.nickName = nickName;
        this.bluetoothPos = bluetoothPos;
    }
}
