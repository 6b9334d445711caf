/*
 * Forwards a click on the play/pause button to ctrlView's callback as startOrStop; without a
 * callback the click does nothing.
 */
package com.pelbevik.evrorel.tools.ui.views.video

import android.view.View
import android.widget.ImageView

/**
 * 播放状态改变点击事件
 *
 */
class PlayStatusClickListener(
        private val statusView: View, private val ctrlView: VideoCtrlView) : View.OnClickListener {

    /**
     * 点击事件
     */
    override fun onClick(v: View) {
        (statusView as ImageView)
        ctrlView.ctrlCallback?.startOrStop()
    }

}
