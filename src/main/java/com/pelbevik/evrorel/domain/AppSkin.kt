/*
 * Describes an app skin, identified by a file id and active within a millisecond time window. Its
 * file is stored as "<fileId>.skin" in the skin directory. downloadSkin returns that path if the
 * file already exists; otherwise it downloads the file and returns the path, or null if the
 * download fails.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.tools.storage.FilePaths
import java.io.File

/**
 * 类描述：皮肤
 *
 */
data class AppSkin(
        var startTime: Long = 0,// 开始时间
        var endTime: Long = 0,// 结束时间
        var fileId: Long = 0// 文件id
) {

    /**
     * 下载皮肤，返回文件路径
     *
     * @return 文件路径
     */
    fun downloadSkin(): String? {
        val filePath = getFilePath()
        // Any existing file is reused as is, with no check of its content.
        if (File(filePath).exists()) {
            return filePath
        }
        val result = OkHttpUtil.downloadFileByIdSync(Any(), fileId, 0.toByte(), File(filePath), null)
        return if (result) {
            filePath
        } else null
    }

    /**
     * 获取文件名
     */
    fun getFileName(): String {
        return "$fileId.skin"
    }

    /**
     * 获取文件路径
     */
    fun getFilePath(): String {
        return "${FilePaths.getSkinDir()}/${getFileName()}"
    }

    /**
     * 检查皮肤是否有效
     */
    fun isValid(): Boolean {
        val currentTime = System.currentTimeMillis()// 当前时间
        // Both time bounds are inclusive, and the default fileId of 0 is never valid.
        return fileId > 0 && startTime <= currentTime && endTime >= currentTime
    }
}
