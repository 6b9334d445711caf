/*
 * Implements each recording callback of MediaRecordUtil as an empty method, so a recording can be
 * started without handling any of its events.
 */
package com.pelbevik.evrorel.tools.ui.views

import com.pelbevik.evrorel.tools.utils.sound.MediaRecordUtil

class EmptyMediaRecordListener : MediaRecordUtil.MediaRecordListener {
    override fun recordTimeChanged(time: Int) {

    }

    override fun recordError() {

    }

    override fun maxTimeReached() {

    }

    override fun maxFileSizeReached() {

    }

    override fun recordStart() {

    }
}
