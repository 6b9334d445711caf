/*
 * Event carrying the id of a navigation skin whose value changed.
 */
package com.pelbevik.evrorel.domain.events

class EventRecordNavigationSkinValueChanged(val skinId: Long)
