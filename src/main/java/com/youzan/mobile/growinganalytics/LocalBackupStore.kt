/*
 * Keeps string data as Base64-encoded files in a directory on external storage, under the path
 * passed to the constructor. writeFile, readFile and deleteFile each locate the directory through
 * getBackupDir, which creates it when missing. Data is encoded on write and decoded on read, so
 * callers only see plain strings.
 */
package com.youzan.mobile.growinganalytics

import android.os.Environment
import android.util.Base64

import java.io.File
import java.io.IOException

import okio.Okio

/**
 * Store data in external/shared directory
 */
internal class LocalBackupStore(val backFileDirPath: String) {

    /**
     * Kotlin's toByteArray uses UTF-8, and the DEFAULT flag wraps the output in lines, which
     * decoding accepts.
     */
    private fun encodeBase64(s: String): ByteArray {
        val bytes = s.toByteArray()
        return Base64.encode(bytes, Base64.DEFAULT)
    }

    private fun decodeBase64(s: String): String {
        val bytes = Base64.decode(s, Base64.DEFAULT)
        return String(bytes)
    }

    /**
     * Returns null when external storage is not mounted. Otherwise it returns the directory,
     * creating it first if it is absent or is not a directory.
     */
    fun getBackupDir(): File? {
        if (isStorageMounted()) {
            val cacheFilePath = File(Environment.getExternalStorageDirectory().path + "/" + backFileDirPath)
            if (!cacheFilePath.exists() || !cacheFilePath.isDirectory)
                cacheFilePath.mkdirs()
            return cacheFilePath
        } else
            return null
    }

    private fun isStorageMounted(): Boolean {
        return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    }

    @Throws(IOException::class)
    fun writeFile(prefsName: String, data: String) {
        val file = File(getBackupDir(), prefsName)
        // Writes only when no file exists yet or the path is a regular file, so an existing
        // directory with this name is silently skipped.
        if (!file.exists() || file.isFile) {
            val sink = Okio.buffer(Okio.sink(file))
            // closing flushes the buffered data to the file
            sink.use { it.write(encodeBase64(data)) }
        }
    }

    @Throws(IOException::class)
    fun readFile(prefsName: String): String? {
        val file = File(getBackupDir(), prefsName)
        if (file.exists() && file.isFile) {
            // Reads the whole file as UTF-8 text before reversing the Base64 encoding.
            val text = Okio.buffer(Okio.source(file)).use { it.readUtf8() }
            return decodeBase64(text)
        } else {
            return null
        }
    }

    fun deleteFile(prefsName: String): Boolean {
        // Returns false when nothing was deleted, for example when the file is absent.
        return File(getBackupDir(), prefsName).delete()
    }
}
