package com.pelbevik.evrorel.tools.business.models.tabouting

import androidx.annotation.DrawableRes
import android.view.View
import com.fasterxml.jackson.annotation.JsonIgnore

/**
 * desc   :出行首页标题栏信息
 */
data class TabOutingTitleInfo @JvmOverloads constructor (

    /**
     * 装饰图片
     */
    @DrawableRes
    var typePic : Int = 0,

    /**
     * 标题
     */
    var name : String = "",

    /**
     * 二级页面信息
     */
    var moreName: String? = null,

    /**
     * 二级页面信息
     */
    var moreUrl: String? = null,

    /**
     * 友盟统计事件
     */
    var umEventName: String? = null,

    /**
     * 标签列表
     */
    @JsonIgnore
    var tag : Collection<Pair<Int, Any>>? = null,

    /**
     * 点击事件
     */
    @JsonIgnore
    var onMoreClick: ((View?) -> Unit)? = null
)
