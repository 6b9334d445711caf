/*
 * Carries a title and four lists of LineExtInfo entries, for type, difficulty, risk and duration,
 * as one Serializable data object.
 */
package com.pelbevik.evrorel.tools.business.models.lineinfo

import java.io.Serializable

data class LineExtInfoRsp(
    var title: String = "",
    var typeList: ArrayList<LineExtInfo?> = arrayListOf(),
    var difficultyList: ArrayList<LineExtInfo?> = arrayListOf(),
    var riskList: ArrayList<LineExtInfo?> = arrayListOf(),
    var durationList: ArrayList<LineExtInfo?> = arrayListOf()
) : Serializable
