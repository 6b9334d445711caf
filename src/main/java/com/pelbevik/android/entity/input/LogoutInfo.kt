/*
 * Serializable record of a deregistered user, with an id, phone, time and ban and revert flags,
 * plus Java-style getIs/setIs accessors for the two flags.
 */
package com.pelbevik.android.entity.input

import java.io.Serializable

/**
 * 注销用户实体
 */
class LogoutInfo @JvmOverloads constructor(
    var userId: Long = 0,
    var phone: String = "",
    var time: Long = 0L,
    var isBan:Boolean = false,
    var isRevert:Boolean = false
) : Serializable {

    fun getIsBan(): Boolean {
        return isBan
    }

    fun setIsBan(isBan: Boolean) {
        this.isBan = isBan
    }

    fun getIsRevert(): Boolean {
        return isRevert
    }

    fun setIsRevert(isRevert: Boolean) {
        this.isRevert = isRevert
    }
}
