/*
 * Returns a fresh empty rights list on each call, never a shared one.
 */
package com.pelbevik.evrorel.tools.ui.activity.leader

import com.pelbevik.evrorel.domain.LeaderRightsInfo

object EmptyRightsListFactory:()->ArrayList<LeaderRightsInfo>{
    override fun invoke()=ArrayList<LeaderRightsInfo>()

}
