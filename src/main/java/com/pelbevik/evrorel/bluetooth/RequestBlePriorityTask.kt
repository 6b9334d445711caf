/*
 * Asks the tracker manager for high BLE connection priority, skipped below Lollipop, where that
 * priority request does not exist.
 */
package com.pelbevik.evrorel.bluetooth

import android.bluetooth.BluetoothGatt
import android.os.Build

/**
 * 请求BLE降低ble链接间隔到最低
 */
object RequestBlePriorityTask : Runnable {
    override fun run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BTGpsTrackerManager.requestBleConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
        }
    }
}
