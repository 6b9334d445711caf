/*
 * Holds a single read-only Int tab value, tabItme, set at construction.
 */
package com.pelbevik.evrorel.domain.events

class EventPrefectureSearchTabChanged(val tabItme: Int)
