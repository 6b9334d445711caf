/*
 * Identifies a track by an Int id, unlike the Long ids in the other classes here.
 */
package com.pelbevik.evrorel.domain.events

class EventMainMapRemoveTrackLine(val trackInfoId: Int)
