/*
 * Holds a single read-only Long, dbId, set at construction.
 */
package com.pelbevik.evrorel.domain.events

class EventListingDataUpdate (val dbId:Long)
