package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 * @description: 地理位置信息
 */
data class Location(
	var name: String? = null,
	var code: String? = null,
	var lon: Double? = null,
	var lat: Double? = null
):Serializable
