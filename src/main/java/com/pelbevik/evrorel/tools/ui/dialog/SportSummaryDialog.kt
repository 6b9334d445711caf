/*
 * Shows a fullscreen summary of past activity for one sport type and lets the user set a target or
 * start recording. On creation it wires the click handlers, draws the target row, asks the server
 * for a summary and draws the totals already known locally. A successful server reply with
 * positive mileage is cached in SportRecordPrefs and triggers a redraw. While the dialog is
 * attached to a window it is registered on the event bus, so a target change event redraws the
 * target row.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View

import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.SportSummary
import com.pelbevik.evrorel.domain.SportTarget
import com.pelbevik.evrorel.domain.events.EventSportTargetChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.SportRecordManager
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.TrackStatus
import com.pelbevik.evrorel.tools.extensions.isGpsEnabled
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.io.file.SportRecordPrefs
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.settings.SportTargetSettingDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.StringUtils

import app.util.TimeUtils

import kotlinx.android.synthetic.main.dialog_sport_summary_data.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * sportType may be null: then the target row is hidden, no summary is fetched or drawn, and no
 * recording can start. The listener is told when the start button is pressed, before any start is
 * attempted.
 */
class SportSummaryDialog(context: Context, private var sportType: SportType?, private var listener: OnStartRecordListener? = null) : FullscreenBaseDialog(context), View.OnClickListener {

    /**
     * Target matched to the current sport type in the last updateTargetView pass; it sets the
     * default target type offered by the target setting dialog.
     */
    private var target: SportTarget? = null

    init {
        setContentView(R.layout.dialog_sport_summary_data)
        findViewById<View>(R.id.rlTarget).setOnClickListener(this)
        findViewById<View>(R.id.btnStartRecord).setOnClickListener(this)
        findViewById<View>(R.id.rlSportSummary).setOnClickListener(this)
        findViewById<View>(R.id.ivClose).setOnClickListener(this)
        updateTargetView()
        // The label is a fixed prefix followed by the sport's typeName, or by the record_text
        // string when there is no sport type.
        btnStartRecord.text = "开始${sportType?.typeName ?: context.getString(R.string.record_text)}"
        syncSummaryFromServer()
        loadSummary()
    }

    /**
     * With a cached summary, the database totals read with flag 1 are added field by field, with
     * nulls counted as zero; for example, 10 cached sessions and 2 from the database show 12.
     * Without a cache, the database totals read with flag 0 are shown as they are.
     */
    private fun loadSummary() {
        val type = sportType ?: return
        // Locally cached summary plus records stored in the database
        val Summary = SportRecordPrefs.getSportSummaryByType(type.value)
        if (Summary != null) {
            val sportData = SportRecordDB.getInstace().getAllSportDataByType(type, 1)
            if (sportData != null) {
                val userModel = SportSummary()
                userModel.type = Summary.type
                userModel.sportTimes = Summary.sportTimes.orZero() + sportData.sportTimes.orZero()
                userModel.totalMileage = Summary.totalMileage.orZero() + sportData.totalMileage.orZero()
                userModel.usedTime = Summary.usedTime.orZero() + sportData.usedTime.orZero()
                userModel.calories = Summary.calories.orZero() + sportData.calories.orZero()
                showSummary(userModel)
            } else {
                showSummary(Summary)
            }
        }else{
            showSummary(SportRecordDB.getInstace().getAllSportDataByType(type, 0))
        }
    }

    /**
     * The reply is handled in onAfterUIThread. On success it reruns loadSummary, which redraws the
     * view from the newly cached summary.
     */
    private fun syncSummaryFromServer() {
        val type = sportType ?: return
        UserAPI.querySportSummary(context, type.value, object : HttpCallback<SportSummary>() {
            override fun onAfterUIThread(result: SportSummary?, errorCode: Int, error: String?, e: Exception?) {
                if (errorCode == 0 && result != null) {
                    // A reply with zero or missing mileage is neither cached nor drawn, so it
                    // never replaces the local figures.
                    if (result.totalMileage.orZero() > 0){
                        SportRecordPrefs.saveSportSummary(result)
                        loadSummary()
                    }
                }
            }
        })
    }


    private fun startSportRecord() {
        // When GPS is off, only a tip dialog is shown and nothing is recorded.
        if (!isGpsEnabled()) {
            MessageDialog.showGpsTipDialog(BaseActivity.fromContext(context))
        } else {
            val type = sportType
            // startRecord is called only when the recorder reports FINISH and a sport type is set;
            // in any other state the press does nothing here.
            if (TrackRecorder.getInstance().trackStatus == TrackStatus.FINISH && type != null) {
                SportRecordManager.getInstance().startRecord(type)
            }
        }
    }

