/*
 * Holds nullable strings for an upload, including a bucket name and expiry; Serializable so Java
 * serialization works.
 */
package com.pelbevik.evrorel.domain

import java.io.Serializable

class UploadFileTokenInfo(
    var ak: String? = null,
    var url:String?=null,
    var sk: String? = null,
    var securityToken: String? = null,
    var bucketName: String? = null,
    var expiresAt: String? = null
) : Serializable
