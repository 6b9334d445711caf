/*
 * Pairs a teammate count with one teammate position record.
 */
package com.pelbevik.evrorel.bluetooth.model;

/**
 * 队员信息.
 */
public class TeammatesInfo {
    public int size = 0;// 队员数量
    public BluetoothPosInfo posInfo; // 队员位置数据

    public TeammatesInfo(int size, BluetoothPosInfo posInfo) {
        this.size = size;
        this.posInfo = posInfo;
    }
}
