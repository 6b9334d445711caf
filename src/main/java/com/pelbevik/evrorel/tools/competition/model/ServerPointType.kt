/*
 * A serializable service-type entry, decoded from JSON lists, with a file id, type code and name.
 */
package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable

class ServerPointType : Serializable {
    var fileId: Long = 0L
    var type: Byte = 0
    var name: String = ""

    companion object {
        private const val serialVersionUID = 1L
    }
}
