/*
 * Holds exactly one non-null LocationSearchResult, fixed at construction.
 */
package com.pelbevik.evrorel.domain.events

import com.pelbevik.evrorel.tools.utils.LocationSearchResult

class EventMainMapSearchResultSelected (val select: LocationSearchResult)
