/*
 * A filter bar with four tabs (money, date, type, start city) that share one panel, flContent,
 * which shows the matching picker. A tab click goes through toggleTab, which tracks curSelectView
 * and shows or hides the panel. It then goes through applyTabMode, which picks the visible picker
 * and sets the panel's bottom margin. Each picker callback forwards its result to the outer
 * callback and then clicks its own tab again, which closes the panel by the same toggle path. The
 * panel height is measured on each show and used as the slide distance of the next hide.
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
import com.pelbevik.evrorel.tools.R
import com.evrorel.common.region.Region
import kotlinx.android.synthetic.main.view_outing_search_condition_set.view.*
import org.jetbrains.anko.dimen
import org.jetbrains.anko.runOnUiThread

/**
 * 约伴页面搜索条件选择视图
 */
class OutingSearchConditionSetView(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    /**
     * Set after layout in showContent and read by hideContent as the slide distance; it stays 0
     * until the first show, so a hide before then only fades.
     */
    private var contentHeight = 0f

    /**
     * 当前选择的分页
     */
    var curSelectView: TextView? = null

    init {
        View.inflate(context, R.layout.view_outing_search_condition_set, this)

        // contentHeight is still 0 here, so this first hide only fades alpha and then sets the
        // panel to GONE.
        hideContent()

        // A tap on the panel clicks the current tab again, which closes the panel through
        // toggleTab; when no tab is selected it does nothing.
        flContent.setOnClickListener {
            curSelectView?.performClick()
        }

        svDate.setSelection(OutingSearchDateSetView.StartDate(0, ""), OutingSearchDateSetView.StartDays(0))

        svDate.callback = object : OutingSearchDateSetView.Callback2 {
            override fun onCancel() {
                tvDate.performClick()
            }

            override fun onConfirm(date: OutingSearchDateSetView.StartDate, days: OutingSearchDateSetView.StartDays) {
                // The tab click runs even when callback is null, so the panel still closes after a
                // confirm.
                callback?.onConfirm(date, days)
                //点击日期分页
                tvDate.performClick()
            }
        }

        svMoney.setCurIndex(0)
        svMoney.callback = object : OutingSearchMoneySetView.PriceRangeCallback {
            override fun onCancel() {
                //点击费用分页
                tvMoney.performClick()
            }

            override fun onPriceRangeSelected(index: Int, minPrice: Long, maxPrice: Long) {
                callback?.onPriceRangeSelected(index, minPrice, maxPrice)
                //点击费用分页
                tvMoney.performClick()
            }
        }

        svType.setDateType(1)
        svType.callback = object : OutingSearchTypeSetView.TypeSetCallback {
            override fun onCancel() {
                //点击类型分页
                tvType.performClick()
            }

            override fun onConfirm(categoryIndex: Int, bigTypeName: String, typeIndex: Int, typeName: String) {
                callback?.onConfirm(categoryIndex, bigTypeName, typeIndex, typeName)
                //点击类型分页
                tvType.performClick()
            }
        }

        svCity.callback = object : OutingSearchCitySetView.CityCallback {
            override fun onCityCleared() {
                // Both city results run inside runOnUiThread, so the label change and tab click
                // happen on the main thread whatever thread calls back.
                context.runOnUiThread {
                    //点击出发地分页
                    tvStartCity.performClick()
                }
            }

            override fun onCitySelected(selectedRegion: Region?) {
                context.runOnUiThread {
                    callback?.onCitySelected(selectedRegion)
                    setStartCityBtn(selectedRegion?.name)
                    //点击出发地分页
                    tvStartCity.performClick()
                }
            }

        }

        // toggleTab runs before applyTabMode, so the panel's visibility is settled before the
        // picker is swapped; closing a tab still applies its mode, which leaves that picker chosen
        // inside the hidden panel.
        tvMoney.setOnClickListener { toggleTab(tvMoney); applyTabMode(0) }
        tvDate.setOnClickListener { toggleTab(tvDate); applyTabMode(1) }
        tvType.setOnClickListener { toggleTab(tvType); applyTabMode(2) }
        tvStartCity.setOnClickListener { toggleTab(tvStartCity); applyTabMode(3) }

    }

    /**
     * 切换分页
     */
    private fun toggleTab(view: TextView) {
        // A different tab moves the selection and shows the panel again, replaying the fade even
        // if it was already open. The same tab hides the panel and clears the selection if it is
        // visible, or reopens it if it is not.
        if (curSelectView != view) {
            curSelectView?.isSelected = false
            showContent()
            view.isSelected = true
            curSelectView = view
        } else {
            if (isContentVisible()) {
                hideContent()
                view.isSelected = false
                curSelectView = null
            } else {
                showContent()
                view.isSelected = true
                curSelectView = view
            }
        }
    }

    /**
     * 是否显示中
     */
    private fun isContentVisible() = flContent.visibility == View.VISIBLE


    /**
     * 显示条件选择UI
     */
    private fun showContent() {
        // Stop a running hide without its end callback so it cannot hide the content again.
        flContent.animate().setListener(null).cancel()
        // Clears any slide offset left by a hide, so the panel always reappears in place.
        flContent.translationY = 0f
        flContent.visibility = View.VISIBLE
        // The height is only valid after a layout pass with the panel visible. The listener
        // removes itself so it runs once, stores the height, then fades alpha from 0 to 1 over 200
        // ms.
        flContent.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                flContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                contentHeight = flContent.height.toFloat()
                ObjectAnimator.ofFloat(flContent, "alpha", 0f, 1f).setDuration(200).start()
            }
        })
    }

    /**
     * 隐藏条件选择UI
     */
    private fun hideContent() {
        // Slides down by the last measured height while fading over 200 ms. The end callback
        // resets translationY and sets GONE, so the next show starts from a clean state;
        // showContent clears this listener before cancelling.
        flContent.animate().translationY(contentHeight).alpha(0f).setDuration(200).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                flContent.translationY = 0f
                flContent.visibility = View.GONE
            }
        }).start()
    }

    /**
     * Mode 0 is money, 1 is date, 2 is type and 3 is start city, matching the tab listeners. Money
     * and city use a dp_43 bottom margin, date and type use 0, and any other value only hides the
     * three pickers plus svCity.
     */
    private fun applyTabMode(mode: Int) {
        when (mode) {
            0 -> {
                setContentBottomMargin(context.dimen(R.dimen.dp_43))
                svMoney.visibility = View.VISIBLE
                svDate.visibility = View.GONE
                svType.visibility = View.GONE
                svCity.visibility = View.GONE
            }
            1 -> {
                setContentBottomMargin(0)
                svMoney.visibility = View.GONE
                svDate.visibility = View.VISIBLE
                svType.visibility = View.GONE
                svCity.visibility = View.GONE
            }
            2 -> {
                setContentBottomMargin(0)
                svMoney.visibility = View.GONE
                svDate.visibility = View.GONE
                svType.visibility = View.VISIBLE
                svCity.visibility = View.GONE
            }
            3 -> {
                setContentBottomMargin(context.dimen(R.dimen.dp_43))
                svMoney.visibility = View.GONE
                svDate.visibility = View.GONE
                svType.visibility = View.GONE
                svCity.refreshCity()
            }
            else -> {
                svMoney.visibility = View.GONE
                svDate.visibility = View.GONE
                svType.visibility = View.GONE
                svCity.visibility = View.GONE
            }
        }
    }

    private fun setContentBottomMargin(bottomMargin: Int) {
        // The cast expects flContent's params to be this ConstraintLayout's LayoutParams. Only the
        // bottom margin changes, and assigning the params back makes the new margin take effect.
        val flContentLayoutParams = flContent.layoutParams as LayoutParams
        flContentLayoutParams.setMargins(flContentLayoutParams.leftMargin, flContentLayoutParams.topMargin, flContentLayoutParams.rightMargin, bottomMargin)
        flContent.layoutParams = flContentLayoutParams
    }

    private fun setStartCityBtn(startCityName: String?) {
        // A null or blank name restores the default label. Any other name gets the suffix
        // appended: "北京" becomes "北京出发".
        if (startCityName == null || startCityName.isBlank()) {
            tvStartCity.text = "出发地"
        } else {
            tvStartCity.text = startCityName + "出发"
        }
    }

    /**
     * Returns true and closes the panel by clicking the current tab again when the panel is
     * visible; otherwise it changes nothing and returns false.
     */
    fun collapse(): Boolean {
        if (isContentVisible()) {
            curSelectView?.performClick()
            return true
        }
        return false
    }


    var callback: SearchConditionCallback? = null

    /**
     * One listener receives the results of all four pickers; the init callbacks forward each
     * result to it through the matching method.
     */
    interface SearchConditionCallback : OutingSearchMoneySetView.PriceRangeCallback, OutingSearchDateSetView.Callback2, OutingSearchTypeSetView.TypeSetCallback, CityChooseView.CityChooseCallback

    /**
     * Updates the tab label first, then passes the province id and name on to svCity; this method
     * does not call callback itself.
     */
    fun setCity(provinceId: Int, cityName: String) {
        setStartCityBtn(cityName)
        svCity.setCity(provinceId, cityName)
    }

}
