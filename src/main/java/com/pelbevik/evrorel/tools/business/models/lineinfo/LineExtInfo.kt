/*
 * Serializable record of an id, name and icon, compared and hashed by id and name only, with a
 * helper mapping difficulty names to colors.
 */
package com.pelbevik.evrorel.tools.business.models.lineinfo

import java.io.Serializable

data class LineExtInfo(
    var id: Long? = null,
    var name: String? = null,
    var icon: Long? = null
) : Serializable {
    override fun equals(other: Any?): Boolean {
        return if (other is LineExtInfo) {
            id == other.id && name == other.name
        } else super.equals(other)
    }

    override fun hashCode(): Int {
        return 31 * (id?.hashCode() ?: 0) + (name?.hashCode() ?: 0)
    }

    /**
     * The hex literals exceed Int range, so the when yields a Long and toInt() keeps its low 32
     * bits as an ARGB Int.
     */
    companion object {
        /**
         * 难度名称对应的颜色，与路线图层的难度颜色一致；未知的名称同“困难”
         */
        @JvmStatic
        fun getColorByDifficulty(difficultyName: String): Int = when (difficultyName) {
            "挑战" -> 0xFFFFA420
            "极限" -> 0xFFFF6A42
            "标准" -> 0xFFCFF367
            "轻松" -> 0xFF53DE80
            "困难" -> 0xFFFAE02B
            else -> 0xFFFAE02B
        }.toInt()
    }
}
