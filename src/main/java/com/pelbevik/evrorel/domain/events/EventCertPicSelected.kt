/*
 * Wraps a single String url; equality and hashCode follow that string.
 */
package com.pelbevik.evrorel.domain.events

data class EventCertPicSelected(val url: String)
