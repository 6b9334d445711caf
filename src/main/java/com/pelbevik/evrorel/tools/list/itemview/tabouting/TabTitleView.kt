/*
 * Section header bar with two modes: a title with an optional "more" link, bound by either setData
 * overload through bindHeader, or a row of selectable tabs that setTabs builds through initTabs.
 * Each mode hides the other mode's view (tabTitle or tvModuleName), so the last call decides what
 * shows. In both modes a "more" click logs a "more" statistics event and may open a URL. The tab
 * selection listener is kept in tabSelectedListener, so rebuilding the tabs replaces that listener
 * instead of adding another.
 */
package com.pelbevik.evrorel.tools.list.itemview.tabouting

import android.content.Context
import android.graphics.Typeface
import com.google.android.material.tabs.TabLayout
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.AdvertisementInfo
import com.pelbevik.android.entity.input.DisplayTypeTitle
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.Statistics
import com.pelbevik.evrorel.tools.business.models.tabouting.TabOutingTitleInfo
import com.pelbevik.evrorel.tools.login.business.proxy.appendStatisticsSourceView
import com.pelbevik.evrorel.tools.ui.shape.ShapeConstraintLayout
import com.pelbevik.evrorel.tools.utils.IntentUtil
import kotlinx.android.synthetic.main.view_tab_title.view.*

class TabTitleView(
    context: Context,
    attrs: AttributeSet? = null
) : ShapeConstraintLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.view_tab_title, this)
        ivType.visibility = View.GONE
    }

    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    fun setTabs(themeTitles: ArrayList<AdvertisementInfo>, selectedIndex: Int = 0, onTabSelect: ((View, Int) -> Unit)? = null) {
        tvModuleName.visibility = View.GONE
        tabTitle.visibility = View.VISIBLE
        initTabs(themeTitles, selectedIndex, onTabSelect)
    }

    fun setData(data: TabOutingTitleInfo) {
        tvModuleName.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimensionPixelSize(R.dimen.dp_17).toFloat()
        )

        // Each pair is applied with View.setTag(key, value), so every key must be a resource id.
        // Earlier tags are not cleared and stay unless a new pair overwrites them.
        data.tag?.forEach {
            setTag(it.first, it.second)
        }

        bindHeader(data.name, data.moreName, data.moreUrl, data.onMoreClick)
    }

    private fun bindHeader(title: String?, moreName: String?, moreUrl: String?, clickListener: ((View?) -> Unit)?) {
        tabTitle.visibility = View.GONE
        tvModuleName.visibility = View.VISIBLE
        tvModuleName.text = title
        if (moreName.isNullOrEmpty()) {
            tvTypeAll.visibility = View.GONE
        } else {
            tvTypeAll.visibility = View.VISIBLE
            tvTypeAll.text = moreName
        }
        mActiveEnable = !moreName.isNullOrEmpty()
        setOnClickListener(TabClickListener {
            // With neither a non-blank URL nor a callback, the click is ignored. Otherwise the
            // callback, the statistics event and the URL launch can all run for one click.
            if (moreUrl.isNullOrBlank() && clickListener == null) {
                return@TabClickListener
            }
            clickListener?.invoke(it)
            Statistics.saveViewBehavior(it, null, null, "more", null)
            if (moreUrl != null && moreUrl.isNotBlank()) {
                IntentUtil.launchWebBrowserOrOtherActivity(context, moreUrl.appendStatisticsSourceView(it), "")
            }
        })
        refreshShape()
    }

    fun setData(data: DisplayTypeTitle?) {
        ivType.visibility = View.GONE
        // Type 1 gets the dp_15 title size. Any other type, or null data, gets dp_17. Null data
        // then clears the title, hides the more label and makes clicks do nothing.
        when (data?.type) {
            1 -> {
                tvModuleName.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimensionPixelSize(R.dimen.dp_15).toFloat()
                )
            }
            else -> {
                tvModuleName.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimensionPixelSize(R.dimen.dp_17).toFloat()
                )
            }
        }
        bindHeader(data?.title, data?.schemeTitle, data?.schemeUrl, data?.clickListener)
    }

    private fun initTabs(themeTitles: ArrayList<AdvertisementInfo>, selectedIndex: Int, onTabSelect: ((View, Int) -> Unit)?) {
        // Scratch holder shared with the listener below. Each callback overwrites it with the
        // holder of the tab that callback receives.
        var topicHolder: TabTopicHolder? = null
        tabTitle.removeAllTabs()
        themeTitles.forEachIndexed { index, content ->
            val tab = tabTitle.newTab()
            tab.setCustomView(R.layout.item_outing_topic)
            topicHolder = TabTopicHolder(tab.customView)
            topicHolder?.topicNameView?.text = content.name
            tabTitle.addTab(tab)
            // TabLayout selects the first tab added, so tab 0 starts in the selected style. The
            // listener attached afterwards restyles the tabs on later changes.
            if (index == 0) {
                topicHolder?.topicNameView?.isSelected = true
                topicHolder?.topicNameView?.typeface = Typeface.DEFAULT_BOLD
                topicHolder?.topicNameView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.dp_14).toFloat())
            }
        }
        tabSelectedListener?.let { tabTitle.removeOnTabSelectedListener(it) }
        val listener = object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {}

            override fun onTabUnselected(p0: TabLayout.Tab?) {
                // Unselected tabs go back to the normal typeface at the dp_12 size; selected tabs
                // use bold at dp_14.
                topicHolder = TabTopicHolder(p0?.customView)
                topicHolder?.topicNameView?.isSelected = false
                topicHolder?.topicNameView?.typeface = Typeface.DEFAULT
                topicHolder?.topicNameView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.dp_12).toFloat())
            }

            override fun onTabSelected(p0: TabLayout.Tab?) {
                topicHolder = TabTopicHolder(p0?.customView)
                topicHolder?.topicNameView?.isSelected = true
                topicHolder?.topicNameView?.typeface = Typeface.DEFAULT_BOLD
                topicHolder?.topicNameView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.dp_14).toFloat())
                // A null tab reports position 0.
                onTabSelect?.invoke(tabTitle, p0?.position.orZero())
            }
        }
        tabSelectedListener = listener
        tabTitle.addOnTabSelectedListener(listener)
        // Selecting tab 0 when it is already selected counts as a reselect, which this listener
        // ignores. So onTabSelect runs here only when selectedIndex names another tab, and an
        // out-of-range index selects nothing.
        tabTitle.getTabAt(selectedIndex)?.select()
        tvTypeAll.setOnClickListener(TabClickListener {
            Statistics.saveViewBehavior(it, null, null, "more", null)
            // The URL is looked up at click time from the currently selected tab. With no tabs the
            // position is -1, getOrNull yields null and nothing opens.
            val target_url = themeTitles.getOrNull(tabTitle.selectedTabPosition)?.target_url
            if (target_url != null && target_url.isNotBlank()) {
                IntentUtil.launchWebBrowserOrOtherActivity(context, target_url.appendStatisticsSourceView(it), "")
            }
        })
    }

    inner class TabTopicHolder(view: View?) {
        val topicNameView = view?.findViewById<TextView>(R.id.tvTopicName)
    }
}
