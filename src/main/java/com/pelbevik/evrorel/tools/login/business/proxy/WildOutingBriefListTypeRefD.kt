/*
 * Captures the out-projected List of OutingBriefInfo at runtime for binding JSON arrays.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.input.OutingBriefInfo

class WildOutingBriefListTypeRefD : TypeReference<List<out OutingBriefInfo>>()
