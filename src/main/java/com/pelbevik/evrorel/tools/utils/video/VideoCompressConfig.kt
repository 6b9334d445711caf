/*
 * Holds the settings for one video compression job: source file, compress type, optional
 * background music, whether to keep the original sound, and an optional output path, each set
 * through chained build methods that return the same instance. Equality and hashing use the source
 * path, output path, sound flag and music path, but not compressType. When no non-empty output
 * path is set, outputVideoPath builds one in the compress directory from an MD5 of the music path,
 * sound flag and source path.
 */
package com.pelbevik.evrorel.tools.utils.video

import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.Md5Util

import java.io.File

/**
 * 视频压缩配置信息
 */
class VideoCompressConfig {

    /**
     * 压缩类型
     */
    @VideoCompressType
    var compressType = 0
    /**
     * 输出视频文件路径
     */
    private var customOutputVideoPath: String? = null
    /**
     * 背景音乐文件
     */
    var videoMusicFile: File? = null
    /**
     * 是否保留原声
     */
    var videoOriginalSound = true
    /***
     * 原始文件
     */
    var videoFile: File

    /**
     * Internal, so configs are created only within this module, and a source file is always
     * required.
     */
    internal constructor(videoFile: File) {
        this.videoFile = videoFile
    }

    fun buildCompressType(@VideoCompressType compressType: Int): VideoCompressConfig {
        this.compressType = compressType
        return this
    }

    fun buildOutputVideoPath(outputVideoPath: String): VideoCompressConfig {
        customOutputVideoPath = outputVideoPath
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
        if (other !is VideoCompressConfig) {
            return false
        }
        other as VideoCompressConfig
        return videoFile.absolutePath == other.videoFile?.absolutePath && customOutputVideoPath == other.customOutputVideoPath &&
                videoOriginalSound == other.videoOriginalSound && videoMusicFile?.absolutePath == other.videoMusicFile?.absolutePath
    }

    override fun hashCode(): Int {
        var hash = 17
        hash = hash * 31 + videoFile!!.absolutePath.hashCode()
        // A missing music file adds no term to the hash, while equals compares the two music paths
        // as nullable values.
        if (videoMusicFile != null) {
            hash = hash * 31 + videoMusicFile!!.absolutePath.hashCode()
        }
        hash = hash * 31 + if (customOutputVideoPath == null) 0 else customOutputVideoPath!!.hashCode()
        hash = hash * 31 + if (videoOriginalSound) 1 else 0
        return hash
    }

    /**
     * 获取视频压缩后输出路径，如果未指定输出路径，则按照原始路径等信息的MD5生成
     */
    val outputVideoPath: String
        get() {
            // An empty custom path is treated the same as an unset one.
            if (customOutputVideoPath != null && customOutputVideoPath!!.isNotEmpty()) {
                return customOutputVideoPath!!
            }
            // With music /a.mp3, the sound flag true and source /v/x.mp4, the result is
            // "/a.mp3_true_/v/x.mp4"; without music it is "true_/v/x.mp4".
            val sourceName = (if (videoMusicFile != null) videoMusicFile!!.absolutePath + "_" else "") +
                    videoOriginalSound.toString() + "_" + videoFile.absolutePath
            // The same settings always give the same name, of the form "<md5>_x.mp4", so repeated
            // jobs on unchanged inputs resolve to one file.
            return FilePaths.getVideoCompressDir() +
                    "/" +
                    FileUtil.getValidFileName(Md5Util.md5(sourceName)) +
                    "_" + videoFile!!.name
        }
}
