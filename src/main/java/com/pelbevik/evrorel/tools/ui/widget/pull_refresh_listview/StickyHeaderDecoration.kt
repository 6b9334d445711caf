/*
 * Pins a copy of an item at the top of a RecyclerView while the list scrolls under it. On each
 * draw pass, onDraw calls updatePinnedHeader, which finds the first visible adapter position and
 * walks back to the nearest item whose view type has a callback that answers true. It then builds
 * a separate ViewHolder for that item, binds, measures and lays it out, and keeps it in
 * pinnedHeaderView. onDraw works out how far the next pinned item pushes it up, and onDrawOver
 * paints it over the children at that offset. Callbacks are keyed by view type and are added
 * through addPinnedHeaderCallback.
 */
package com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview

import android.graphics.Canvas
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import com.livinglifetechway.k4kotlin.orZero

/**
 * 将注册了回调的 viewType 对应的 item 悬浮吸顶显示
 */
class StickyHeaderDecoration() : RecyclerView.ItemDecoration() {

    /**
     * Vertical shift for the pinned header, set in onDraw and applied as a translation in
     * onDrawOver; 0 when no pinned item is touching it.
     */
    private var headerOffset: Int = 0
    /**
     * Canvas clip rectangle saved in onDraw and reused in onDrawOver, so the two passes share one
     * rectangle.
     */
    private var clipBounds: Rect? = null
    private var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
    private val pinnedHeaderCallbacks = SparseArray<PinnedHeaderCallback>()
    private var pinnedHeaderView: View? = null
    private var dataChanged: Boolean = false

