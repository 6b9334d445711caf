package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.input.AppraiseBaseInfo

/**
 * 评价详情
 */
class AppraiseBaseInfoTypeRef : TypeReference<AppraiseBaseInfo>()
