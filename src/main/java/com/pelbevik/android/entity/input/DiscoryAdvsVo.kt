/*
 * Data holder whose fields all have defaults, so an empty instance can be constructed.
 */
package com.pelbevik.android.entity.input

data class DiscoryAdvsVo (
        var discoryType : Int?=0,
        //广告展示文字集合
        var displayDescribe: String? = null,
        ///广告展示的图片集合
        var fileDtos : List<FileDto>? = null,

        var objectId : String? = null
)
