/*
 * A left-side toolbox panel whose tiles each start one map tool and then close the panel. The init
 * block sets the layout, routes every tile to the single onClick handler, and shows the
 * enabled-alarm badge. onCreate places the window as a full-height strip on the left. Most
 * branches open an activity and record an analytics counter. The measure tile posts a bus event
 * instead. The destination tile opens a location picker for a result, and the companion's request
 * code lets the caller match that result.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.config.AppWebUrls
import app.analytics.keys.UmengReporter
import com.pelbevik.evrorel.domain.events.EventChangeMeasureDistanceMod
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.io.db.access.AlarmDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.alarm.AlarmListActivity
import com.pelbevik.evrorel.tools.ui.activity.call.EmergencyCallActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.map.AddInterestPointActivity
import com.pelbevik.evrorel.tools.ui.activity.map.LocationSelectMapActivity
import com.pelbevik.evrorel.tools.ui.activity.settings.InputJinweiduActivity
import com.pelbevik.evrorel.tools.ui.activity.tool.CompassActivity
import com.pelbevik.evrorel.tools.ui.activity.tracks.DrawTrackActivity
import com.pelbevik.evrorel.tools.ui.activity.tracks.MapAreaActivity
import com.pelbevik.evrorel.tools.ui.views.LeftAndRightSlidingScrollView
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator

class MapToolsDialog3(context: Context) : Dialog(context, R.style.RecentlyViewedHistoryDialog), View.OnClickListener {
    /**
     * The content view is set in the constructor, so the findViewById calls below work before the
     * dialog is ever shown.
     */
    init {
        setContentView(R.layout.dialog_map_tools)

        findViewById<RelativeLayout>(R.id.vAddInterestPoint).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.vToolboxAlarm).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.vToolboxCompass).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.vToolboxMeasure).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.vToolboxMapArea).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.vToolboxDestination).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.vToolboxLatLon).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.vToolboxDrawTrack).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.vToolboxCall).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.vToolboxHelp).setOnClickListener(this)

        // The enabled-alarm count is read once, when the dialog is constructed, so the badge does
        // not change while the dialog stays open.
        updateAlarmCount(AlarmDB.getInstace().getAllEnableAlarmCount())

        // A swipe back on the scroll view closes the panel.
        findViewById<LeftAndRightSlidingScrollView>(R.id.svMapTools).setReturnListener(object: LeftAndRightSlidingScrollView.OnReturnListener{
            override fun onReturn() {
                dismiss()
            }
        })
        findViewById<LeftAndRightSlidingScrollView>(R.id.svMapTools).setParent(findViewById<LinearLayout>(R.id.flMapTools))

    }

    /**
     * Each handled id starts its action before calling dismiss. A null view or an unlisted id
     * matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.vAddInterestPoint -> {
                BaseActivity.launchActivity(context, AddInterestPointActivity::class.java)
                dismiss()
            }
            R.id.vToolboxAlarm -> {
                AlarmListActivity.start(context)
                // The string passed to UmengReporter is the analytics event name counted for this
                // tile.
                UmengReporter.onEventNumAdd("ButtonToolsAlarm")
                dismiss()
            }
            R.id.vToolboxCompass -> {
                BaseActivity.launchActivity(context, CompassActivity::class.java)
                UmengReporter.onEventNumAdd("ButtonToolsCompass")
                dismiss()
            }
            R.id.vToolboxMeasure -> {
                // No screen is opened here; the mode change is left to whichever subscriber
                // receives EventChangeMeasureDistanceMod on the event bus.
                EventUtil.post(EventChangeMeasureDistanceMod())
                UmengReporter.onEventNumAdd("ButtonToolsMeasureDistance")
                dismiss()
            }
            // Unlike most tiles, the map-area and help tiles record no analytics event.
            R.id.vToolboxMapArea -> {
                MapAreaActivity.start(BaseActivity.fromContext(context))
                dismiss()
            }
            R.id.vToolboxDestination -> {
                // With no stored destination, both coordinates fall back to 0.0, so the picker
                // opens at latitude 0, longitude 0.
                val destination = SpUtils.getDestination()
                LocationSelectMapActivity.startForResultAnalytical(BaseActivity.fromContext(context),
                        destination?.endLat ?: 0.0,
                        destination?.endLon ?: 0.0,
                        R.mipmap.point_cur_dest,
                        context.resources.getString(R.string.record_set_destination),
                        context.resources.getString(R.string.destination_text_2),
                        context.resources.getString(R.string.destination_text_1),
                        false, false, getRequestCode())
                // The picker is started with this dialog's request code, so the result arrives in
                // the hosting activity tagged with REQUEST_CODE.
                UmengReporter.onEventNumAdd("ButtonSetDestination")
                dismiss()
            }
            R.id.vToolboxLatLon -> {
                InputJinweiduActivity.launch(BaseActivity.fromContext(context))
                UmengReporter.onEventNumAdd("ButtonToolsLatLonTrans")
                dismiss()
            }
            R.id.vToolboxDrawTrack -> {
                BaseActivity.launchActivity(context, DrawTrackActivity::class.java)
                UmengReporter.onEventNumAdd("ButtonToolsDrawTrack")
                dismiss()
            }
            R.id.vToolboxCall -> {
                EmergencyCallActivity.start(context)
                UmengReporter.onEventNumAdd("ButtonToolsCall")
                dismiss()
            }
            R.id.vToolboxHelp -> {
                CommonWebviewActivity.start(context, AppWebUrls.COURSE_CATEGORY_URL, context.getString(R.string.use_tutorial), false)
                dismiss()
            }
        }
    }

    /**
     * Window layout is applied here rather than in show. attributes is read, changed in place and
     * then assigned back, which pushes the changes to the window.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.run {
            with(attributes) {
                gravity = Gravity.START or Gravity.TOP
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                // decorView here is the window's own; clearing its padding lets the panel sit
                // flush against the screen edge.
                decorView.setPadding(0, 0, 0, 0)
                attributes = this
            }
        }
    }

        /**
         * A count of 3 shows the badge with the text "3". A count of 0 or below hides the badge
         * with GONE, so it takes up no space.
         */
        private fun updateAlarmCount(alarmCount: Int) {
        if (alarmCount > 0) {
            findViewById<TextView>(R.id.tvAlarmNums).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvAlarmNums).text = "$alarmCount"
        } else {
            findViewById<TextView>(R.id.tvAlarmNums).visibility = View.GONE
        }
    }

    companion object{
        /**
         * The companion generates this code once, on first use, and every instance shares it; the
         * caller uses getRequestCode to recognise the picker's result.
         */
        private val REQUEST_CODE = RequestCodeGenerator.generate()

        fun getRequestCode() = REQUEST_CODE
    }
}
