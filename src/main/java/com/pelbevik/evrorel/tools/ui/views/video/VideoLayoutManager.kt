/*
 * A LinearLayoutManager that pages through items one at a time using a PagerSnapHelper and reports
 * paging events to a VideoPageListener. When it is attached to a RecyclerView, it registers itself
 * for child attach and detach callbacks and attaches the snap helper. scrollVerticallyBy records
 * the latest dy, and a child that detaches is reported as a forward or backward scroll depending
 * on that sign. When scrolling settles, the snapped item is reported as selected, and position 0
 * is also reported as soon as its view attaches.
 */
package com.pelbevik.evrorel.tools.ui.views.video

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import android.view.View

class VideoLayoutManager @JvmOverloads constructor(context: Context, orientation: Int = RecyclerView.VERTICAL,
                                                   reverseLayout: Boolean = false) : LinearLayoutManager(context, orientation, reverseLayout), RecyclerView.OnChildAttachStateChangeListener {
    /**
     * Holds the last dy passed to scrollVerticallyBy; only its sign is read, to decide the
     * direction reported when a child detaches.
     */
    var scrollOffset: Int = 0
    var snapHelper: PagerSnapHelper? = PagerSnapHelper()
    var pageListener: VideoPageListener? = null

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        // Removing before adding keeps a second attach from registering the listener twice, which
        // would duplicate every callback.
        view.removeOnChildAttachStateChangeListener(this)
        view.addOnChildAttachStateChangeListener(this)
        snapHelper!!.attachToRecyclerView(view)
    }

    override fun onChildViewAttachedToWindow(view: View) {
        val position = getPosition(view)
        // Only the first item is reported on attach, so the initial page is selected without any
        // scroll; isBottom is passed as false here even when the list has a single item.
        if (position == 0) {
            pageListener?.onPageSelected(position, false)
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        val position = getPosition(view)
        // For example, dy = 40 gives isNext true, while dy of 0 or -40 gives false.
        if (this.scrollOffset > 0) {
            pageListener?.onPageScrolled(true, position)
        } else {
            pageListener?.onPageScrolled(false, position)
        }
    }

    override fun onScrollStateChanged(state: Int) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // findSnapView returns null when there is nothing to snap to; the early return still
            // calls super, so super runs exactly once on either path.
            val snapView = snapHelper?.findSnapView(this) ?: return super.onScrollStateChanged(state)
            val position = getPosition(snapView)
            // For example, with itemCount 10 and the snap view at position 9, isBottom is true.
            pageListener?.onPageSelected(position, position == itemCount - 1)
        }
        super.onScrollStateChanged(state)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        scrollOffset = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    interface VideoPageListener {
        fun onPageSelected(position: Int, isBottom: Boolean)
        fun onPageScrolled(isNext: Boolean, position: Int)
        fun onPageReset()
    }
}
