/*
 * Relays each end-recording progress value from the control view to the event bus as a
 * finish-progress event for other subscribers.
 */
package com.pelbevik.evrorel.tools.ui.views.bottomsheet

import com.pelbevik.evrorel.domain.events.EventMainMapSportFinishProgress
import com.pelbevik.evrorel.tools.ui.widget.map.SportRecordingCtrlView
import com.pelbevik.evrorel.tools.utils.EventUtil

/**
 *
 * 运动结束监听器
 * */
class SportProgressListener : SportRecordingCtrlView.EndRecordProgressListener {

    override fun onProgress(progress: Int) {
        EventUtil.post(EventMainMapSportFinishProgress(progress))
    }

}
