/*
 * Gives Jackson the full type ArrayList<CommodityInfo>, so parsed arrays come back as ArrayLists.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.input.CommodityInfo

class CommodityListTypeRef : TypeReference<ArrayList<CommodityInfo>>()
