/*
 * A bottom-sheet-style dialog where the user picks a sport type from two swipeable pages, workout
 * (index 0) and transport (index 1), each a SportTypeChoiceView. Two tab buttons jump the
 * ViewPager to a page, and the page-change listener keeps currentIndex and the tab colours in step
 * with the pager. The initial page is chosen from the record type passed in. Picking a type on
 * either page reports an analytics event, passes the type and the navigationToRecord flag to
 * SportTypeListener, and then dismisses. Every dismissal also calls the listener's dismiss.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import app.analytics.keys.UmengReporter as EventStatistics
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.TrackType
import com.pelbevik.evrorel.tools.databinding.DialogSportTypeNewBinding
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton
import com.pelbevik.evrorel.tools.ui.widget.SportTypeChoiceView
import com.pelbevik.evrorel.tools.utils.HandlerUtil
import org.apache.commons.httpclient.NameValuePair

class SportTypeViewDialogs(
    context: Context,
    recordTypeValue: Int,
    private var sportListener: SportTypeListener?,
    val navigationToRecord: Boolean = false
) : BaseDialog(context) {

    /**
     * Holds the two page views in fixed order; the pager adapter uses the list index as the page
     * position.
     */
    private val views = ArrayList<View>(2)
    lateinit var binding: DialogSportTypeNewBinding
    /**
     * Mirrors the pager's selected page, either 0 or 1; updateTabColors reads it.
     */
    var currentIndex: Int = 0

    init {
        binding = DialogSportTypeNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before the adapter is set, because getCount reads views.size.
        addSportTypeViews()

        // With a limit of 2 and only two pages, both page views stay attached while the user
        // swipes.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = SportTypeAdapter()
        // Vehicle and other record types open on the transport page. For example,
        // SportType.BOAT.value gives 1, while any unlisted value, such as a running type, gives 0.
        currentIndex = when (recordTypeValue) {
            SportType.DRIVE.value,
            SportType.MOTORCYCLE.value,
            SportType.BOAT.value,
            SportType.FLIGHT.value,
            SportType.OTHER.value
            -> 1

            else -> 0
        }
        // Setting the page here happens before the change listener is registered, so it does not
        // fire onPageSelected; the updateTabColors call at the end of init colours the tabs
        // instead.
        binding.viewPager.currentItem = currentIndex

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Covers both swipes and tab clicks, since the click listeners only change the pager's
            // item.
            override fun onPageSelected(index: Int) {
                currentIndex = index
                updateTabColors()
            }

        })

        binding.lyType.setOnClickListener(CloseClickListener(binding.lyType))
        binding.btnWorkOut.setOnClickListener(WorkOutClickListener(binding.btnWorkOut))
        binding.btnTraffic.setOnClickListener(TrafficClickListener(binding.btnTraffic))

        updateTabColors()
    }


    /**
     * Each page's selection goes through the same path: report, notify, then dismiss.
     */
    private fun addSportTypeViews() {
        val context = context
        val sportTypeWorkoutView = SportTypeChoiceView(context, 0)
        sportTypeWorkoutView.setSportTypeChangeListener(object :
            SportTypeChoiceView.SportTypeChangeListener {
            override fun onSportTypeChanged(type: SportType) {
                this@SportTypeViewDialogs.onSportTypeSelected(type)
                dismiss()
            }
        })
        views.add(sportTypeWorkoutView)

        val sportTypeTransportView = SportTypeChoiceView(context, 1)
        sportTypeTransportView.setSportTypeChangeListener(object :
            SportTypeChoiceView.SportTypeChangeListener {
            override fun onSportTypeChanged(type: SportType) {
                this@SportTypeViewDialogs.onSportTypeSelected(type)
                dismiss()
            }
        })
        views.add(sportTypeTransportView)
    }


    /**
     * Analytics is sent before the listener is called, so it is recorded even if the listener
     * throws.
     */
    private fun onSportTypeSelected(type: SportType) {
        trackTypeSelection(type)
        sportListener?.sportType(type, navigationToRecord)
    }


    /**
     * 选择不同的记录类型上报
     */
    private fun trackTypeSelection(type: Enum<*>) {
        // Both branches send the same event, named with the enum constant's name; an enum of any
        // other type sends nothing.
        if (type is SportType) {
            EventStatistics.onEvent(
                "StartRecordSelectTrackType",
                NameValuePair("name", type.name)
            )
        } else if (type is TrackType) {
            EventStatistics.onEvent(
                "StartRecordSelectTrackType",
                NameValuePair("name", type.name)
            )
        }
    }

    /**
     * Any index other than 1 is treated as the workout tab. The selected tab gets white text on
     * base_green, and the other gets black_49 text on a transparent fill.
     */
    private fun updateTabColors() {
        if (currentIndex == 1) {
            binding.btnWorkOut.setTextColor(ContextCompat.getColor(context, R.color.black_49))
            binding.btnWorkOut.setMFillColor(ContextCompat.getColor(context, R.color.transparent))

            binding.btnTraffic.setTextColor(ContextCompat.getColor(context, R.color.white))
            binding.btnTraffic.setMFillColor(ContextCompat.getColor(context, R.color.base_green))
        } else {
            binding.btnWorkOut.setTextColor(ContextCompat.getColor(context, R.color.white))
            binding.btnWorkOut.setMFillColor(ContextCompat.getColor(context, R.color.base_green))

            binding.btnTraffic.setTextColor(ContextCompat.getColor(context, R.color.black_49))
            binding.btnTraffic.setMFillColor(ContextCompat.getColor(context, R.color.transparent))
        }
        // Each button's refreshShape is called after both of its colour setters.
        binding.btnWorkOut.refreshShape()
        binding.btnTraffic.refreshShape()
    }

    /**
     * The listener's dismiss also fires after a type has been chosen, because selection ends with
     * dismiss.
     */
    override fun dismiss() {
        super.dismiss()
        sportListener?.dismiss()
    }

    /**
     * The dialog is positioned first, and super.show is posted to the main-thread handler, so it
     * shows after the current pass rather than inside this call.
     */
    override fun show() {
        // Position the dialog first, then show it on a later main-thread pass
        showCenterInParent()
        HandlerUtil.post {
            super.show()
        }
    }

    interface SportTypeListener {

        fun sportType(sportType: SportType, navigationToRecord: Boolean = false)

        fun dismiss()
    }

    /**
     * Pages are the prebuilt views themselves, so the object returned for a position is the view,
     * and isViewFromObject compares by identity.
     */
    inner class SportTypeAdapter : PagerAdapter() {
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // The view is only removed from the pager, not destroyed, so instantiateItem can add
            // the same instance again later.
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

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }
    }

    /**
     * Tapping the outer layout lyType closes the dialog without choosing a type.
     */
    inner class CloseClickListener(private val clickedView: View) : View.OnClickListener {
        override fun onClick(v: View?) {
            val view = clickedView as RelativeLayout
            dismiss()
        }
    }

    inner class WorkOutClickListener(private val clickedView: View) : View.OnClickListener {
        override fun onClick(v: View?) {
            val view = clickedView as ShapeButton
            // Sets the index before moving the pager; if the pager is already on that page, no
            // page change fires and the colours stay as they are.
            currentIndex = 0
            binding.viewPager.setCurrentItem(currentIndex)
        }
    }

    inner class TrafficClickListener(private val clickedView: View) : View.OnClickListener {
        override fun onClick(v: View?) {
            val view = clickedView as ShapeButton
            // Jumps to the transport page; onPageSelected then recolours the tabs.
            currentIndex = 1
            binding.viewPager.setCurrentItem(currentIndex)
        }
    }
}
