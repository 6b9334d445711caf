/*
 * Shows a full-screen, two-page picker of sport types, with each page a SportTypeChoiceView and a
 * dot indicator that follows the current page. The constructor builds both pages, attaches a pager
 * adapter over them, opens on the page that holds the given selected type, and wires up the
 * indicator and the background tap. Choosing a type logs an analytics event, hands the type to the
 * listener and then dismisses. Every dismissal is forwarded to the listener as well.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import android.view.View
import android.view.ViewGroup
import app.analytics.keys.UmengReporter
import app.util.MainHandler
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.TrackType
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog
import com.pelbevik.evrorel.tools.ui.widget.SportTypeChoiceView
import kotlinx.android.synthetic.main.dialog_sport_type_new.*
import org.apache.commons.httpclient.NameValuePair

class SportTypeDialog(context: Context, selectedType:Int, var listener: SportTypeSelectListener ?) : FullscreenBaseDialog(context) {

    /**
     * Holds the two page views for the whole lifetime of the dialog; the adapter adds and removes
     * these same instances rather than creating new ones.
     */
    private val views = ArrayList<View>(2)

    init {
        setContentView(R.layout.dialog_sport_type_new)
        // The pages must exist before the adapter is set, because getCount reads the size of
        // views.
        initViews()
        // A limit of 2 keeps both pages attached, so neither is destroyed while swiping.
        viewPager.offscreenPageLimit = 2
        viewPager.adapter = SportTypePagerAdapter()
        var index = 0
        // The types listed here live on the second page. For example, a selectedType equal to
        // SportType.BOAT.value gives index 1, and any other value gives 0.
        index = when (selectedType) {
            SportType.DRIVE.value, SportType.MOTORCYCLE.value, SportType.BOAT.value, SportType.FLIGHT.value, SportType.OTHER.value ->1
            else -> 0
        }
        viewPager.currentItem = index
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                pageIndex.setPageInfo(2, position)
            }
        })
        pageIndex.setDrawBorder(false)
        pageIndex.setFocusDotColor(ContextCompat.getColor(context, R.color.green_19ba1d))
        pageIndex.setOtherDotColor(ContextCompat.getColor(context, R.color.gray_f4f4f4))
        // The indicator is set once here for the starting page, because setting currentItem before
        // the listener was added fires no callback to it.
        pageIndex.setPageInfo(2, viewPager.currentItem)
        // Tapping lyType closes the dialog without a selection, yet the listener still receives
        // dismiss.
        lyType.setOnClickListener {
            dismiss()
        }
    }

    private fun initViews() {
        var choiceView = SportTypeChoiceView(context, 0)
        choiceView.setSportTypeChangeListener(object : SportTypeChoiceView.SportTypeChangeListener {
            override fun onSportTypeChanged(type: SportType) {
                onSportTypeSelected(type)
                dismiss()
            }
        })
        views.add(choiceView)
        choiceView = SportTypeChoiceView(context, 1)
        choiceView.setSportTypeChangeListener(object : SportTypeChoiceView.SportTypeChangeListener {
            override fun onSportTypeChanged(type: SportType) {
                onSportTypeSelected(type)
                dismiss()
            }
        })
        views.add(choiceView)
    }

    inner class SportTypePagerAdapter : PagerAdapter() {

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(views[position])
        }

        override fun getCount(): Int {
            return views.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = views[position]
            container.addView(view)
            return view
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key.
            return view == `object`
        }

    }

    override fun dismiss() {
        super.dismiss()
        // This runs on every close path, including after a selection, so the listener sees
        // onSportTypeSelected followed by dismiss.
        listener?.dismiss()
    }

    override fun show() {
        // super.show runs later from the posted task, so the dialog is not yet showing when show
        // returns.
        MainHandler.post {
            super.show()
        }
    }

    /**
     * 选择运动类型
     */
    private fun onSportTypeSelected(sportType: SportType) {
        logSelection(sportType)
        listener?.onSportTypeSelected(sportType)
    }

    /**
     * 记录事件日志
     */
    private fun logSelection(e: Enum<*> ) {
        // Picks the event key from the enum's runtime type; any other enum logs nothing.
        when(e){
            is SportType -> {
                UmengReporter.onEvent("StartRecordSelectTrackType", NameValuePair("name", e.name))//选择轨迹类型
            }
            is TrackType -> {
                UmengReporter.onEvent("StartRecordSelectSportType", NameValuePair("name", e.name))//选择运动类型
            }
        }
    }

    interface SportTypeSelectListener {
        fun onSportTypeSelected(sportType: SportType)
        fun dismiss()
    }

}
