/*
 * Packs a statistics record and user info into one JSON object string.
 */
package com.pelbevik.evrorel.tools.business.models.behaviorlog

import com.pelbevik.evrorel.tools.login.business.proxy.toJsonString

data class StaticSource @JvmOverloads constructor(var record: StatisticsBean? = null, var userInfo: StaticInfo? = StaticInfo.newOne()){
    fun toJsonMode(): String {
        return StringBuilder().apply {
            append("{\"record\": ")
            // A null record appends the literal null, unquoted; otherwise its tag string is
            // quoted.
            append(record?.run { "\"${toJsonMode()}\"" })
            append(",\"userInfo\": ")
            append(userInfo.toJsonString())
        }.append("}").toString()
    }
}
