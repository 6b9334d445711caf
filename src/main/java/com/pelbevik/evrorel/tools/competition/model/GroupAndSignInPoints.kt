/*
 * Pairs a group with its sign-in points; both properties are fixed at construction.
 */
package com.pelbevik.evrorel.tools.competition.model

data class GroupAndSignInPoints constructor(val groupVo: GroupVo, val points: List<SignInPointInfo>)
