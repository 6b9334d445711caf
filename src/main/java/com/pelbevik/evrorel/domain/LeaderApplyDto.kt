package com.pelbevik.evrorel.domain

import java.io.Serializable
import java.util.ArrayList

/**
 * 领队申请
 *
 */
class LeaderApplyDto @JvmOverloads constructor(
    var leaderType: Int = 0, //领队类型
    var provinceId: Long? = 0, //省份id
    var cityId: Long? = 0, //	城市id
    var intro: String = "",//领队介绍
    var outdoorCertificate: ArrayList<Long>? = null, //	户外技能证书照片组
    var emergencyCertificate: ArrayList<Long>? = null//急救技能证书照片组
) : Serializable
