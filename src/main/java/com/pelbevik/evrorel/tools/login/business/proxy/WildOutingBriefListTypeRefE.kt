/*
 * Holds the out-projected List of OutingBriefInfo type, matching the other Wild variants exactly.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.input.OutingBriefInfo

class WildOutingBriefListTypeRefE : TypeReference<List<out OutingBriefInfo>>()
