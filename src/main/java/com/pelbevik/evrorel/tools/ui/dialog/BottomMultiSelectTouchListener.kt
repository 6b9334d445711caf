/*
 * Adds nothing to SimpleOnItemTouchListener, so it intercepts no touches.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import androidx.recyclerview.widget.RecyclerView

class BottomMultiSelectTouchListener:RecyclerView.SimpleOnItemTouchListener()
