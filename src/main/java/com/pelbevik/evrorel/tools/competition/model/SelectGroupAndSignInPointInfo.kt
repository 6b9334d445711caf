/*
 * Holds the chosen group-and-points entry next to the entries that may be chosen. The no-arg
 * constructor leaves the selection null and the list empty.
 */
package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable
import java.util.ArrayList

class SelectGroupAndSignInPointInfo : Serializable {
    //选择的分组
    var selectData: SelectGroupAndSignInPoints? = null

    //有选择权限的分组
    var selectDataList: MutableList<SelectGroupAndSignInPoints> = ArrayList()

    constructor()

    constructor(curData: SelectGroupAndSignInPoints, curDatas: MutableList<SelectGroupAndSignInPoints>) {
        selectData = curData
        selectDataList = curDatas
    }
}
