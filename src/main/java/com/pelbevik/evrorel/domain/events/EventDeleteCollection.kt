package com.pelbevik.evrorel.domain.events

import java.util.ArrayList

/**
 * The list may be null; receivers must handle null apart from empty.
 */
data class EventDeleteCollection(val result: ArrayList<Long>?)
