package com.pelbevik.evrorel.tools.ui.views.bottomsheet.base

/**
 * 重复面板处理策略
 */
enum class DuplicateStrategy {
    /** 允许重复实例 */
    ALLOW,

    /** 禁止显示重复面板 */
    REJECT,

    /** 用新实例替换已有的面板 */
    REPLACE,

    /** 将已有面板移到顶层展示 */
    MOVE_TO_TOP
}
