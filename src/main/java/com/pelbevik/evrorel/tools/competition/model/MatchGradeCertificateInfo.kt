/*
 * Describes a grade certificate for a competition: the event and groups it covers, its scope and
 * rule types, its content entries, and a file id and a user id.
 */
package com.pelbevik.evrorel.tools.competition.model

data class MatchGradeCertificateInfo(var _id: String? = null,
                                     var eventId: String? = null,
                                     var groupIds: List<String>? = null,
                                     var name: String? = null,
                                     /**
                                      * 使用范围
                                      */
                                     var type: Int? = null,
                                     var targetType: List<Int>? = null,
                                     /**
                                      * 使用规则
                                      */
                                     var ruleType: Int? = null,
                                     var contents: List<Int>? = null,
                                     var fileId: Int? = null,
                                     var userId: Int? = null) {
    /**
     * Passes null for all ten fields, which gives the same object as calling the primary
     * constructor with its defaults.
     */
    constructor() : this(null, null, null, null, null, null, null, null, null, null)
}
