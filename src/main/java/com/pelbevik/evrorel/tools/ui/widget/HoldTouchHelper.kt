/*
 * Turns raw touches on a RecyclerView into long-press, delete and click callbacks for the item
 * under the finger. A gesture detector is fed from an item touch listener attached to the list in
 * init. A single tap is split by where it lands inside the item's hit rectangle. Items whose
 * adapter position is NO_POSITION get no callback.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Tools: HoldOnTouchListener
 */
class HoldTouchHelper(val recyclerView: RecyclerView, val event: DragEventListener?) {

    companion object {
        /**
         * The instance is not kept; it stays reachable through the touch listener registered on
         * recyclerView.
         */
        fun bind(recyclerView: RecyclerView, event: DragEventListener) {
            HoldTouchHelper(recyclerView, event)
        }
    }

    init {
        // GestureDetector
        val detector = GestureDetectorCompat(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                //手势检测
                recyclerView.findChildViewUnder(e.x, e.y)?.let {
                    val vh = recyclerView.getChildViewHolder(it)
                    if (vh.adapterPosition != RecyclerView.NO_POSITION) {
                        event?.onLongPress(recyclerView, vh, vh.adapterPosition)
                    }
                }
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // With no listener, a tap is still consumed but nothing is called.
                event?.let {
                    recyclerView.findChildViewUnder(e.x, e.y)?.let {
                        val holder = recyclerView.getChildViewHolder(it)
                        // Holders with NO_POSITION get no tap callback.
                        if (holder.adapterPosition == RecyclerView.NO_POSITION) return true
                        val point = Rect()
                        it.getHitRect(point)
                        val width = point.width()
                        val height = point.height()
                        val left = e.x - point.left
                        val top = e.y - point.top
                        // For a 200×100 item, a tap at (150, 20) relative to its top-left passes
                        // 150 > 130 and 20 < 25, so it counts as delete. A tap at (50, 20) counts
                        // as a click.
                        if (left > width * 0.65 && top < height * 0.25) {
                            // 点击了delete图标
                            event.onItemDelete(recyclerView, holder, holder.adapterPosition)
                        } else {
                            // 点击了整个条目区域
                            event.onItemClick(recyclerView, holder, holder.adapterPosition)
                        }
                    }
                }
                return true
            }
        })
        //事件拦截器
        val itemTouchListener: RecyclerView.OnItemTouchListener = object : RecyclerView.OnItemTouchListener {
            // Feeds the detector but never intercepts, so the RecyclerView keeps handling
            // scrolling and child touches normally.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                //事件拦截
                detector.onTouchEvent(e)
                return false
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                //事件响应
                detector.onTouchEvent(e)
            }
        }
        //注册事件拦截器
        recyclerView.addOnItemTouchListener(itemTouchListener)
    }


}
