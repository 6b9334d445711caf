/*
 * Pairs a numeric position value with an optional display text, defaulting to empty.
 */
package com.pelbevik.evrorel.tools.ui.widget.chartview

/**
 * 功能：Label与其对应的值
 */
class ValueLabel(
    //该标签的值，该值将确定标签位置
    var value: Double,
    //自定义标签值
    var label: String = ""
) {

    override fun toString(): String {
        return "(value=$value, label='$label')"
    }

}
