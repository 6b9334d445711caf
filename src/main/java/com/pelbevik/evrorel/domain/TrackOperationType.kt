/*
 * Defines integer codes for track operations and maps each code to a short Chinese label for
 * display.
 */
package com.pelbevik.evrorel.domain

/**
 * 说明：轨迹操作类型定义：1：记录，2：手绘，3:导入，4：合并，5：拆分
 */
class TrackOperationType {

    companion object {
        const val RECORD = 1
        const val HAND_DRAWN = 2
        const val IMPORT = 3
        const val MERGE = 4
        const val SPLIT = 5
        /*   轨迹调整*/
        const val ADJUST = 6
        /*  下载*/
        const val DOWNLOAD = 7

        @JvmStatic
        fun getOperationTypeName(type: Int): String {
            // Codes 1 to 7 match the constants above; any other value, such as 0 or 8, yields an
            // empty string.
            return when (type) {
                1 -> "记录"
                2 -> "手绘"
                3 -> "导入"
                4 -> "合并"
                5 -> "拆分"
                6 -> "调整"
                7 -> "下载"
                else -> ""
            }
        }
    }
}
