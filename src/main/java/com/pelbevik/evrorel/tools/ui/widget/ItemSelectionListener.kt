package com.pelbevik.evrorel.tools.ui.widget

import androidx.recyclerview.widget.RecyclerView

/**
 * Reports taps and long presses on an item with the RecyclerView, the holder and its position.
 */
open interface ItemSelectionListener {
        fun onItemClick(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, position: Int)
        fun onItemLongClick(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, position: Int)
    }
