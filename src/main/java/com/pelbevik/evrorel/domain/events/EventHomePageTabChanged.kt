/*
 * Holds one read-only Int status code, fixed when the object is built.
 */
package com.pelbevik.evrorel.domain.events

class EventHomePageTabChanged(val status: Int)
