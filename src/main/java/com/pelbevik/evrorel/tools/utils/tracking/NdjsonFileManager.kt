/*
 * Turns finished .ndjson event logs into GZIP-compressed .v1 files in a v1 subfolder of rootDir,
 * then asks EventsUploadManager to upload pending files. archiveOldFiles picks every .ndjson file
 * except the one named like currentFile and compresses each with compressToGzip. It deletes a
 * source only after its compression succeeded. The count it returns is the number of files both
 * compressed and removed. getV1Files and deleteV1File let callers list and remove archived files
 * directly.
 */
package com.pelbevik.evrorel.tools.utils.tracking

import com.pelbevik.evrorel.tools.utils.LogUtil
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.UUID
import java.util.zip.GZIPOutputStream
import kotlin.jvm.JvmStatic

/**
 * NDJSON 文件管理器
 * 负责压缩旧文件和管理上传流程
 */
object NdjsonFileManager {

    private const val TAG = "NdjsonFileManager"
    private const val V1_DIR_NAME = "v1"

    /**
     * 压缩并清理过期的 ndjson 文件
     * 1. 遍历根目录下除当前文件外的所有 .ndjson 文件
     * 2. 使用 GZIP 压缩为 .v1 文件（UUID 命名）存放到 v1 目录
     * 3. 删除源 .ndjson 文件
     * 4. 触发所有 v1 文件上传（上传中不阻塞当前线程）
     */
    @JvmStatic
    fun archiveOldFiles(rootDir: File, currentFile: File?): Int {
        if (!rootDir.exists() || !rootDir.isDirectory) {
            // A missing root returns before the upload trigger, so no upload is started.
            return 0
        }

        var archivedCount = 0

        // Files are compared with currentFile by name only, and when currentFile is null every
        // .ndjson file is archived.
        try {
            // 查找所有 .ndjson 文件（排除当前写入的文件）
            val oldFiles = rootDir.listFiles { file ->
                file.isFile && file.extension == "ndjson" && file.name != currentFile?.name
            } ?: return 0

            // 创建 v1 目录
            val v1Dir = File(rootDir, V1_DIR_NAME)
            if (!v1Dir.exists()) {
                v1Dir.mkdirs()
            }

            // 压缩每个文件
            for (oldFile in oldFiles) {
                try {
                    // A UUID without its hyphens gives a 32-character hex name, so each archive
                    // gets a fresh file instead of overwriting one still waiting for upload.
                    val uuid = UUID.randomUUID().toString()
                    val fileName = uuid.replace("-", "")
                    val v1File = File(v1Dir, "$fileName.v1")

                    if (compressToGzip(oldFile, v1File)) {
                        // 压缩成功，删除源文件
                        if (oldFile.delete()) {
                            archivedCount++
                            LogUtil.d(TAG, "Archived file: ${oldFile.name} -> ${v1File.name}")
                        } else {
                            // 删除失败，清理已创建的 v1 文件
                            v1File.delete()
                            // The .v1 copy was removed just above, so the source stays the only
                            // copy and is compressed again on a later run instead of being
                            // uploaded twice.
                            LogUtil.e(TAG, "Failed to delete source file: ${oldFile.name}")
                        }
                    }
                } catch (e: Exception) {
                    // A failure on one file is logged and the loop goes on with the remaining
                    // files.
                    LogUtil.e(TAG, "Failed to archive file: ${oldFile.name}", e)
                }
            }

            // 触发上传（异步，不阻塞当前线程）
            EventsUploadManager.uploadPendingFiles()

        } catch (e: Exception) {
            // An error here skips the upload trigger, but files already archived in this call
            // still count in the returned total.
            LogUtil.e(TAG, "Failed to archive old files", e)
        }

        return archivedCount
    }

    /**
     * 使用 GZIP 压缩文件
     */
    private fun compressToGzip(sourceFile: File, targetFile: File): Boolean {
        return try {
            if (!sourceFile.exists()) {
                // This returns from compressToGzip before any target file is created.
                return false
            }

            // 确保父目录存在
            targetFile.parentFile?.mkdirs()

            // use closes the GZIP stream first, which writes its trailer before the file stream
            // closes, so the target length logged below is the finished size.
            FileInputStream(sourceFile).use { fis ->
                FileOutputStream(targetFile).use { fos ->
                    GZIPOutputStream(fos).use { gzos ->
                        val buffer = ByteArray(8192)
                        var len: Int
                        // Copies in 8192-byte chunks until read returns -1.
                        while (fis.read(buffer).also { len = it } != -1) {
                            gzos.write(buffer, 0, len)
                        }
                    }
                }
            }

            LogUtil.d(TAG, "Compressed: ${sourceFile.name} (${sourceFile.length()} bytes) -> ${targetFile.name} (${targetFile.length()} bytes)")
            true
        } catch (e: Exception) {
            LogUtil.e(TAG, "Failed to compress file: ${sourceFile.name}", e)
            // 清理失败的文件
            if (targetFile.exists()) {
                // Removes the partly written output, so a broken .v1 file is not left for upload.
                targetFile.delete()
            }
            false
        }
    }

    /**
     * 删除单个 v1 文件
     */
    @JvmStatic
    fun deleteV1File(file: File): Boolean {
        return try {
            // Only an existing file with the v1 extension is deleted. Any other file returns false
            // and is left as it is.
            if (file.exists() && file.extension == "v1") {
                file.delete()
            } else {
                false
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "Failed to delete v1 file: ${file.name}", e)
            false
        }
    }

    /**
     * 获取 v1 目录下所有文件
     */
    @JvmStatic
    fun getV1Files(rootDir: File): List<File> {
        val v1Dir = File(rootDir, V1_DIR_NAME)
        if (!v1Dir.exists() || !v1Dir.isDirectory) {
            return emptyList()
        }
        // A null listing from an unreadable folder becomes an empty list.
        return v1Dir.listFiles { file ->
            file.isFile && file.extension == "v1"
        }?.toList() ?: emptyList()
    }
}
