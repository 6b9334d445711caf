package com.pelbevik.android.entity.input

/**
 * 描述 话题
 */
data class Topic(

    /**
     * 话题标题
     */
    var title: String? = null,

    /**
     * 话题封面图片
     */
    var fileId: Long? = null,
    /**
     * 图片url
     */
    var url: String? = null
)
