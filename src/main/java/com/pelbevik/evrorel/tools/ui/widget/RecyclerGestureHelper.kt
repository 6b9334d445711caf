/*
 * Turns raw touches on a RecyclerView into item click and long-press callbacks. init builds a
 * gesture detector whose handlers find the child under the touch point and report its view holder
 * and adapter position. It then registers a touch listener that feeds every event to that
 * detector.
 */
package com.pelbevik.evrorel.tools.ui.widget

import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.GestureDetector
import android.view.MotionEvent

class RecyclerGestureHelper(val recyclerView: RecyclerView, val listener: ItemSelectionListener?) {

    init {

        val gestureDetector = GestureDetectorCompat(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                // Presses between items find no child and report nothing.
                recyclerView.findChildViewUnder(e.x, e.y)?.let {
                    val viewHolder = recyclerView.getChildViewHolder(it)
                    // adapterPosition can be RecyclerView.NO_POSITION while an update is pending,
                    // and it is passed on unchanged.
                    listener?.onItemLongClick(recyclerView, viewHolder, viewHolder.adapterPosition)
                }
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                listener?.apply {
                    recyclerView.findChildViewUnder(e.x, e.y)?.let {
                        val viewHolder = recyclerView.getChildViewHolder(it)
                        onItemClick(recyclerView, viewHolder, viewHolder.adapterPosition)
                    }
                }
                return true
            }
        })

        recyclerView.addOnItemTouchListener(GestureTouchListener(gestureDetector))
    }

    private class GestureTouchListener(private val detector: GestureDetectorCompat) : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {

            detector.onTouchEvent(e)

            // Never intercepting leaves scrolling and child views' own clicks working while the
            // detector only watches.
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            detector.onTouchEvent(e)
        }

        override fun onRequestDisallowInterceptTouchEvent(disallow: Boolean) {

        }
    }


    companion object Factory {
        /**
         * No reference to the helper needs to be kept, because the registered touch listener holds
         * the detector.
         */
        fun attach(recyclerView: RecyclerView, event: ItemSelectionListener) {
            RecyclerGestureHelper(recyclerView, event)
        }
    }
}
