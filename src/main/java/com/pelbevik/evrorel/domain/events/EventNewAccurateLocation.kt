package com.pelbevik.evrorel.domain.events

import android.location.Location

/**
 * 新的精准位置
 */
class EventNewAccurateLocation(accurateLocation: Location) {

    /** 真实位置 */
    val accurateLocation = accurateLocation
}
