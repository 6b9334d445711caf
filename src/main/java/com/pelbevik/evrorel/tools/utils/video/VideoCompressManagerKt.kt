/*
 * Compression-type codes; the manager sends the None code with progress to late-joining listeners.
 */
@file:JvmName("VideoCompressManagerKt")

package com.pelbevik.evrorel.tools.utils.video

/** 默认不压缩 */
const val VideoCompressTypeNone = 0
/** 动态压缩 */
const val VideoCompressTypeDynamic = 1
const val VideoCompressTypeLocPic = 2
const val VideoCompressTypePost = 3
