/*
 * Carries one help request: the caller's position, name, phone, photo, health, emergency contact,
 * province, and whether rescue is needed.
 */
package com.pelbevik.evrorel.tools.business.models.prefecture

/**
 * Every parameter has a default, so it can be built with no arguments; isNeedRescue is a non-null
 * Int starting at 0, and every other field starts null.
 */
class SpecialHelpCall(// 纬度
        var latitude: Double? = null,
        // 经度
        var longitude: Double? = null,
        // 求助人名字
        var name: String? = null,
        // 联系电话
        var phone: String? = null,
        // 身体状况
        var physicalCondition: String? = null,
        // 求助人头像
        var picId: String? = null,
        // 求助人紧急联系人姓名
        var emergencyContactName: String? = null,
        // 求助人紧急联系人号码
        var emergencyContactPhone: String? = null,
        // 省份id
        var provinceId: Long? = null,
        // 是否需要救援
        var isNeedRescue: Int = 0,
        // 救援电话
        var rescuePhone: String? = null)