    private val adapterDataObserver: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            dataChanged = true
        }
    }
    /**
     * Adapter position the cached header was built from; -1 means no header is cached.
     */
    private var pinnedPosition: Int = -1

    private fun bindAdapter(view: RecyclerView) {
        val newAdapter = view.adapter
        // When the adapter instance changes or onChanged has fired, the cached header is dropped
        // and the observer moves to the current adapter.
        if (adapter !== newAdapter || dataChanged) {
            clearPinnedHeader()
            adapter?.unregisterAdapterDataObserver(adapterDataObserver)
            adapter = newAdapter
            adapter?.registerAdapterDataObserver(adapterDataObserver)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        updatePinnedHeader(parent)
        if (pinnedHeaderView != null) {
            val position: Int = pinnedHeaderView!!.top + pinnedHeaderView!!.height
            // Probes the child one pixel below the header's bottom, at the horizontal centre. For
            // example, a header 48 high laid out at top 0 probes y = 49.
            val view: View? = parent.findChildViewUnder(c.width.div(2).toFloat(), (position + 1).toFloat())
            headerOffset = 0
            if (view != null && isPinnedView(parent, view)) {
                // A pinned item pushes the header up. If the item under the probe starts at top 40
                // and the header is 48 high, the offset is 40 - 48 = -8.
                headerOffset = view.top - pinnedHeaderView!!.height
            }
            clipBounds = c.clipBounds
            if (clipBounds != null) {
                clipBounds!!.top = headerOffset
                // The clip runs from the offset down past the header by a full list height.
                clipBounds!!.bottom = headerOffset.plus(pinnedHeaderView!!.height).plus(parent.height)
                c.clipRect(clipBounds!!)
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (pinnedHeaderView == null) {
            return
        }
        c.save()
        if (clipBounds != null) {
            // The header is clipped from the top of the canvas, so any part pushed above 0 is not
            // drawn.
            clipBounds!!.top = 0
            c.clipRect(clipBounds!!)
            // The header was laid out at 0,0, so the offset is applied here as a translation.
            c.translate(0f, headerOffset.toFloat())
            pinnedHeaderView!!.draw(c)
            c.restore()
        }
    }

    private fun updatePinnedHeader(parent: RecyclerView) {
        bindAdapter(parent)
        if (adapter == null) {
            return
        }
        val layoutManager = parent.layoutManager
        if (layoutManager == null || layoutManager.childCount <= 0) {
            return
        }
        val firstView = layoutManager.getChildAt(0)
        // The first child's layout params give its adapter position.
        val recyclerView = firstView?.layoutParams as RecyclerView.LayoutParams
        val adapterPosition = recyclerView.viewAdapterPosition
        val pinnedPosition = findPinnedPosition(parent, adapterPosition)
        // The header is rebuilt only when the pinned position changes, not on every frame.
        if (pinnedPosition >= 0 && this.pinnedPosition != pinnedPosition) {
            this.pinnedPosition = pinnedPosition
            // The holder is created outside the RecyclerView, so its view is never attached and
            // must be measured, laid out and drawn by hand.
            val viewHolder = adapter!!.createViewHolder(parent, adapter!!.getItemViewType(pinnedPosition))
            adapter!!.bindViewHolder(viewHolder, pinnedPosition)
            pinnedHeaderView = viewHolder.itemView
            if (pinnedHeaderView == null) {
                return
            }
            var layoutParams = pinnedHeaderView!!.layoutParams
            if (layoutParams == null) {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                pinnedHeaderView!!.layoutParams = layoutParams
            }

            // A positive fixed height carries no mode bits, so it reads as UNSPECIFIED and is
            // switched to EXACTLY.
            var heightMode = View.MeasureSpec.getMode(layoutParams.height)
            if (heightMode == View.MeasureSpec.UNSPECIFIED) {
                heightMode = View.MeasureSpec.EXACTLY
            }

            // The width is exactly the list's inner width. The height is capped at the inner
            // height: a fixed 48 in a list 800 high measures 48.
            pinnedHeaderView!!.measure(View.MeasureSpec.makeMeasureSpec(parent.width - parent.paddingLeft - parent.paddingRight, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.min(parent.height - parent.paddingTop - parent.paddingBottom, View.MeasureSpec.getSize(layoutParams.height)), heightMode))
            pinnedHeaderView!!.layout(0, 0, pinnedHeaderView!!.measuredWidth, pinnedHeaderView!!.measuredHeight)
        } else {
            // Once the list is back at position 0 and no pinned item precedes it, the header is
            // removed.
            if (adapterPosition == 0 && pinnedPosition == -1 && pinnedHeaderView != null) {
                clearPinnedHeader()
            }
        }
    }

    /**
     * Scans backward from position to 0, inclusive, and returns the first pinned index. With
     * pinned items at 3 and 10 and first visible 7, it returns 3. It returns -1 if there is no
     * adapter, the position is out of range, or no pinned item is found.
     */
    private fun findPinnedPosition(parent: RecyclerView, position: Int): Int {
        if (adapter == null) {
            return -1
        }
        if (position > adapter!!.itemCount || position < 0) {
            return -1
        }
        var i: Int = position
        while (i >= 0) {
            val viewType = adapter!!.getItemViewType(i)
            if (isPinnedViewType(parent, i, viewType)) {
                return i
            }
            i--
        }
        return -1
    }

    /**
     * Only registered view types can pin, and the callback then decides for each position.
     */
    private fun isPinnedViewType(parent: RecyclerView, position: Int, viewType: Int): Boolean {
        val callback = pinnedHeaderCallbacks.get(viewType)
        return callback != null && callback.isPinned(parent, position)
    }

    private fun isPinnedView(parent: RecyclerView, view: View): Boolean {
        // Children with no adapter position count as not pinned. A null adapter falls back to view
        // type 0.
        val adapterPosition = parent.getChildAdapterPosition(view)
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return false
        }
        val viewType = adapter?.getItemViewType(adapterPosition)
        return isPinnedViewType(parent, adapterPosition, viewType.orZero())
    }

    private fun clearPinnedHeader() {
        pinnedPosition = -1
        pinnedHeaderView = null
    }

    fun addPinnedHeaderCallback(viewType: Int, pinnedHeaderCreator: PinnedHeaderCallback) {
        // Registering the same viewType again replaces the earlier callback.
        pinnedHeaderCallbacks.put(viewType, pinnedHeaderCreator)
    }

    interface PinnedHeaderCallback {
        /**
         * @param parent recyclerView
         * @return true 该item在ItemDecoration被悬浮吸顶
         */
        fun isPinned(parent: RecyclerView, position: Int): Boolean
    }
}
