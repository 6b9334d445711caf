/*
 * Carries one flag, isSelectModel, which is false unless the caller sets it.
 */
package com.pelbevik.evrorel.tools.business.models.events

data class EventCollectionModelChanged(val isSelectModel:Boolean = false)
