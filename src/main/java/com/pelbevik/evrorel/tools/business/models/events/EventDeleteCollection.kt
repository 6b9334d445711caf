/*
 * Wraps a nullable ArrayList of Long; data-class equality compares the list contents.
 */
package com.pelbevik.evrorel.tools.business.models.events

import java.util.ArrayList

data class EventDeleteCollection(val result:ArrayList<Long>?)
