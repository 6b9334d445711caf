package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.input.DestinationScenicSpotSimple

/**
 *目的地包含的景点列表
 */
class DestinationScenicSpotListTypeRef : TypeReference<List<DestinationScenicSpotSimple>>()
