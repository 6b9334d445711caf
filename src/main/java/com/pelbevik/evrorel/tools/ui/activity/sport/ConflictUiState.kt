/*
 * Lists the display states of conflicting tracks: collapsed, viewing, selecting, and two states
 * after the main track is chosen.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport

/**
 * 冲突轨迹的UI状态枚举
 */
enum class ConflictUiState {



    /**
     * 默认收缩状态
     */
    COLLAPSED,

    /**
     * 查看冲突轨迹展示状态
     */
    VIEWING,

    /**
     * 冲突选择状态
     */
    SELECTING,

    /**
     * 主轨迹选择完毕后
     */
    RESOLVED_COLLAPSED,
    /**
     * Viewing state after the main track has been chosen.
     */
    RESOLVED_VIEWING;

}
