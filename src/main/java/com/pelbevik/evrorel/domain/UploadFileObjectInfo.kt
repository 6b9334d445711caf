/*
 * A mutable, all-nullable description of an upload target and its callback settings.
 */
package com.pelbevik.evrorel.domain

/**
 * 类描述:上传文件信息
 */

class UploadFileObjectInfo(
    var fileId: Long? = null,
    var objectName: String? = null,
    var callbackBodyType: String? = null,
    var callbackUrl: String? = null,
    var callbackBody: String? = null
) {
    /**
     * Omits the three callback fields, showing only fileId and objectName.
     */
    override fun toString(): String {
        return "UploadFileObjectInfo(fileId=$fileId, objectName=$objectName)"
    }
}
