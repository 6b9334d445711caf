/*
 * Supplies a new, empty attraction list each time it is invoked.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import com.pelbevik.evrorel.tools.business.models.lineinfo.LineAttractionsInfo

internal object ScenicSpotListDatas : Function0<ArrayList<LineAttractionsInfo>> {
    override fun invoke(): ArrayList<LineAttractionsInfo> {
        return arrayListOf()
    }
}
