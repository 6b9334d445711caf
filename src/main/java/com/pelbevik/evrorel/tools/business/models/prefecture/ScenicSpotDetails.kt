package com.pelbevik.evrorel.tools.business.models.prefecture

import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.SimpleUserInfoExt
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo
import com.pelbevik.android.entity.input.equipment.ArticleInfoExt
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineAttractionsInfo
import com.pelbevik.android.entity.input.LineInfo

import java.util.ArrayList

import kotlin.jvm.JvmOverloads

/**
 * 景点详情信息
 */
class ScenicSpotDetails @JvmOverloads constructor(
        // 景点信息
        var details: LineAttractionsInfo? = null,
        // 访问用户列表
        var accessUsers: ArrayList<SimpleUserInfoExt>? = null,
        // 同地点其他景点
        var spots: List<LineAttractionsInfo>? = null,
        // 文章资讯
        var articleInfos: List<ArticleInfoExt>? = null,
        // 包含的线路
        var routes: List<LineInfo>? = null,
        // 关联的动态
        var dynamicInfos: List<DynamicBaseInfo>? = null,
        // 包含的活动
        var aaOutings: List<OutingBriefInfo>? = null,
        // 景点轨迹
        var spotRoutes: List<TrackSimpleInfo>? = null)
