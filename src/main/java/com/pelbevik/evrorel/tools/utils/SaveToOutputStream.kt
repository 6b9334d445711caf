/*
 * Wraps three data sources, a bitmap, a file and a content Uri, as SaveToOutputStream objects, so
 * callers can write any of them to an OutputStream they supply through one save call. Each factory
 * only captures its source, and the reading and writing happen when save runs.
 */
package com.pelbevik.evrorel.tools.utils

import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.OutputStream

/**
 * 保存接口，将数据保存到输出流中
 */
interface SaveToOutputStream {

    /**
     * Failure is reported as false, except that the file-backed implementation lets
     * FileNotFoundException escape to the caller.
     */
    @Throws(FileNotFoundException::class)
    fun save(outStream: OutputStream): Boolean

    companion object {
        fun fromBitmap(bitmap: Bitmap, format: Bitmap.CompressFormat): SaveToOutputStream {
            return object : SaveToOutputStream {
                override fun save(outStream: OutputStream): Boolean {
                    return try{
                        // Quality is fixed at 100, and any exception from compression is logged
                        // and turned into false.
                        bitmap.compress(format, 100, outStream)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }
                }
            }
        }

        fun fromFile(file: File): SaveToOutputStream {
            return object : SaveToOutputStream {
                @Throws(FileNotFoundException::class)
                override fun save(outStream: OutputStream): Boolean {
                    // If the file cannot be opened, FileNotFoundException is thrown here rather
                    // than false being returned, unlike the bitmap and Uri variants.
                    val fileInput = FileInputStream(file)
                    val ok = StreamUtil.inStream2OutStream(fileInput, outStream)
                    fileInput.close()
                    return ok
                }
            }
        }

        fun fromUri(uri: Uri): SaveToOutputStream {
            return object : SaveToOutputStream {
                override fun save(outStream: OutputStream): Boolean {
                    // A Uri that yields no input stream makes save return false without writing
                    // anything.
                    val inStream = UriUtil.uriToInputStream(uri) ?: return false
                    val ok = StreamUtil.inStream2OutStream(inStream, outStream)
                    inStream.close()
                    return ok
                }
            }
        }
    }
}
