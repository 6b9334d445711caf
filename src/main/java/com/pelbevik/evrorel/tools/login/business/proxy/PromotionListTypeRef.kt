/*
 * Gives Jackson the full type ArrayList<ReqPromotionRsp> for reading JSON arrays into it.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.input.ReqPromotionRsp

class PromotionListTypeRef : TypeReference<ArrayList<ReqPromotionRsp>>()
