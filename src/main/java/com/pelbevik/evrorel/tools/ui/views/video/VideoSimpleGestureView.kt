/*
 * Turns raw touches on a plain view into tap, double-tap, long-press and all-fingers-released
 * callbacks for one optional GestureListener. onTouchEvent hands each event first to a
 * GestureDetector, whose callbacks forward confirmed taps, double taps and long presses. It then
 * hands the same event to a FingerTracker that keeps the set of pointer ids currently down. The
 * constructor bridges the tracker's release callback to the same GestureListener, and every
 * forward uses a safe call, so events before setGestureListener are consumed with no callback.
 */
package com.pelbevik.evrorel.tools.ui.views.video

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * 视频手势监听处理
 * GestureDetector的onDown直接返回true，以便接收后续的手势事件；另外跟踪按下的手指
 */

class VideoSimpleGestureView : View {

    /**
     * 手势监听
     */
    private var listener: GestureListener? = null

    /**
     * 手势监听判断
     */
    private val gestureDetector =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // Returning true makes the detector report ACTION_DOWN as handled; onTouchEvent passes
            // that result back, so this view keeps getting the rest of the gesture.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            // Runs only after the double-tap timeout passes with no second tap, so a double tap
            // does not also produce onClick.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                listener?.onClick()
                // Goes through View.performClick so any OnClickListener and accessibility click
                // handling also run, after the listener.
                performClick()
                return true
            }

            override fun onDoubleTap(event: MotionEvent): Boolean {
                listener?.onDoubleTap(event)
                return true
            }

            override fun onLongPress(e: MotionEvent) {
                listener?.onLongClick()
                // The view's standard long-click handling runs after the listener has been told.
                performLongClick()
            }
        })

    /**
     * 手指监听判断
     */
    private val fingerTracker = FingerTracker()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        gestureDetector.setIsLongpressEnabled(true)
        // Of the tracker's three callbacks, only the all-released one is forwarded; first-down and
        // count changes are ignored here.
        fingerTracker.setOnAllFingersReleaseListener(object : FingerTracker.FingerStateListener {
            override fun onFirstFingerDown() {}

            override fun onFingerCountChanged(currentCount: Int, previousCount: Int) {}

            override fun onAllFingersReleased() {
                listener?.onAllFingersReleased()
            }
        })
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handledByGesture = gestureDetector.onTouchEvent(event)
        // The tracker sees every event, whatever the detector returned, but only the detector's
        // result is reported back to the framework.
        fingerTracker.processTouchEvent(event)
        return handledByGesture
    }

    /**
     * Returns true even when no OnClickListener is set.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    override fun performLongClick(): Boolean {
        super.performLongClick()
        return true
    }

    fun setGestureListener(listener: GestureListener) {
        this.listener = listener
    }

    /**
     * 手势监听
     */
    interface GestureListener {
        /**
         * 双击
         */
        fun onDoubleTap(event: MotionEvent)

        /**
         * 单击
         */
        fun onClick()

        /**
         * 长按
         */
        fun onLongClick()

        /**
         * 所有手指松开
         */
        fun onAllFingersReleased()
    }

    /**
     * 指针监听
     */
    class FingerTracker {
        /**
         * 当前按下的手指id集合
         */
        private var activePointers: MutableSet<Int> = linkedSetOf()
        /**
         * One listener only; setOnAllFingersReleaseListener replaces any earlier one.
         */
        private var listener: FingerStateListener? = null
        /**
         * The size sent by the last onFingerCountChanged call, handed to the next call as
         * previousCount.
         */
        private var lastDispatchedCount = 0

        fun hasActiveFingers(): Boolean = activePointers.isNotEmpty()

        fun getActiveFingerCount(): Int = activePointers.size

        /**
         * Example: A down gives onFirstFingerDown and count (1, 0); B down gives (2, 1); B up
         * gives (1, 2); A up clears the set, calls onAllFingersReleased, then gives (0, 1).
         */
        fun processTouchEvent(event: MotionEvent) {
            val before = activePointers.size
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    val pid = event.getPointerId(0)
                    // Because this is a set, a pointer id that is already present is not counted
                    // twice.
                    activePointers.add(pid)
                    if (before == 0) listener?.onFirstFingerDown()
                    dispatchFingerCount()
                }

                MotionEvent.ACTION_POINTER_DOWN -> {
                    val pid = event.getPointerId(event.actionIndex)
                    activePointers.add(pid)
                    dispatchFingerCount()
                }

                MotionEvent.ACTION_POINTER_UP -> {
                    val pid = event.getPointerId(event.actionIndex)
                    activePointers.remove(pid)
                    dispatchFingerCount()
                    if (activePointers.isEmpty()) listener?.onAllFingersReleased()
                }

                // A cancel is handled like the last finger lifting, so an interrupted gesture
                // still reports a release.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    activePointers.clear()
                    listener?.onAllFingersReleased()
                    dispatchFingerCount()
                }
            }
        }

        private fun dispatchFingerCount() {
            val after = activePointers.size
            val previous = lastDispatchedCount
            lastDispatchedCount = after
            listener?.onFingerCountChanged(after, previous)
        }

        fun setOnAllFingersReleaseListener(callback: FingerStateListener) {
            this.listener = callback
        }

        /**
         * 指针监控
         */
        interface FingerStateListener {
            fun onFirstFingerDown()

            fun onFingerCountChanged(currentCount: Int, previousCount: Int)

            fun onAllFingersReleased()
        }
    }
}
