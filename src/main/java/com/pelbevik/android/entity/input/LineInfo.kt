/*
 * Holds one route record (creator, statistics, tags, suitable months) and is Serializable so the
 * whole object can be passed as one value. Two derived values parse raw comma-separated strings:
 * typeName becomes a list of tags, and suitableMonth becomes a sorted month string with
 * consecutive months merged into ranges. Both are recomputed on each call from the current field
 * values.
 */
package com.pelbevik.android.entity.input

import com.pelbevik.evrorel.tools.business.models.lineinfo.DestinationMergeRouteCity
import java.io.Serializable

data class LineInfo @JvmOverloads constructor(
    var id: Long? = null,
    var name: String? = null,
    /**
     * 首页封面图
     */
    var cover: Long? = null,
    /**
     * 类型
     */
    var type: String? = null,
    /**
     * 路线标签
     */
    var typeName: String? = null,

    var difficulty: Long? = null,
    var difficultyName: String? = null,
    var risk: Long? = null,
    var riskName: String? = null,
    /**
     * 天数
     */
    var duration: Long = 0,
    var durationName: String? = null,
    /**
     * 适宜月份
     */
    var suitableMonth: String? = null,
    var trackId: String? = null,
    var intro: String? = null,
    var trackPicId: Long? = null,
    /**
     * 线路介绍
     */
    var content: String? = null,
    var traffic: String? = null,
    /**
     * 收藏数量
     */
    var collectNum: Long? = 0L,
    /**
     * 收藏id
     */
    var collectId: Long? = null,
    /**
     * 是否点赞
     */
    var hasPraise: Byte? = 0,

    var userId: Long = 0,
    var userName: String? = "",
    var nickName: String? = null,
    var picId: Long = 0,


    var createTime: Long = 0,
    var versionId: Long = 0,
    /**
     * 有用数量
     */
    var usefulNum: Int = 0,
    /**
     * 无用数量
     */
    var uselessNum: Int = 0,
    /**
     * 状态
     */
    var state: Int = 0,
    /**
     * 当前用户是否点赞过
     */
    var isUseful: Int = 0,


    var trackName: String? = null,

    /*** 编号 */
    var number: String? = null,
    /*** 最高海拔 */
    var maxAltitude: Double? = 0.0,
    /*** 累计里程  */
    var totalMileage: Double = 0.0,
    /*** 累计爬升 */
    var cumulativeClimb: Double? = 0.0,
    /*** 使用时间 */
    var timeUsed: Long = 0,
    var completedCount: Int? = 0,


    var userInfo: SimpleUserInfo? = null,
    /** 是否精品线路 */
    var isPremiumRoute: Boolean = false,
    /** 线路所在目的地城市 */
    var destinationMergeRouteCities: List<DestinationMergeRouteCity>? = null
) : Serializable {

    /**
     * A nickname that is null, empty or only whitespace falls back to userName, which may itself
     * be null or empty.
     */
    fun creatorName(): String? {
        return if (!nickName.isNullOrBlank()) {
            nickName
        } else {
            userName
        }
    }

    val typeNameList: java.util.ArrayList<String>
        get() {
            // A new list is built on every access, so changes to it do not reach typeName; a null
            // typeName gives an empty list.
            val list = java.util.ArrayList<String>()
            typeName?.let {
                if (it.contains(",")) {
                    // Pieces are not trimmed and empty pieces are kept, so "a,,b" gives ["a", "",
                    // "b"].
                    list.addAll(it.split(","))
                } else {
                    list.add(it)
                }
            }
            return list
        }

    // Sorts the comma-separated months and joins them with the delimiter,
    // collapsing runs of consecutive months into "first-last" ranges.
    fun suitableMonthContent(delimiter: String = "/"): String {
        val content = StringBuffer()
        // A null suitableMonth returns an empty string.
        suitableMonth?.let {
            if (it.contains(",")) {
                val list = it.split(",").toMutableList()
                val sortList = ArrayList<Int>()
                val size = list.size
                for (index in 0 until size) {
                    // Every piece must parse as an integer; a blank or spaced entry such as " 3"
                    // throws NumberFormatException.
                    sortList.add(list[index].toInt())
                }

                sortList.sort()

                val listSize = sortList.size
                // Trace for "3,1,2,5": sorted [1,2,3,5], index 0 gives "1", index 1 gives "1-",
                // index 2 adds nothing, and index 3 sees the gap 5-3=2, so it closes the range
                // with 3 and appends "/5", giving "1-3/5".
                for (index in 0 until listSize) {
                    if (index > 0) {
                        if (sortList[index] - sortList[index - 1] > 1) {
                            // A trailing "-" means a range is still open, so the previous month is
                            // written to close it before the gap.
                            if (content.endsWith("-")) {
                                content.append(sortList[index - 1])
                            }
                            content.append(delimiter)
                            content.append(sortList[index])
                        } else {
                            // A zero gap from a duplicate month also takes this branch, so "2,2"
                            // yields "2-2".
                            if (!content.endsWith("-")) {
                                content.append("-")
                            }
                            // At the last element no later gap will close the open range, so the
                            // range is closed here.
                            if (index == sortList.size - 1) {
                                content.append(sortList[index])
                            }
                        }
                    } else {
                        content.append(sortList[index])
                    }
                }
            } else {
                // A single value without a comma is returned unparsed and unsorted.
                content.append(it)
            }
        }
        return content.toString()
    }
}
