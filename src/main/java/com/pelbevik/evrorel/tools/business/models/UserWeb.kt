/*
 * Mutable user profile holder whose fields are all nullable and default to null, so any subset can
 * be filled.
 */
package com.pelbevik.evrorel.tools.business.models

class UserWeb @JvmOverloads constructor(
        var username: String? = null,
        var nickname: String? = null,
        var userId: Long? = null,
        var picId: Long? = null,
        var score: Int? = null,
        var level: Int? = null,
        var gender: Int? = null
)
