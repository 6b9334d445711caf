/*
 * A successful, non-null response is set on the fragment at once and saved to storage in the
 * background. Failures are ignored, so the fragment keeps its earlier value.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineExtInfoRsp
import com.pelbevik.evrorel.tools.io.file.SpUtils
import org.jetbrains.anko.doAsync

internal class PrefectureLineExtInfoCallback(
    val fragment: PrefectureHomePageFragment,
) :
    HttpCallback<LineExtInfoRsp>() {

    override fun onAfterUIThread(
        t: LineExtInfoRsp?,
        resultCode: Int,
        errorInfo: String?,
        e: Exception?,
    ) {
        if (resultCode == 0 && t != null) {
            doAsync {
                SpUtils.saveLineExtInfo(t)
            }
            fragment.lineExtInfo = t
        }
    }
}
