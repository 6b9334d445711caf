package com.pelbevik.evrorel.tools.ui.widget

import androidx.recyclerview.widget.RecyclerView

/**
 * Reports each selection change with the RecyclerView, the holder and its position.
 */
open interface ItemSelectionListener {
        fun onItemSelected(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, position: Int)
        fun onItemUnselected(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, position: Int)
    }
