/*
 * Describes a title with an optional scheme link, a type and a click callback.
 */
package com.pelbevik.android.entity.input

import android.view.View
import com.fasterxml.jackson.annotation.JsonIgnore

class DisplayTypeTitle {
    var title: String? = null
    var schemeTitle: String? = null
    var schemeUrl: String?= null
    var type: Int? = 0
    /**
     * Jackson skips this field, so the callback is never written to or read from JSON.
     */
    @field:JsonIgnore
    var clickListener: ((View?) -> Unit)? = null

    constructor(title: String?, schemeTitle: String?,schemeUrl: String?, type: Int? = 0) {
        this.title = title
        this.schemeTitle = schemeTitle
        this.schemeUrl = schemeUrl
        this.type = type
    }
    /**
     * Delegates with all text null and type 0.
     */
    constructor():this(null,null,null,0)

}
