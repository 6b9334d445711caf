/*
 * A mutable holder for an uploaded file's id, URL and name, all nullable.
 */
package com.pelbevik.evrorel.domain

/**
 *
 * 文件ID
 */

class UploadFileIdInfo(
    var id: Long? = null,   //文件 ID
    var fileUrl: String? = null,
    var fileName: String? = null, //文件名
) {
    /**
     * Prints all three fields.
     */
    override fun toString(): String {
        return "UploadFileIdInfo(id=$id, fileUrl=$fileUrl, fileName=$fileName)"
    }
}
