/*
 * Holds one read-only Int state value, set at construction.
 */
package com.pelbevik.evrorel.domain.events

class EventMainPageChanged (val state:Int)
