package com.pelbevik.evrorel.tools.ui.widget.chartview

/**
 * 功能：坐标轴上的一个刻度，x为刻度所在的值（X轴或Y轴方向），label为显示文本
 */
data class AxisLabel(var x: Float, var label: String = "")

/**
 * 功能：折线上的一个数据点
 */
data class DataItem(var x: Float, var y: Float)

/**
 * 功能：折线图的数据：坐标范围、两轴刻度与数据点
 */
class ChartModel(
    val minX: Float,
    val maxX: Float,
    val minY: Float,
    val maxY: Float,
    val xLabels: List<AxisLabel>,
    val yLabels: List<AxisLabel>,
    val items: List<DataItem>
)
