package com.pelbevik.evrorel.bluetooth

import android.bluetooth.BluetoothDevice
import android.os.Build
import com.pelbevik.evrorel.tools.io.file.BluetoothPrefs
import com.pelbevik.evrorel.tools.storage.LocationCallback.ResultCallback
import com.pelbevik.evrorel.tools.utils.CustomGnssStatus
import com.pelbevik.evrorel.tools.utils.LocateBroadcastUtil

object BluetoothGpsManager : BtDeviceState {
    private var connection: BluetoothGpsConnection? = null
    private var device: BluetoothDevice? = null

    override var connectState: Int = 1
    private val connectStateCallback = ConnectStateCallback()


    private class ConnectStateCallback : ResultCallback<Int> {
        // Only the result is mirrored into connectState; code and message are ignored.
        override fun onResult(code: Int, message: String?, result: Int) {
            connectState = result
        }
    }

    fun broadcastGpsState() {
        LocateBroadcastUtil.onActionExtraGpsStateChanged(1, 1, mDevice, "")
    }

    /**
     * Connect to a bluetooth device.
     *
     * @param device Nonnull, which is a instance of [BluetoothDevice]
     */
    fun connect(device: BluetoothDevice) {
        mDevice = device
        // Make sure that connection is closed.
        connection?.disconnect()
        // Reset connect state before connect.
        connectState = 2048
        // Save the current device which want't to be connected.
        // that it could be connected auto next time.
        BluetoothPrefs.setExtraGpsAutoConnectMac(device.address)
        // connecting...
        connection = when {
            // Device type and the GATT API need API 18. Classic devices, and all devices on older
            // systems, use the socket connection.
            Build.VERSION.SDK_INT >= 18 && device.type == BluetoothDevice.DEVICE_TYPE_LE ->
                BluetoothGpsManagerBle(device, 0x11, connectStateCallback)
            else -> com.pelbevik.evrorel.bluetooth.socket.BluetoothGpsConnection(device, 0x11, connectStateCallback)
        }
        // Both branches of the when assign a connection just above, so it is non-null here.
        connection!!.connect()
    }

    fun getGnssStatus(): CustomGnssStatus? = connection?.getGnssStatus()

    override var mDevice: BluetoothDevice?
        get() = device
        set(value) {
            device = value
        }

    fun disconnect() {
        // With no connection there is nothing to close, so listeners are told directly that the
        // GPS is disconnected.
        connection?.apply {
            //关闭蓝牙外置卫星连接
            disconnect()
        } ?: broadcastGpsState() //当前蓝牙外置卫星没有绑定，直接告知外面蓝牙外置卫星断开了

    }

    fun forgetDevice() {
        //清空上一次连接的地址
        BluetoothPrefs.setExtraGpsAutoConnectMac("")
        //关闭蓝牙外置卫星连接
        connection?.apply {
            disconnect()
        }
    }
}
