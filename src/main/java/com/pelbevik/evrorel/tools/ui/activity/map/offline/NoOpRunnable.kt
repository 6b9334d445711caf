/*
 * A Runnable whose run does nothing; refreshGaodeSizeText passes it to
 * BoltsUtil.excuteInBackground.
 */
package com.pelbevik.evrorel.tools.ui.activity.map.offline

internal object NoOpRunnable : java.lang.Runnable {
    override fun run() {

    }
}
