/*
 * Subclassing TypeReference keeps List of OutingOrder readable at runtime for parsing JSON arrays.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.input.guideauthentication.OutingOrder

class OutingOrderListTypeRef : TypeReference<List<OutingOrder>>()
