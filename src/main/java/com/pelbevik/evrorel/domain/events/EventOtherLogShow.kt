/*
 * Event carrying one flag that says whether the other log is shown.
 */
package com.pelbevik.evrorel.domain.events

data class EventOtherLogShow(val needShow:Boolean)
