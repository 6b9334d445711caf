/*
 * Holds a scroll state code and a scrollY offset that defaults to 0 when omitted.
 */
package com.pelbevik.evrorel.domain.events

data class EventHomePageSegmentFragmentScrollStateChanged(val state: Int, val scrollY: Int = 0)
