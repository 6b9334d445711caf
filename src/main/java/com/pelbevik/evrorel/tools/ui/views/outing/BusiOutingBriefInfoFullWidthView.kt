/*
 * Renders a full-width card for a business outing and opens its detail screen on click. bind fills
 * the views from an OutingBriefInfo, tags the view with the outing id, and installs a click
 * handler that runs an optional callback, tracks the view, then starts the detail activity.
 * setData is bind without a callback.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.Statistics
import com.pelbevik.evrorel.tools.extensions.formatMoneyWithPrecision
import com.pelbevik.evrorel.tools.extensions.getApplyAndViewsCountText
import com.pelbevik.evrorel.tools.extensions.getBriefTimeText3
import com.pelbevik.evrorel.tools.extensions.setBold
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingDetailActivity
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import kotlinx.android.synthetic.main.view_busi_outing_brief_info_full_width.view.*

class BusiOutingBriefInfoFullWidthView constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.view_busi_outing_brief_info_full_width, this)
    }

    @JvmOverloads
    fun bind(info: OutingBriefInfo?, callback: ((View?) -> Unit)? = null) {
        // A null info leaves the views showing whatever they held before, while the tag and
        // listener below are still reset.
        info?.let {
            alivPic.setDefaultResId(R.mipmap.bg_outing_cover_small).loadImage(it.outingCoverUrl())
            // The Farious label takes precedence: when it shows, the must-set-out label is hidden
            // even if that flag is also true, so at most one of the two is visible.
            if (it.isFarious()) {
                tvFarious.visibility = View.VISIBLE
                tvMustBeSetOut.visibility = View.GONE
            } else {
                tvFarious.visibility = View.GONE
                if (it.isMustBeSetOut()) {
                    tvMustBeSetOut.visibility = View.VISIBLE
                } else {
                    tvMustBeSetOut.visibility = View.GONE
                }
            }
            tvTitle.text = it.outingName
            tvMinPrice.text = it.minPrice.formatMoneyWithPrecision("¥ ")
            tvCutOff.text = it.promotionalTips
            tvCutOff.setBold()
            tvBriefInfo.text = it.getBriefTimeText3()
            tvWannaCounts.text = it.getApplyAndViewsCountText()
        }
        setTag(R.id.statistics_target_id, info?.outingId)
        setOnClickListener(FunctionClickListener { view ->
            //防连击
            ButtonUtils.avoidClickRepeatly(view)
            // With a null info the click does nothing past the repeat guard: no callback, no
            // tracking and no navigation.
            info?.let {
                // The caller's callback runs before tracking and navigation, so it sees the click
                // first.
                callback?.invoke(view)
                Statistics.trackView(view)
                BusinessOutingDetailActivity.start(this@BusiOutingBriefInfoFullWidthView, info.outingId)
            }
        })
    }

    @JvmOverloads
    fun setData(info: OutingBriefInfo?) {
        bind(info)
    }

}
