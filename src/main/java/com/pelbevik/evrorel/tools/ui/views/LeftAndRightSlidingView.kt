/*
 * Gives a FrameLayout the same sideways drag of a separately supplied parent view, all handled in
 * dispatchTouchEvent. Each gesture is classed as horizontal or vertical once finger travel passes
 * 50 px. A horizontal gesture cancels the children's touch stream once, then each move scrolls the
 * parent and is consumed here. On release the parent snaps back to 0, and the listener fires if it
 * was dragged past a third of this view's width.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.livinglifetechway.k4kotlin.orZero

import kotlin.math.abs

class LeftAndRightSlidingView: FrameLayout {
    internal var moveX: Float = 0.toFloat()
    internal var startX: Float = 0.toFloat()
    internal var startY: Float = 0.toFloat()
    internal var moveY: Float = 0.toFloat()
    // 滑动方向：0 未定，1 水平，2 垂直
    private var direction: Int = 0
    private var viewCache: HashMap<Int, View?>? = null
    private var returnListener: OnReturnListener? = null
    // 开始判定滑动的最小距离
    private val slideThreshold = 50f
    private var parent : View? = null

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)
    constructor(context: Context, parent:View):this(context, null){
        this.parent = parent
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.rawX
                startY = ev.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                moveY = startY - ev.rawY
                moveX = startX - ev.rawX
                if (abs(moveX) > slideThreshold || abs(moveY) > slideThreshold) {
                    if (direction == 0) {
                        // E.g. moveX 70 and moveY 70 counts as horizontal, since ties go to 1.
                        direction = if (abs(moveX) >= abs(moveY)) 1 else 2
                        if (direction == 1) {
                            // Children already got ACTION_DOWN; end their gesture before the drag takes over.
                            val cancel = MotionEvent.obtain(ev)
                            cancel.action = MotionEvent.ACTION_CANCEL
                            super.dispatchTouchEvent(cancel)
                            cancel.recycle()
                        }
                    }
                    // startX is a raw screen coordinate compared with this view's width, so a step
                    // is applied only while the current start point lies within that many pixels
                    // of the screen's left edge.
                    if (startX <= width && direction == 1) {
                        parent?.scrollBy((moveX).toInt(), 0)//实现滑动的逻辑
                        if(parent?.scrollX.orZero()<0){
                            parent?.scrollTo(0, 0)
                        }
                        startX = ev.rawX
                        startY = ev.rawY
                        // Consuming the move keeps it from the children, which were already sent
                        // ACTION_CANCEL.
                        return true
                    }
                }
            }

            MotionEvent.ACTION_UP -> if (direction == 1) {
                direction = 0
                if (parent?.scrollX.orZero() > width / 3) {
                    returnListener?.onReturn()
                }
                parent?.scrollTo(0, 0)// 滚回起始位置
                // The up event is consumed, so the children never see it after their cancel.
                return true
            } else {
                // Any other release, including one ending a vertical gesture, only clears the
                // direction for the next gesture.
                direction = 0
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * 设置用于左右滑动的父元素
     */
    fun setParent(parent:View?){
        this.parent = parent
    }

    /**
     * 设置监听
     */
    fun setReturnListener(listener : OnReturnListener){
        this.returnListener = listener
    }

    /**
     * 从缓存中查找View，缓存中没有，进行调用
     *
     * @param id View的id
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            // A null result is stored but reads back as null, so a missing id is searched for
            // again on every call.
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * 清除View缓存Map
     */
    fun clearCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    interface OnReturnListener{
        fun onReturn()
    }
}
