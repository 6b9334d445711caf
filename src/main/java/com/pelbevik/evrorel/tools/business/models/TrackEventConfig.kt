/*
 * Holds track limits on point count, duration in minutes and file size in megabytes, and converts
 * the duration to milliseconds and the size to bytes.
 */
package com.pelbevik.evrorel.tools.business.models

/**
 * With the defaults, 5 M gives 5,242,880 bytes and 10.0 minutes gives 600,000 milliseconds.
 */
data class TrackEventConfig(
    var minNum: Int=10,//轨迹点数下限
    var maxNum: Int=100,//轨迹点数上限
    var maxMinute: Float=10.0f,//轨迹时长上限，单位分钟
    var maxFileSizeM: Int=5,//文件大小上限，单位M
){
    /**
     * 获取文件大小上限，单位字节
     */
    fun getMaxFileSizeBytes(): Long = maxFileSizeM * 1024L * 1024L

    /**
     * 获取时长上限，单位毫秒
     */
    fun getMaxTimeMillis(): Long = (maxMinute * 60 * 1000).toLong()
}
