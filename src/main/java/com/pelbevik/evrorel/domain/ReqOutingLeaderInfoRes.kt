package com.pelbevik.evrorel.domain

import com.pelbevik.android.entity.input.guideauthentication.AuthenticateGuideDetail

import java.io.Serializable

/**
 * 领队认证信息
 */
data class ReqOutingLeaderInfoRes(@JvmField var authenticateGuideDetail: AuthenticateGuideDetail? = null,
                                  @JvmField var signUpNum: Int? = null
                                  ) : Serializable
