/*
 * Shows a vertical drag track over a zoom button so the user can change the map zoom by dragging.
 * A press inside the button reads the limits and current zoom from the ZoomListener and centres a
 * track of trackLength on the touch. Moves turn Y into a zoom through zoomFromY, and large enough
 * changes are passed to throttle.excute(zoomRunnable). Release starts a background fade that
 * shrinks the track toward its centre, then clears dragging, calls hide() and may show a limit
 * toast. Touches only take effect after setZoomButton, and zoom updates go out only while a
 * listener is set and the view is attached.
 */
package com.pelbevik.evrorel.map.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import app.util.DensityUtils
import app.util.ViewDrawUtils
import com.pelbevik.evrorel.tools.utils.ExecuteInterval
import java.lang.ref.SoftReference
import kotlin.math.abs

/**
* <p>描述：地图缩放控制条view</p>
*/
class ZoomCtrlView : View{
    ///地图缩放监听器
    private var zoomListener: ZoomListener? = null
    ///滑竿两端的Y坐标
    private var barTop = 0f
    private var barBottom = 0f
    ///最大/最小层级对应的Y坐标
    private var maxLevelY = 0f
    private var minLevelY = 0f
    ///圆(触摸点)，坐标X
    private var centerX = 0f
    ///动画的百分比
    private var animationProgress = 0
    ///放大按钮的View 软引用，避免内存泄露
    private var zoomButtonRef: SoftReference<View>? = null
    ///标识是否调节中
    private var dragging = false

    /**
     * Created on attach and cancelled and nulled on detach, so the safe calls on it skip sending
     * zoom while the view is detached.
     */
    private var throttle: ExecuteInterval? = null
    ///标识滑动位置的Y轴值
    private var touchY = 0f

