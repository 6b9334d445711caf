/*
 * Each call builds a new callback, handing it this provider, through which the callback can reach
 * owner.
 */
package com.pelbevik.evrorel.tools.bluetooth.biz

class BluetoothGpsManagerBleCallbackProvider (val owner: BluetoothGpsManagerBle) : () -> BluetoothGpsManagerBleCallback {
    override fun invoke() = BluetoothGpsManagerBleCallback(this)
}
