package com.pelbevik.evrorel.tools.ui.fragment.main

import com.pelbevik.evrorel.tools.business.managers.TrackManager

/**
 * A single shared instance; each run clears the points-resume-scheduled flag.
 */
object ResumeScheduleReset: Runnable {
    override fun run() {
        TrackManager.getInstace().isPointsResumeScheduled = false
    }

}
