/*
 * Wraps one user's emergency-position lookup from the Bluetooth position DAO in a Callable, so it
 * can be run later or off the calling thread.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main

import com.pelbevik.evrorel.bluetooth.db.BluetoothPosDao
import com.pelbevik.evrorel.bluetooth.model.BluetoothPosInfo
import java.util.concurrent.Callable

class BluetoothPositionsCallable(private val userId: Long): Callable<List<BluetoothPosInfo>> {
    override fun call(): List<BluetoothPosInfo> {
        return BluetoothPosDao.getInstance().getEmergencyPositions(userId)
    }

}
