/*
 * Serializable pair of a comment id and reward count, both zero by default.
 */
package com.pelbevik.evrorel.domain

import java.io.Serializable

data class CommunityReplayInfo(var commentId: Long = 0L,
                          var rewardNum: Int = 0) : Serializable
