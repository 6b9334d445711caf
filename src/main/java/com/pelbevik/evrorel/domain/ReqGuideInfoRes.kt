/*
 * Pairs a guide's info with its club; clubName and guideName return each part's nickname, or null
 * when that part is absent.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.android.entity.input.ClubInfo
import com.pelbevik.android.entity.input.guideauthentication.GuideInfo
import java.io.Serializable

/**
 * 认证信息获取返回结果
 */
data class ReqGuideInfoRes(
    //认证信息
    var guideInfo: GuideInfo? = null,
    //俱乐部信息
    var clubInfo: ClubInfo? = null
) : Serializable {

    fun clubName(): String? {
        return clubInfo?.nickname
    }

    fun guideName(): String? {
        return guideInfo?.nickname
    }
}
