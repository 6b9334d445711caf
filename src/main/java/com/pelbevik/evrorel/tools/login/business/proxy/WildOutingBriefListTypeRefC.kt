/*
 * Another TypeReference subclass capturing the out-projected List of OutingBriefInfo for parsing.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.input.OutingBriefInfo

class WildOutingBriefListTypeRefC : TypeReference<List<out OutingBriefInfo>>()
