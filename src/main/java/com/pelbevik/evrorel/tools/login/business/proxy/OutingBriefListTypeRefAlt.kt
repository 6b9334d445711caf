/*
 * Same captured type as OutingBriefListTypeRef, List of OutingBriefInfo, for parsing JSON arrays.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.input.OutingBriefInfo

class OutingBriefListTypeRefAlt : TypeReference<List<OutingBriefInfo>>()
