/*
 * Serializable response holding an integer code (default zero) and nullable weather data.
 */
package com.pelbevik.evrorel.tools.business.models

import java.io.Serializable

data class EvrorelWeatherResponse(
    val code: Int = 0,
    val data: EvrorelWeatherData? = null
) : Serializable
