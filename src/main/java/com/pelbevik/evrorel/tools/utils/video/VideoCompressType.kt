package com.pelbevik.evrorel.tools.utils.video

/**
 * 视频压缩类型
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class VideoCompressType
