/*
 * Lets the user set the minimum time and distance between recorded track points, auto-pause,
 * background step counting and whether to save to the track. The two minimums are chosen in
 * single-choice dialogs. Their labels are built in onCreate from the same value lists, so a dialog
 * index maps straight to a value, and each choice is stored at once. The three check boxes are
 * loaded in onCreate and only recolour their titles while the screen is open. onDestroy writes
 * them back, posts the auto-pause event and starts or stops the step service.
 */
package com.pelbevik.evrorel.tools.ui.activity.settings

import android.os.Bundle
import androidx.core.content.ContextCompat
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import app.sensor.StepSensor
import com.pelbevik.stepcounter.StepServiceController
import com.pelbevik.evrorel.domain.events.EventAutoPauseSwitchChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.managers.StepSyncManager
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.SingleChoiceDialog
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.MultiProcessPreferenceUtil
import com.pelbevik.evrorel.tools.utils.SpGpsUtil

class TrackRecordSetActivity : TemplateActivity() {

    /**
     * Display labels that run parallel to distanceValues and timeValues. They are filled in
     * onCreate, so index i of a label list names index i of its value list.
     */
    private val distanceLabels = ArrayList<String>(6)
    private val timeLabels = ArrayList<String>(10)
    private val distanceValues = arrayListOf(0, 5, 10, 20, 50, 100)
    /**
     * Times are in seconds. Values of 60 or more are shown in whole minutes, so 1800 reads as 30
     * minutes.
     */
    private val timeValues = arrayListOf(1, 2, 4, 8, 15, 30, 60, 120, 600, 1800)

    /**
     * A checked box gives its title the normal gray and an unchecked one the invalid gray. The
     * other two colour helpers follow the same rule for their own check box.
     */
    private fun updateSaveToTrackColor() {
        if (findViewById<CheckBox>(R.id.cbSaveToTrack).isChecked)
            findViewById<TextView>(R.id.tvSaveToTrackTitle).setTextColor(ContextCompat.getColor(this, R.color.text_color_gray_nor))
        else
            findViewById<TextView>(R.id.tvSaveToTrackTitle).setTextColor(ContextCompat.getColor(this, R.color.text_color_gray_invalid))
    }

    private fun updateAutoPauseColor() {
        if (findViewById<CheckBox>(R.id.cbAutoPause).isChecked)
            findViewById<TextView>(R.id.tvAutoPause).setTextColor(ContextCompat.getColor(this, R.color.text_color_gray_nor))
        else
            findViewById<TextView>(R.id.tvAutoPause).setTextColor(ContextCompat.getColor(this, R.color.text_color_gray_invalid))
    }

