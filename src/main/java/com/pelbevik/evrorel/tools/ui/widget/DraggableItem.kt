package com.pelbevik.evrorel.tools.ui.widget

/**
 * 可拖动网格里的一格：dragEnable 能否被拖起，dropEnable 能否让别的格子放到它的位置上。
 */
open class DraggableItem(var text: String? = null, var dragEnable: Boolean = true, var dropEnable: Boolean = true)
