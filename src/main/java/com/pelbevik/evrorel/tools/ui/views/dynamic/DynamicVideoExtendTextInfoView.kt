/*
 * Shows text in a sliding-up panel that stays hidden until show() is called. The constructor
 * inflates the layout and tints the tab and divider backgrounds. It also makes the close button
 * and the empty area collapse the panel. show() reveals the view and expands the panel. When the
 * panel later settles in COLLAPSED or HIDDEN, clickClose runs, so closing reaches the owner only
 * through the panel state listener. Child views are fetched through a map keyed by id.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.TagUrlSpan
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView
import com.pelbevik.evrorel.tools.ui.widget.slidingup.SlidingUpPanelLayout
import com.pelbevik.evrorel.tools.utils.TextSpanUtil

/**
 * 功能：动态播放器中扩展视图
 */
class DynamicVideoExtendTextInfoView constructor(context: Context, attributeSet: AttributeSet? = null) :
        RelativeLayout(context, attributeSet) {
    /**
     * Runs once for each change into COLLAPSED or HIDDEN, whatever caused it.
     */
    var clickClose: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_dynamic_video_extend_text_info, this, true)
        ((getCachedView(R.id.rlTabView) as RelativeLayout).background as GradientDrawable)
                .setColor(ContextCompat.getColor(context, R.color.gray_f4f4f4))
        (getCachedView(R.id.vLine)!!.background as GradientDrawable)
                .setColor(ContextCompat.getColor(context, R.color.gray_d8d8d8))
        (getCachedView(R.id.btnClose) as ImageView).setOnClickListener(FunctionClickListener { collapsePanel() })
        getCachedView(R.id.vNullView)!!.setOnClickListener(FunctionClickListener { collapsePanel() })
        (getCachedView(R.id.spSlidePanel) as SlidingUpPanelLayout).addPanelStateListener(object : SlidingUpPanelLayout.PanelStateListener {
            override fun onPanelSlide(panel: View?, slideOffset: Float) {
            }

            override fun onPanelStateChanged(panel: View?, previousState: SlidingUpPanelLayout.PanelState, newState: SlidingUpPanelLayout.PanelState) {
                // Requiring a real change of state keeps a repeated report of the same state from
                // firing clickClose twice.
                if (newState != previousState &&
                        (newState == SlidingUpPanelLayout.PanelState.COLLAPSED || newState == SlidingUpPanelLayout.PanelState.HIDDEN)) {
                    clickClose?.invoke()
                }
            }
        })
        visibility = View.GONE
    }

    private fun collapsePanel() {
        (getCachedView(R.id.spSlidePanel) as SlidingUpPanelLayout)
                .setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED, true)
    }

    fun show() {
        // Acts only while the view is not VISIBLE, so a second call while shown does not re-expand
        // a collapsed panel.
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
            (getCachedView(R.id.spSlidePanel) as SlidingUpPanelLayout).setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED)
        }
    }

    fun setText(content: String?, clickTagCallback: TagUrlSpan.IClickTagCallback) {
        TextSpanUtil.spanText(getCachedView(R.id.tvDynamicText) as AutoLinkTextView, content, clickTagCallback)
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Builds the map on first use and stores each lookup. A missing id stores null, which counts
     * as a miss, so that id is searched for again on every call.
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null)
            viewCache = HashMap()
        var rlt = viewCache?.get(id)
        if (rlt == null) {
            rlt = findViewById(id)
            viewCache!![id] = rlt
        }
        return rlt
    }

    /**
     * Only empties the map, so later calls search the view tree again.
     */
    fun clearViewCache() {
        if (viewCache != null)
            viewCache!!.clear()
    }
}
