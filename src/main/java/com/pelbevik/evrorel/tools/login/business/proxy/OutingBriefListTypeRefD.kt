/*
 * Captures List of OutingBriefInfo, the type OutingBriefListTransferCallbackC hands to the parser.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.input.OutingBriefInfo

class OutingBriefListTypeRefD : TypeReference<List<OutingBriefInfo>>()
