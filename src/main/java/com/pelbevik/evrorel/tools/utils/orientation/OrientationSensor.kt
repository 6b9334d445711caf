/*
 * Turns the raw angles from OrientationEventListener into one of four ActivityInfo
 * screen-orientation constants and tells the listener only when that constant changes. The inner
 * listener compares each reading with currentOrientation, which enable() resets so the first
 * reading after enabling is reported. With a null activity no event listener is built, and enable
 * and disable do nothing.
 */
package com.pelbevik.evrorel.tools.utils.orientation

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener

/**
 * 方向传感器：把设备角度换算成横竖屏方向（ActivityInfo.SCREEN_ORIENTATION_*），方向改变时通知监听
 */
class OrientationSensor(activity: Activity?, private val listener: OnOrientationListener) {

    interface OnOrientationListener {
        /** 横屏：SCREEN_ORIENTATION_LANDSCAPE 或 SCREEN_ORIENTATION_REVERSE_LANDSCAPE */
        fun onLandScape(orientation: Int)

        /** 竖屏：SCREEN_ORIENTATION_PORTRAIT 或 SCREEN_ORIENTATION_REVERSE_PORTRAIT */
        fun onPortrait(orientation: Int)
    }

    /**
     * -1 matches none of the four orientation constants, so the first known angle always counts as
     * a change.
     */
    private var currentOrientation = -1

    private val eventListener: OrientationEventListener? = activity?.let {
        object : OrientationEventListener(it) {
            override fun onOrientationChanged(angle: Int) {
                if (angle == ORIENTATION_UNKNOWN) return
                val orientation = when {
                    // The buckets are 90 degrees wide and centred on 0, 90, 180 and 270. For
                    // example, 100 gives reverse landscape, 200 gives reverse portrait and 300
                    // gives landscape.
                    angle >= 315 || angle < 45 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    angle < 135 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    angle < 225 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    else -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
                // A repeated bucket returns early, so the listener hears only transitions.
                if (orientation == currentOrientation) return
                currentOrientation = orientation
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    listener.onLandScape(orientation)
                } else {
                    listener.onPortrait(orientation)
                }
            }
        }
    }

    fun enable() {
        currentOrientation = -1
        // Sensors that cannot report orientation are never enabled.
        if (eventListener?.canDetectOrientation() == true) {
            eventListener.enable()
        }
    }

    fun disable() {
        eventListener?.disable()
    }
}
