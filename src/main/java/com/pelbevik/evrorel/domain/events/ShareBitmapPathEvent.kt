package com.pelbevik.evrorel.domain.events

/**
 * 分享图片已保存: path为图片文件路径, style为分享样式
 */
class ShareBitmapPathEvent(val path: String, val style: Int)
