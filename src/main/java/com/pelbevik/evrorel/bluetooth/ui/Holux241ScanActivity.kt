/*
 * Bluetooth scan screen for the Holux 241. It reuses BtScanActivity and closes itself once a state
 * change is reported.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.app.Activity
import com.pelbevik.evrorel.domain.events.EventHolux241StateChanged
import com.pelbevik.evrorel.tools.config.State
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

/**
 * Holux 241 蓝牙搜索界面
 */
class Holux241ScanActivity : BtScanActivity() {

    companion object {
        fun start(context: Activity) {
            context.startActivity<Holux241ScanActivity>()
        }
    }

    override fun getScanType(): Int {
        // Holux 241 的扫描类型
        return 5
    }


    @Subscribe
    fun onEventMainThread(event: EventHolux241StateChanged) {
        dismissLoading()
        removeTimeoutMessage(CONNECT_TIMEOUT)
        finish()
    }
}
