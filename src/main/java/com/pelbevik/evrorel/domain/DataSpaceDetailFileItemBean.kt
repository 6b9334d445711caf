/*
 * Adds list-row state to a file detail: selection, a type separating name rows from annex rows,
 * and a minutes:seconds duration label. The secondary constructor copies all base fields into a
 * new unselected annex row.
 */
package com.pelbevik.evrorel.domain

import app.util.TimeUtils as TimeFormatUtil
import java.io.Serializable

/**
 * @Description 数据空间文件详情
 */
class DataSpaceDetailFileItemBean() : DataSpaceFileDetail(), Serializable {
    companion object {
        const val VIEW_TYPE_NAME = 1
        const val VIEW_TYPE_ANNEX =2
    }
    var selected: Boolean=false
    var targetIdSame: Long = 0
    var type:Int = VIEW_TYPE_ANNEX
    constructor(base: DataSpaceFileDetail) : this() {
        this.targetId = base.targetId
        this.targetName = base.targetName
        this.fileId = base.fileId
        this.fileSize = base.fileSize
        this.fileType = base.fileType
        this.duration = base.duration
        this.firstPic = base.firstPic
        this.targetSize = base.targetSize
    }
    /**
     * Formats only the second and third parts returned by getHMS, each padded to two digits.
     */
    private fun getTimeMS(time: Long):String {
        val split = TimeFormatUtil.getHMS(time)
        val m = split[1]
        val s = split[2]
        val strM=String.format("%02d",m)
        val strS=String.format("%02d",s)
        return "$strM:$strS"
    }
    fun durationTimeStr():String{
        // A null duration yields an empty string; otherwise it is multiplied by 1000 before
        // formatting.
        return duration?.let {
            getTimeMS((duration!!*1000).toLong())
        }?:""
    }
    fun isAnnex():Boolean{
        return type == VIEW_TYPE_ANNEX
    }
    fun isTargetIdSame():Boolean{
        return type == VIEW_TYPE_NAME
    }
}
