/*
 * Adapter base that answers the drag helper's questions from each item's flags and reorders the
 * backing list when an item is dragged. Positions outside the list count as neither draggable nor
 * droppable, and swiping is always off.
 */
package com.pelbevik.evrorel.tools.ui.widget

import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

/**
 * DraggableView 的适配器：按 DraggableItem 的 dragEnable/dropEnable 决定能否拖起、能否放下，
 * 拖动时在 data 里把条目移到新位置（data 是调用方的列表，直接被改动）。
 */
abstract class DraggableBaseAdapter<VH : RecyclerView.ViewHolder, T : DraggableItem>(val data: List<T>) :
    RecyclerView.Adapter<VH>(), ItemDragCallback {

    fun getItem(position: Int): T? = data.getOrNull(position)

    override fun getItemCount(): Int = data.size

    override fun isItemDraggable(position: Int): Boolean = getItem(position)?.dragEnable ?: false

    override fun isItemSwipeable(position: Int): Boolean = false

    override fun canDrop(position: Int): Boolean = getItem(position)?.dropEnable ?: false

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        onItemMoved(fromPosition, toPosition)
    }

    /** 把 fromPosition 的条目移到 toPosition，中间的条目顺次挪一格 */
    open fun onItemMoved(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            // Rotating the sublist moves one item and shifts the others by one place. For example,
            // moving 1 to 3 in [A,B,C,D] rotates [B,C,D] to [C,D,B], giving [A,C,D,B]. This writes
            // through the sublist, so data must be mutable at runtime.
            Collections.rotate(data.subList(fromPosition, toPosition + 1), -1)
        } else if (fromPosition > toPosition) {
            Collections.rotate(data.subList(toPosition, fromPosition + 1), 1)
        }
        notifyItemMoved(fromPosition, toPosition)
    }
}
