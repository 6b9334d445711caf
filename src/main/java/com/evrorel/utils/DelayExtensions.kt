package com.evrorel.utils

import app.util.MainHandler
import com.pelbevik.evrorel.tools.utils.TimeScheduleUtil

/**
 * Runs [block] after this many milliseconds: on the main thread when [onUi], otherwise on the
 * scheduler's background thread.
 */
fun Long.delay(onUi: Boolean, block: () -> Unit) {
    if (onUi) {
        MainHandler.postDelayed(Runnable(block), this)
    } else {
        TimeScheduleUtil.delayOnce(Runnable(block), this)
    }
}
