package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 * 轨迹封面
 */
data class Cover(
        var fileId: Long? = null,
        var firstPicId: Long? = null, //轨迹第一个文件的first_pic字段
        var width: Int? = null, //轨迹第一个文件的宽
        var height: Int? = null  //轨迹第一个文件的高
) : Serializable
