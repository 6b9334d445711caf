/*
 * Serializable holder for an order's appraisal state and its optional appraisal info.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.android.entity.input.AppraiseInfo
import java.io.Serializable

data class AppraiseByOrderIdRes(
        var state: Int? = 0,
        var appraiseInfo: AppraiseInfo? = null
) : Serializable
