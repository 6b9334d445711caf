/*
 * A class with no properties, so instances carry only their type and compare by identity.
 */
package com.pelbevik.evrorel.domain.events

class EventDynamicPolymerizationTopping {
}