    private fun updateTargetView() {
        val type = sportType
        if (type == null) {
            rlTarget.visibility = View.GONE
        } else {
            // Only types 1, 2 and 18 show the target row; every other type hides it.
            when (type.value) {
                1, 2, 18 -> {
                    rlTarget.visibility = View.VISIBLE
                    //设置目标
                    val targets: List<SportTarget?> = SpUtils.getSportTargets()
                    if (targets.isNotEmpty()) {
                        // Each saved target whose recordType matches the current type is stored in
                        // target, so with several matches the last one wins. A targetType above
                        // zero shows its targetValue; otherwise the prompt text is shown and the
                        // value is hidden.
                        for (t in targets) {
                            if (t?.recordType == sportType?.value) {
                                target = t
                                if (target != null && (target?.targetType.orZero() > 0)) {
                                    tvTarget.text = "目标："
                                    tvTargetValue.visibility = View.VISIBLE
                                    tvTargetValue.text = target?.targetValue
                                } else {
                                    tvTarget.text = "设定一个运动目标吧 >"
                                    tvTargetValue.visibility = View.GONE
                                }
                                continue
                            }
                        }
                        // When no entry matched and target is still null, the prompt is shown and
                        // the value view is hidden.
                        if (target == null) {
                            tvTarget.text = "设定一个运动目标吧 >"
                            tvTargetValue.visibility = View.GONE
                        }
                    } else {
                        tvTarget.text = "设定一个运动目标吧 >"
                        tvTargetValue.visibility = View.GONE
                    }
                }
                else -> {
                    rlTarget.visibility = View.GONE
                }
            }
        }
    }

    fun getSportType(): SportType? {
        return sportType
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This is paired with the unregister in onDetachedFromWindow, so target change events
        // reach the dialog only while it is attached.
        EventUtil.register(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnStartRecord -> {
                // The listener fires before the GPS and recorder checks, so it is called even when
                // no recording starts. The dialog is dismissed in every case.
                listener?.onStartRecord()
                startSportRecord()
                dismiss()
            }

            R.id.ivClose,R.id.rlSportSummary -> dismiss()

            R.id.rlTarget -> {
                val type = sportType ?: return
                when (type.value) {
                    1, 2, 18 -> {
                        // Default target type for the setting dialog: no target gives 5,
                        // targetType 2 gives 7, targetType 3 gives 3, and any other value gives 5.
                        val defaultTargetType: Int
                        if (target == null) {
                            defaultTargetType = 5
                        } else if (target?.targetType == 2) {
                            defaultTargetType = 7
                        } else if(target?.targetType == 3) {
                            defaultTargetType = 3
                        } else {
                            defaultTargetType = 5
                        }

                        val targetRecordType = sportType?.value
                        val sportTarget = target
                        SportTargetSettingDialog(context, defaultTargetType, targetRecordType, sportTarget, object : SportTargetSettingDialog.OnTargetSetListener {
                            override fun finishSetTarget(targetType: Int, targetValue: Int, targetValueDesc: String) {
                                // A positive value saves a full SportTarget. Otherwise a
                                // SportTarget built from the record type alone is saved. This
                                // callback does not redraw the row; the row changes when
                                // EventSportTargetChanged arrives.
                                if (targetValue > 0) {
                                    SpUtils.saveSportTarget(SportTarget(targetType, sportType?.value, targetValue, targetValueDesc))
                                } else {
                                    SpUtils.saveSportTarget(SportTarget(sportType?.value))
                                }
                            }
                        }).show()
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventSportTargetChanged) {
        updateTargetView()
        // Besides redrawing the target row, the handler clears the isAlreadyTts flag on
        // TrackPointDB.
        TrackPointDB.getInstace().isAlreadyTts = false
    }

    /**
     * This only stores the type and redraws no views. Later calls to loadSummary or
     * updateTargetView read the new value.
     */
    fun setSportType(sportType: SportType?) {
        this.sportType = sportType
    }

    private fun showSummary(sum: SportSummary?) {
        val totalDistance = sum?.totalMileage.orZero()
        // Null or non-positive mileage hides the data block and sets the mileage text to 0; the
        // other fields are left as they are.
        if (totalDistance > 0) {
            llDatas.visibility = View.VISIBLE
            // Mileage is truncated to Int and split by StringUtils into a value string at index 0
            // and a unit string at index 1.
            val strings = StringUtils.getFormatDistanceArray(totalDistance.toInt())
            tvTotalMileage.text = strings[0]
            tvTotalMileageUnit.text = strings[1]
            tvSportNum.text = sum?.sportTimes.toString()
            val usedTime = sum?.usedTime.orZero()
            val hms = TimeUtils.getHMS(usedTime)
            val h = hms[0]
            val m = hms[1]
            val s = hms[2]
            // At most two units are shown: the larger one and the next smaller one
            val main_str: String
            var sub_str = ""
            // Hours of 1000 or more are shown alone, for example 1234h. With 2 h 5 min it shows
            // 2h5m, with 0 h 3 min 40 s it shows 3m40s, and under a minute only seconds are shown,
            // for example 7s.
            if (h >= 1000) {
                main_str = "${h}h"
            } else if (h > 0) {
                main_str = "${h}h"
                sub_str = "${m}m"
            } else if (m > 0) {
                main_str = "${m}m"
                sub_str = "${s}s"
            } else {
                main_str = "${s}s"
            }
            val ss = SpannableString(main_str + sub_str)
            // The last character of main_str, its unit letter, is set to 15 dip. When sub_str
            // exists, its last character gets the same size, so in 2h5m both h and m are sized.
            ss.setSpan(AbsoluteSizeSpan(15, true), main_str.length - 1, main_str.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            if (sub_str.isNotEmpty()) {
                ss.setSpan(AbsoluteSizeSpan(15, true), ss.length - 1, ss.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            tvSportTimes.text = ss
            // Calories, with null counted as zero, are formatted by StringUtils and shown as text.
            tvSportCals.text = StringUtils.getFormatValueUnitTenWanRoundUp(sum?.calories.orZero().toDouble()).toString()
        } else {
            tvTotalMileage.text = "0"
            llDatas.visibility = View.GONE
        }
    }

    interface OnStartRecordListener {
        fun onStartRecord()
    }
}
