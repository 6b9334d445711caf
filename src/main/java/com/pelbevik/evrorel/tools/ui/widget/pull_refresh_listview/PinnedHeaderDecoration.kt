/*
 * Draws a copy of the nearest header item pinned at the top of a RecyclerView and slides it up
 * when the next header reaches it. Each onDraw calls updatePinnedHeader, which binds the adapter
 * and walks back from the first visible child's adapter position, asking the creator registered
 * for each view type whether that item is a header. When the header position changes, it creates,
 * binds, measures and lays out a fresh view holder for it. onDraw then works out headerOffset and
 * the clip rectangle, and onDrawOver paints the cached view with them, so the two must run in that
 * order each frame.
 */
package com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview

import android.graphics.Canvas
import android.graphics.Rect
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.livinglifetechway.k4kotlin.core.orZero

class PinnedHeaderDecoration : RecyclerView.ItemDecoration() {

    /**
     * Adapter position that pinnedView was built for; NO_POSITION means none, so the next header
     * found is always rebuilt.
     */
    private var pinnedPosition = RecyclerView.NO_POSITION

    /**
     * Keyed by adapter view type; items of a type with no creator are never pinned, and a later
     * registration for a type replaces the earlier one.
     */
    private val creators = SparseArray<PinnedHeaderCreator>()

    private var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null

    private var pinnedView: View? = null
    private var headerOffset: Int = 0
    private var clipBounds: Rect? = null
    /**
     * Set by dataObserver's onChanged; bindAdapter then resets the header even when the adapter is
     * unchanged, so the pinned view is rebuilt from the new data.
     */
    private var dataChanged: Boolean = false

    private val dataObserver = object : RecyclerView.AdapterDataObserver() {

        override fun onChanged() {
            dataChanged = true
        }
    }

    interface PinnedHeaderCreator {

        /**
         * Returns whether the item at adapterPosition acts as a pinned header; it is only asked
         * about items whose view type it was registered for.
         */
        fun create(parent: RecyclerView, adapterPosition: Int): Boolean

    }

    private fun updatePinnedHeader(parent: RecyclerView) {
        bindAdapter(parent)
        val adapter = adapter ?: return
        val layoutManager = parent.layoutManager ?: return

        if (layoutManager.childCount <= 0) {
            return
        }
        val firstView = layoutManager.getChildAt(0)
        val firstAdapterPosition = (firstView?.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition

        val position = findPinnedPosition(parent, firstAdapterPosition)
        // A new view holder is created only when the header position changes; the same position
        // keeps the existing view.
        if (position >= 0 && pinnedPosition != position) {
            pinnedPosition = position

            val viewHolder = adapter.createViewHolder(parent, adapter.getItemViewType(pinnedPosition))
            adapter.bindViewHolder(viewHolder, pinnedPosition)
            val view = viewHolder.itemView
            pinnedView = view

            val layoutParams = view.layoutParams ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).also { view.layoutParams = it }

            var heightMode = View.MeasureSpec.getMode(layoutParams.height)
            var heightSize = View.MeasureSpec.getSize(layoutParams.height)

            // A fixed pixel height such as 120 yields mode UNSPECIFIED and size 120, which is
            // turned into EXACTLY 120.
            if (heightMode == View.MeasureSpec.UNSPECIFIED) {
                heightMode = View.MeasureSpec.EXACTLY
            }

            // Caps the height at the parent's inner height, e.g. 800 high with 16 padding top and
            // bottom gives 768.
            val maxHeight = parent.height - parent.paddingTop - parent.paddingBottom
            if (heightSize > maxHeight) {
                heightSize = maxHeight
            }

            val widthSpec = View.MeasureSpec.makeMeasureSpec(
                parent.width - parent.paddingLeft - parent.paddingRight, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(heightSize, heightMode)

            view.measure(widthSpec, heightSpec)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        } else if (firstAdapterPosition == 0 && position == RecyclerView.NO_POSITION) {
            if (pinnedView != null) {
                resetPinnedHeader()
            }
        }
    }

    private fun findPinnedPosition(parent: RecyclerView, fromPosition: Int): Int {

        val adapter = adapter ?: return RecyclerView.NO_POSITION

        if (fromPosition > adapter.itemCount || fromPosition < 0) {
            return RecyclerView.NO_POSITION
        }

        // Returns the nearest header at or before fromPosition, e.g. headers at 0 and 5 with first
        // visible item 7 returns 5.
        for (position in fromPosition downTo 0) {
            val type = adapter.getItemViewType(position)

            if (isPinnedPosition(parent, position, type)) {
                return position
            }
        }

        return RecyclerView.NO_POSITION
    }

    private fun isPinnedHeaderView(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return false
        }
        // With no adapter the view type falls back to 0.
        return isPinnedPosition(parent, position, adapter?.getItemViewType(position).orZero())
    }

    private fun isPinnedPosition(parent: RecyclerView, adapterPosition: Int, viewType: Int): Boolean {
        val creator = creators.get(viewType)
        return creator != null && creator.create(parent, adapterPosition)
    }

    /**
     * Moves dataObserver from the old adapter to the new one and clears the pinned header so it is
     * rebuilt against the new data.
     */
    private fun bindAdapter(parent: RecyclerView) {
        val newAdapter = parent.adapter as? RecyclerView.Adapter<RecyclerView.ViewHolder>
        if (adapter === newAdapter && !dataChanged) {
            return
        }
        resetPinnedHeader()
        adapter?.unregisterAdapterDataObserver(dataObserver)
        adapter = newAdapter
        newAdapter?.registerAdapterDataObserver(dataObserver)
        dataChanged = false
    }

    private fun resetPinnedHeader() {
        pinnedPosition = RecyclerView.NO_POSITION
        pinnedView = null
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        updatePinnedHeader(parent)
        val pinnedView = pinnedView ?: return

        val top = pinnedView.top + pinnedView.height

        // Probes the child one pixel below the pinned view's bottom edge, at the canvas's
        // horizontal centre.
        val bottomView = parent.findChildViewUnder((c.width / 2).toFloat(), (top + 1).toFloat())

        // A header under that point pushes the pinned view up: pinned height 60 and next header
        // top 40 give offset -20.
        headerOffset = if (bottomView != null && isPinnedHeaderView(parent, bottomView)) {
            bottomView.top - pinnedView.height
        } else {
            0
        }

        clipBounds = c.clipBounds
        clipBounds?.run {
            transform(c, pinnedView, parent)
        }
    }

    /**
     * Writes into the receiver Rect in place, so clipBounds keeps these values for onDrawOver,
     * which then sets its top to 0.
     */
    private fun Rect.transform(c: Canvas, pinnedView: View, parent: RecyclerView) {
        top = headerOffset
        bottom = headerOffset + pinnedView.height + parent.height
        c.clipRect(this)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (pinnedView == null) {
            return
        }
        c.save()
        clipBounds?.run {
            // Clipping at top 0 keeps the shifted header from drawing above the list; translating
            // by headerOffset slides it up.
            top = 0
            c.clipRect(this)
            c.translate(0f, headerOffset.toFloat())
            pinnedView?.draw(c)
            c.restore()
        }
    }

    fun registerTypePinnedHeader(itemType: Int, pinnedHeaderCreator: PinnedHeaderCreator) {
        creators.put(itemType, pinnedHeaderCreator)
    }

}
