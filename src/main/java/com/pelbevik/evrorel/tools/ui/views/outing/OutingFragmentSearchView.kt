/*
 * Builds the outing list's search header, a city label that opens a city-choice dialog and a
 * search box that starts the outing search screen. The city label is filled from stored
 * preferences on each attach and is then updated by city-change events, which the view receives on
 * the main thread only between attach and detach.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.analytics.keys.UmengReporter
import com.pelbevik.evrorel.domain.events.EventOutingCityChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOutingSearchActivity
import com.pelbevik.evrorel.tools.ui.dialog.CityChooseDialog
import com.pelbevik.evrorel.tools.utils.EventUtil
import kotlinx.android.synthetic.main.view_outing_fragment_search.view.*
import org.apache.commons.httpclient.NameValuePair
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OutingFragmentSearchView constructor(
        context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    companion object {
        /**
         * Held in the companion, so it is shared by every instance and keeps at most one city
         * dialog open across all search views.
         */
        private var currentDialog: CityChooseDialog? = null
    }

    init {
        View.inflate(context, R.layout.view_outing_fragment_search, this)
        setTag(R.id.statistics_section, "Search")

        //活动城市
        tvCity.setOnClickListener {
            UmengReporter.onEvent("TabOutingListAll", NameValuePair("name", "TaboutingCityChangeEvents"))
            // When a dialog is already open the elvis short-circuits and the tap does nothing;
            // otherwise a new dialog is built, shown and remembered.
            currentDialog ?: CityChooseDialog(context, 3).apply {
                // Clearing on dismiss lets the next tap open a fresh dialog.
                this.setOnDismissListener {
                    currentDialog = null
                }
                show()
                currentDialog = this
            }
        }
        //搜索
        tvSearch.setInputHintText("搜活动")
        tvSearch.setSearchClickListener {
            UmengReporter.onEventNumAdd("TabOutingSearch")
            //自动统计
            BehaviorLogManager.getInstance().trackViewClick(this, tvSearch)

            BusiOutingSearchActivity.start(context)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-read on every attach because city-change events sent while detached are not received.
        tvCity.text = SpUtils.getOutingCityName()
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventOutingCityChanged(event: EventOutingCityChanged) {
        tvCity.text = event.city
    }
}
