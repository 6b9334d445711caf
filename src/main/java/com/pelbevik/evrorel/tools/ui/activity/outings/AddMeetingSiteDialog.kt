/*
 * Shows a full-screen dialog for editing an outing's list of gather sites, each with a map
 * location and a time of day. Edits go straight into the caller's siteList, which the adapter
 * displays. The dialog keeps copies of the sites for the back button to restore. Map picks come
 * back through an event bus subscription that is active only while the dialog is attached, and the
 * site being edited is kept in currentSite. Saving posts the edited list as an event, provided the
 * last site is complete.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import android.app.TimePickerDialog
import android.view.View
import app.util.DateUtil
import app.util.GeoUtils
import app.toast.ToastManager
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.amap.api.maps.model.LatLng
import com.pelbevik.android.entity.input.GatherSite
import com.pelbevik.evrorel.domain.events.EventGatherSiteChanged2
import com.pelbevik.evrorel.domain.events.EventLocationSelected
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.extensions.describeLocation
import com.pelbevik.evrorel.tools.extensions.launchOnUiThread
import com.pelbevik.evrorel.tools.extensions.scaleXBigIn
import com.pelbevik.evrorel.tools.extensions.scaleXBigOut
import com.pelbevik.evrorel.tools.extensions.showConfirm
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.storage.AppConstants
import com.pelbevik.evrorel.tools.ui.activity.map.LocationSelectMapActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog
import com.pelbevik.evrorel.tools.ui.widget.CommonEditLine
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import kotlinx.android.synthetic.main.dialog_set_site.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddMeetingSiteDialog(val activity: CreateOutingActivity, val siteList: ArrayList<GatherSite>,
                           addState: Boolean, val cacheOutingTimeZone: String) : FullscreenBaseDialog(activity) {

    /**
     * Filled in init from copy() of each incoming site, before any placeholder is appended, so
     * onBackPressed can put the list back as it was when the dialog opened.
     */
    private val backupSiteList = ArrayList<GatherSite>()
    /**
     * The site whose map selection is pending. It is set in selectLocation and read when
     * EventLocationSelected arrives.
     */
    private var currentSite: GatherSite? = null
    private var hour = 8
    private var minute = 0
    private val adapter: GatherPointsAdapter by lazy {
        GatherPointsAdapter(siteList)
    }

    init {
        siteList.forEach {
            backupSiteList.add(it.copy())
        }

        // In add mode an empty site is appended, numbered one past the existing count. For
        // example, 2 existing sites give a new site numbered 3.
        if (addState){
            siteList.add(GatherSite(siteList.size + 1).apply {
                canCancel = true
            })
        }
        initViews()
    }

    /**
     * Only the last entry is checked, because addSite refuses to append while it is incomplete.
     * The list must not be empty, since index size - 1 would then be out of range.
     */
    private fun isLastSiteIncomplete(): Boolean {
        val site = siteList[siteList.size - 1]
        return !site.isComplete()
    }

    private fun initViews() {
        setContentView(R.layout.dialog_set_site)
        setCanceledOnTouchOutside(true)
        titleBar.addBackButton { onBackPressed() }
        titleBar.setTitle(R.string.set_gather_point)
        tvAddGatherPoint.setOnClickListener { addSite() }
        btnSave.setOnClickListener { save() }
        lvGatherSites.adapter = adapter
        updateAddButtonText()
    }

    private fun save() {
        if (isLastSiteIncomplete()) {
            // The message is formatted with siteList.size, which is the 1-based number of the
            // incomplete last site.
            ToastManager.showText(activity.getString(R.string.input_gather_point_info, siteList.size), false)
            return
        }
        EventUtil.post(EventGatherSiteChanged2(siteList))
        dismiss()
    }

    private fun updateAddButtonText() {
        // The button shows the number the next site would get. With 3 sites it reads as site 4.
        tvAddGatherPoint.text = activity.getString(R.string.add_gather_point, siteList.size + 1)
    }

    /**
     * Runs on the main thread and applies the picked coordinates, address text and city to
     * currentSite. Events with any other request code are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: EventLocationSelected) {
        if (event.reqCode == LocationSelectMapActivity.REQUEST_CODE_LOCATION_SELECT) {
            currentSite?.lat = event.lat
            currentSite?.lon = event.lon
            // If there is no usable address, the fallback text is "lon，lat".
            currentSite?.name = describeLocation(event.address, "${event.lon}，${event.lat}")
            currentSite?.cityId = event.cityId
            adapter.notifyItemChanged(siteList.indexOf(currentSite))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventUtil.register(this)
    }

    /**
     * Back discards every edit by refilling the shared list from the backup copies before closing.
     */
    override fun onBackPressed() {
        siteList.clear()
        backupSiteList.forEach {
            siteList.add(it)
        }
        dismiss()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    private fun addSite() {
        if (isLastSiteIncomplete()) {
            shortToast(activity.getString(R.string.input_gather_point_info, siteList.size))
            return
        }
        val newSite = GatherSite(siteList.size + 1).apply {
            canCancel = true
        }
        siteList.add(newSite)
        // Going from one site to two changes the first row's delete-button rule (data.size > 1),
        // so all rows are rebound. Later additions only insert the new row.
        if (siteList.size == 2) {
            adapter.notifyDataSetChanged()
        } else {
            adapter.notifyItemInserted(siteList.lastIndex)
        }
        updateAddButtonText()
    }

    /**
     * The map opens on the site's own coordinates if they are valid. Otherwise it uses the current
     * accurate device location, and failing that AppConstants.DEFAULT_MAP_CENTER. The myLocation
     * flag is true whenever the site had no valid coordinates.
     */
    private fun selectLocation(site: GatherSite) {
        currentSite = site
        val latitude: Double
        val longitude: Double
        val pointName: String
        var myLocation = false
        if (GeoUtils.isValidCoordinate(site.lat, site.lon)) {
            latitude = site.lat
            longitude = site.lon
            pointName = site.name
        } else {
            myLocation = true
            val latLng: LatLng? = LocationManager2.getInstance().accurateLatLng
            if (null != latLng) {
                latitude = latLng.latitude
                longitude = latLng.longitude
                pointName = ""
            } else {
                latitude = AppConstants.DEFAULT_MAP_CENTER.latitude
                longitude = AppConstants.DEFAULT_MAP_CENTER.longitude
                pointName = "北京"
            }
        }
        LocationSelectMapActivity.startFromContext(
                activity,
                myLocation,
                latitude, longitude, pointName,
                R.drawable.point_interest, "选择位置", "拖动地图设置集合点",
                "确定", LocationSelectMapActivity.REQUEST_CODE_LOCATION_SELECT)
    }

    private fun pickTime(site: GatherSite) {
        var time = site.time
        // 7 days in milliseconds, which is 604,800,000. Stored times above this are treated as
        // full timestamps, and smaller ones as an offset within the day.
        val day7TimeMillis = 7 * 24 * 3600 * 1000L

        //超过7天的值视为带日期的时间,只保留当天的时分部分
        if (time > day7TimeMillis) {
            // A full timestamp is reduced to its time of day by subtracting the start of its day
            // in the outing's time zone.
            time -= DateUtil.toDayMillis(time, cacheOutingTimeZone)
        } else if (time <= 0 || time > day7TimeMillis) {
            time = 8 * 3600 * 1000L
        }
        // For example, 34,200,000 ms gives hour 9 and minute 30. A time of 0 or less defaults to
        // 28,800,000 ms, which is 8:00.
        hour = (time / 3600000).toInt()
        minute = (time % 3600000 / 60000).toInt()
        TimePickerDialog(context, TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
            val dateParts = DateUtil.toDayMillis(site.time, cacheOutingTimeZone)
            // The warning applies only when the site's date is today and the chosen time has
            // already passed. The time is still stored either way.
            if (dateParts == DateUtil.dayStartMillis(System.currentTimeMillis()) && dateParts + hourOfDay * 3600000 + minute * 60000 < System.currentTimeMillis()) {
                ToastManager.showText("活动集合时间不应该小于当前时间", false)
            }
            this@AddMeetingSiteDialog.hour = hourOfDay
            this@AddMeetingSiteDialog.minute = minute
            // The stored value becomes a time-of-day offset, so any date that was part of
            // site.time is not kept here.
            site.setTime(DateUtil.timeOfDayMillis(hourOfDay, minute))
            adapter.notifyItemChanged(siteList.indexOf(site))
        }, hour, minute, true).show()
    }

    /**
     * Binds each site row: a label numbered from 1, the address, the time in the outing's time
     * zone, and a delete button.
     */
    inner class GatherPointsAdapter(datas: ArrayList<GatherSite>) :
            BaseListAdapter<GatherSite>(activity, R.layout.item_set_site, datas) {
        override fun convert(holder: ViewHolder?, site: GatherSite?, position: Int) {
            site ?: return
            holder ?: return
            holder.setText(R.id.tvGatherPoint, "集合点${position + 1}")
            val ibDelete = holder.getView<View>(R.id.ibDelete)
            val ielPostAddress = holder.getView<CommonEditLine>(R.id.ielPostAddress)
            ielPostAddress.content = site.name
            val ielTime = holder.getView<CommonEditLine>(R.id.ielTime)
            ielTime.content = site.getTimeHM(cacheOutingTimeZone)

            fun setupDeleteButton() {
                // Deleting is offered only if more than one site remains and the site is marked
                // canCancel.
                if (data.size > 1 && site.canCancel) {
                    scaleXBigIn(ibDelete)
                } else {
                    scaleXBigOut(ibDelete)
                }
            }
            setupDeleteButton()
            ibDelete.setOnClickListener {
                launchOnUiThread {
                    // The button is disabled while the delete runs, including the confirm dialog
                    // inside launchOnUiThread, and every path turns it back on.
                    ibDelete.isClickable = false
                    if (data.size > 1 && site.canCancel) {
                        // An empty site is removed without asking. A filled one needs confirmation
                        // through showConfirm.
                        if (site.isEmpty()) {
                            data.removeAt(position)
                            // A full rebind renumbers the remaining rows and refreshes the
                            // position captured by each row's click handler.
                            adapter.notifyDataSetChanged()
                            updateAddButtonText()
                            ibDelete.isClickable = true
                            return@launchOnUiThread
                        }
                        val confirm = activity.showConfirm("删除集合点", activity.getString(R.string.msg_delete_gather_site))
                        if (confirm) {
                            data.removeAt(position)
                            adapter.notifyDataSetChanged()
                            updateAddButtonText()
                            ibDelete.isClickable = true
                            return@launchOnUiThread
                        }
                    }
                    if (data.size <= 1) {
                        shortToast("不可删除,最少需要保留一个集合点")
                    }
                    // If the delete was refused or cancelled, the button's visibility is
                    // re-applied from the current list size.
                    setupDeleteButton()
                    ibDelete.isClickable = true
                }
            }

            ielPostAddress.setOnClickListener {
                selectLocation(site)
            }
            ielTime.setOnClickListener {
                pickTime(site)
            }
        }
    }
}
