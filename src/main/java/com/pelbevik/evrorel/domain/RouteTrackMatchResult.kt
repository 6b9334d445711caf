/*
 * Holds a track match outcome; @JvmOverloads gives Java callers constructors that fill in the
 * defaults.
 */
package com.pelbevik.evrorel.domain

data class RouteTrackMatchResult @JvmOverloads constructor(var match: Boolean = false, var signature:String? = null)
