package com.pelbevik.evrorel.tools.business.models.lineinfo

import com.pelbevik.android.entity.input.LineInfo
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo
import com.pelbevik.android.entity.input.equipment.ArticleInfoExt

/**
 * 路线相关信息集合类
 */
data class RouteDetails @JvmOverloads constructor(
    var details: LineInfo? = null,  //路线详情
    var spots: List<LineAttractionsInfo>? = null,  //景点信息
    var articleInfos: List<ArticleInfoExt>? = null,
    var dynamicInfos: List<DynamicBaseInfo>? = null,
    var routeList: ArrayList<LineInfo>? = null,
    var outingList: ArrayList<OutingBriefInfo>? = null,
    var contributor: RouteContributorDto? = null
)
