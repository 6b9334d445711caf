package com.pelbevik.evrorel.tools.ui.views.bottomsheet.base

/**
 * 底部面板状态枚举
 */
enum class SheetState {
    /** 完全收起 */
    COLLAPSED,
    /** 半展开（滑到半屏位置） */
    HALF_EXPANDED,
    /** 完全展开（全屏） */
    EXPANDED,
    /** 完全隐藏 */
    HIDDEN
}
