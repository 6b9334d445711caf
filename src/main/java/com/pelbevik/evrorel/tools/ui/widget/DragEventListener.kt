/*
 * Callbacks for a RecyclerView item's click, delete tap and long press. Each receives the list,
 * the item's ViewHolder and its position, and all three must be implemented.
 */
package com.pelbevik.evrorel.tools.ui.widget

import androidx.recyclerview.widget.RecyclerView

/**
 * HoldTouchHelper 的条目手势：点击、点右上角删除、长按。
 */
interface DragEventListener {
    fun onItemClick(parent: RecyclerView, viewHolder: RecyclerView.ViewHolder, position: Int)

    fun onItemDelete(parent: RecyclerView, viewHolder: RecyclerView.ViewHolder, position: Int)

    fun onLongPress(parent: RecyclerView, viewHolder: RecyclerView.ViewHolder, position: Int)
}
