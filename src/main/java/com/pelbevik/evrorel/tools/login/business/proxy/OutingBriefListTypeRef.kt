/*
 * Subclassing TypeReference keeps List of OutingBriefInfo visible at runtime, so JSON arrays can
 * be parsed into it.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.input.OutingBriefInfo

class OutingBriefListTypeRef : TypeReference<List<OutingBriefInfo>>()
