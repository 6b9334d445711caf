@file:JvmName("FFmpegStatisticsManagerKt")

package com.pelbevik.evrorel.tools.utils.ffmpeg

import com.arthenica.mobileffmpeg.Statistics

/**
 * FFmpegStatisticsManager 的一些拓展函数
 */


/**
 * 返回视频压缩进度
 * @param videoLength 视频时长 单位毫秒
 */
fun Statistics.getVideoProgress(videoLength:Int):Float = time.toFloat() / videoLength
