package com.pelbevik.evrorel.domain

import java.io.Serializable

data class CommonUserInfo(
        var id: Long? = null,
        var name: String? = null,
        var contactAreaCode: String? = null,
        var contactPhone: String? = null,
        var certType: Byte? = null,
        var certCode: String? = null,
        var sex: Byte? = null,
        // 1990-01-01 00:00 (UTC+8)
        var birthday: Long? = 631123200000L
) : Serializable {
    /**
     * Identity is the id alone, so two users with null ids are equal whatever their other fields.
     */
    override fun equals(other: Any?): Boolean {
        if (other is CommonUserInfo) return id == other.id
        return false
    }

    // equals compares only the id, so the hash must depend on the id alone
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }
}
