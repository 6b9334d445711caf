/*
 * Supplies a load-more view for the welfare list in which every callback does nothing, so no
 * loading, failure or end footer appears.
 */
package com.pelbevik.evrorel.tools.ui.activity.platformwelfare

import com.shizhefei.mvc.ILoadViewFactory as LoadViews
import android.view.View

/**
 * 福利加载监听
 */
internal class PlatformWelfareLoadListener : LoadViews.ILoadMoreView {
    override fun showNormal() {}

    override fun init(footViewAdder: LoadViews.FootViewAdder, onClickListener: View.OnClickListener) {}

    override fun showLoading() {}

    override fun showNomore() {}

    override fun showFail(e: java.lang.Exception) {}
}
