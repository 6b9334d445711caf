package com.pelbevik.evrorel.tools.ui.views.adv.list

import android.content.Context

/**
 * 列表广告（广告类型0）。The ad SDK of this type is not served: the view stays empty and reports
 * no ad, so its list row shows nothing.
 */
class QQListAdView(context: Context) : AListAdView(context) {
    //没有可展示的广告
    override fun loadAdAndRender() {
        removeAllViews()
    }

    //销毁广告View
    override fun destroy() {
        removeAllViews()
    }
}
