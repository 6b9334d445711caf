/*
 * Callback that ignores its Boolean argument and calls saveRecord(1) on the detail activity.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

internal class ScenicSpotDetailLoadDatasAfter4Callback(private val detailActivity: ScenicSpotDetailActivity):Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        detailActivity.saveRecord(1)
    }
}
