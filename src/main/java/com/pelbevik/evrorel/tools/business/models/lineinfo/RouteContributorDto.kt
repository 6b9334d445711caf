/*
 * Carries a contributor count, defaulting to zero, plus an optional top-contributor list.
 */
package com.pelbevik.evrorel.tools.business.models.lineinfo

import com.pelbevik.android.entity.input.SimpleUserInfo

data class RouteContributorDto @JvmOverloads constructor(
    var contributorCount: Int = 0,
    var topContributors: List<SimpleUserInfo>? = null
)
