/*
 * Groups HeadWidget entries under a type name; the list starts empty but may be set to null.
 */
package com.pelbevik.evrorel.domain

import java.io.Serializable

data class HeadWidgetType(
    var typeName: String = "",
    var headWidgetList: ArrayList<HeadWidget>? = ArrayList()
) : Serializable {

}
