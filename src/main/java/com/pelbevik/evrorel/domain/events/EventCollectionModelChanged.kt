/*
 * Data class holding a single flag, isSelectModel, which defaults to false.
 */
package com.pelbevik.evrorel.domain.events

data class EventCollectionModelChanged(
    val isSelectModel: Boolean = false
)
