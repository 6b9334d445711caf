package com.pelbevik.evrorel.domain

// 数据类定义部分
data class ExpandCollapseItem(
        @get:JvmName("isExpanded")
        val isExpanded: Boolean,
)
