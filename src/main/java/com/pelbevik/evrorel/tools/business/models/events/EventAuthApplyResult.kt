/*
 * Pairs an AuthApplyResult with a nickname string, both fixed at construction.
 */
package com.pelbevik.evrorel.tools.business.models.events

import com.pelbevik.android.entity.input.guideauthentication.AuthApplyResult

data class EventAuthApplyResult(val result: AuthApplyResult, val nickName: String)
