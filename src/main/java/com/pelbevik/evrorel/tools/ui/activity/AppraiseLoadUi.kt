/*
 * Redraws the activity's list, reaching the adapter through the parent's callback rather than the
 * argument.
 */
package com.pelbevik.evrorel.tools.ui.activity

internal class AppraiseLoadUi(private val parent: AppraiseLoadAsync) : Function1<AppraiseListCallback, Unit> {
    override fun invoke(p1: AppraiseListCallback) {
        parent.callback.activity.mAdapter.notifyDataSetChanged()
    }
}
