/*
 * Serializable, all-nullable holder of a user's avatar id, nickname and user id.
 */
package com.pelbevik.evrorel.domain

import java.io.Serializable

data class SimpleUser(var avatarId: Long? = null, var nickname: String? = null, var userId: Long? = null) : Serializable
