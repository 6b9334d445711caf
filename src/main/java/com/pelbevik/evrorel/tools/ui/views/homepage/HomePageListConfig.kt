package com.pelbevik.evrorel.tools.ui.views.homepage

import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.Feed
import com.pelbevik.evrorel.domain.PageData

/**
 * 信息流列表的配置：分页请求、本地缓存数据和每页条数
 */
class HomePageListConfig @JvmOverloads constructor(
    /** 请求第 pageInfo 页，结果交给 listener */
    val loadPage: (PageInfo, HttpCallback<PageData<Feed>>) -> Unit,
    /** 网络数据到来前先显示的本地数据，可为空 */
    val localData: (() -> MutableList<Feed>?)? = null,
    val pageSize: Short = PageInfo().PageSize
) {
    /** 点击“回到顶部”后的回调 */
    var onReturnTopClick: (() -> Unit)? = null

    /** 列数，为空时按屏幕大小决定 */
    var spanCountProvider: (() -> Int)? = null

    /** 点击广告条目，为空时按广告链接跳转 */
    var onAdClick: ((Feed) -> Unit)? = null

    /** 点击信息流条目 */
    var onFeedClick: ((Feed) -> Unit)? = null
}
