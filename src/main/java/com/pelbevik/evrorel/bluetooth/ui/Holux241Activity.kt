/*
 * Test screen for a Holux 241 device. Buttons open the scan screen or send sync-mode, history
 * count, history data and log data commands through Holux241ProManager. EventTestLog events arrive
 * on the main thread and are appended to a log view. The sync button switches between open and
 * close using a click counter held only by this instance.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import android.view.View
import com.pelbevik.evrorel.bluetooth.Holux241ProManager
import com.pelbevik.evrorel.domain.events.EventTestLog
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import kotlinx.android.synthetic.main.activity_holux241.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class Holux241Activity : BtBaseActivity() {

    /**
     * Has no properties, so the companion's launch helpers carry no extras.
     */
    object IntentOptions

    companion object : me.eugeniomarletti.extras.ActivityCompanion<IntentOptions>(IntentOptions, Holux241Activity::class)

    override fun getLayoutId(): Int {
        return R.layout.activity_holux241
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventTestLog(event: EventTestLog) {
        // Each event's toString is added as its own line after the earlier ones.
        tvLog.append(event.toString() + "\n")
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        titleBar.setTitle(com.pelbevik.globallib.R.string.holux_241_pro)
        rlConnect.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            Holux241ScanActivity.start(getActivity())
        }
        syncMode.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            // The post-increment tests the old value: the first click (0) opens, the second (1)
            // closes, and the third (2) opens again.
            if (syncModeCounter++ % 2 == 0) {
                Holux241ProManager.sendSyncModeOpen()
            } else {
                Holux241ProManager.sendSyncModeClose()
            }
        }
        hisNum.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            Holux241ProManager.sendHistoryNum()
        }
        hisData.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            Holux241ProManager.sendHistoryDataStart()
        }
        logData.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            Holux241ProManager.sendLogDataStart()
        }
    }

    /**
     * Starts at 0 with every new instance, so after the activity is recreated the next click sends
     * open again.
     */
    private var syncModeCounter = 0
}
