/*
 * Watches one touch gesture on horizontalView. Once the gesture turns horizontal, it asks the
 * nearest EvrorelPtrLayout ancestor to stop intercepting. A down event records the start point and
 * finds that ancestor. A move decides once per gesture, and an up hands interception back.
 */
package com.pelbevik.evrorel.tools.utils

import android.view.MotionEvent
import android.view.View

import app.util.DensityUtils

import com.pelbevik.evrorel.tools.listview.EvrorelPtrLayout

import kotlin.math.abs

/**
 * Call from the horizontal view's touch path so an enclosing EvrorelPtrLayout stops taking
 * horizontal drags.
 */
class HorizontalIntercepter(val horizontalView: View) {
    private var downX = .0f
    private var downY = .0f
    private var moveX = .0f
    private var moveY = .0f
    private var isDisallow = false
    private var mPagingTouchSlop = 0
    private var ptrFrameLayout: EvrorelPtrLayout? = null

    private fun getViewParent(): EvrorelPtrLayout? {
        var parent = horizontalView.parent
        while (parent != null) {
            if (parent is EvrorelPtrLayout) {
                return parent
            }
            parent = parent.parent
        }
        return null
    }

    fun onInterceptTouchEvent(ev: MotionEvent) {
        // The 2 dp threshold is converted to pixels lazily, on the first event.
        if(mPagingTouchSlop == 0) mPagingTouchSlop = DensityUtils.dpToPxInt(2f)
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                isDisallow = false
                // Looked up on every down. With no EvrorelPtrLayout ancestor the result is null and
                // moves are ignored.
                ptrFrameLayout = getViewParent()
                ptrFrameLayout?.setInterceptEnabled(true)
            }
            MotionEvent.ACTION_MOVE -> {
                if (ptrFrameLayout != null && !isDisallow) {
                    moveX = abs(ev.x - downX)
                    moveY = abs(ev.y - downY)
                    // Horizontal travel must exceed both the slop and the vertical travel. For
                    // example, dx 12 and dy 5 with a 4 px slop disallows interception. isDisallow
                    // latches, so the request is sent only once per gesture.
                    if (moveX > mPagingTouchSlop && moveX > moveY) {
                        ptrFrameLayout!!.requestDisallowInterceptTouchEvent(true)
                        isDisallow = true
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // Only an up event releases the request, and only when this gesture had set it.
                if (isDisallow) {
                    ptrFrameLayout?.apply {
                        requestDisallowInterceptTouchEvent(false)
                        isDisallow = false
                    }
                }
            }
        }
    }
}
