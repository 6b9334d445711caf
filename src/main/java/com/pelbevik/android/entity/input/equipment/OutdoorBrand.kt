package com.pelbevik.android.entity.input.equipment

/**
 * 品牌
 */
class OutdoorBrand(
        /** 	custId	Z=>用户自定义品牌的custId，S=>系统默认品牌的类型 （type） */
        var id: Int,
        /** 品牌图片ID或URL */
        var brandPicIdOrUrl: String?,
        /** 品牌名称 */
        var brandName: String?,
        /** 品牌旁边 ... 的url */
        var url: String?
) {
    /**
     * No-arg form sets id 0 and empty strings instead of nulls.
     */
    constructor() : this(0, "", "", "")
}
