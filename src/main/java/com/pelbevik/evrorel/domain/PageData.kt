/*
 * Holds one page of results plus the overall total, and replaces a null page list with an empty
 * one at construction.
 */
package com.pelbevik.evrorel.domain

/**
 * 分页数据类型
 */
data class PageData<T> @JvmOverloads constructor(
        /** 分页数据  */
        var pageDatas: List<T>? = null,

        /** 总数据数量  */
        var totalCount: Int = 0
) {

    /** 分页数据数量  */
    val pageDataNum: Int
        get() = pageDatas?.size ?:0

    init {
        // A null page list, whether defaulted or passed in, becomes empty, so pageDataNum reads 0
        // right after construction.
        if (pageDatas == null) {
            pageDatas = arrayListOf()
        }
    }
}
