package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Lets readValue target Int through the same TypeReference path as the list types.
 */
class IntegerTypeRef : TypeReference<Int>()
