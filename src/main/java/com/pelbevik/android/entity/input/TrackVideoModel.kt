/*
 * Serializable holder for a web URL, an error title and message, and an integer state flag; the
 * companion defines four 3D-video codes, 1 to 4.
 */
package com.pelbevik.android.entity.input

import java.io.Serializable

class TrackVideoModel : Serializable {
    var webUrl: String? = null
    var errorTitle: String? = null
    var errorMsg: String? = null
    var stateFlag = 0

    /**
     * Parameters run title, message, flag, then URL, unlike the field order, so positional calls
     * must pass webUrl last.
     */
    constructor(
        errorTitle: String? = null,
        errorMsg: String? = null,
        stateFlag: Int = 0,
        webUrl: String? = null
    ) {
        this.errorTitle = errorTitle
        this.errorMsg = errorMsg
        this.stateFlag = stateFlag
        this.webUrl = webUrl
    }

    constructor() : this(null, null, 0, null)

    companion object {
        const val TYPE_3D_VIDEO_UNAVAILABLE = 1
        const val TYPE_3D_VIDEO_AVAILABLE = 2
        const val TYPE_3D_VIDEO_GENERATED = 3
        const val TYPE_3D_VIDEO_GENERATED_COMPLETE = 4
    }
}
