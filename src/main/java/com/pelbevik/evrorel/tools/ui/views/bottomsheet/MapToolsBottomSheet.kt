/*
 * Shows a grid of map tool shortcuts in a sheet that can only be expanded. Each tap opens a screen
 * or posts an event, usually counts an analytics event, and then closes the sheet through the
 * topmost activity. The binding is created in onViewCreated and read again on every attach to
 * refresh the alarm badge, so the view must be created before the sheet is attached. The
 * destination picker returns its result under a request code that is fixed once in the companion
 * object.
 */
package com.pelbevik.evrorel.tools.ui.views.bottomsheet

import AppUrls.AdvancedAnalysisUrl
import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.domain.events.EventChangeMeasureDistanceMod
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.BottomSheetMapToolsBinding
import com.pelbevik.evrorel.tools.io.db.access.AlarmDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.alarm.AlarmListActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.map.AddInterestPointActivity
import com.pelbevik.evrorel.tools.ui.activity.map.LocationSelectMapActivity
import com.pelbevik.evrorel.tools.ui.activity.map.SafetyGuardianActivity
import com.pelbevik.evrorel.tools.ui.activity.settings.InputJinweiduActivity
import com.pelbevik.evrorel.tools.ui.activity.tool.CompassActivity
import com.pelbevik.evrorel.tools.ui.activity.tracks.DrawTrackActivity
import com.pelbevik.evrorel.tools.ui.activity.tracks.MapAreaActivity
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetConfig
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetView
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import app.analytics.keys.UmengReporter

class MapToolsBottomSheet(context: Context) : BottomSheetView(context, null) {

    override val contentLayoutRes: Int
        get() = R.layout.bottom_sheet_map_tools

    override val dragAreaLayoutRes: Int
        get() = 0

    override val defaultConfig: BottomSheetConfig
        get() = BottomSheetConfig.onlyExpanded()

    private lateinit var binding: BottomSheetMapToolsBinding

    override fun onAttachedToWindow() {
        // Runs before super so the badge shows the current number of enabled alarms each time the
        // sheet appears; it reads the lateinit binding, which throws if onViewCreated has not run
        // yet.
        updateAlarmCount(AlarmDB.getInstace().allEnableAlarmCount)
        super.onAttachedToWindow()
    }

    private fun updateAlarmCount(num: Int) {
        // A count of 3 shows the text "3"; zero or any negative count hides the badge and removes
        // its space from the layout.
        if (num > 0) {
            binding.tvAlarmNums.visibility = View.VISIBLE
            binding.tvAlarmNums.text = num.toString()
        } else {
            binding.tvAlarmNums.visibility = View.GONE
        }
    }

    private fun onCloseClick(v: View) {
        dismissSheet()
    }

    /**
     * 关闭
     */
    private fun dismissSheet() {
        // The sheet does not remove itself; the current top BaseActivity dismisses whichever sheet
        // it is showing, and if there is no such activity nothing closes.
        ActivityLifecycleListener.getTopBaseActivity()?.dismissCurrentBottomSheet()
    }

    private fun onAddInterestPointClick(v: View) {
        // Nothing is launched here: the screen opens and the sheet closes only when the compliance
        // check calls back with confirmation, so the sheet stays open until then.
        TrackMapLoader.checkCompliance(BaseActivity.fromContext(context),
            4, null, ::onAddInterestPointConfirmed)
    }

    private fun onAddInterestPointConfirmed(di: DialogInterface) {
        BaseActivity.launchActivity(context, AddInterestPointActivity::class.java)
        dismissSheet()
    }

    private fun onDestinationClick(v: View) {
        // With no saved destination, both coordinates fall back to 0 through orZero, so the picker
        // opens at 0,0.
        val destination = SpUtils.getDestination()
        LocationSelectMapActivity.startForResultAnalytical(
            BaseActivity.fromContext(context),
            destination?.endLat.orZero(),
            destination?.endLon.orZero(),
            R.mipmap.point_cur_dest,
            context.resources.getString(R.string.record_set_destination),
            context.resources.getString(R.string.destination_text_2),
            context.resources.getString(R.string.destination_text_1), false,
            false,
            REQUEST_CODE_DESTINATION_LOCATION_SELECT
        )
        // The counter is recorded and the sheet is closed right after the picker is started,
        // without waiting for its result.
        UmengReporter.onEventNumAdd("ButtonSetDestination")
        dismissSheet()
    }