    /**
     * Handles clicks on the minimum-time and minimum-distance rows. Clicks with any other id are
     * only logged.
     */
    fun onClick(v: View) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v)
        when (v.id) {
            R.id.layoutMinTime -> {
                var minTime = SpUtils.getInt("KEY_TRACK_RECORD_MIN_TIME", 2)
                // indexOf yields -1 when the stored time is not one of timeValues, and that -1 is
                // what the dialog receives.
                var selectedIndex = timeValues.indexOf(minTime)
                val minTimeDialog = SingleChoiceDialog(this,
                        getString(R.string.record_time_least),
                        timeLabels, selectedIndex, object : SingleChoiceDialog.ChoiceListener {
                    override fun itemSelected(selectedIndex: Int) {
                        // An index outside the list falls back to 2 seconds, the same default the
                        // getter uses. For example, index 3 stores 8.
                        val minTime =
                                when (selectedIndex) {
                                    in 0 until timeValues.size -> {
                                        timeValues[selectedIndex]
                                    }
                                    else -> {
                                        2
                                    }
                                }
                        SpUtils.setInt("KEY_TRACK_RECORD_MIN_TIME", minTime)
                        updateMinTimeText()
                        // 通知位置管理器重新获取定位
                        LocationManager2.getInstance().startListenLocation()
                    }
                })
                minTimeDialog.show()
            }
            R.id.layoutMinDistance -> {
                var minDistance = SpGpsUtil.getTrackRecordMinDistance()
                // Same lookup as for time: a stored distance outside distanceValues gives -1.
                var selectedIndex = distanceValues.indexOf(minDistance)
                val minDiskDialog = SingleChoiceDialog(this,
                        getString(R.string.record_distance_least),
                        distanceLabels, selectedIndex, object : SingleChoiceDialog.ChoiceListener {
                    override fun itemSelected(selectedIndex: Int) {
                        // An out-of-range index falls back to 10 metres. Index 0 stores 0, which
                        // its label marks as always record.
                        val minDistance =
                                when (selectedIndex) {
                                    in 0 until distanceValues.size -> {
                                        distanceValues[selectedIndex]
                                    }
                                    else -> {
                                        10
                                    }
                                }
                        SpGpsUtil.saveTrackRecordMinDistance(minDistance)
                        updateMinDistanceText()
                    }
                })
                minDiskDialog.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_track_record_set)

        // These texts come straight from storage, so they can be set before the label lists exist.
        updateMinDistanceText()
        updateMinTimeText()


        // Only 0 gets the always-record suffix and only 10 the recommended suffix. The other
        // distances show just the value and the metre unit.
        distanceValues.forEach { value->
            var suffixName: String = ""
            when (value) {
                0 -> suffixName = "（${getString(R.string.always_record)}）"
                10 -> suffixName = "（${getString(R.string.recommended)}）"
            }
            distanceLabels.add("${value}${getString(R.string.meter)}${suffixName}")
        }
        timeValues.forEach { value ->
            var suffixName: String = ""
            when (value) {
                2 -> suffixName = "（${getString(R.string.recommended)}）"
            }
            var valueLabel = StringBuilder()
            // Below 60 the value is seconds. Otherwise integer division gives minutes, so 120
            // becomes 2 and 600 becomes 10.
            if (value < 60){
                valueLabel.append(value).append(getString(R.string.miao))
            } else {
                valueLabel.append(value/60).append(getString(R.string.minute))
            }
            timeLabels.add("${valueLabel}${suffixName}")
        }

        titleBar.setTitle(getString(R.string.track_record_set))
        titleBar.addBackButton(this)

        val isTrackAutoPause = SpUtils.isTrackAutoPauseOn()
        findViewById<CheckBox>(R.id.cbAutoPause).isChecked = isTrackAutoPause
        // The listener only recolours and logs; the choice is persisted in onDestroy.
        findViewById<CheckBox>(R.id.cbAutoPause).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                updateAutoPauseColor()
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, buttonView)
            }
        })
        updateAutoPauseColor()

        // When StepSensor reports it is not running, background step counting is forced off and
        // disabled, and an explanatory text is shown.
        var stepSensor = StepSensor(this)
        if (stepSensor.isRunning()) {
            var isOpenBackstageStep = MultiProcessPreferenceUtil.getBoolean("KEY_SPORT_STEP_RECORD_ENABLE", false)
            findViewById<CheckBox>(R.id.cbBackstageStep).isChecked = isOpenBackstageStep
            findViewById<CheckBox>(R.id.cbBackstageStep).isEnabled = true
            findViewById<CheckBox>(R.id.cbBackstageStep).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    updateBackstageStepColor()
                    BehaviorLogManager.getInstance().trackActivityClick(mActivity, buttonView)
                }
            })
        } else {
            findViewById<CheckBox>(R.id.cbBackstageStep).isChecked = false
            findViewById<CheckBox>(R.id.cbBackstageStep).isEnabled = false
            findViewById<TextView>(R.id.tvBackstageStep2).setText("您的手机没有计步传感器，不可使用计步功能")
        }
        // Called after both branches so the title colour matches the initial checked state.
        updateBackstageStepColor()

        //是否保存轨迹
        val saveToTrack = SpUtils.getBoolean("KEY_SAVE_TO_TRACK", true);
        findViewById<CheckBox>(R.id.cbSaveToTrack).isChecked = saveToTrack
        findViewById<CheckBox>(R.id.cbSaveToTrack).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                updateSaveToTrackColor();
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, buttonView)
            }

        })
        updateSaveToTrackColor();
    }

    /**
     * Every check box is read back from its view and persisted here, so changes take effect only
     * when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        //保存是否开启自动暂停
        val isTrackAutoPause = findViewById<CheckBox>(R.id.cbAutoPause).isChecked
        SpUtils.setTrackAutoPauseOn(isTrackAutoPause)
        // Reads the same check box again, so the event carries the current auto-pause state.
        val isTrackAutoPauseIsChanged = findViewById<CheckBox>(R.id.cbAutoPause).isChecked
        EventUtil.post(EventAutoPauseSwitchChanged(isTrackAutoPauseIsChanged))

        // The old value must be read before saveBoolean overwrites it. Step records are synced
        // only when background counting has just been switched on.
        val oldValue = MultiProcessPreferenceUtil.getBoolean("KEY_SPORT_STEP_RECORD_ENABLE", false)
        val isChanged = oldValue != findViewById<CheckBox>(R.id.cbBackstageStep).isChecked
        MultiProcessPreferenceUtil.saveBoolean("KEY_SPORT_STEP_RECORD_ENABLE", findViewById<CheckBox>(R.id.cbBackstageStep).isChecked)
        if (findViewById<CheckBox>(R.id.cbBackstageStep).isChecked && isChanged) {
            StepSyncManager.syncStepRecords()
        }

        // The step service is started or stopped on every exit, whether or not the setting
        // changed.
        if (findViewById<CheckBox>(R.id.cbBackstageStep).isChecked)
            StepServiceController.startStepService()
        else
            StepServiceController.stopStepService()

        val isSaveToTrack = findViewById<CheckBox>(R.id.cbSaveToTrack).isChecked
        SpUtils.setBoolean("KEY_SAVE_TO_TRACK", isSaveToTrack)

    }

    private fun updateBackstageStepColor() {
        if (findViewById<CheckBox>(R.id.cbBackstageStep).isChecked)
            findViewById<TextView>(R.id.tvBackstageStep).setTextColor(ContextCompat.getColor(this, R.color.text_color_gray_nor))
        else
            findViewById<TextView>(R.id.tvBackstageStep).setTextColor(ContextCompat.getColor(this, R.color.text_color_gray_invalid))
    }

    /**
     * 更新最小距离信息
     */
    private fun updateMinDistanceText() {
        val minDistance = SpGpsUtil.getTrackRecordMinDistance()
        findViewById<TextView>(R.id.tvMinDistance).text = "${minDistance}${getString(R.string.meter)}"
    }

    /**
     * 更新最小时间信息
     */
    private fun updateMinTimeText() {
        // 2 seconds is the default when nothing is stored, matching the dialog fallback.
        val minTime = SpUtils.getInt("KEY_TRACK_RECORD_MIN_TIME", 2)
        if (minTime < 60){
            findViewById<TextView>(R.id.tvMinTime).text = "${minTime}${getString(R.string.miao)}"
        } else {
            // Dividing by 60f and then truncating keeps whole minutes, so 90 seconds shows as 1
            // minute.
            val minTimeh = (minTime / 60f).toInt()
            findViewById<TextView>(R.id.tvMinTime).text = "${minTimeh}${getString(R.string.minute)}"
        }
    }

}
