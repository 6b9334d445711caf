/*
 * A callback that ignores its Boolean argument and calls saveRecord(1) on the activity it holds.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

class LoadDatasOnAfterUIThread3Lambda1(
    private val detailActivity: LineDetailActivity
) : Function1<Boolean, Unit> {

    override fun invoke(p1: Boolean) {
        detailActivity.saveRecord(1)
    }

}
