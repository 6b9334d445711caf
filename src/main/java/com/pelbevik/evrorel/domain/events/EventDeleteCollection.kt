package com.pelbevik.evrorel.domain.events

import java.util.ArrayList

/**
 * The list may be null; receivers must handle null apart from empty.
 * [type] 0 collection, 1 praise.
 */
data class EventDeleteCollection(val result: ArrayList<Long>?, val type: Int = 0)
