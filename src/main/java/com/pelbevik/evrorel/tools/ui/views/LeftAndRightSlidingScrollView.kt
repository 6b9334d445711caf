/*
 * Lets a vertical ScrollView also drag another view sideways. dispatchTouchEvent classes each
 * gesture as horizontal or vertical once finger travel passes 50 px, then scrolls the parent view
 * given to the constructor or setParent along with the finger. On release the parent snaps back to
 * 0, and the listener fires if the parent was dragged past a third of this view's width.
 * onTouchEvent reads the same direction state, so during a horizontal drag the hierarchy parent
 * does not intercept and the ScrollView does not scroll.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ScrollView

import com.livinglifetechway.k4kotlin.orZero

import kotlin.math.abs

class LeftAndRightSlidingScrollView: ScrollView {
    internal var moveX: Float = 0.toFloat()
    internal var startX: Float = 0.toFloat()
    internal var startY: Float = 0.toFloat()
    internal var moveY: Float = 0.toFloat()
    // 滑动方向：0 未定，1 水平，2 垂直
    private var direction: Int = 0
    /**
     * Created on the first findCachedView call; lookups that find nothing are stored as null and
     * retried on the next call.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var returnListener: OnReturnListener? = null
    // 开始判定滑动的最小距离
    private val slideThreshold = 50f
    /**
     * The view moved by horizontal drags, separate from the hierarchy parent returned by
     * getParent(); while null, drags move nothing.
     */
    private var parent : View? = null

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)
    constructor(context: Context, parent:View):this(context, null){
        this.parent = parent
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.getAction()) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.getRawX()
                startY = ev.getRawY()
            }
            MotionEvent.ACTION_MOVE -> {
                moveY = startY - ev.getRawY()
                moveX = startX - ev.getRawX()
                if (abs(moveX) > slideThreshold || abs(moveY) > slideThreshold) {
                    postInvalidate()
                    if (direction == 0) {
                        // E.g. moveX 60 and moveY 20 fixes the gesture as horizontal, since 60 >=
                        // 20; a tie also counts as horizontal.
                        direction = if (abs(moveX) >= abs(moveY)) 1 else 2
                    }
                    if (startX <= getWidth() && direction == 1) {
                        parent?.scrollBy((moveX).toInt(), 0)//实现滑动的逻辑
                        // Negative offsets are clamped, so the parent can only be dragged toward
                        // positive scrollX.
                        if(parent?.scrollX.orZero()<0){
                            parent?.scrollTo(0, 0)
                        }
                        // Resetting the start point makes the next moveX the distance since this
                        // step, so the parent follows the finger in steps that each exceed 50 px.
                        startX = ev.getRawX()
                        startY = ev.getRawY()
                    }
                }
            }
            MotionEvent.ACTION_UP -> if (direction == 1) {
                direction = 0
                // E.g. with a width of 900 the listener fires only when scrollX is above 300.
                if (parent?.scrollX.orZero() > getWidth() / 3) {
                    returnListener?.onReturn()
                }
                parent?.scrollTo(0, 0)// 滚回起始位置
                // The parent always snaps back to 0, and ACTION_UP is consumed here; super
                // receives a cancel in its place.
                val cancel = MotionEvent.obtain(ev)
                cancel.action = MotionEvent.ACTION_CANCEL
                super.dispatchTouchEvent(cancel)
                cancel.recycle()
                return true
            } else {
                // A vertical or undecided release only clears the direction, and the up event
                // reaches super as usual.
                direction = 0
            }
            MotionEvent.ACTION_CANCEL -> {
                direction = 0
                // A cancelled gesture snaps the parent back without calling the listener.
                parent?.scrollTo(0, 0)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if(ev.action == MotionEvent.ACTION_MOVE && direction == 1){
            // This asks the hierarchy parent, not the parent field, to stop intercepting, and
            // returning false keeps the ScrollView from scrolling during the drag.
            getParent().requestDisallowInterceptTouchEvent(true)
            return false
        }
        return super.onTouchEvent(ev)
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
