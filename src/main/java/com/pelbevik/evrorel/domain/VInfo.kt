/*
 * Models a user's V certification and turns its string parts into an encrypted string. parse
 * builds an instance tagged with the current user ID, then getEncryptJsonInfo serializes it to
 * JSON and encrypts it with DESCoder. The string overload chains these two steps.
 */
package com.pelbevik.evrorel.domain

import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.UserInfo
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.android.util.des.DESCoder
import com.pelbevik.evrorel.tools.utils.JsonUtil

import java.io.Serializable

/**
 * V认证信息
 */
data class VInfo @JvmOverloads constructor(
        var uId: Long? = null, // 用户ID
        var vl: Int? = null, // 认证号
        var vc: Int? = null, // 认证类型
        var vt: Long? = null // 到期时间(时间戳，毫秒)
): Serializable{

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (other is VInfo) {
            // Compares all four nullable fields with ==, so two null values count as equal.
            return uId == other.uId && vl == other.vl && vc == other.vc && vt == other.vt
        }
        return false
    }

    // 空值按0参与计算
    override fun hashCode(): Int {
        var result = 17
        // toInt keeps only the low 32 bits of the Long, which still agrees with equals.
        result = 31 * result + uId.orZero().toInt()
        result = 31 * result + vl.orZero()
        result = 31 * result + vc.orZero()
        result = 31 * result + vt.orZero().toInt()
        return result
    }

    companion object {
        /**
         * 根据V认证信息获取加密字符串
         */
        @Throws(Exception::class)
        fun getEncryptJsonInfo(vl: String?, vc: String?, vt: String?): String {
            return getEncryptJsonInfo(parse(vl, vc, vt))
        }

        fun parse(vl: String?, vc: String?, vt: String?): VInfo? {
            // A null or empty argument yields null rather than a partly filled object.
            if (vl.isNullOrEmpty() || vc.isNullOrEmpty() || vt.isNullOrEmpty()) {
                return null
            }
            return try {
                VInfo(BusinessConst.getUserId(), UserInfo.getIntValue(vl), UserInfo.getIntValue(vc), UserInfo.getLongValue(vt))
            } catch (e: Exception) {
                // A conversion failure is printed and mapped to null, like missing input.
                e.printStackTrace()
                null
            }

        }
        /**
         * 根据V认证信息获取加密字符串
         */
        @Throws(Exception::class)
        fun getEncryptJsonInfo(info: VInfo?): String {
            // A null info, for example from a failed parse, gives an empty string instead of an
            // exception.
            return if (info != null) {
                DESCoder.encrypt(JsonUtil.getJsonString(info), true)
            } else {
                ""
            }
        }
    }
}
