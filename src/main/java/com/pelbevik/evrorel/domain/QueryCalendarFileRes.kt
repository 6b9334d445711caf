package com.pelbevik.evrorel.domain

import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.PositionFileDetail
import com.pelbevik.android.entity.input.TrackSimpleInfo
import java.io.Serializable

/**
 * 查询日历档案返回
 */
data class QueryCalendarFileRes(

        /**
         * 照片集合
         */
        var list1: List<PositionFileDetail>? = null,

        /**
         * 外出集合
         */
        var list2: List<OutingBriefInfo>? = null,

        /**
         * 电子地图集合
         */
        var list3: List<OutingBriefInfo>? = null,

        /**
         * 仅轨迹-轨迹集合
         */
        var list4: List<TrackSimpleInfo>? = null


) : Serializable
