package com.pelbevik.evrorel.domain.events

import com.pelbevik.android.entity.input.guideauthentication.AuthApplyResult

/**
 * 向导审核的审核结果
 */
data class EventAuthApplyResult(val result : AuthApplyResult ,val nickName : String)
