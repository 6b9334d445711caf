/*
 * Sends a time zone and then the current time to the Bluetooth tracker. Save stores the auto-sync
 * choice, sets timeSettings.timeArea from either the device zone or the spinner, and sends
 * preference 17. The EventBus handler then, if 17 succeeded, stamps utcTime and sends preference
 * 18, and closes the screen once 18 succeeds. The switch hides the manual zone row while auto-sync
 * is on, and timeZoneOffset is written by the spinner and read on save.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import app.util.DateUtil
import com.pelbevik.evrorel.bluetooth.BTGpsTrackerManager
import com.pelbevik.evrorel.bluetooth.entity.EventSetPrefSettings
import com.pelbevik.evrorel.bluetooth.entity.PreferenceInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.io.file.BluetoothPrefs
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import kotlinx.android.synthetic.main.activity_time_setting.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.TimeZone

class TimeSettingActivity : TemplateActivity() {

    /**
     * Read from BTGpsTrackerManager when the activity is built; timeArea and utcTime are set on it
     * before each send.
     */
    private val timeSettings: PreferenceInfo = BTGpsTrackerManager.preferenceInfo
    private val timezoneList = ArrayList<String>()
    /**
     * Whole-hour offset picked in the spinner; stays 8 until a selection fires.
     */
    private var timeZoneOffset: Byte = 8

    private fun readLocalOffset(): Byte {
        val timeZone = TimeZone.getDefault()
        // Uses the raw offset, ignoring daylight saving, and truncates to whole hours: +5:30 gives
        // 330 minutes, then 5; -3:30 gives -210, then -3.
        val offsetM = timeZone.rawOffset / 1000 / 60
        return (offsetM / 60).toByte()
    }

    /**
     * Appends 24 labels from GMT+12 down to GMT-12, skipping 0, so there is no GMT+0 entry and
     * GMT+8 sits at index 4.
     */
    private fun populateTimeZones() {
        (12 downTo -12)
                .filterNot { it == 0 }
                .mapTo(timezoneList) { "GMT" + String.format("%+d", it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_time_setting)
        titleBar.setTitle("时间设置")
        titleBar.addBackButton(this)
        titleBar.addRightText("保存", View.OnClickListener {
            showLoading("")
            BluetoothPrefs.setAutoSyncTimezone(switchTimeAdjust.isChecked)
            // With auto-sync on, the device zone is read at save time and the spinner value is
            // ignored.
            if (switchTimeAdjust.isChecked) {
                timeSettings.timeArea = readLocalOffset()
            } else {
                timeSettings.timeArea = timeZoneOffset
            }
            // 17: time zone command
            BTGpsTrackerManager.setPreference(17.toByte(), timeSettings.getBytesById(17))
        })
        switchTimeAdjust.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                rlTimeZoneSetting.visibility = View.GONE
            } else {
                rlTimeZoneSetting.visibility = View.VISIBLE
            }
        }
        populateTimeZones()

        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, timezoneList)
        adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item)
        spinnerTimeZoneSetting.adapter = adapter
        spinnerTimeZoneSetting.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Drops the "GMT" prefix; toByte accepts the sign, so "GMT+8" gives 8 and "GMT-5"
                // gives -5.
                timeZoneOffset = timezoneList[position].substring(3).toByte()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }

        // Must follow populateTimeZones and the adapter; an offset with no label, such as 0, falls
        // back to index 4 (GMT+8).
        spinnerTimeZoneSetting.setSelection(indexOfOffset(timeSettings.timeArea.toInt()))
        // Set after the listener is attached, so a change from the layout's initial state also
        // updates the zone row's visibility.
        switchTimeAdjust.isChecked = BluetoothPrefs.isAutoSyncTimezone()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventSetPrefSettings) {
        // Runs for every event; types other than 17 and 18 are otherwise ignored.
        dismissLoading()
        when (event.type) {
            // time zone command
            17 -> {
                if (event.isSuccess) {
                    showLoading("")
                    // The time command is built only after the zone command succeeds, with seconds
                    // from DateUtil.toRelativeSeconds on the current clock.
                    timeSettings.utcTime = DateUtil.toRelativeSeconds(System.currentTimeMillis())
                    // 18: set time command
                    BTGpsTrackerManager.setPreference(18.toByte(), timeSettings.getBytesById(18))
                } else {
                    showToast("修改时区失败", false)
                }
            }
            // set time command
            18 -> {
                if (event.isSuccess) {
                    finish()
                } else {
                    showToast("时间校准失败", false)
                }
            }
        }
    }


    /**
     * Matches the same label format as populateTimeZones; the last match wins, and without one it
     * returns 4, the GMT+8 slot.
     */
    private fun indexOfOffset(offset: Int): Int {
        var index = 4
        timezoneList.forEachIndexed { i, timeZone ->
            if (timeZone == "GMT" + String.format("%+d", offset)) {
                index = i
            }
        }
        return index
    }
}
