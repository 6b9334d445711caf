/*
 * Contract to detect a screen notch, report its areas, and toggle a window's notch layout.
 */
package com.pelbevik.evrorel.tools.utils.notch

import android.graphics.Rect
import android.view.Window

interface INotchScreenSupport {
    fun hasNotchInScreen(window: Window): Boolean
    fun getNotchSize(window: Window): List<Rect>
    fun setWindowLayoutAroundNotch(window: Window)
    fun setWindowLayoutBlockNotch(window: Window)
}
