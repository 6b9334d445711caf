/*
 * Extends BleCallback with empty bodies for the Android GATT events, so a subclass overrides only
 * the events it needs. onConnected, onDisconnected and onDataReceived stay abstract, so every
 * concrete subclass must still supply those three.
 */
package com.pelbevik.evrorel.tools.config;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * 蓝牙GATT回调基类，各回调方法默认为空实现，子类按需重写
 */
public abstract class GattCallbackBase extends BleCallback {

    /**
     * 连接状态改变
     */
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

    }

    /**
     * 服务发现完成
     */
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
    }

    /**
     * 特征值 - 已更改
     */
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    }

    /**
     * 特征值 - 已写入
     */
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    /**
     * 描述符 - 已写入
     */
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    }

    public void onPhyRead(BluetoothGatt gatt, int status) {
    }

    /**
     * mtu is the negotiated ATT MTU in bytes; in BLE a single write carries at most mtu - 3 bytes
     * of payload, for example 20 bytes at the default MTU of 23.
     */
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
    }

    /**
     * 特征值 - 已读取
     */
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    /**
     * 描述符 - 已读取
     */
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    }

    /**
     * 远程Rssi读取完成
     */
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
    }

}
