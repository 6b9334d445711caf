/*
 * Provides one shared MediaPlayer size-change listener that ignores every reported width and
 * height.
 */
package com.pelbevik.evrorel.tools.ui.views.video

import android.media.MediaPlayer

 object NoOpVideoSizeListener: MediaPlayer.OnVideoSizeChangedListener {
    override fun onVideoSizeChanged(mp: MediaPlayer?, width: Int, height: Int) {
        //ignore
    }
}
