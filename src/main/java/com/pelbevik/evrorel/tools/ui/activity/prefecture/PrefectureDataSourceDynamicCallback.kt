/*
 * Converts a page of DynamicInfo entries into a page of PrefectureInfo items for the wrapped
 * callback. The conversion runs off the main thread, and the converted page reaches the callback
 * on the UI thread.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.business.models.prefecture.PrefectureInfo
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

internal class PrefectureDataSourceDynamicCallback(val callback: HttpCallback<PageData<PrefectureInfo>>) :
    HttpCallback<PageData<DynamicInfo>>() {

    override fun onAfterUIThread(
        t: PageData<DynamicInfo>?,
        resultCode: Int,
        errorInfo: String?,
        e: Exception?
    ) {
        doAsync {
            val datas = ArrayList<PrefectureInfo>()
            // A nonzero result code, a null page or an empty list all give an empty PageData,
            // never null. The original code and error are still passed along.
            if (resultCode == 0) {
                t?.pageDatas?.let { dynamicInfos ->
                    if (dynamicInfos.isNotEmpty()) {
                        dynamicInfos.forEach {
                            val item = PrefectureInfo()
                            item.displayType = it.baseInfo.type
                            item.dynamicInfo = it
                            datas.add(item)
                        }
                    }
                }
            }
            uiThread {
                callback.onAfterUIThread(PageData(datas), resultCode, errorInfo, e)
            }
        }
    }
}
