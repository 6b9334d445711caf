package com.pelbevik.evrorel.domain

/**
 * 外出类型实体类
 */
data class OutingType @JvmOverloads constructor(
        /** 类型名称  */
        var name: String? = null,
        /** 类型（Outing.TYPE_TEAM_??）  */
        var type: Int = 0,
        /** 外出类型。Outing.OUTING_TYPE_??  */
        var outing_source: Int = 0,
        /** 状态  */
        var state: Int = 0
)
