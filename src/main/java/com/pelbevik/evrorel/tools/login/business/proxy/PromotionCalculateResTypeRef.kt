package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.input.PromotionCalculateRes

/**
 * 计算推广价钱返回
 */
class PromotionCalculateResTypeRef : TypeReference<PromotionCalculateRes>()
