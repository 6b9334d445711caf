package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable

/**
 * Data class, so equals and hashCode cover all four fields, including remark.
 */
data class MatchJoinForm(
        /**
         * type (integer, optional): 类型，1：普通字段，2：下拉字段 ,
         * name (string, optional): 名称 ,
         * value (string, optional): 值 ,
         * remark (string, optional): 备注
         */
        var type: Int? = 0,
        var name: String? = "",
        var value: String? = "",
        var remark: String? = ""

) : Serializable
