/*
 * Serializable record of supplies released to one user for an event and group; status, userId and
 * sendTime default to zero, the other fields to null.
 */
package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable

data class MatchSuppliesRelease(
        var userId: Long? = 0,
        var userName: String? = null,
        var applyCode: String? = null,//编号
        var userPhone: String? = null,
        var groupName: String? = null,//组别
        var status: Int? = 0,
        var sendTime: Long? = 0,
        var isLeader: Int? = null,
        var eventId: String?=null,
        var groupId: String?=null,
        var suppliesId: String?=null,
        var suppliesName: String?=null
): Serializable
