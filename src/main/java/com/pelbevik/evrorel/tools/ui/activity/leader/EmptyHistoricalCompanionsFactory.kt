/*
 * Returns a new, empty mutable companion list on every call, never a shared one.
 */
package com.pelbevik.evrorel.tools.ui.activity.leader

import com.pelbevik.android.entity.input.OutingDetailInfo

object EmptyHistoricalCompanionsFactory:()->ArrayList<OutingDetailInfo>{
    override fun invoke()=ArrayList<OutingDetailInfo>()

}
