/*
 * Gives Jackson the type ReqOutingTypeRes for reading a single JSON object.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.evrorel.domain.ReqOutingTypeRes

class OutingTypeResTypeRef : TypeReference<ReqOutingTypeRes>()
