package com.pelbevik.evrorel.domain

/**
 * 外出类别实体类
 */
data class OutingCategory @JvmOverloads constructor(
        /** 类别（Outing.CATEGORY_??）  */
        var category: Int = 0,
        /** 类别名称（户外/徒步/自驾...）  */
        var name: String? = null,
        /** 外出类型（类型列表：Outing.OUTING_TYPE_??）  */
        var outing_source: Int = 0,
        /** 外出类型列表  */
        var types: ArrayList<OutingType>? = null
)
