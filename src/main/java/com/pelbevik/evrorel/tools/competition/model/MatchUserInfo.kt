/*
 * Holds a competition participant's profile: ids, names, gender, avatar id, phone, signature and
 * home region, Serializable for Java object streams.
 */
package com.pelbevik.evrorel.tools.competition.model

import com.pelbevik.evrorel.tools.login.business.models.SexType
import java.io.Serializable

/**
 * Only id is non-nullable; gender defaults to 2 and picId to 0.
 */
class MatchUserInfo(
    var id: Long = 0,//用户id
    var username: String? = null,//用户名（昵称）
    var name: String? = null,//真实名字
    var nickname: String? = null,//第三方指定昵称
    @SexType.Sex
    var gender: Int? = 2,//性别
    var picId: Long? = 0,//用户头像
    var mobile: String? = null,//手机号
    var signature: String? = null,//个性签名

    var province: String? = null, //参赛选手所在省

    var town: String? = null,//参赛选手所在镇

    var district: String? = null//参赛选手所在区县
) : Serializable
