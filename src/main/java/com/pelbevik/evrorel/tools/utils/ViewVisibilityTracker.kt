/*
 * Reports to a callback each time a view switches between counting as visible and not. Visible
 * means the view is shown, its window has focus, it is on screen and at least the threshold
 * fraction of its area is on screen. Scroll and window-focus listeners, plus calls from the owning
 * view's lifecycle hooks, all lead into checkVisibility, which compares with the last reported
 * state so the callback fires only on a change. onAttachedToWindow must be called to register the
 * listeners; onDetachedFromWindow removes them and forgets the last state.
 */
package com.pelbevik.evrorel.tools.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * 视图可见性跟踪器
 * @param view 要监听的View
 * @param visibleThreshold 判定为可见的可视面积阈值（0.0-1.0），默认1.0（完全可见）
 * @param onChanged 可见性变化回调（true=可见，false=不可见）
 */
class ViewVisibilityTracker(
    private val view: View,
    private val visibleThreshold: Float = 1.0f,
    private val onChanged: (Boolean) -> Unit,
) {

    /**
     * Null means nothing has been reported since creation or the last detach, so the next check
     * always fires the callback.
     */
    private var lastVisible: Boolean? = null

    // 滚动监听
    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
        checkVisibility()
    }

    // 窗口焦点变化
    private val windowFocusChangeListener = ViewTreeObserver.OnWindowFocusChangeListener { _ ->
        checkVisibility()
    }

    // --------------------------
    // 核心判断逻辑
    // --------------------------

    private fun isVisibleToUser(): Boolean {
        // 1. View本身不可见（被隐藏）
        if (!view.isShown) return false

        // 2. 窗口没有焦点
        if (!view.hasWindowFocus()) return false

        // 3. 判断可视面积（是否被滚动出屏幕）
        val visibleRect = Rect()
        // Returns false when no part of the view is on screen; otherwise visibleRect receives the
        // clipped on-screen bounds.
        val isVisible = view.getGlobalVisibleRect(visibleRect)
        if (!isVisible) return false

        // 4. 判断可见面积占比（是否达到阈值）
        return if (visibleThreshold >= 1.0f) {
            // 完全可见（可视区域宽高等于View宽高）
            visibleRect.width() >= view.width && visibleRect.height() >= view.height
        } else {
            // 按面积比例判断
            val visibleArea = visibleRect.width().toLong() * visibleRect.height().toLong()
            // Long arithmetic keeps large products from overflowing Int, e.g. 50000 × 50000.
            val totalArea = view.width.toLong() * view.height.toLong()
            // Without this guard a zero-sized view (0 ≥ 0) would count as visible; e.g. with
            // threshold 0.5 a 200×100 view needs at least 10000 visible pixels, such as 200×50.
            if (totalArea == 0L) return false
            visibleArea >= totalArea * visibleThreshold
        }
    }

    /**
     * 检查可见性并通知
     */
    fun checkVisibility() {
        val currentVisible = isVisibleToUser()
        // Comparing with a nullable Boolean makes the first check after attach always count as a
        // change.
        if (currentVisible != lastVisible) {
            lastVisible = currentVisible
            onChanged(currentVisible)
            LogUtil.d("ViewVisibilityTracker","${view::class.java.simpleName}${view.hashCode()}  checkVisibility: $currentVisible")
        }
    }

    // --------------------------
    // 对外提供的方法
    // --------------------------

    /**
     * 获取当前可见状态
     */
    fun isCurrentVisible(): Boolean = lastVisible ?: isVisibleToUser()

    /**
     * 在View生命周期相关方法中调用（必须调用）
     */
    fun onAttachedToWindow() {
        view.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
        view.viewTreeObserver.addOnWindowFocusChangeListener(windowFocusChangeListener)
        // Reports the starting state at once instead of waiting for the first scroll or focus
        // event.
        checkVisibility() // 绑定后立即检查一次
    }

    fun onDetachedFromWindow() {
        view.viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
        view.viewTreeObserver.removeOnWindowFocusChangeListener(windowFocusChangeListener)
        // Clearing the state makes a later re-attach report again even if visibility is unchanged.
        lastVisible = null
    }

    /**
     * Meant to be called from the owner's visibility hook, because hiding or showing the view
     * fires neither registered listener.
     */
    fun onVisibilityChanged() {
        checkVisibility()
    }

}
