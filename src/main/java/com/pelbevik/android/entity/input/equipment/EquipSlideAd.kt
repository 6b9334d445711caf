/*
 * Holds one advertisement slide: its id, image reference, description and target link.
 */
package com.pelbevik.android.entity.input.equipment

/**
 * 设备广告数据模型
 */
class EquipSlideAd(
        var id: Int, //广告id
        var picIdOrUrl: String?, //广告图片链接（外链地址或已上传的图片地址）
        var description: String?, //广告描述
        var url: String? //广告跳转链接地址
) {
    constructor() : this(0, null, null, null)
}
