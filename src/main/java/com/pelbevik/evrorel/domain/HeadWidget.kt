/*
 * A serializable data holder pairing a picture id with a name and an integer type.
 */
package com.pelbevik.evrorel.domain

import java.io.Serializable

data class HeadWidget(
    var picId: Long = 0,
    var name: String = "",
    var type: Int = 0
) : Serializable {

}
