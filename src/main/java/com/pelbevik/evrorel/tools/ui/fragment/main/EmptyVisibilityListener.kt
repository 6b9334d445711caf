/*
 * Implements the start-control view's visibility callback with a body that ignores every change.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main

import com.pelbevik.evrorel.tools.ui.widget.map.TrackSportStartCtrlView

/**
 * 空的可见性监听
 */
class EmptyVisibilityListener : TrackSportStartCtrlView.VisibilityListener {
    override fun onVisibilityChanged(visible: Boolean) {
    }
}
