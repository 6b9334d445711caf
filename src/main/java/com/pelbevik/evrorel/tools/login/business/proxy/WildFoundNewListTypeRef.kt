/*
 * Captures a List of FoundNewListInfo with an out projection, as a type for JSON parsing.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.input.FoundNewListInfo

class WildFoundNewListTypeRef : TypeReference<List<out FoundNewListInfo>>()
