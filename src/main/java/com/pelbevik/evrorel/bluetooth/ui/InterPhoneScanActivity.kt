/*
 * Scan screen for the intercom scan type, built on BtScanActivity. It closes only when a connected
 * state is reported.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.app.Activity
import com.pelbevik.evrorel.domain.events.EventInterPhoneConnectStateChanged
import com.pelbevik.evrorel.tools.config.State
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

class InterPhoneScanActivity : BtScanActivity() {

    companion object {
        fun start(context: Activity) {
            context.startActivity<InterPhoneScanActivity>()
        }
    }
    override fun getScanType(): Int {
        // 对讲机的扫描类型
        return 6
    }

    @Subscribe
    fun onEventMainThread(event: EventInterPhoneConnectStateChanged) {
        // 4096: 已连接
        if (event.connectState == 4096) {
            dismissLoading()
            removeTimeoutMessage(CONNECT_TIMEOUT)
            finish()
        }
    }
}
