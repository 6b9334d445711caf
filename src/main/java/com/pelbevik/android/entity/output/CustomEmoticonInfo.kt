/*
 * Describes one custom emoticon; picId defaults to 0 and the others to null.
 */
package com.pelbevik.android.entity.output

data class CustomEmoticonInfo(
        // 显示名称
        val name: String? = null,
        val identifier: String? = null,
        val picId: Long? = 0,
        val fileName: String? = null
){
    constructor() : this(null)
}
