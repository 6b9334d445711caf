/*
 * Shows theme tabs built from advertisement entries and, under them, the outings of the selected
 * theme, or a message when there are none or the query fails. setData builds the tabs and loads
 * the selected theme itself. Later tab taps reach loadThemeOutings through the tab callback, which
 * requests the first page from OutingApi. Three shared fields decide whether a tab event is acted
 * on, whether a request is skipped and whether a late reply is dropped.
 */
package com.pelbevik.evrorel.tools.list.itemview.tabouting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.toast.ToastManager
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.AdvertisementInfo
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi
import kotlinx.android.synthetic.main.layout_tabouting_theme.view.*

/**
 * 主题标签及所选主题的活动列表
 */
class ThemeOutingInfoView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_tabouting_theme, this)
    }

    // Theme last requested; replies for any other id are ignored.
    private var lastThemeId = 0L //过往加载的主题id
    // Set only when the reply for lastThemeId has code 0, so after a failure the same theme is
    // requested again.
    private var dataLoaded = false //首次加载返回数据
    private var tabSelectionSuppressed = true //首次设置数据不触发懒加载

    fun setData(advertisements: ArrayList<AdvertisementInfo>?) {
        tabSelectionSuppressed = true
        // A null or empty list returns before the tabs or the outing list are touched, so both
        // keep what they showed before.
        if (advertisements.isNullOrEmpty()) {
            return
        }
        // The index saved in tabTitles.tag is kept only while it fits: a saved 3 with two entries
        // gives null, then 0.
        val selectedIndex = (tabTitles.tag as? Int)?.takeIf { it < advertisements.size }
        tabTitles.setTabs(advertisements, selectedIndex.orZero()){ view, index ->
            tabTitles.tag = index
            if (tabSelectionSuppressed) {
                //首次默认选中时不触发选中操作
                return@setTabs
            }
            loadThemeOutings(advertisements[index].themeId)
        }
        // From here on tab events load their theme; the selected theme is loaded directly below
        // instead of through the callback.
        tabSelectionSuppressed = false
        val index: Int =  selectedIndex.orZero()
        val theme = advertisements[index].themeId
        loadThemeOutings(theme)
    }

    private fun loadThemeOutings(themeId : Long) {
        // Ids of zero or less show the empty message without a request and leave lastThemeId as it
        // was.
        if (themeId <=0) {
            themesView.visibility = View.GONE
            tvEmptyData.visibility = View.VISIBLE
            tvEmptyData.text ="未查询到此主题相关活动"
            return
        }
        // Once the latest theme's request has succeeded, asking again for it sends nothing.
        if (themeId == lastThemeId && dataLoaded) {
            return
        }
        lastThemeId = themeId
        // A second call for the same id before its reply arrives finds dataLoaded false and sends
        // another request.
        dataLoaded = false
        OutingApi.getThemeOutings(this, themeId, PageInfo.DEFAULT(), object : HttpCallback<PageData<OutingBriefInfo>?>() {
            override fun onAfterUIThread(data: PageData<OutingBriefInfo>?, code: Int, message: String?, networkError: Exception?) {
                // Drops a reply for a theme that is no longer the latest requested, so a slow
                // response cannot overwrite the current tab.
                if (themeId != lastThemeId) {
                    return
                }
                if (code == 0) {
                    dataLoaded = true
                    // A null page or a null count is taken as zero and shows the empty message.
                    if (data?.pageDataNum.orZero() >0) {
                        themesView.visibility = View.VISIBLE
                        tvEmptyData.visibility = View.GONE
                        themesView.setDatas(data?.pageDatas)
                    } else {
                        themesView.visibility = View.GONE
                        tvEmptyData.visibility = View.VISIBLE
                        tvEmptyData.text ="未查询到此主题相关活动"
                    }
                } else {
                    ToastManager.showText("数据查询失败", false)
                    themesView.visibility = View.GONE
                    tvEmptyData.visibility = View.VISIBLE
                    tvEmptyData.text ="数据查询失败"
                }
            }
        })
    }
}
