/*
 * Gives Jackson the full type ArrayList<OutingBriefInfo> for reading JSON arrays into it.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.input.OutingBriefInfo

class OutingBriefArrayTypeRef : TypeReference<ArrayList<OutingBriefInfo>>()
