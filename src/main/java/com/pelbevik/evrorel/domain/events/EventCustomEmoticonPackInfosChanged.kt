/*
 * Carries the infos payload as a single String, with no parsing done here, and the empty body adds
 * nothing.
 */
package com.pelbevik.evrorel.domain.events

data class EventCustomEmoticonPackInfosChanged(val infos: String) {
}
