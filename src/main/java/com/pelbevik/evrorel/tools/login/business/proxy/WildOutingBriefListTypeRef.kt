/*
 * Holds List of OutingBriefInfo with an out projection as a runtime type for JSON parsing.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.input.OutingBriefInfo

class WildOutingBriefListTypeRef : TypeReference<List<out OutingBriefInfo>>()
