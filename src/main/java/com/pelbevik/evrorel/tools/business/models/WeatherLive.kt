/*
 * Immutable weather snapshot for a city; every field is nullable, and Serializable lets instances
 * be passed around in serialized form.
 */
package com.pelbevik.evrorel.tools.business.models

import java.io.Serializable

data class WeatherLive(
        val city: String? = null,
        val temperature: Float? = null,
        val humidity: Float? = null,
        val windPower: String? = null,
        val weather: String? = null,
        val reportTime: String? = null,
        val windDirection: String? = null
) : Serializable
