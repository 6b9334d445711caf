/*
 * A serializable record pairing a city's name and id with its province's id and name; every field
 * defaults to a non-null value.
 */
package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable

data class LimitedCity @JvmOverloads constructor(var cityName: String? = "",
                                                 var cityId: Int? = 0,
                                                 var provinceId: Int? = 0,
                                                 var provinceName: String? = "") : Serializable
