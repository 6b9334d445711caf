package com.pelbevik.evrorel.domain

import com.pelbevik.android.entity.input.travelarticl.TravelArticleBaseInfo

import java.util.ArrayList

import kotlin.jvm.JvmOverloads

/**
 * 记录文章信息
 */
data class TrackArticlesInfo @JvmOverloads constructor(
    var articles: ArrayList<TravelArticleBaseInfo>? = null,
    var count: Int = 0
) {

}
