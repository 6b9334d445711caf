/*
 * Places a pre-built third-party native ad view into a home-feed row whose displayType is 33. The
 * ad view is created elsewhere and stored on the FoundNewListInfo. convert moves that view into
 * the row's FrameLayout and asks it to load and render. Which concrete ad class is expected
 * depends on EntranceConfigManager.tripartiteAdType.
 */
package com.pelbevik.evrorel.tools.list.multitype

import android.widget.FrameLayout
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.EntranceConfigManager
import com.pelbevik.evrorel.tools.ui.views.adv.list.DalleTiaListAdView
import com.pelbevik.evrorel.tools.ui.views.adv.list.AListAdView
import com.pelbevik.evrorel.tools.ui.views.adv.list.QQListAdView
import com.pelbevik.evrorel.tools.extensions.removeFromParent
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class NativeAdDelegate : ItemViewDelegate<FoundNewListInfo> {
    override fun getItemViewLayoutId(): Int = R.layout.itemview_home_page_native_ad_general

    /**
     * A null info is never claimed, so other delegates must handle nulls.
     */
    override fun isForViewType(info: FoundNewListInfo?, position: Int): Boolean {
        return info != null && info.displayType == 33
    }

    override fun convert(holder: ViewHolder?, info: FoundNewListInfo?, position: Int) {
        // If the holder is null, container is null and the view changes below are skipped.
        val container = holder?.getView<android.view.View>(R.id.vNativeAD) as FrameLayout?

        info?.nativeADview?.let {
            // A stored view that is not an AListAdView is ignored, and the container keeps its
            // current children.
            if (it is AListAdView) {
                // Old children are cleared so that a recycled row never shows two ads.
                container?.removeAllViews()
                // Ad type 0 uses the QQ list ad view, any other the DalleTia one
                val adView: AListAdView = when (EntranceConfigManager.tripartiteAdType) {
                    // These casts are unchecked: if the stored view's class does not match the
                    // configured ad type, this throws ClassCastException.
                    0 -> it as QQListAdView
                    else -> it as DalleTiaListAdView
                }
                // A View can have only one parent, and addView throws IllegalStateException if the
                // ad is still attached to the row it was shown in before.
                adView.removeFromParent()
                // Loading happens on every bind, including when the same ad view is re-attached
                // after its row is recycled.
                adView.loadAdAndRender()
                container?.addView(adView)
            }
        }
    }
}
