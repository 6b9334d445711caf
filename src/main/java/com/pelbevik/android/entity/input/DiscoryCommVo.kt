package com.pelbevik.android.entity.input

import java.io.Serializable

//发现页点评vo
data class DiscoryCommVo (
        var fileDto : FileDto? = null,
        var objectId : String? = null,
        var describe: String? = null
):Serializable
