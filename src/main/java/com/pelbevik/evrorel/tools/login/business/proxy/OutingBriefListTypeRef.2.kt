package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.input.OutingBriefInfo

/**
 * Same element type as OutingBriefWildListTypeRef; OutingBriefListTransferCallback2 uses this one.
 */
class OutingBriefListTypeRef : TypeReference<List<OutingBriefInfo>>()
