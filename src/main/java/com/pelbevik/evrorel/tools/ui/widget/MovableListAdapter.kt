/*
 * Backs a RecyclerView with a mutable list of ListItem, lets drag callbacks reorder that list in
 * place, and gates drag, drop and swipe on each item's flags.
 */
package com.pelbevik.evrorel.tools.ui.widget

import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

abstract class MovableListAdapter<T : RecyclerView.ViewHolder,M : ListItem> (val data: MutableList<M>) : RecyclerView.Adapter<T>(), ItemDragCallback {

    /**
     * 移动item
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Adjacent swaps shift the moved item one slot at a time: moving 1 to 3 swaps (1,2) then
        // (2,3), so the items between move up one.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(data, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(data, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun isItemDraggable(position: Int): Boolean = getItem(position).enabled

    /**
     * Swipe follows selected, not enabled.
     */
    override fun isItemSwipeable(position: Int): Boolean = getItem(position).selected

    /** Like dragging, only enabled items take a drop. */
    override fun canDrop(position: Int): Boolean = getItem(position).enabled

    fun getItem(position: Int): M{
        return data[position]
    }

}
