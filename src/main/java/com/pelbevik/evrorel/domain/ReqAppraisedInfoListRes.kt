/*
 * Wraps the appraisal list result together with the guide's authentication detail, from which
 * getSatisfaction reads the satisfaction score, yielding null when either level is missing.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.android.entity.input.AppraiseInfo
import com.pelbevik.android.entity.input.guideauthentication.AuthenticateGuideDetail
import java.util.ArrayList
import kotlin.jvm.JvmOverloads

/**
 * 获取评价列表接口返回结果
 */
data class ReqAppraisedInfoListRes @JvmOverloads constructor(
    //评价列表
    var appraiseInfos: ArrayList<AppraiseInfo>? = null,
    //认证详情
    var guideDetail: AuthenticateGuideDetail? = null
) {

    fun getSatisfaction(): Int? {
        return guideDetail?.authentication?.satisfaction
    }
}
