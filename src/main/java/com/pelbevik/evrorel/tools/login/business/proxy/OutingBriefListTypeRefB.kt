/*
 * Captures List of OutingBriefInfo at runtime, the same type as OutingBriefListTypeRef.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.input.OutingBriefInfo

class OutingBriefListTypeRefB : TypeReference<List<OutingBriefInfo>>()
