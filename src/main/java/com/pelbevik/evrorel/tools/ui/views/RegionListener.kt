/*
 * Callback interface with a single method that receives a Region value.
 */
package com.pelbevik.evrorel.tools.ui.views

import com.evrorel.common.region.Region

/**
 * 地域监听器
 */
interface RegionListener {
    fun onRegion(region: Region)
}
