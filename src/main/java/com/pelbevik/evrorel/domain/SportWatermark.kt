package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 * Unlike ruleId, watermark and resetFlag are non-null and default to an empty string and zero.
 */
data class SportWatermark(
    /**
     * 规则id
     */
    var ruleId: Long? = 0L,

    /**
     * json数组
     * 例：[{"cardPostion": 0, "hashTag": [], "id": 1, "spmsg": [{"id": 1, "specName": "设备型号"}, {"id": 2, "specName": "设备价格"}, {"id": 3, "specName": "设备重量"}]}]
     */
    var watermark: String = "",
    /**
     * 1表示用户已经修改、新增、删除、恢复纪念水印水印; 0没有发生
     */
    var resetFlag: Int = 0
):Serializable
