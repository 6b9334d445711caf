/*
 * Builds a filter bar of three tabs (money, date, type) that share one content panel, flContent,
 * which holds the matching selector view. A tab tap goes through selectTab, which opens, switches
 * or closes the panel, and then setPanelMode, which shows only that tab's selector. curSelectView
 * is the shared state: the tab whose panel is open, or null. Each selector's confirm passes its
 * values to the external callback and then clicks its own tab again, which closes the panel; a
 * cancel only closes it.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import com.pelbevik.evrorel.domain.CompanionTypeNameMapping
import com.pelbevik.evrorel.tools.R

import kotlinx.android.synthetic.main.view_companion_search_condition_set.view.*
import org.jetbrains.anko.dimen

class CompanionSearchConditionSetView(context: Context, attrs: AttributeSet? = null): ConstraintLayout(context, attrs) {

    /**
     * Null while the panel is closed or fading out; selectTab and dismissIfVisible read it to
     * decide whether a click opens or closes.
     */
    var curSelectView: TextView? = null
    var callback: CompanionSearchCallback? = null

    /**
     * Lets one host object receive the confirms of all three selectors; this view calls only their
     * onConfirm methods on it and handles every cancel itself.
     */
    interface CompanionSearchCallback: CompaionSearchMoneySetView.MoneySetCallback,
        OutingSearchDateSetView.Callback2,
        OutingSearchTypeSetView.TypeSetCallback

    init {
        View.inflate(context, R.layout.view_companion_search_condition_set, this)

        // Starts the panel closed; contentTranslationY is still 0 here, so this first hide only
        // fades out in place before setting GONE.
        hideContent()
        // A tap on the panel outside the selectors re-clicks the open tab, which closes it; with
        // no open tab it does nothing.
        flContent.setOnClickListener { curSelectView?.performClick() }

        svDate.setSelection(OutingSearchDateSetView.StartDate(0, ""), OutingSearchDateSetView.StartDays(0))
        svDate.callback = object : OutingSearchDateSetView.Callback2 {
            override fun onConfirm(date: OutingSearchDateSetView.StartDate, days: OutingSearchDateSetView.StartDays) {
                callback?.onConfirm(date, days)
                tvDate.performClick()
            }

            override fun onCancel() {
                tvDate.performClick()
            }
        }

        svMoney.setCurIndex(0)
        svMoney.callback = object : CompaionSearchMoneySetView.MoneySetCallback {
            override fun onCancel() {
                tvMoney.performClick()
            }

            override fun onConfirm(moneyIndex: Int, costTypeIndex: Int, isCustom: Boolean) {
                callback?.onConfirm(moneyIndex, costTypeIndex, isCustom)
                tvMoney.performClick()
            }
        }

        svType.setDateType(0)
        svType.callback = object : OutingSearchTypeSetView.TypeSetCallback {
            override fun onCancel() {
                tvType.performClick()
            }

            override fun onConfirm(bigTypeIndex: Int, bigTypeName: String, typeIndex: Int, typeName: String) {
                callback?.onConfirm(bigTypeIndex, bigTypeName, typeIndex, typeName)
                tvType.performClick()
            }
        }
        // setPanelMode also runs on the click that closes a panel, so the selector stays shown
        // while the panel fades out.
        tvMoney.setOnClickListener {
            selectTab(tvMoney)
            setPanelMode(0)
        }
        tvDate.setOnClickListener {
            selectTab(tvDate)
            setPanelMode(1)
        }
        tvType.setOnClickListener {
            selectTab(tvType)
            setPanelMode(2)
        }
    }

    private fun setContentBottomMargin(margin: Int) {
        flContent.run {
            val mLayoutParams = flContent.layoutParams as ConstraintLayout.LayoutParams
            mLayoutParams.setMargins(mLayoutParams.leftMargin, mLayoutParams.topMargin, mLayoutParams.rightMargin,
                margin)
            // Reassigning layoutParams makes the view request a layout with the new margin;
            // editing the margin object alone would not.
            layoutParams = mLayoutParams
        }
    }

    private fun setPanelMode(mode: Int) {
        when (mode) {
            0 -> { //请求费用
                setContentBottomMargin(0)
                svMoney.visibility = View.VISIBLE
                svDate.visibility = View.GONE
                svType.visibility = View.GONE
            }
            1 -> { //出游时间
                setContentBottomMargin(0)
                svMoney.visibility = View.GONE
                svDate.visibility = View.VISIBLE
                svType.visibility = View.GONE
            }
            2 -> { //活动类型
                if (CompanionTypeNameMapping.categoryList.isEmpty()) {
                    setContentBottomMargin(bottomHeight)
                } else {
                    setContentBottomMargin(0)
                }
                svMoney.visibility = View.GONE
                svDate.visibility = View.GONE
                svType.visibility = View.VISIBLE
            }
            else -> {
                setContentBottomMargin(0)
                svMoney.visibility = View.GONE
                svDate.visibility = View.GONE
                svType.visibility = View.GONE

            }
        }
    }

    private fun hideContent() {
        // Slides the panel down by contentTranslationY while fading it out over 200 ms; only at
        // the end does it become GONE, so isContentVisible stays true during the fade.
        flContent.animate()
            .translationY(contentTranslationY)
            .alpha(0f)
            .setDuration(200)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    // Resets the offset so the next show starts from the panel's normal position.
                    flContent.translationY = 0f
                    flContent.visibility = View.GONE
                }
            })
            .start()
    }

    private fun isContentVisible() = flContent.visibility == View.VISIBLE


    private fun showContent() {
        // Stop a running hide without its end callback so it cannot hide the content again.
        flContent.animate().setListener(null).cancel()
        // A cancelled hide can leave the panel part-way down, so the offset is reset before
        // showing.
        flContent.translationY = 0f
        flContent.visibility = View.VISIBLE
        // The height is known only after layout, so the listener waits for it and removes itself
        // to run once per show.
        flContent.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                flContent.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // Kept for the next hideContent, so a panel 300 px tall slides down exactly 300 px
                // when closed.
                contentTranslationY = flContent.height.toFloat()
                ObjectAnimator.ofFloat(flContent, "alpha", 0f, 1f)
                    .setDuration(200)
                    .start()
            }
        })
    }

    private var contentTranslationY = 0f

    val bottomHeight by lazy {
        context.dimen(R.dimen.dp_43)
    }

    /**
     * Returns true when the panel is still visible, so a caller such as a back handler knows the
     * event was used; during a hide fade curSelectView is already null, so nothing is clicked but
     * true is still returned.
     */
    fun dismissIfVisible(): Boolean {
        if (isContentVisible()) {
            curSelectView?.performClick()
            return true
        }
        return false
    }

    /**
     * Example: with money open, tapping date deselects money, re-runs showContent and selects
     * date. Tapping date again hides the panel and clears curSelectView; tapping it once more
     * during the fade finds curSelectView null, takes the first branch, and showContent cancels
     * the hide.
     */
    private fun selectTab(tab: TextView) {
        if (curSelectView != tab) {
            curSelectView?.isSelected = false
            showContent()
            curSelectView = tab
            tab.isSelected = true
        } else {
            if (isContentVisible()) {
                hideContent()
                curSelectView = null
                tab.isSelected = false
            } else {
                showContent()
                curSelectView = tab
                tab.isSelected = true
            }
        }
    }
}
