/*
 * Another TypeReference subclass holding List of OutingBriefInfo for JSON array parsing.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.input.OutingBriefInfo

class OutingBriefListTypeRefC : TypeReference<List<OutingBriefInfo>>()
