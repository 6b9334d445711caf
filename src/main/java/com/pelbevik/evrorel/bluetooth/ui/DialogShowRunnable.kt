/*
 * Fills a track dialog with the segments carried by a tracks info event, then shows it.
 */
package com.pelbevik.evrorel.bluetooth.ui

import com.pelbevik.evrorel.bluetooth.entity.EventGetTracksInfo
import com.pelbevik.evrorel.tools.ui.dialog.TrackPosesDialog

class DialogShowRunnable constructor(private val dialog: TrackPosesDialog,private val activity: BTGpsTrackerActivity,private val info: EventGetTracksInfo) : Runnable {

    override fun run() {
        // Segments are set before show so the dialog opens with its data in place.
        dialog.setSegments(info.tracksInfo)
        dialog.show()
    }

}
