/*
 * Mutable holder of a Bluetooth state code, a sub-state and the connected device's name, address
 * and id; equality and hashing use every field except deviceId.
 */
package com.pelbevik.evrorel.bluetooth.entity

import com.pelbevik.evrorel.tools.config.State

class BluetoothStatus(@State.Bluetooth var state: Int) {
    @State.Gps
    var subState: Int = 0
    var deviceName: String = ""
    var deviceAddress: String = ""
    var deviceId: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val that = other as BluetoothStatus

        // deviceId is left out, so two statuses differing only in id are equal; hashCode skips it
        // too, keeping the two consistent.
        return state == that.state && subState == that.subState &&
            deviceName == that.deviceName && deviceAddress == that.deviceAddress
    }

    override fun hashCode(): Int {
        var number = state
        number = 31 * number + subState
        number = 31 * number + deviceName.hashCode()
        number = 31 * number + deviceAddress.hashCode()
        return number
    }
}
