package com.pelbevik.evrorel.bluetooth

import android.bluetooth.BluetoothDevice
import com.pelbevik.evrorel.tools.config.State
import com.pelbevik.evrorel.tools.extensions.valueOrDefault
import com.pelbevik.evrorel.tools.io.file.BluetoothPrefs
import com.pelbevik.evrorel.tools.utils.BluetoothUtils

interface BtDeviceState : State {
    /**
     * Cache device name
     * @see BluetoothPrefs.getBtName
     * @see BluetoothPrefs.setBtName
     *
     * @param name new name of bt device
     */
    fun cacheDeviceName(name: String) {
        // Names are keyed by device address, so without an address there is nowhere to store one
        // and the call is a no-op.
        if (mDevice == null || mDevice?.address.isNullOrBlank())
            return
        BluetoothPrefs.setBtName(mDevice!!.address, name)
    }

    @State.Bluetooth
    var connectState : Int

    /**
     * Returns the device name.
     * 1. [BluetoothPrefs.getBtName]
     * 2. [BluetoothDevice.getName]
     * 3. [BluetoothUtils.getAliasName]
     * 4. "-未知设备-"
     *
     * @see cacheDeviceName
     */
    val deviceName: String
        get() = valueOrDefault(
            /*已命名设备*/
            BluetoothPrefs.getBtName(mDevice?.address),
            /*没有配置昵称，则返回系统获取的设备号*/
            valueOrDefault(mDevice?.name, valueOrDefault(BluetoothUtils.getAliasName(mDevice), "-未知设备-"))
        )

    var mDevice: BluetoothDevice?

    /**
     * Returns if the device is connected.
     */
    val isBluetoothConnected: Boolean
        get() = connectState == 4096
}
