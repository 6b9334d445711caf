/*
 * Pairs an authenticated guide's detail with its latest appraisal. The guide's avatar picture id
 * and nickname come from extension functions called on the detail, which may be null.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.android.entity.input.AppraiseInfo
import com.pelbevik.android.entity.input.guideauthentication.AuthenticateGuideDetail
import com.pelbevik.evrorel.tools.extensions.getNickname
import com.pelbevik.evrorel.tools.extensions.getPicIdOfGuide
import java.io.Serializable

/**
 * 类描述：认证向导详情及最近点评
 *
 */

data class AuthenticateGuideDetailRes(
        var authenticateGuideDetail : AuthenticateGuideDetail? = null,
        var latelyAppraise: AppraiseInfo? = null
) : Serializable {

    //获取头像图片ID
    fun avatarId(): Long {
        // The extension takes a nullable receiver, so no null check is made here.
        return authenticateGuideDetail.getPicIdOfGuide()
    }

    //获取昵称
    fun nickName(): String {
        return authenticateGuideDetail.getNickname()
    }
}
