package com.pelbevik.evrorel.domain

import com.livinglifetechway.k4kotlin.orZero

import java.io.Serializable

data class SportTarget(

    /**
     * 1每日目标，2每周目标，3每月目标
     */
    var targetType: Int? = 0,

    /**
     * 2、历史记录；44、运动次数；50、时长；51、卡路里；52、运动里程；
     */
    var recordType: Int? = 0,

    /**
     * 当targetType=2时，类型数值范围0-5；其它值为：0（未设置）
     */
    var target: Int? = 0,

    /**
     * json数组
     * 例,两种结构：
     * ①当targetType=1/3时为json对象;
     * ②当targetType=2时为json数组:[{“weekDay”: 1,”recordType”: 5000,”value”: 105.00}, {“weekDay”: 2,”recordType”: 5000,”value”: 105.00} ,{“weekDay”: 3,”recordType”: 5000,”value”:105.00}]
     * 注:
     * 参数	描述
     * reportTime	开始时间
     * value	设定值
     * weekDay	1到7表示周一到周日
     */
    var targetValue: String? = null
):Serializable{

    /**
     * 仅指定记录类型，其余取默认值
     */
    constructor(recordType: Int? = 0) : this(0, recordType, 0, null)

    /**
     * 是否设置过目标
     */
    fun isHaveValue():Boolean{
        targetValue?.let {
            // A target counts as set only with a non-empty targetValue and positive target; orZero
            // reads null target as zero.
            return it.isNotEmpty()&&target.orZero()>0
        }
        // Reached only when targetValue is null, which means no target.
        return false
    }
}
