package com.pelbevik.evrorel.domain

/**
 * capacity is a String here, while ExpansionSpaceConfigInfo keeps capacity as Long.
 */
class ExpansionRecordInfo @JvmOverloads constructor(
    //消费金额 ，单位元
    var capacity: String = "",
    //备注
    var remark: String? = null,
    //创建时间
    var createTime: Long = 0
)
