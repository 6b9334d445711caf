/*
 * Holds a user's storage figures as Long capacities per category, plus VIP and term text and two
 * optional expansion-space config lists; @JvmOverloads with all-defaulted fields also gives Java a
 * no-argument constructor.
 */
package com.pelbevik.evrorel.domain

data class UserDataSpaceInfo @JvmOverloads constructor(
    var sumCapacity: Long = 0,
    var useCapacity: Long = 0,
    var interestPointCapacity: Long = 0,
    var trackMarkCapacity: Long = 0,
    var basicCapacity: Long = 0,
    var vipCapacity: Long = 0,
    var termCapacity: Long = 0,
    var vipContent: String? = null,
    var termExpireContent: String? = "",
    var expansionSpaceConfigInfos: List<ExpansionSpaceConfigInfo>? = null,
    var dataSpaceTaskInfos: List<ExpansionSpaceConfigInfo>? = null
)
