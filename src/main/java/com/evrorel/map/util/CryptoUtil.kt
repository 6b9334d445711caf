package com.evrorel.map.util

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * AES in ECB mode for the owner id written into offline map files. The key is the user password
 * (hex of the derived 128-bit key); the cipher text is Base64. Both return null on failure.
 */
object CryptoUtil {
    private const val TRANSFORMATION = "AES/ECB/PKCS5Padding"

    @JvmStatic
    fun ecbEncrypt(data: String, key: String): String? {
        return try {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key))
            Base64.encodeToString(cipher.doFinal(data.toByteArray()), Base64.NO_WRAP)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun ecbDecrypt(data: String, key: String): String? {
        return try {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key))
            String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)))
        } catch (e: Exception) {
            null
        }
    }

    private fun keySpec(key: String): SecretKeySpec {
        val bytes = ByteArray(key.length / 2) { key.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
        return SecretKeySpec(bytes, "AES")
    }
}
