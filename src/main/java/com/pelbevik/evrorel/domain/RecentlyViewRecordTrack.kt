/*
 * Holds one recently viewed track's statistics, creator details, start and end places and record
 * time, with every field defaulting to zero, 0.0 or an empty string. The typeName property turns
 * the numeric track type into a display label, and gotoDetailActivity opens the track detail map
 * screen for this track.
 */
package com.pelbevik.evrorel.domain

import android.content.Context
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity

/**
 * 最近查看轨迹
 */

data class RecentlyViewRecordTrack(
        val trackid :Long = 0,                 //轨迹id
        val name : String? = "" ,               //轨迹名称
        val totalMileage: Int? = 0,            //轨迹里程
        val description: String? = "",         //描述
        val privacy: Int? = 0,                 //公开性
        val timeUsed: Long? = 0,               //轨迹总耗时
        val sportTimeUsed: Long? = 0,          //轨迹运动耗时
        val avgTime: Int? = 0,                 //均配
        val markPoints: Int? = 0,              //标注点数量
        val points: Int? = 0,                  //轨迹点数量
        val calories: Double? = 0.0, // 消耗卡路里
        val steps: Int? = 0, // 步数
        val createTime: Long? = 0,             //首次创建时间
        val beginTime: Long? = 0,              //起始时间
        val endTime: Long? = 0,                //结束时间
        val maxElevation: Double? = 0.0,            //最大海拔
        val minElevation: Double? = 0.0,            //最小海拔
        val averageSpeed: Double? = 0.0,            //平均速度
        val creater: Long? = 0,                //所属创作者
        val icon: Int? = 0,                    //图标
        //  轨迹的版本号
        val trackVersion: Long? = 0,
        val createrName: String? = "", //创建者名字
        val downloads: Int? = 0 , //被下载次数
        val praisedCount: Int? = 0, //被赞数量
        val commentCount: Int? = 0, //评论数量
        val collectCount: Int? = 0, //被收蔵
        // 缩略图
        val thumbnail: Long? = 0,
        val isdeleted: Int? = 0,
        val trackTypeId: Int? = 0,
        val startDistrictId: Long? = 0,
        val endDistrictId: Long? = 0,
        val startPosName: String? = "",
        val endPosName: String? = "", // 结束的位置
        val recordTime: Long? = 0, //记录时间
        val label :Int? = 0 //标记
){
    // Computed on every read rather than stored, so as a body property it is left out of the data
    // class's equals, hashCode, copy and toString.
    val typeName: String
        get() {
            // orZero maps a null trackTypeId to 0, so a missing type shows as "所有"; a code outside
            // 0 to 8, such as 9 or -1, falls through to an empty string.
            return when(trackTypeId.orZero()){
                0->"所有"
                1->"驾车"
                2->"骑行"
                3->"水上"
                4->"飞行"
                5->"轮滑"
                6->"滑雪"
                7->"其他"
                8->"步行"
                else -> ""
            }
        }

    // 跳转到轨迹详情界面，并传入是否为自己的轨迹
    fun gotoDetailActivity(context: Context){
        // A null creater is unequal to any non-null user id, so such a track opens as someone
        // else's.
        TrackDownDetailMapActivity.start(context, trackid, creater == BusinessConst.getUserId())
    }
}
