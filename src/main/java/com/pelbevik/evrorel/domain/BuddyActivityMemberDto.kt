/*
 * Serializable holder of one optional SimpleUserInfo for a buddy activity member.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.android.entity.input.SimpleUserInfo
import java.io.Serializable

data class BuddyActivityMemberDto @JvmOverloads constructor(
    var simpleUserInfo: SimpleUserInfo? = null
) : Serializable
