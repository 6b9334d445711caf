package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 * @Description 数据空间文件信息
 */
class DataSpaceFileInfo @JvmOverloads constructor(
        //文件数量
        var totalCount: Long? = null,
        //文件大小
        var totalSize: Long? = null
) : Serializable
