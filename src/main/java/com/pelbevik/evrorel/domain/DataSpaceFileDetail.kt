/*
 * Serializable, mutable file record tied to a target; the item bean subclasses and copies it.
 */
package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 * @Description 数据空间文件详情
 */
open class DataSpaceFileDetail : Serializable {
    var targetId: Long = 0
    var targetName: String? = null
    var fileId: Long = 0
    var fileSize: Long = 0
    var fileType: Int = 0
    var duration:Int?=0
    var firstPic:Long?=0
    var targetSize: Long=0
}
