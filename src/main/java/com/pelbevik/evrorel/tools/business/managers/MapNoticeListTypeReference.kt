/*
 * Gives Jackson the full List<MapNotice> type for deserializing JSON notice arrays.
 */
package com.pelbevik.evrorel.tools.business.managers

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.evrorel.tools.business.models.MapNotice

class MapNoticeListTypeReference : TypeReference<List<MapNotice>>()
