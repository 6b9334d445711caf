/*
 * Groups search hits by kind (scenic spots, routes, events, news, outing plans, outdoor activities
 * and dynamics), each in its own nullable ArrayList that defaults to null.
 */
package com.pelbevik.evrorel.tools.business.models.prefecture

import com.pelbevik.android.entity.input.EventInfo
import com.pelbevik.android.entity.input.NewsInfo
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineAttractionsInfo
import com.pelbevik.android.entity.input.LineInfo

import java.util.ArrayList

import kotlin.jvm.JvmOverloads

/**
 * outing and aaOutings share the OutingBriefInfo element type, so only the field tells which kind
 * an entry is; dynamics here are DynamicInfo, not the DynamicBaseInfo used in ScenicSpotDetails.
 */
class SpecialSearchResult @JvmOverloads constructor(
        //景点
        var spots: ArrayList<LineAttractionsInfo>? = null,
        //线路
        var routes: ArrayList<LineInfo>? = null,
        // 活动
        var eventInfos: ArrayList<EventInfo>? = null,
        // 资讯
        var news:    ArrayList<NewsInfo>? = null,
        // 出行计划
        var outing:    ArrayList<OutingBriefInfo>? = null,
        // 户外活动
        var aaOutings:    ArrayList<OutingBriefInfo>? = null,
        // 动态
        var dynamicInfos:   ArrayList<DynamicInfo>? = null)
