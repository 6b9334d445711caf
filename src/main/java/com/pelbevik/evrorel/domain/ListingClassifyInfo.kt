package com.pelbevik.evrorel.domain

import java.io.Serializable
import java.util.ArrayList

/**
 * 上榜路线类型
 */
class ListingClassifyInfo(
    var name: String? = null,
    var optionsList: ArrayList<OptionsInfo> = ArrayList(),
    var selectedNum: Int = 0,// 本地添加的，记录已经选中的数量
    var switch: Boolean = true, // 上传时的开关
    var totalNum: Int = 0 // 本地添加的，选项总数
) : Serializable
