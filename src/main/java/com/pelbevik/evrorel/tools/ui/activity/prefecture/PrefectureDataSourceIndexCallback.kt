/*
 * Handles the prefecture index response. The fragment builds the list items off the main thread,
 * the index is cached, and the page goes to the wrapped callback on the UI thread. A failure gives
 * the callback a null page with the original code and error.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.business.models.prefecture.PrefectureInfo
import com.pelbevik.evrorel.tools.business.models.prefecture.ProSpecialIndex
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.utils.tracking.TrackingUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

internal class PrefectureDataSourceIndexCallback(
    val fragment: PrefectureHomePageFragment,
    val callback: HttpCallback<PageData<PrefectureInfo>>,
) :
    HttpCallback<ProSpecialIndex?>() {
    override fun onAfterUIThread(
        t: ProSpecialIndex?,
        resultCode: Int,
        errorInfo: String?,
        e: Exception?,
    ) {
        doAsync {
            if (resultCode == 0) {
                val datas = fragment.buildPrefectureInfos(t)
                // Only a non-null index is cached, but buildPrefectureInfos is still called with
                // the value even when it is null.
                if (t != null) {
                    SpUtils.saveProSpecialIndex(fragment.dataId, t)
                }
                uiThread {
                    fragment.scrollOffset = 0
                    callback.onAfterUIThread(PageData(datas), resultCode, errorInfo, e)
                }
                // Ad exposure tracking for this particular prefecture
                if (fragment.dataId == 18160L) {
                    TrackingUtil.trackPageExpose(
                        "ad_exposure",
                        fragment.dataId.toString(),
                        mapOf(
                            "id" to fragment.dataId.toString(),
                            "name" to "深圳专区",
                            "position" to "8"
                        )
                    )
                }
            } else {
                uiThread {
                    callback.onAfterUIThread(
                        null, resultCode, errorInfo, e
                    )
                }
            }
        }
    }
}