    private fun onLatLonClick(v: View) {
        // If fromContext yields null, nothing happens: no screen opens, no event is counted and
        // the sheet stays open.
        BaseActivity.fromContext(context)?.let {
            InputJinweiduActivity.launch(it)
            UmengReporter.onEventNumAdd("ButtonToolsLatLonTrans")
            dismissSheet()
        }
    }

    private fun onMeasureDistanceClick(v: View) {
        // Measuring opens no screen; the event is posted for subscribers on the event bus.
        EventUtil.post(EventChangeMeasureDistanceMod())
        UmengReporter.onEventNumAdd("ButtonToolsMeasureDistance")
        dismissSheet()
    }

    private fun onAlarmClick(v: View) {
        AlarmListActivity.start(context)
        UmengReporter.onEventNumAdd("ButtonToolsAlarm")
        dismissSheet()
    }

    private fun onCompassClick(v: View) {
        BaseActivity.launchActivity(context, CompassActivity::class.java)
        UmengReporter.onEventNumAdd("ButtonToolsCompass")
        dismissSheet()
    }

    private fun onDrawTrackClick(v: View) {
        BaseActivity.launchActivity(context, DrawTrackActivity::class.java)
        UmengReporter.onEventNumAdd("ButtonToolsDrawTrack")
        dismissSheet()
    }

    private fun onHelpClick(v: View) {
        CommonWebviewActivity.launch(context, AdvancedAnalysisUrl.courseUrl, context.getString(R.string.use_tutorial), false)
        dismissSheet()
    }

    private fun onCallClick(v: View) {
        var activity= BaseActivity.fromContext(context)
        // The guardian screen opens only for a resolved activity whose login check passes, but the
        // event is counted and the sheet closes in every case.
        if (activity!=null && AuthManager.getInstance().checkLogin(activity)) {
            SafetyGuardianActivity.launch(activity, true)
        }
        UmengReporter.onEventNumAdd("ButtonToolsCall")
        dismissSheet()
    }

    private fun onMapAreaClick(v: View) {
        // Unlike the lat/lon tap, the result of fromContext is passed on here without a null
        // check.
        MapAreaActivity.start(BaseActivity.fromContext(context))
        dismissSheet()
    }

    override fun onViewCreated() {
        contentView?.let {
            binding = BottomSheetMapToolsBinding.bind(it)

            // 设置标题
            binding.titleBar.tvTitle.text = resources.getString(R.string.dialog_map_tools_1701866380123_0)

            // 关闭
            binding.titleBar.ivClose.setOnClickListener(::onCloseClick)

            binding.vAddInterestPoint.setOnClickListener(::onAddInterestPointClick)
            binding.vToolboxAlarm.setOnClickListener(::onAlarmClick)
            binding.vToolboxCompass.setOnClickListener(::onCompassClick)
            binding.vToolboxMeasure.setOnClickListener(::onMeasureDistanceClick)
            binding.vToolboxMapArea.setOnClickListener(::onMapAreaClick)
            binding.vToolboxDestination.setOnClickListener(::onDestinationClick)
            binding.vToolboxLatLon.setOnClickListener(::onLatLonClick)
            binding.vToolboxDrawTrack.setOnClickListener(::onDrawTrackClick)
            binding.vToolboxCall.setOnClickListener(::onCallClick)
            binding.vToolboxHelp.setOnClickListener(::onHelpClick)

        }
    }

    companion object {
        /**
         * Generated once, when the companion is first used, so the getter always returns the same
         * code for matching the destination picker's result.
         */
        private val requestCode: Int = RequestCodeGenerator.generate()

        val REQUEST_CODE_DESTINATION_LOCATION_SELECT: Int
            get() = Companion.requestCode
    }
}
