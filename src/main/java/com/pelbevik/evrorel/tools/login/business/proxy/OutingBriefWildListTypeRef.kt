/*
 * Gives Jackson the full type List<OutingBriefInfo> for reading JSON arrays into it.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.input.OutingBriefInfo

class OutingBriefWildListTypeRef : TypeReference<List<OutingBriefInfo>>()
