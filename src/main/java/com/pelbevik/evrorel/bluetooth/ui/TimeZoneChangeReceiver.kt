/*
 * Handles system time-zone change broadcasts: when automatic time-zone sync is enabled, it writes
 * the phone's standard UTC offset in whole hours into the shared preference info and sends it to
 * the tracker as setting item 17.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelbevik.evrorel.bluetooth.BTGpsTrackerManager
import com.pelbevik.evrorel.tools.io.file.BluetoothPrefs
import java.util.TimeZone

class TimeZoneChangeReceiver : BroadcastReceiver() {

    /**
     * 获取手机设置的时区
     * @return 返回时区偏移
     */
    private val timeZoneOffsetHours: Byte
        get() {
            val tz = TimeZone.getDefault()
            // rawOffset is in milliseconds and excludes daylight saving, and integer division
            // truncates, so +5:30 (19800000 ms) gives 5.
            val i = tz.rawOffset / 1000 / 60 / 60
            return i.toByte()
        }

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts without an action are ignored.
        val action = intent.action ?: return
        if (action == Intent.ACTION_TIMEZONE_CHANGED) {//改变时区
            val preferenceInfo = BTGpsTrackerManager.preferenceInfo
            if (BluetoothPrefs.isAutoSyncTimezone()) {
                // The new offset goes into the shared preference info first, and item 17's bytes
                // are then taken from that same object.
                preferenceInfo.timeArea = timeZoneOffsetHours
                // 17：时区设置项
                BTGpsTrackerManager.setPreference(
                    17.toByte(), preferenceInfo.getBytesById(17))
            }

        }
    }
}
