/*
 * City id, name and view time, each with a default so no-argument construction works.
 */
package com.pelbevik.evrorel.domain

data class ViewCityInfo (
    val cityId :Long = 0L , val cityName :String = "",val viewTime : Long=0L
)
