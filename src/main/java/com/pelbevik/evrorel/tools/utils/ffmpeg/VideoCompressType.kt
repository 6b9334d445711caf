/*
 * Marks Int values as one of the five VideoCompressType constants, so lint flags other values.
 */
package com.pelbevik.evrorel.tools.utils.ffmpeg

import androidx.annotation.IntDef

@Retention
@IntDef(
        VideoCompressTypeNone,
        VideoCompressTypeDynamic,
        VideoCompressTypeLocPic,
        VideoCompressTypePost,
        VideoCompressTypeHispoint
)
annotation class VideoCompressType
