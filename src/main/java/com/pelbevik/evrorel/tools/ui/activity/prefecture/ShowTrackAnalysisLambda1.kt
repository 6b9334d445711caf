/*
 * Ignores its argument and sets fixed display options on the mapChart of the activity passed to
 * the constructor.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

class ShowTrackAnalysisLambda1(
    private val detailActivity: LineDetailActivity
) : Function1<LineDetailActivity, Unit> {

    override fun invoke(p1: LineDetailActivity) {
        detailActivity.binding.mapChart.setDisplayOptions(
            true, false,
            true, 2
        )
    }

}
