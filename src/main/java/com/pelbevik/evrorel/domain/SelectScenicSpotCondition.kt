package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 * Serializable, so any added field must be serializable too; equality is by identity.
 */
class SelectScenicSpotCondition(
        var cityId:Long? = null,//所在城市
        var keyword:String?= null,//搜索的字符串
        var type:Long =0,//景点类型（0，全部景点；1，自然景点；2，名胜古迹）
        var sort:Int= 0,//0距离最近，1点赞数最多 ，2人气最高
        var range:Int=0//景点距离范围 0，表示不限制距离， 1.5km，3km，5km，10km
): Serializable {
}
