package com.pelbevik.evrorel.tools.utils

import java.io.File

/**
 * 请求文件回调
 */
interface UriRequestFileResult {

    /**
     * 缓存文件返回
     */
    fun onCacheResult(file: File)

    /**
     * 开始
     */
    fun onRequestStart()

    /**
     * 进度
     */
    fun onRequestProgress(progress: Int)

    /**
     * 成功
     */
    fun onRequestSuccess(file: File)

    /**
     * 失败
     */
    fun onFail(info: String?)

    /**
     * 结束
     */
    fun onFinish()
}
