/*
 * Pairs one group with its sign-in points. The second constructor keeps the given list itself, so
 * later changes to it show here too.
 */
package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable
import java.util.ArrayList

class SelectGroupAndSignInPoints : Serializable {
    //分组
    var groupVo: SelectGroupVo? = null
    //签到点
    var points: MutableList<SelectSignInPointInfo> = ArrayList()

    constructor()

    constructor(groupVo: SelectGroupVo?, toMutableList: MutableList<SelectSignInPointInfo>) {
        this.groupVo = groupVo;
        this.points = toMutableList;
    }
}
