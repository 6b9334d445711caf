/*
 * Builds and reads a trailer appended to an offline map archive that binds the file to a user
 * account. createTaez appends the trailer from getFileEndAccountBytes either to a copy of the zip
 * or to the zip itself before renaming it, giving a name ending in FileExt. isTaezFile checks the
 * four-byte magic at the end, and readTaezExtInfo walks the trailer backward from there to recover
 * the ext flag, the decrypted user id and the version. Both writing and reading derive their key
 * through the shared userPassword account, so it must be set before either runs.
 */
package com.evrorel.map.util

import androidx.annotation.Keep
import com.evrorel.map.model.interfaces.UserAccount
import com.pelbevik.evrorel.tools.utils.LogUtil
import org.apache.commons.io.FileUtils
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

object TaezUtil {

    /**
     * Current account; readTaezExtInfo returns null while it is unset, and TblTilesOfflineFile
     * compares its userId with each file's.
     */
    @JvmStatic
    @Keep
    var userPassword: UserAccount? = null


    @JvmStatic
    @Keep
    @Throws(IOException::class)
    fun createTaez(
        zipFile: File,
        fileExt: String, masterPassword: String, userId: Long, copy: Boolean
    ): File {
        // The target name always ends in FileExt whatever fileExt is, so map.ozip becomes
        // map.taez; every occurrence of .ozip or .zip in the name is removed, not only the suffix.
        val taezName = zipFile.name.replace(".ozip", "").replace(".zip", "") + FileExt

        val taezFile = File(zipFile.parentFile, taezName)
        // If the target already exists it is returned unchanged and no trailer is written.
        if (!taezFile.exists()) {
            if (copy) {
                FileUtils.copyFile(zipFile, taezFile)
                val taezFileX = File(taezFile.absolutePath)
                val fileEndBytes = getFileEndAccountBytes(masterPassword, userId, fileExt)
                FileUtils.writeByteArrayToFile(taezFileX, fileEndBytes, true)
                if (LogUtil.isDebug()) {
                    log("createTaez newFile finish ${taezFile.absolutePath}")
                    val taezExtInfo = readTaezExtInfo(taezFile)
                    log("createTaez newFile check taezExtInfo=$taezExtInfo")
                }
            } else {
                // In-place path: the trailer is appended to the zip itself, which is then renamed,
                // so the original name no longer exists afterwards.
                val fileEndBytes = getFileEndAccountBytes(masterPassword, userId, fileExt)
                val fileX = File(zipFile.absolutePath)
                FileUtils.writeByteArrayToFile(fileX, fileEndBytes, true)
                zipFile.renameTo(taezFile)

                if (LogUtil.isDebug()) {
                    log("createTaez finish ${taezFile.absolutePath}")
                    val taezExtInfo = readTaezExtInfo(taezFile)
                    log("createTaez newFile check taezExtInfo=$taezExtInfo")
                }
            }
        }


        return taezFile
    }

    /**
     * 结构: 原压缩包 + 原后缀标记(1字节) + 加密的用户id + 其长度(2字节) + 版本(1字节) + taez(Magic Number)
     */
    @JvmStatic
    fun getFileEndAccountBytes(masterPassword: String, userId: Long, fileExt: String): ByteArray {
        val data: String = userId.toString()
        val userIdString = userId.toString()
        val userPassword = userPassword?.getUserPassword(masterPassword, userIdString)
        val encodePwd = CryptoUtil.ecbEncrypt(data, userPassword ?: "") ?: ""
        val bytes = encodePwd.toByteArray()
        // The size is 8 fixed bytes plus the encrypted id; for example, a 24-byte encrypted id
        // gives 1+24+2+1+4 = 32 bytes.
        val allocate = ByteBuffer.allocate(1 + bytes.size + 2 + 1 + 4)
        allocate.order(ByteOrder.BIG_ENDIAN)
        // Only the exact string ozip, with no leading dot, sets the flag.
        allocate.put(if (fileExt == "ozip") 1.toByte() else 0.toByte()) //原压缩包后缀 1 字节
        allocate.put(bytes) //加密后的用户id
        // The length sits just before the version so a reader can find the id by counting back
        // from the end; toShort wraps lengths above 32767.
        allocate.putShort(bytes.size.toShort()) // 加密用户id长度 2 字节
        allocate.put(2.toByte()) // taez 版本
        val magicNumber = "taez".toByteArray()
        allocate.put(magicNumber) // taez 后缀
        return allocate.array()
    }

    /**
     * 最后4个字节是否是taez
     */
    @JvmStatic
    @Keep
    fun isTaezFile(file: File): Boolean {
        RandomAccessFile(file, "r").use {
            val length = it.length()
            // Files of four bytes or fewer cannot hold the magic, so they return false.
            if (length <= 4) {
                return false
            }
            it.seek(length - 4)
            val magicNumberBytes = ByteArray(4)
            it.readFully(magicNumberBytes)
            return "taez" == String(magicNumberBytes)
        }
    }

    @JvmStatic
    @Keep
    fun readTaezExtInfo(taezFile: File): TaezExtInfo? {
        val pwd = userPassword?.masterPassword
        val userId = userPassword?.userId ?: 0L
        // Requires a nonzero user id and a non-blank master password; otherwise the result is
        // null.
        if (userId == 0L || pwd == null || pwd.isNullOrBlank()) {
            return null
        }
        if (!isTaezFile(taezFile)) {
            return null
        }
        val masterPwd = userPassword?.getUserPassword(pwd, userId.toString()) ?: ""
        RandomAccessFile(taezFile, "r").use {
            val length = it.length()
            //判断 读版本
            it.seek(length - 1 - 4)
            val version = it.readByte()
            // pwdLen
            it.seek(length - 1 - 2 - 4)
            val pwdLen = it.readShort()
            val pwdByte = ByteArray(pwdLen.toInt())
            it.seek(length - 1 - 2 - pwdLen - 4)
            it.readFully(pwdByte)
            val userIdEncrypted = String(pwdByte)
            val encodePwd = CryptoUtil.ecbDecrypt(userIdEncrypted, masterPwd)
            // toLong throws NumberFormatException if the decrypted text is not numeric; a null
            // decryption gives a user id of 0.
            val taezUserId = encodePwd?.toLong()
            var ext: Byte = 0
            // Only version 2 carries the ext byte; any other version reports ext as 0.
            if (version == 2.toByte()){
                // ext
                it.seek(length - 1 - 1 - 2 - pwdLen - 4)
                ext = it.readByte()
            }

            log("readTaezUserId  ${taezFile.name}  ext=$ext userIdEncrypted=$userIdEncrypted userId=${userId} byteSize=$pwdLen version=$version")
            return TaezExtInfo(ext, taezUserId ?: 0, version)
        }
    }

    /**
     * 离线地图扩展后缀
     */
    @JvmStatic
    @Keep
    val FileExt: String = ".taez"

    fun log(msg: String) {
        LogUtil.w("TaezUtil $msg")
    }
}
