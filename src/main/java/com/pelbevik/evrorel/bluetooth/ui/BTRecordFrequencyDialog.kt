/*
 * Dialog for editing a distance/time pair in BTGpsTrackerManager.preferenceInfo. Type 5 edits the
 * record minimum distance and time; any other type edits the TTS gap pair. Confirm parses both
 * fields into the config, shows loading and sends the bytes with preference id 5 or 8. The
 * EventSetPrefSettings reply for that id hides loading and then either closes the dialog or shows
 * a failure toast. The dialog registers for events when it is built and unregisters when it is
 * detached.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.content.Context
import app.util.MainHandler
import app.toast.ToastManager
import com.pelbevik.evrorel.bluetooth.BTGpsTrackerManager
import com.pelbevik.evrorel.bluetooth.entity.EventSetPrefSettings
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.InputMethodUtil
import kotlinx.android.synthetic.main.dialog_btrecord_frequency.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 * @description 轨迹数据设置
 */
class BTRecordFrequencyDialog(context: Context,type:Int = 5) : ButtonDialog(context) {
    /**
     * Read once at construction. Confirm writes the edited values into this object before its
     * bytes are sent.
     */
    val frequencyConfig = BTGpsTrackerManager.preferenceInfo

    init {
        addLayout(R.layout.dialog_btrecord_frequency)
        setTitle(if (type == 5) "轨迹记录存点频率" else "轨迹记录播报频率")
        setButtons("确认", "取消")
        // Values are shown as whole numbers via toInt().
        etDistance.setText(if (type == 5) frequencyConfig.recordMinDistance.toInt().toString() else frequencyConfig.recordTtsGapDistance.toInt().toString())
        etTime.setText(if (type == 5) frequencyConfig.recordMinTime.toInt().toString() else frequencyConfig.recordTtsGapTime.toInt().toString())
        btnOk.setOnClickListener {
            showLoading("")
            if (type == 5) {
                // Empty text, non-numeric text or text outside the Short range (e.g. "40000")
                // becomes 0.
                frequencyConfig.recordMinDistance = etDistance.text.toString().toShortOrNull()?:0
                frequencyConfig.recordMinTime = etTime.text.toString().toShortOrNull()?:0
                // The same id picks the bytes and the preference. onEvent matches the reply's type
                // against it.
                BTGpsTrackerManager.setPreference(5, frequencyConfig.getBytesById(5))
            } else {
                frequencyConfig.recordTtsGapDistance = etDistance.text.toString().toShortOrNull()?:0
                frequencyConfig.recordTtsGapTime = etTime.text.toString().toShortOrNull()?:0
                BTGpsTrackerManager.setPreference(8, frequencyConfig.getBytesById(8))
            }

        }
        btnCancel.setOnClickListener { cancel() }

        // Requests the soft keyboard for the distance field 500 ms later.
        MainHandler.postDelayed(Runnable {
            InputMethodUtil.showSoftInput(context, etDistance)
        }, 500L)
        // Pairs with the unregister call in onDetachedFromWindow.
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        EventUtil.unregister(this)
        super.onDetachedFromWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventSetPrefSettings) {
        // Loading is hidden for every reply, including types other than 5 and 8.
        dismissLoading()
        if (event.type == 5){
            if (event.isSuccess){
                // On success the dialog closes. On failure it stays open with the entered values.
                dismiss()
            }else{
                ToastManager.showText("修改轨迹记录存点频率失败", false)
            }
        }else if (event.type == 8){
            if (event.isSuccess){
                dismiss()
            }else{
                ToastManager.showText("修改轨迹记录播报频率失败", false)
            }
        }

    }
}
