/*
 * Same out-projected List of OutingBriefInfo as WildOutingBriefListTypeRef, for JSON parsing
 * targets.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.input.OutingBriefInfo

class WildOutingBriefListTypeRefB : TypeReference<List<out OutingBriefInfo>>()
