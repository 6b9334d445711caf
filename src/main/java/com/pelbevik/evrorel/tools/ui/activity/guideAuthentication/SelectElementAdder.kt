/*
 * Callable that appends a SelectElements labelled typeStr with value k.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication

import com.pelbevik.evrorel.tools.ui.dialog.SelectElements

internal class SelectElementAdder(val list: ArrayList<SelectElements<Byte>>) : (Int, String) -> Unit {
    override fun invoke(k: Int, typeStr: String) {
        // toByte keeps the low 8 bits, so 300 becomes 44.
        list.add(SelectElements(typeStr, k.toByte()))
    }
}
