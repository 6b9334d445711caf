/*
 * Groups nearby search results: track summaries plus business and free outing summaries, each list
 * nullable and null by default.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.TrackSimpleInfo

data class SearchSurround(var tracks: List<TrackSimpleInfo>? = null,
                          var businessOutings: List<OutingBriefInfo>? = null,//商业户外
                          var freeOutings: List<OutingBriefInfo>? = null //免费户外
                          )
