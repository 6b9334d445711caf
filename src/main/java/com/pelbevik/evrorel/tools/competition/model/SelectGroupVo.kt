/*
 * A serializable group reference made of an event id, an id and a name, all empty by default.
 */
package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable

class SelectGroupVo @JvmOverloads constructor(var eventId: String = "",
                                              var id: String = "",
                                              var name: String = "") : Serializable {
    companion object {
        /**
         * Copies eventId, id and name from a GroupVo into a new instance.
         */
        fun convert(info: GroupVo): SelectGroupVo {
            return SelectGroupVo(info.eventId, info.id, info.name)
        }
    }
}
