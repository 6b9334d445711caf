package com.pelbevik.evrorel.tools.ui.widget

/**
 * 可拖拽的ItemViewHolder所对应的数据信息
 */
open interface ItemDragCallback{

    /**判断指定的item是否允许被拖动*/
    fun isItemDraggable(position: Int): Boolean

    /**判断指定的item是否允许被侧滑*/
    fun isItemSwipeable(position: Int): Boolean

    /**判断指定的item是否允许被放到上面*/
    fun canDrop(position: Int): Boolean

    /**拖动进行中的回调*/
    fun onItemMove(fromPosition: Int, toPosition: Int)

}
