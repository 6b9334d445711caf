package com.pelbevik.android.entity.input

import java.io.Serializable

/**
 *
 * 常用用户信息
 * @property id Long?
 * @property name String?
 * @property contactAreaCode String?
 * @property contactPhone String?
 * @property certType Byte?
 * @property certCode String?
 * @property sex Byte?
 * @property birthday Long?
 * @property emergencyContactName String?
 * @property emergencyContactPhone String?
 * @property outdoorExperience String?
 * @property isDefault Int 是否默认用户，1=默认用户，0=非默认用户
 * @property deliveryName String?
 * @property deliveryPhone String?
 * @property deliveryArea String?
 * @property deliveryAddress String?
 * @constructor
 */
data class CommonUserInfo @JvmOverloads constructor(
    var id: Long? = null,
    var name: String? = null,
    var contactAreaCode: String? = null,
    var contactPhone: String? = null,
    var certType: Byte? = null,
    var certCode: String? = null,
    var sex: Byte? = null,
    var birthday: Long? = 631123200000, // 1990-01-01 00:00 (UTC+8)
    var emergencyContactName: String? = null,
    var emergencyContactPhone: String? = null,
    var outdoorExperience: String? = null,
    var isDefault: Int = 0, //是否默认用户，1=默认用户，0=非默认用户
    var deliveryName: String? = null,
    var deliveryPhone: String? = null,
    var deliveryArea: String? = null,
    var deliveryAddress: String? = null
) : Serializable {

    /**
     * Bean-style accessors for Java callers, since Kotlin names the property's own accessors
     * isDefault() and setDefault().
     */
    fun getIsDefault(): Int {
        return isDefault
    }

    fun setIsDefault(isDefault: Int) {
        this.isDefault = isDefault
    }

    /**
     * Identity is the id alone, so two records with different details but the same id are equal,
     * and two records with null ids are equal too.
     */
    override fun equals(other: Any?): Boolean {
        if (other is CommonUserInfo) {
            return id == other.id
        }
        return false
    }

    /**
     * Hashes only the id, matching equals; a null id hashes to 0.
     */
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }
}
