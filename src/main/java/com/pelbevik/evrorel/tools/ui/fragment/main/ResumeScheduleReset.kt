/*
 * Runnable that clears the track recorder's pending points-resume flag when it runs.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main

import com.pelbevik.evrorel.tools.business.managers.TrackRecorder

object ResumeScheduleReset: Runnable {
    override fun run() {
        TrackRecorder.getInstance().isPointsResumeScheduled = false
    }

}
