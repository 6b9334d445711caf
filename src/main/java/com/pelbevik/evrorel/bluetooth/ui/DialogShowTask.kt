/*
 * Shows a track segment dialog when run.
 */
package com.pelbevik.evrorel.bluetooth.ui

import com.pelbevik.evrorel.tools.ui.dialog.TrackSegmentDialog

class DialogShowTask constructor(private val dialog: TrackSegmentDialog) : Runnable {

    override fun run() {
        dialog.show()
    }

}
