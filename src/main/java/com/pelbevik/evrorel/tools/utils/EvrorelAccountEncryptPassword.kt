/*
 * Keeps a master password, read at object initialization from a stored preference and decrypted,
 * and derives per-user hex passwords from it with PBKDF2. Derived values are cached by master
 * password and user ID, so repeat calls skip the 10000-iteration derivation. updateMasterPassword
 * replaces the in-memory master and stores its encrypted form.
 */
package com.pelbevik.evrorel.tools.utils

import com.pelbevik.android.util.des.DESCoder
import com.pelbevik.evrorel.tools.io.file.SpUtils
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

object EvrorelAccountEncryptPassword {

    private const val SpMasterPassword = "AccountMasterPw"
    var masterPassword: String? = null

    init {
        // 初始化masterPassword
        val enMasterKey = SpUtils.getString(SpMasterPassword, null)
        // A missing or blank stored value leaves masterPassword null.
        masterPassword = if (enMasterKey.isNullOrBlank()) null else DESCoder.decrypt2(enMasterKey).trim()
    }

    /**
     * 根据最大主密码和用户ID生成用户校验密码(128位)
     * @param masterPassword 最大主密码
     * @param userId 用户ID
     * @return 用户校验密码
     */
    private fun derivePassword(masterPassword: String, userId: String): String {
        val password = masterPassword.toCharArray()
        val salt = userId.toByteArray()

        val spec = PBEKeySpec(password, salt, 10000, 128) // AES-128
        val secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        val key = secretKeyFactory.generateSecret(spec)

        val keyBytes = key.encoded // 获取密钥的字节形式
        // Each byte becomes two lowercase hex digits, e.g. byte -1 becomes "ff".
        return keyBytes.joinToString("") { "%02x".format(it) } // 将字节数组转换为16进制字符串
    }

    /**
     * A changed master password adds new entries rather than replacing old ones.
     */
    private val KeyCacheMap: HashMap<String, String> = HashMap()

    private fun getMapKey(masterPassword: String, userId: String): String {
        return "$masterPassword-$userId"
    }

    /**
     * 获取用户密码
     * @param userId 用户ID
     * @return 用户密码
     */
    fun getUserPassword(masterPassword: String, userId: String): String {
        val key = getMapKey(masterPassword, userId)
        var pwd = KeyCacheMap[key]
        if (pwd == null) {
            pwd = derivePassword(masterPassword, userId)
            KeyCacheMap[key] = pwd
        }
        return pwd
    }

    /**
     * 切换master密码
     * @param encryptedMasterKey 加密后的master密码
     */
    fun updateMasterPassword(encryptedMasterKey: String) {
        // Decrypting first means a throwing decrypt2 leaves the stored preference unchanged.
        masterPassword = DESCoder.decrypt2(encryptedMasterKey.trim()).trim()
        SpUtils.saveString(SpMasterPassword, encryptedMasterKey.trim())
        LogUtil.w("loadMasterPassword success")
    }

}
