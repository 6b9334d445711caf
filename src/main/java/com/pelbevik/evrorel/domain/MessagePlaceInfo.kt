/*
 * Serializable holder pairing an optional city id with its name.
 */
package com.pelbevik.evrorel.domain

import java.io.Serializable

data class MessagePlaceInfo @JvmOverloads constructor(var cityId:Long?=null, var cityName:String?=null):Serializable
