/*
 * Holds the inputs for one video compression: source file, compression type, optional background
 * music, whether to keep the original sound and an optional output path. The build methods set a
 * field and return the same instance so calls can be chained. Equality and hashing compare the
 * source, music, output path and sound flag but not compressType, and getOutputVideoPath derives a
 * repeatable cache path from those inputs when no output path is set.
 */
package com.pelbevik.evrorel.tools.utils.ffmpeg

import com.pelbevik.evrorel.tools.common.AppPaths
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.Md5Util

import java.io.File

class VideoCompressConfig(var videoFile: File) {
    /** 压缩类型 @see [VideoCompressType]*/
    @VideoCompressType
    var compressType: Int = 0
    /** 输出文件路径 */
    private var customOutputVideoPath: String? = null

    /** 视频配乐音频文件 可为空,为空则无配乐 */
    var videoMusicFile: File? = null
    /** 保留视频原声 */
    var videoOriginalSound: Boolean = true

    fun buildCompressType(@VideoCompressType compressType: Int) = apply {
        this.compressType = compressType
    }

    /**
     * 设置输出文件路径 非必须
     * 未设置时由 [getOutputVideoPath] 在视频压缩缓存目录下自动生成路径
     */
    fun buildOutputVideoPath(outputVideoPath: String): VideoCompressConfig {
        this.customOutputVideoPath = outputVideoPath
        return this
    }

    fun buildVideoMusicFile(videoMusicFile: File?): VideoCompressConfig {
        this.videoMusicFile = videoMusicFile
        return this
    }

    fun buildVideoOriginalSound(videoOriginalSound: Boolean): VideoCompressConfig {
        this.videoOriginalSound = videoOriginalSound
        return this
    }

    override fun equals(other: Any?): Boolean {
        if (other !is VideoCompressConfig) return false
        return this.videoFile.absolutePath == other.videoFile.absolutePath
                && this.customOutputVideoPath == other.customOutputVideoPath
                && this.videoOriginalSound == other.videoOriginalSound
                && this.videoMusicFile?.absolutePath == other.videoMusicFile?.absolutePath
    }

    fun getOutputVideoPath(): String {
        customOutputVideoPath?.let {
            // An empty custom path counts as unset and falls through to the generated path.
            if (it.isNotEmpty()) return it
        }
        // With music /m/a.mp3, sound true and video /v/x.mp4 this gives "/m/a.mp3_true_/v/x.mp4";
        // without music it is "true_/v/x.mp4".
        val args = "${videoMusicFile?.let { "${it.absolutePath}_" } ?: ""}${videoOriginalSound}_${videoFile.absolutePath}"
        return AppPaths.getVideoCompressCachePath() + "/" + FileUtil.getValidFileName(Md5Util.md5(args)) + "_" + videoFile.name
    }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + videoFile.absolutePath.hashCode()
        videoMusicFile?.let {
            result = 31 * result + it.absolutePath.hashCode()
        }
        // A null customOutputVideoPath hashes to 0 through Kotlin's nullable hashCode.
        result = 31 * result + customOutputVideoPath.hashCode()
        result = 31 * result + if (videoOriginalSound) 1 else 0
        return result
    }
}
