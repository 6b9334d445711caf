/*
 * Wraps an ArrayList so that each (id, label) call appends one SelectElements option. The id is
 * narrowed with toByte, so 200 becomes -56.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication

import com.pelbevik.evrorel.tools.ui.dialog.SelectElements

/**
 * 向多选列表添加选项
 */
internal class MultiSelectOptionAdder(private val list: ArrayList<SelectElements<Byte>>) : ((Int, String) -> Unit) {
    fun addOption(id: Int, typeStr: String) {
        list.add(SelectElements(typeStr, id.toByte()))
    }

    override fun invoke(id: Int, typeStr: String) {
        addOption(id, typeStr)
    }

}
