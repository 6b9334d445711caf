/*
 * A view that shows connection progress as three dots in a horizontal row centred in the view.
 * setConnectStatus stores the status and requests a redraw. onDraw then draws every dot plain when
 * idle, every dot highlighted when connected, or one highlighted dot that moves along when
 * connecting. The connecting animation is driven from onDraw itself: each draw schedules at most
 * one delayed callback, which advances the frame and invalidates, and that causes the next draw.
 * Dot radius and spacing come from styled attributes, with dp defaults.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import androidx.annotation.IntDef
import android.util.AttributeSet
import android.view.View
import app.util.DensityUtils
import com.pelbevik.evrorel.tools.R

class ConnectingView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    companion object {
        const val STATUS_IDLE = 0
        const val STATUS_CONNECTING = 1
        const val STATUS_CONNECTED = 2

        /**
         * Lets lint restrict the status arguments to these three values.
         */
        @IntDef(STATUS_IDLE, STATUS_CONNECTING, STATUS_CONNECTED)
        @Retention(AnnotationRetention.RUNTIME)
        annotation class ConnectStatus
    }

    @ConnectStatus
    private var connectStatus: Int = STATUS_IDLE

    fun setConnectStatus(@ConnectStatus connectStatus: Int) {
        this.connectStatus = connectStatus
        // postInvalidate can be called from any thread, and it schedules the redraw that picks up
        // the new status.
        postInvalidate()
    }

    private var circleRadius: Int = DensityUtils.dpToPxInt(4f)
    /**
     * The distance between the centres of adjacent dots; dotPosition places the outer dots this
     * far left and right of the centre.
     */
    private var circleSpacing: Int = DensityUtils.dpToPxInt(18f)

    private var dotColor = 0xffffffff.toInt()
    private var activeDotColor = 0xff95F304.toInt()
    private var ringColor = 0xffA4A4A4.toInt()
    private val paint = Paint()

    init {
        // Index 1 of the ConnectingView styleable is read as the radius and index 0 as the
        // spacing, with the dp defaults as fallbacks; recycle releases the array once both are
        // read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConnectingView)
        typedArray?.let {
            circleRadius = it.getDimensionPixelSize(1, circleRadius)
            circleSpacing = it.getDimensionPixelSize(0, circleSpacing)
            it.recycle()
        }
        paint.isAntiAlias = true
    }

    private var animFrame: Int = 0

    private fun advanceFrame() {
        // Cycles through 0, 1, 2, 0, …, which matches the index of the dot that onDraw highlights
        // while connecting.
        animFrame = (animFrame + 1) % 3
    }

    private var isAttached: Boolean = false

    /**
     * True while a frame advance is queued; it stops repeated draws within the 300 ms window from
     * queuing extra callbacks, which would otherwise make the animation run faster.
     */
    private var advancePending: Boolean = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isAttached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isAttached = false
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val width = width
        val height = height
        // Before layout, the size is 0, so nothing is drawn and no animation is scheduled.
        if (width <= 0 || height <= 0) return
        if (canvas == null) return
        when (connectStatus) {
            STATUS_IDLE -> {
                (0..2).forEach {
                    val p = dotPosition(it, width, height)
                    drawDot(canvas, p.x, p.y, false)
                }
            }
            STATUS_CONNECTING -> {
                (0..2).forEach {
                    val p = dotPosition(it, width, height)
                    drawDot(canvas, p.x, p.y, animFrame == it)
                }
                // Scheduling stops while the view is detached, so the loop ends; a later
                // connecting draw starts it again. If the status changes, a callback that is
                // already queued still advances the frame and redraws once, but it schedules
                // nothing further.
                if (isAttached && !advancePending) {
                    advancePending = true
                    postDelayed({
                        advancePending = false
                        advanceFrame()
                        postInvalidate()
                    }, 300L)
                }
            }
            STATUS_CONNECTED -> {
                (0..2).forEach {
                    val p = dotPosition(it, width, height)
                    drawDot(canvas, p.x, p.y, true)
                }
            }
        }
    }

    private fun dotPosition(index: Int, width: Int, height: Int): Point {
        // For example, with width 200 and circleSpacing 54 px, the dots are centred at x = 46, 100
        // and 154.
        var x = width / 2
        val y = height / 2
        if (index == 0) {
            x -= circleSpacing
        } else if (index == 2) {
            x += circleSpacing
        }
        return Point(x, y)
    }

    private fun drawDot(canvas: Canvas, x: Int, y: Int, isHigh: Boolean) {
        paint.color = ringColor
        canvas.drawCircle(x.toFloat(), y.toFloat(), circleRadius.toFloat(), paint)
        paint.color = if (isHigh) activeDotColor else dotColor
        // The fill is drawn over the ring colour with a radius 0.6 dp smaller, so the ring shows
        // only as a thin outline of that width.
        canvas.drawCircle(x.toFloat(), y.toFloat(), (circleRadius - DensityUtils.dpToPx(0.6f)).toFloat(), paint)
    }
}