    /**
     * These defaults are replaced from the listener on every press; lastZoom holds the last value
     * handed to throttle.
     */
    private var minZoom = 3f
    private var maxZoom = 19f
    private var zoom = 12f
    private var lastZoom = zoom
    private var startZoom = 12f
    ///参数
    ///控制条长度
    private val trackLength = DensityUtils.dpToPx(180f)
    ///圆柄大小
    private val thumbSize = DensityUtils.dpToPx(6f)
    ///滑竿覆盖的层级数
    private val tickCount = 6
    ///文字画笔
    private val textPaint = Paint()
    ///指示框画笔
    private val fillPaint = Paint()
    ///阴影画笔
    private val shadowPaint = Paint()
    ///文字大小
    private val textSize = DensityUtils.dpToPx(15f)
    /**
     * The inner post runs setZoom on the view's message queue and reads zoom when it runs, not
     * when it was queued.
     */
    private val zoomRunnable = Runnable {
        post {
            zoomListener?.setZoom(zoom)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?) : this(context, null)

    init {
        setBackgroundColor(0)
        ///文字画笔
        textPaint.isAntiAlias = true
        textPaint.style = Paint.Style.FILL
        textPaint.textSize = textSize
        ///指示框画笔
        fillPaint.isAntiAlias = true
        fillPaint.color = Color.WHITE
        fillPaint.style = Paint.Style.FILL
        ///阴影画笔
        shadowPaint.isAntiAlias = true
        shadowPaint.color = Color.WHITE
        shadowPaint.style = Paint.Style.FILL
        shadowPaint.setShadowLayer(DensityUtils.dpToPx(1f), DensityUtils.dpToPx(1f),DensityUtils.dpToPx(1f), Color.GRAY)
        //关闭硬件加速，否则阴影不生效
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (throttle == null) {
            throttle = ExecuteInterval(0.2f)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        throttle?.cancel()
        throttle = null
    }

    /**
     * Draws only while dragging. At progress 0 (an active drag) the full track is drawn. During
     * the fade, progress falls from 100, and each end is trimmed by (100 - progress)/200 of
     * trackLength. For example, 60 trims 0.2·trackLength from each end.
     */
    override fun onDraw(canvas: Canvas) {
        if (!dragging) {
            return
        }
        val width = width
        val height = height
        if (width <= 0 || height <= 0) {
            return
        }
        val progress = animationProgress
        val linearY = thumbSize / 2f
        textPaint.color = 0xFFFFFFFF.toInt()
        if (progress > 0) {
            val chunkHeight = (100 - progress) / 100f * trackLength / 2f
            canvas.drawRoundRect(RectF(centerX - linearY, barTop + chunkHeight, centerX + linearY,barBottom - chunkHeight), linearY, linearY, shadowPaint)
        } else {
            canvas.drawRoundRect(RectF(centerX - linearY, barTop, centerX + linearY,barBottom), linearY, linearY, shadowPaint)
        }
        textPaint.color = 0xFF13C60E.toInt()
        // The thumb is clamped to the track. During the fade its offset from the centre is scaled
        // by progress/200, so 100 gives half the offset.
        var thumbY = touchY
        if (thumbY < barTop) {
            thumbY = barTop
        }
        if (thumbY > barBottom) {
            thumbY = barBottom
        }
        if (progress > 0) {
            val center = (barTop + barBottom) / 2f
            thumbY = center + (progress / 2f / 100f) * (thumbY - center)
        }
        canvas.drawCircle(centerX, thumbY, thumbSize, textPaint)
        val tipY = thumbY
        // The indicator box is 4·textSize wide and centred 4·textSize left of the thumb, so its
        // right edge sits 2·textSize left of the thumb.
        val anchorX = centerX - 4 * textSize
        val indicator = buildIndicatorPath(anchorX, tipY, 4 * textSize, 2 * textSize)
        canvas.drawPath(indicator, fillPaint)
        textPaint.color = Color.BLACK
        // Shows zoom cut to one decimal: 12.37 becomes 123, then 12.3.
        ViewDrawUtils.drawTextAlignCenter(canvas, textPaint,"${(zoom * 10).toInt() / 10f}", anchorX, tipY)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches are ignored while the fade runs. A press outside the button returns false, so
        // later moves of that gesture are not delivered here.
        if(animationProgress > 0)
            return false
        touchY = event.y
        if (event.action == MotionEvent.ACTION_DOWN) {
            val button = zoomButtonRef?.get()
            if(button == null)
                return false
            val bounds = Rect()
            button.getGlobalVisibleRect(bounds)
            val inside = bounds.contains(event.rawX.toInt(), event.rawY.toInt())
            if (inside) {
                dragging = true
                centerX = bounds.centerX().toFloat()
                minZoom = zoomListener?.getMinZoom()?:0f
                maxZoom = zoomListener?.getMaxZoom()?:0f
                zoom = zoomListener?.getZoom()?:0f
                startZoom = zoom
                // Centres the track on the press point, so the starting zoom sits at the track's
                // middle.
                barTop = event.y - trackLength / 2
                barBottom = barTop + trackLength
                //靠近最小/最大层级时，计算其在滑竿上对应的Y坐标
                minLevelY = if(startZoom - tickCount/2 < minZoom) event.y  + (startZoom - minZoom) * trackLength / tickCount else barBottom
                maxLevelY = if(startZoom + tickCount/2 > maxZoom) event.y - (maxZoom - startZoom) * trackLength / tickCount else barTop
                postInvalidate()
                zoomListener?.show()
                return true
            }
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            val fromY = zoomFromY(touchY)
            if (fromY != zoom) {
                zoom = fromY
                // Zoom is passed on only when it differs by at least 0.2 from the last value sent,
                // or when it equals a limit. For example, with lastZoom 12.0, 12.1 is held back
                // and 12.2 is sent.
                if (zoomListener != null && (abs(zoom - lastZoom) >= 0.2f || zoom == zoomListener!!.getMaxZoom() || zoom == zoomListener!!.getMinZoom())) {
                    lastZoom = zoom
                    throttle?.excute(zoomRunnable)
                }
            }
            postInvalidate()
            return true
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            finishDrag()
            //放大级别没变，就不处理
            if(lastZoom != zoom){
                lastZoom = zoom
                throttle?.excute(zoomRunnable)
            }
            return true
        }
        return false
    }

    /**
     * If the soft reference has been cleared, every press returns false and no drag can start.
     */
    fun setZoomButton(zoomButton : View){
        this.zoomButtonRef = SoftReference<View>(zoomButton)
    }

    /**
    * 设置缩放监听器
    * @param    listener 监听器对象
    */
    fun setZoomListener(listener : ZoomListener?){
        this.zoomListener = listener
    }

    /**
     * The background loop lowers progress by animationStep every 10 ms, which takes 20 steps from
     * 100 to 0. The hide() call and the toasts are posted back to the UI thread. A toast appears
     * only if the finger ended past a limit's Y while zoom sits at that limit.
     */
    private fun startFadeAnimation() {
        Thread {
            while (animationProgress > 0) {
                postInvalidate()
                try {
                    Thread.sleep(10)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                animationProgress -= animationStep
            }
            dragging = false
            postInvalidate()
            post{
                zoomListener?.hide()
                //设置最大值后还在调节，则提示超出最大最小值
                if (touchY > minLevelY && zoom == minZoom) {
                    Toast.makeText(context, "已是最小层级", Toast.LENGTH_SHORT).show()
                } else if (touchY < maxLevelY && zoom == maxZoom) {
                    Toast.makeText(context, "已是最大层级", Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }

    ///使用步进，向最小值动画过渡
    private var animationStep = 5

    /**
     * Setting progress to 100 first makes onTouchEvent reject touches and onDraw start from the
     * full track.
     */
    private fun finishDrag() {
        animationProgress = 100
        startFadeAnimation()
    }

    /**
     * Outlines a box size wide and thick tall, centred on (left, top). A notch on its right edge
     * points toward the thumb, with its tip thick/5 beyond the edge. The last edge is closed when
     * the path is filled.
     */
    private fun buildIndicatorPath(left: Float, top: Float, size: Float, thick: Float): Path {
        val path = Path()
        path.moveTo(left - size / 2f, top - thick / 2f)
        path.lineTo(left + size / 2f, top - thick / 2f)
        path.lineTo(left + size / 2f, top - thick / 5)
        path.lineTo(left + size / 2f + thick / 5, top)
        path.lineTo(left + size / 2f, top + thick / 5)
        path.lineTo(left + size / 2f, top + thick / 2f)
        path.lineTo(left - size / 2f, top + thick / 2f)
        return path
    }

    /**
     * Maps the track linearly onto startZoom ± 3, with the top end at the highest zoom. The result
     * is clamped to the limits and then cut to one decimal. For example, startZoom 12 and a point
     * a quarter down the track give 15 − 1.5 = 13.5.
     */
    private fun zoomFromY(y: Float) : Float{
        val min = startZoom - tickCount / 2
        val max = startZoom + tickCount / 2
        var result = max - (y - barTop) * (max - min) / trackLength
        if (result < minZoom) result = minZoom
        if (result > maxZoom) result = maxZoom
        return (10 * result).toInt() / 10f
    }

    /**
     * The view reads getMinZoom, getMaxZoom and getZoom on each press, and compares against the
     * limits on each qualifying move. show() is called on press and hide() after the fade ends.
     */
    interface ZoomListener{
        /**
        * 获取最小缩放段
        * @return   返回最小缩放段
        */
        fun getMinZoom() : Float
        /**
        * 获取最大缩放段
        * @return   返回最大缩放段
        */
        fun getMaxZoom() : Float
        /**
        * 获取缩放段
        * @return   返回缩放段
        */
        fun getZoom() : Float
        /**
        * 设置缩放段
        * @param    zoom 缩放段
        */
        fun setZoom(zoom :Float)

        /**
        * 显示缩放控件
        */
        fun show()

        /**
        * 隐藏缩放控件
        */
        fun hide()
    }
}
