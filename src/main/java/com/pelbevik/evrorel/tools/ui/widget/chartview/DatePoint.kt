/*
 * Mutable (x, y) point for a curve whose x axis is time, printed as a pair.
 */
package com.pelbevik.evrorel.tools.ui.widget.chartview

/**
 * 功能：用于类似函数曲线坐标数据点，其中dateX表示时间
 */
data class DatePoint(
    //时间X坐标值
    var dateX: Double,
    //函数y坐标值
    var dateY: Double
) {

    override fun toString(): String {
        return "(dateX=$dateX, dateY=$dateY)"
    }

}
