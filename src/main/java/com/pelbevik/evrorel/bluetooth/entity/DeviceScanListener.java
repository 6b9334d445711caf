/*
 * Callback for a Bluetooth scan: onDeviceFound receives each reported device with its signal
 * strength rssi, and onScanStopped signals that scanning ended.
 */
package com.pelbevik.evrorel.bluetooth.entity;

import android.bluetooth.BluetoothDevice;

public interface DeviceScanListener
{
    void onDeviceFound(BluetoothDevice btDevice, int rssi);

    void onScanStopped();
}
