/*
 * A NestedScrollView that claims a drag only when it is mostly vertical and reports when scrolling
 * has stopped. onInterceptTouchEvent sums the absolute x and y movement since ACTION_DOWN. On
 * every move it also restarts a delayed check on mHandler, which polls scrollY until two samples
 * match and then calls the ScrollStopListener. setNeedScroll can turn off interception so that
 * children keep vertical drags.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.core.widget.NestedScrollView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

class JudgeNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :NestedScrollView(context, attrs, defStyleAttr) {
    private var lastY: Float = 0f
    private var lastX: Float = 0f
    private var totalDy = 0f
    private var totalDx = 0f
    /**
     * The what code that marks stop-check messages, so removeMessages clears only these.
     */
    private val scrollMessage = -9983761
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var scrollPosition: Int = 0

    private var scrollListener: ScrollStopListener? = null
    private var needScroll = true

    // Re-checks scrollY every 500 ms and reports a stop once it no longer changes
    private val mHandler: Handler by lazy {
        // Built lazily on first access, the first move event, using the looper of that thread.
        object : Handler(Looper.myLooper()!!) {
            override fun handleMessage(msg: Message?) {
                super.handleMessage(msg)
                if (msg?.what == scrollMessage) {
                    // For example, if scrollPosition is 0 and scrollY is now 300, the check
                    // records 300 and queues again. If scrollY is still 300 after 500 ms, the stop
                    // is reported.
                    if (scrollPosition == scrollY) {
                        scrollListener?.onScrollStopped()
                    }else{
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(scrollMessage), 500)
                        scrollPosition = scrollY
                    }

                }
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {

        when(ev.action) {
            MotionEvent.ACTION_DOWN -> {
                totalDx = 0f
                totalDy = 0f
                lastX = ev.x
                lastY = ev.y

            }
            MotionEvent.ACTION_MOVE -> {
                val x = ev.x
                val y = ev.y
                // Each move event replaces any pending check, so only one is queued at a time.
                mHandler.removeMessages(scrollMessage)
                mHandler.sendMessageDelayed(mHandler.obtainMessage(scrollMessage), 500)
                totalDx += Math.abs(x - lastX)
                totalDy += Math.abs(y - lastY)
                lastX = x
                lastY = y

                // Only intercept mostly vertical drags beyond the touch slop
                if (totalDx >= totalDy) {
                    return false
                }
                return totalDy >= touchSlop&& needScroll
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun setNeedScroll(isNeedScroll: Boolean) {
        this.needScroll = isNeedScroll
    }

    fun setOnScrollStopListener(onScrollListener: ScrollStopListener) {
        this.scrollListener = onScrollListener
    }

    interface ScrollStopListener {
        fun onScrollStopped()
    }
}
