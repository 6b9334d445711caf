/*
 * Captures OutingDetailInfo in a TypeReference subclass so JSON can be bound to it.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.input.OutingDetailInfo

class OutingDetailTypeRef : TypeReference<OutingDetailInfo>()
