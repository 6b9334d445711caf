/*
 * Wraps another callback so that a non-empty result list is turned into display items on a
 * background thread and passed on inside PageData, while a null or empty result is passed on as
 * null.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main

import android.view.View
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.HomePageFollowInfo
import com.pelbevik.evrorel.domain.PageData
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class LoadPageDatasCallback(val fragment: HpmePageFollowFragment, val callback: HttpCallback<PageData<HomePageFollowInfo>>) : HttpCallback<List<HomePageFollowInfo>>() {
    override fun onAfterUIThread(t: List<HomePageFollowInfo>?, resultCode: Int, errorInfo: String?, e: Exception?) {
        if (!t.isNullOrEmpty()) {
            fragment.binding.lyFollowEmpty.visibility = View.GONE
            fragment.binding.rvFollowList.visibility = View.VISIBLE
            //本地数据处理就行，放到子线程处理
            doAsync {
                // The non-null assertion holds because this branch runs only when isNullOrEmpty is
                // false.
                val data = fragment.buildDisplayItems(t!!)
                uiThread {
                    callback.onAfterUIThread(PageData(data), resultCode, errorInfo, e)
                }
            }
        }else {
            // The empty state appears only when the adapter holds no items, so an empty later page
            // keeps the items already shown visible.
            if (fragment.adapter.data.isEmpty()) {
                fragment.binding.lyFollowEmpty.visibility = View.VISIBLE
                fragment.binding.rvFollowList.visibility = View.GONE
            }
            callback.onAfterUIThread(null, resultCode, errorInfo, e)
        }
    }
}
