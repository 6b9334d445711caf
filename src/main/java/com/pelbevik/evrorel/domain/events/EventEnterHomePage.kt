/*
 * Holds a page type code and a city id that may be null.
 */
package com.pelbevik.evrorel.domain.events

class EventEnterHomePage(val pageType: Int, val cityId: Long?)
