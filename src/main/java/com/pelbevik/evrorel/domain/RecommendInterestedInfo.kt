/*
 * Holds nullable, mutable fields, including an age range and two lists of Long ids, all defaulting
 * to null; @JvmOverloads gives Java callers constructors that take leading subsets of them.
 */
package com.pelbevik.evrorel.domain

import java.io.Serializable
import java.util.ArrayList

data class RecommendInterestedInfo @JvmOverloads constructor(
    var picId: Long? = null,
    var nickName : String? = null,
    var gender : Int? = null,
    var ageStart: Int? = null,
    var ageEnd: Int? = null,
    var sportTypes: ArrayList<Long>? = null,
    var experienceGoal: Int? = null,
    var focksUserIds: ArrayList<Long>? = null,
): Serializable
