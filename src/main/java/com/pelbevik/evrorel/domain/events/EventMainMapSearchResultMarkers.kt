/*
 * Holds a list of LocationSearchResult; the list itself may be null, so readers must check it.
 */
package com.pelbevik.evrorel.domain.events

import com.pelbevik.evrorel.tools.utils.LocationSearchResult

class EventMainMapSearchResultMarkers (val searchList: List<LocationSearchResult>?)
