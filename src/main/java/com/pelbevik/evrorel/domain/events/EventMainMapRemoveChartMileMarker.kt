/*
 * Empty marker class with no fields, so it identifies no particular marker.
 */
package com.pelbevik.evrorel.domain.events

class EventMainMapRemoveChartMileMarker
