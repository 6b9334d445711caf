/*
 * Keeps ReqOutingLeaderInfoRes available at runtime as a TypeReference target for JSON parsing.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.evrorel.domain.ReqOutingLeaderInfoRes

class OutingLeaderInfoTypeRef : TypeReference<ReqOutingLeaderInfoRes>()
