package com.pelbevik.evrorel.tools.utils.ffmpeg

//无需压缩
const val VideoCompressTypeNone = 0

//动态
const val VideoCompressTypeDynamic = 1

//位置信息

const val VideoCompressTypeLocPic = 2

//提交帖子

const val VideoCompressTypePost = 3

//热点

const val VideoCompressTypeHispoint = 4
