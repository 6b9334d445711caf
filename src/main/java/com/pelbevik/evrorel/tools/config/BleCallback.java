package com.pelbevik.evrorel.tools.config;

import java.util.UUID;

/**
 * 蓝牙回调基类
 */
public abstract class BleCallback {

    /**
     * 成功连接
     */
    public abstract void onConnected();

    /**
     * 连接断开
     */
    public abstract void onDisconnected();

    /**
     * 接收到数据
     */
    public abstract void onDataReceived(UUID uuid, String address, byte[] data);

    /**
     * 数据发送完成
     *
     * @param address 地址
     * @param data    数据内容
     */
    public void onDataSent(String address, byte[] data) {
    }
}
