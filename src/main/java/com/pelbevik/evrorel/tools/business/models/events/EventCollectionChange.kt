/*
 * Holds a nullable result and tag id, both defaulting to 0 when omitted.
 */
package com.pelbevik.evrorel.tools.business.models.events

data class EventCollectionChange(val result:Long? = 0,val tagId:Long? = 0)
