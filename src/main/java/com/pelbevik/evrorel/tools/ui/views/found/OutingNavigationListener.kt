/*
 * Opens the detail screen for an article's related outing on a tap. The screen is chosen by the
 * article's subType, and it is given the article's dataId together with the stored target view,
 * not the view that was tapped.
 */
package com.pelbevik.evrorel.tools.ui.views.found

import android.view.View
import com.pelbevik.android.entity.input.ArticleFoundInfo
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity

/**
 * 功    能：活动导航点击监听
 */
class OutingNavigationListener(private val target: View,  private val info: ArticleFoundInfo) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any subType other than 0 or 3 ignores the tap.
        when (info.subType) {
            0 -> OutingDetailActivity.startFromView(target, info.dataId, info.subType.toByte())
            3 -> BusinessOutingDetailActivity.start(
                target,
                info.dataId
            )
        }
    }
}
