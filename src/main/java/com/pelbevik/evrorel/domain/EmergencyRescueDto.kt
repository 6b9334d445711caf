/*
 * Serializable, mutable record of an emergency rescue request: phone numbers, a location fix with
 * elevation and accuracy, attachments given as ids or file objects, and lists of integer type and
 * health codes.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.android.entity.input.FileDto
import java.io.Serializable
import java.util.ArrayList

/**
 * Numeric fields default to zero rather than null, while the four lists start null until set.
 */
data class EmergencyRescueDto @JvmOverloads constructor(

        var id: Long? = 0,//id
        var phone: String = "",//手机号
        var emergencyContactName: String = "",//紧急联系人姓名
        var emergencyContactPhone: String = "",//紧急联系人电话
        var longitude: Double? = 0.0,//经度
        var latitude: Double? = 0.0,//纬度
        var elevation: Float? = 0f,//高度
        var accuracy: Float? = 0f,//精度
        var fileIds: ArrayList<Long>? = null,//附件id
        var files: ArrayList<FileDto>? = null,//附件
        var typeCodes: ArrayList<Int>? = null,
        var healthCodes: ArrayList<Int>? = null
):Serializable
