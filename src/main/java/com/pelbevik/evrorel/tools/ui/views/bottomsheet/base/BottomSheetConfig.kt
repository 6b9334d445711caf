/*
 * Immutable settings for a bottom sheet. The defaults allow collapsed, half-expanded and expanded
 * stops, start collapsed with a peek height of 0, and leave the sheet hideable, draggable,
 * square-cornered and without elevation. Variants can be made with copy() or with the companion
 * factories.
 */
package com.pelbevik.evrorel.tools.ui.views.bottomsheet.base

/**
 * 底部面板配置，由 [BottomSheetView.configure] 应用到 BottomSheetBehavior
 */
data class BottomSheetConfig(
    /** 收起时的可见高度 */
    val peekHeight: Int = 0,
    /** 半展开时占父视图高度的比例 */
    val halfExpandedRatio: Float = 0.5f,
    /** 显示时的初始状态 */
    val initialState: SheetState = SheetState.COLLAPSED,
    /** 支持停留的状态 */
    val supportStates: Set<SheetState> = setOf(SheetState.COLLAPSED, SheetState.HALF_EXPANDED, SheetState.EXPANDED),
    /** 常驻面板：不可下滑隐藏 */
    val isPersistent: Boolean = false,
    /** 是否可拖动 */
    val isDraggable: Boolean = true,
    /** 面板背景色，null 时用默认背景 */
    val backgroundColor: Int? = null,
    /** 顶部圆角半径（px） */
    val topCornerRadius: Float = 0f,
    /** 阴影高度（px） */
    val elevation: Float = 0f,
    /** 同类面板再次显示时的处理策略 */
    val duplicateStrategy: DuplicateStrategy = DuplicateStrategy.ALLOW
) {
    /**
     * Each factory overrides only the fields it names. For example, allStates(200) gives a peek of
     * 200 and a ratio of 0.5, and because hideable defaults to false it also sets isPersistent to
     * true. onlyExpanded and onlyHalf also set initialState to their single stop, while
     * onlyCollapsed keeps the COLLAPSED default.
     */
    companion object {
        /** 收起、半展开、全展开都可停留 */
        fun allStates(peekHeight: Int, halfExpandedRatio: Float = 0.5f, hideable: Boolean = false) =
            BottomSheetConfig(peekHeight = peekHeight, halfExpandedRatio = halfExpandedRatio, isPersistent = !hideable)

        /** 只停在收起高度 */
        fun onlyCollapsed(peekHeight: Int) =
            BottomSheetConfig(peekHeight = peekHeight, supportStates = setOf(SheetState.COLLAPSED))

        /** 只停在全展开 */
        fun onlyExpanded() =
            BottomSheetConfig(initialState = SheetState.EXPANDED, supportStates = setOf(SheetState.EXPANDED))

        /** 只停在半展开 */
        fun onlyHalf(halfExpandedRatio: Float = 0.5f) =
            BottomSheetConfig(halfExpandedRatio = halfExpandedRatio, initialState = SheetState.HALF_EXPANDED,
                supportStates = setOf(SheetState.HALF_EXPANDED))

        /** 收起和全展开 */
        fun collapsedAndExpanded(peekHeight: Int) =
            BottomSheetConfig(peekHeight = peekHeight, supportStates = setOf(SheetState.COLLAPSED, SheetState.EXPANDED))
    }
}
