/*
 * Hands a fetched page of appraisals to the UI thread, where it is merged into the activity's list
 * before the adapter is refreshed.
 */
package com.pelbevik.evrorel.tools.ui.activity

import com.pelbevik.android.entity.input.AppraiseInfo

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class AppraiseLoadAsync(private val list: ArrayList<AppraiseInfo>, val callback: AppraiseListCallback) : Function1<AnkoAsyncContext<AppraiseListCallback>, Unit> {
    override fun invoke(p1: AnkoAsyncContext<AppraiseListCallback>) {
        p1.uiThread {
            // A first-page load replaces old entries, while a load-more appends to them.
            if (!callback.isLoadMore) {
                callback.activity.appraiseList.clear()
            }
            callback.activity.appraiseList.addAll(list)
            AppraiseLoadUi(this@AppraiseLoadAsync).invoke(it)
        }
    }
}
