/*
 * Full-screen dialog for choosing either a daily step target or a sport target measured in
 * distance, time or calories. Construction runs initViews, then initListeners, then
 * initPickerValues, so the layout and picker data exist before listeners attach and before a
 * current value is preselected. The mutable settingType is the shared state: the title menu
 * rewrites it, and updatePickerVisibility, submitTarget and clearTarget all branch on it. Step
 * targets are written straight into SpUtils, while sport targets leave through
 * OnTargetSetListener.finishSetTarget, with type 1 for distance, 3 for time and 2 for calories.
 */
package com.pelbevik.evrorel.tools.ui.activity.settings

import android.content.Context
import android.graphics.Color
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.telvovex.pickerlib.SwitchablePicker2
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.domain.SportTarget
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.io.file.FileSizeEstimator
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitleMenuItem
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitlePopupWindow
import com.pelbevik.evrorel.tools.ui.widget.CenteredImageSpan
import com.pelbevik.evrorel.tools.ui.widget.TitleBar
import com.pelbevik.evrorel.tools.utils.LogUtil
import kotlin.math.pow

/**
 * 运动目标设置对话框(全屏)
 */
class SportTargetSettingDialog(context: Context,
                               // 设置类型
                               var settingType: Int = SettingType.STEP_DEFAULT.code,
                               // 运动类型
                               var sportType: Int? = 0,
                               private var target: SportTarget? = null,
                               var listener: OnTargetSetListener? = null) : FullscreenBaseDialog(context) {

    /**
     * As submitTarget fills it, a custom distance value arrives in metres and a custom time in
     * seconds, while calories are passed unscaled; in default mode the value is taken as is from
     * the SpUtils tables. clearTarget always reports type 1 with value 0 and text "-1".
     */
    interface OnTargetSetListener {
        /**
         * 运动目标设置回调
         *
         * @param value 设置的值,清除目标时为0
         * @param text 设置值的文字描述
         * @param type 设置的具体目标（1-公里，2-大卡，3-分钟）
         */
        fun finishSetTarget(type: Int, value: Int, text: String = "")
    }

    /**
     * Created only by initTitleMenu, which runs for sport settings alone, so it stays null for
     * step settings and the safe calls in the label click handler then do nothing.
     */
    private var titleMenu: TitlePopupWindow? = null

    companion object {
        /**
         * Every when in this class treats each DEFAULT/CUSTOMIZE pair alike, and the title menu
         * only ever writes DEFAULT codes back into settingType.
         */
        enum class SettingType(val code: Int) {
            STEP_CUSTOMIZE(0),
            STEP_DEFAULT(1),
            SPORT_TIME_CUSTOMIZE(2),
            SPORT_TIME_DEFAULT(3),
            SPORT_MILEAGE_CUSTOMIZE(4),
            SPORT_MILEAGE_DEFAULT(5),
            SPORT_HEAT_CUSTOMIZE(6),
            SPORT_HEAT_DEFAULT(7)
        }
    }

    /**
     * The order matters: initViews sets the content view and loads picker data, which the
     * listeners and the preselection in initPickerValues both need.
     */
    init {
        initViews()
        initListeners()
        initPickerValues()
    }

    /**
     * 清除目标
     */
    private fun clearTarget() {
        // A step setting resets the three stored values to zero without calling the listener;
        // every other setting only tells the listener and stores nothing here.
        when (settingType) {
            SettingType.STEP_DEFAULT.code,
            SettingType.STEP_CUSTOMIZE.code -> {
                SpUtils.setStepTarget(0)
                SpUtils.setSportMileageKm(0)
                SpUtils.setSportKcal(0)
            }
            else -> {
                listener?.finishSetTarget(1, 0, "-1")
            }
        }
    }


    /**
     * 初始化picker的状态
     */
    private fun initPickerValues() {
        // Converts the stored sport target back into picker units with integer division: a
        // distance of 5500 becomes 5 and a time of 1800 becomes 30, while calories pass through
        // unchanged. A null target gives "" and 0 through orZero.
        when (settingType) {
            SettingType.STEP_DEFAULT.code,
            SettingType.STEP_CUSTOMIZE.code -> {
                // The step picker is preselected from the stored per-day step target rather than
                // from target.
                findViewById<SwitchablePicker2>(R.id.stepPickerView).setSelectedValue(SpUtils.getStepTargetPerDay().toString())
            }
            SettingType.SPORT_MILEAGE_DEFAULT.code,
            SettingType.SPORT_MILEAGE_CUSTOMIZE.code -> {  // 里程
                findViewById<SwitchablePicker2>(R.id.milePickerView).setSelectedValue(
                        target?.targetValue ?: "", (target?.target.orZero())/ 1000)
            }
            SettingType.SPORT_TIME_DEFAULT.code,
            SettingType.SPORT_TIME_CUSTOMIZE.code -> { // 时间
                findViewById<SwitchablePicker2>(R.id.timePickerView).setSelectedValue(
                        target?.targetValue ?: "", (target?.target.orZero()) / 60)
            }
            SettingType.SPORT_HEAT_DEFAULT.code,
            SettingType.SPORT_HEAT_CUSTOMIZE.code -> { // 热量
                findViewById<SwitchablePicker2>(R.id.heatPickerView).setSelectedValue(
                        target?.targetValue ?: "", target?.target.orZero())
            }
        }
    }

    private fun initListeners() {
        // Opens the title menu anchored on the label itself; for step settings titleMenu is null
        // and nothing is shown.
        findViewById<TextView>(R.id.tv_target_label).setOnClickListener {
            titleMenu?.setCentered(true)
            titleMenu?.show(findViewById(R.id.tv_target_label), true, true)
        }

        // submitTarget reads the pickers before dismiss closes the dialog.
        findViewById<TextView?>(R.id.tv_save)?.setOnClickListener {
            submitTarget()
            dismiss()
        }
        findViewById<TextView?>(R.id.tv_clear_target)?.setOnClickListener {
            clearTarget()
            dismiss()
        }
        // Only logs the picker's digits, joined in order; digits 1,0,0,0,0 log "10000". Nothing is
        // stored until save is pressed.
        findViewById<SwitchablePicker2>(R.id.stepPickerView).setOnDataChangedListener(object : SwitchablePicker2.OnDataChangedListener {
            override fun onDataChanged(changedDataBean: ArrayList<SwitchablePicker2.DataBean>) {
                val builder = StringBuilder()
                changedDataBean.forEach {
                    builder.append(it.value)
                }
                logError(builder.toString())
            }
        })
    }

    /**
     * Builds the distance/time/calories menu whose item indices 0, 1 and 2 match the branches in
     * onItemSelected.
     */
    private fun initTitleMenu() {
        titleMenu = TitlePopupWindow(context, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Local non-null alias of the field, so later calls need no safe-call chain.
        val titleMenu = titleMenu!!
        titleMenu.setMaxLineText("时间")
        titleMenu.setSelectionEnabled(true)
        // Time default preselects index 1 and heat default preselects 2; every other code,
        // including the time and heat CUSTOMIZE codes, preselects 0.
        titleMenu.setSelectedIndex(
                when(settingType) {
                    SettingType.SPORT_TIME_DEFAULT.code -> 1
                    SettingType.SPORT_HEAT_DEFAULT.code -> 2
                    else -> 0
                }
        )
        titleMenu.addItem(TitleMenuItem(0, context, context.resources.getString(R.string.distance_text)))
        titleMenu.addItem(TitleMenuItem(1, context, context.resources.getString(R.string.time)))
        titleMenu.addItem(TitleMenuItem(2, context, context.resources.getString(R.string.sport_cals)))
        titleMenu.setOnItemSelectedListener(object : TitlePopupWindow.ItemSelectedListener {
            override fun onItemSelected(item: TitleMenuItem?, index: Int) {
                // Each choice relabels the header and switches settingType to the matching DEFAULT
                // code; loadPickerData has already filled all three sport pickers, so only their
                // visibility has to change.
                when (index) {
                    0 -> {
                        findViewById<TextView>(R.id.tv_target_label).text = buildStyledLabel(R.string.mileage)
                        settingType = SettingType.SPORT_MILEAGE_DEFAULT.code
                    }
                    1 -> {
                        findViewById<TextView>(R.id.tv_target_label).text = buildStyledLabel(R.string.time)
                        settingType = SettingType.SPORT_TIME_DEFAULT.code
                    }
                    2 -> {
                        findViewById<TextView>(R.id.tv_target_label).text = buildStyledLabel(R.string.sport_cals)
                        settingType = SettingType.SPORT_HEAT_DEFAULT.code
                    }
                    else -> {
                        findViewById<TextView>(R.id.tv_target_label).text = buildStyledLabel(R.string.mileage)
                        settingType = SettingType.SPORT_MILEAGE_DEFAULT.code
                    }
                }
                updatePickerVisibility()
            }
        })
    }

    /**
     * Reads whichever picker matches settingType and turns its selection into a stored value or a
     * listener callback.
     */
    private fun submitTarget() {
        when (settingType) {
            SettingType.STEP_DEFAULT.code,
            SettingType.STEP_CUSTOMIZE.code -> {
                // Digits 1,0,0,0,0 parse to 10000. The stored kcal and kilometre values are
                // derived from that step count through the two FileSizeEstimator calls, then the
                // step target itself is stored. The listener is not called for steps.
                val target = parsePickerValue(findViewById<SwitchablePicker2>(R.id.stepPickerView).dataResult)
                SpUtils.setSportKcal(FileSizeEstimator.estimateScaledSize(target.toLong()).toInt())
                SpUtils.setSportMileageKm(FileSizeEstimator.estimateSize(target.toLong()).toInt())
                SpUtils.setStepTarget(target)
            }
            SettingType.SPORT_MILEAGE_DEFAULT.code,
            SettingType.SPORT_MILEAGE_CUSTOMIZE.code -> {  // 里程
                //计算总数据
                val dataResults = findViewById<SwitchablePicker2>(R.id.milePickerView).dataResult
                var targetValue: Int
                var text: String
                if (findViewById<SwitchablePicker2>(R.id.milePickerView).isDefaultMode) {
                    // In default mode the selected row index picks from a fixed table chosen by
                    // sportType (2, 18, or any other), and the row's own text becomes the label.
                    val type = dataResults[0].index
                    // A sportType of 2 or 18 picks its own table and any other value uses
                    // distanceTargetValues2, which mirrors the mile list choice in loadPickerData.
                    targetValue = when(sportType) {
                        2 -> SpUtils.distanceTargetValues[type]
                        18 -> SpUtils.distanceTargetValues3[type]
                        else -> SpUtils.distanceTargetValues2[type]
                    }.toInt()
                    text = dataResults[0].value
                } else {
                    // In custom mode the digits form a kilometre count: digits 0,0,5 give 5, so
                    // the text becomes "5公里" and the value 5000.
                    targetValue = parsePickerValue(dataResults)
                    text = targetValue.toString()
                    targetValue *= 1000 //单位千米转成米
                    text += "公里"
                }
                // Distance is always reported as type 1, whichever branch produced the value.
                listener?.finishSetTarget(1, targetValue, text)
            }
            SettingType.SPORT_TIME_DEFAULT.code,
            SettingType.SPORT_TIME_CUSTOMIZE.code -> { // 时间
                val dataResults = findViewById<SwitchablePicker2>(R.id.timePickerView).dataResult
                var targetValue: Int
                var text: String
                if (findViewById<SwitchablePicker2>(R.id.timePickerView).isDefaultMode) {
                    val type = dataResults[0].index
                    // Time has only two tables: sportType 2 against everything else, which matches
                    // the time list choice in loadPickerData.
                    targetValue = when(sportType) {
                        2 -> SpUtils.timeTargetValues[type]
                        else -> SpUtils.timeTargetValues2[type]
                    }
                    text = dataResults[0].value
                } else {
                    // Digits 3,0 give 30 minutes, so the value is 1800 and the text is "30分钟".
                    val time = parsePickerValue(dataResults)
                    targetValue = time * 60
                    text = time.toString()
                    text += "分钟"
                }
                listener?.finishSetTarget(3, targetValue, text)
            }
            SettingType.SPORT_HEAT_DEFAULT.code,
            SettingType.SPORT_HEAT_CUSTOMIZE.code -> { // 热量
                val dataResults = findViewById<SwitchablePicker2>(R.id.heatPickerView).dataResult
                var targetValue: Int
                var text: String
                if (findViewById<SwitchablePicker2>(R.id.heatPickerView).isDefaultMode) {
                    val type = dataResults[0].index
                    // Calories likewise split only on sportType 2.
                    targetValue = when(sportType) {
                        2 -> SpUtils.heatTargetValues[type]
                        else -> SpUtils.heatTargetValues2[type]
                    }
                    text = dataResults[0].value
                } else {
                    // Digits 0,3,0,0 give 300 and the text "300大卡", with no unit conversion.
                    targetValue = parsePickerValue(dataResults)
                    text = targetValue.toString()
                    text += "大卡"
                }
                listener?.finishSetTarget(2, targetValue, text)
            }
        }
    }

    private fun initViews() {
        // Must come first, because every findViewById call below depends on this layout.
        setContentView(R.layout.dialog_sport_target_setting)
        // Any step setting gets the step title. Otherwise sportType 1 selects
        // title_run_target_setting, 18 selects title_on_foot_target_setting, and any other value
        // selects title_ride_target_setting.
        findViewById<TitleBar>(R.id.titleBar).setTitle(when{
            settingType == SettingType.STEP_CUSTOMIZE.code || settingType == SettingType.STEP_DEFAULT.code -> R.string.title_step_target_setting
            sportType == 1 -> R.string.title_run_target_setting
            sportType == 18 -> R.string.title_on_foot_target_setting
            else -> R.string.title_ride_target_setting})
        findViewById<TitleBar>(R.id.titleBar).setBackgroundColor(Color.TRANSPARENT);
        findViewById<TitleBar>(R.id.titleBar).addBackButton(View.OnClickListener { dismiss() })
        findViewById<TextView>(R.id.tv_target_label).isClickable = settingType != SettingType.STEP_CUSTOMIZE.code && settingType != SettingType.STEP_DEFAULT.code

        // Step settings get a plain label with no arrow and no title menu.
        if (settingType == SettingType.STEP_CUSTOMIZE.code || settingType == SettingType.STEP_DEFAULT.code) {
            findViewById<TextView>(R.id.tv_target_label).text = context.resources.getString(R.string.every_day)
            findViewById<TextView>(R.id.tv_slogon).text = context.getString(R.string.target_setting_slogon1)
        } else {
            findViewById<TextView>(R.id.tv_slogon).text = context.getString(R.string.target_setting_slogon2)
            // The initial label follows the same mapping as the menu's preselected index, with
            // distance_text as the fallback.
            findViewById<TextView?>(R.id.tv_target_label)?.text = when (settingType) {
                SettingType.SPORT_TIME_DEFAULT.code -> buildArrowLabel(context.resources.getString(R.string.time))
                SettingType.SPORT_HEAT_DEFAULT.code -> buildArrowLabel(context.resources.getString(R.string.sport_cals))
                else -> buildArrowLabel(context.resources.getString(R.string.distance_text))
            }
            initTitleMenu()
        }
        // Fills the pickers for the current category before updatePickerVisibility shows one of
        // them.
        loadPickerData(settingType)

        updatePickerVisibility()
    }

    /**
     * Shows exactly one of the four pickers for the current settingType and binds the shared
     * tv_customize view to that picker's mode switch. A code outside the enum matches no branch
     * and changes nothing.
     */
    private fun updatePickerVisibility() {
        when (settingType) {
            SettingType.STEP_CUSTOMIZE.code,    // 点击自定义
            SettingType.STEP_DEFAULT.code -> {       // 点击默认设置
                findViewById<SwitchablePicker2>(R.id.stepPickerView).visibility = View.VISIBLE
                findViewById<SwitchablePicker2>(R.id.timePickerView).visibility = View.GONE
                findViewById<SwitchablePicker2>(R.id.milePickerView).visibility = View.GONE
                findViewById<SwitchablePicker2>(R.id.heatPickerView).visibility = View.GONE
                findViewById<SwitchablePicker2>(R.id.stepPickerView).setTextSizes(context.resources.getDimension(R.dimen.dp_20),
                        context.resources.getDimension(R.dimen.dp_14))
                findViewById<SwitchablePicker2>(R.id.stepPickerView).bindModeSwitch(
                        findViewById(R.id.tv_customize),
                        context.resources.getString(R.string.default_target),
                        context.resources.getString(R.string.customize))
            }
            SettingType.SPORT_MILEAGE_CUSTOMIZE.code,
            SettingType.SPORT_MILEAGE_DEFAULT.code -> {
                findViewById<SwitchablePicker2>(R.id.stepPickerView).visibility = View.GONE
                findViewById<SwitchablePicker2>(R.id.timePickerView).visibility = View.GONE
                findViewById<SwitchablePicker2>(R.id.milePickerView).visibility = View.VISIBLE
                findViewById<SwitchablePicker2>(R.id.heatPickerView).visibility = View.GONE
                findViewById<SwitchablePicker2>(R.id.milePickerView).setTextSizes(context.resources.getDimension(R.dimen.dp_20),
                        context.resources.getDimension(R.dimen.dp_14))
                findViewById<SwitchablePicker2>(R.id.milePickerView).bindModeSwitch(
                        findViewById(R.id.tv_customize),
                        context.resources.getString(R.string.default_target),
                        context.resources.getString(R.string.customize))
            }
            SettingType.SPORT_TIME_CUSTOMIZE.code,
            SettingType.SPORT_TIME_DEFAULT.code -> {
                findViewById<SwitchablePicker2>(R.id.stepPickerView).visibility = View.GONE
                findViewById<SwitchablePicker2>(R.id.timePickerView).visibility = View.VISIBLE
                findViewById<SwitchablePicker2>(R.id.milePickerView).visibility = View.GONE
                findViewById<SwitchablePicker2>(R.id.heatPickerView).visibility = View.GONE
                findViewById<SwitchablePicker2>(R.id.timePickerView).setTextSizes(context.resources.getDimension(R.dimen.dp_20),
                        context.resources.getDimension(R.dimen.dp_14))
                findViewById<SwitchablePicker2>(R.id.timePickerView).bindModeSwitch(
                        findViewById(R.id.tv_customize),
                        context.resources.getString(R.string.default_target),
                        context.resources.getString(R.string.customize))
            }
            SettingType.SPORT_HEAT_CUSTOMIZE.code,
            SettingType.SPORT_HEAT_DEFAULT.code -> {
                findViewById<SwitchablePicker2>(R.id.stepPickerView).visibility = View.GONE
                findViewById<SwitchablePicker2>(R.id.timePickerView).visibility = View.GONE
                findViewById<SwitchablePicker2>(R.id.milePickerView).visibility = View.GONE
                findViewById<SwitchablePicker2>(R.id.heatPickerView).visibility = View.VISIBLE
                findViewById<SwitchablePicker2>(R.id.heatPickerView).setTextSizes(context.resources.getDimension(R.dimen.dp_20),
                        context.resources.getDimension(R.dimen.dp_14))
                findViewById<SwitchablePicker2>(R.id.heatPickerView).bindModeSwitch(
                        findViewById(R.id.tv_customize),
                        context.resources.getString(R.string.default_target),
                        context.resources.getString(R.string.customize))
            }
        }
    }

    /**
     * Resolves a string resource and adds the dropdown arrow through buildArrowLabel.
     */
    private fun buildStyledLabel(@StringRes label: Int): SpannableString = buildArrowLabel(context.getString(label))

    /**
     * A step setting loads only the step list. A sport setting loads all three sport pickers at
     * once, and the tables are chosen by the same sportType split that submitTarget uses for its
     * index lookups.
     */
    private fun loadPickerData(settingType: Int) {
        if (settingType == SettingType.STEP_DEFAULT.code || settingType == SettingType.STEP_CUSTOMIZE.code) {
            val stepList = arrayListOf("5000", "10000", "15000", "20000", "1000")
            findViewById<SwitchablePicker2>(R.id.stepPickerView).setData(stepList, 5, 5, 3, "步", "步")
        } else {
            val timeList = when (sportType) {
                // The spread copies each SpUtils array into a new ArrayList for setData.
                2 -> arrayListOf(*SpUtils.TimeDataList1)
                else -> arrayListOf(*SpUtils.TimeDataList2)
            }
            findViewById<SwitchablePicker2>(R.id.timePickerView).setData(timeList, 3, 5, 3, "", "分钟")
            val mileList = when (sportType) {
                2 -> arrayListOf(*SpUtils.MileDataList1)
                18 -> arrayListOf(*SpUtils.MileDataList3)
                else -> arrayListOf(*SpUtils.MileDataList2)
            }
            findViewById<SwitchablePicker2>(R.id.milePickerView).setData(mileList, 3, 5, 3, "", "公里")
            val heatList = when (sportType) {
                2 -> arrayListOf(*SpUtils.HeatDataList1)
                else -> arrayListOf(*SpUtils.HeatDataList2)
            }
            findViewById<SwitchablePicker2>(R.id.heatPickerView).setData(heatList, 4, 5, 3, "", "大卡")
        }
    }

    /**
     * 构建带下拉箭头的标签
     */
    private fun buildArrowLabel(label: String): SpannableString {
        // The trailing space is a placeholder that the arrow image replaces: "时间" becomes "时间 " of
        // length 3, and the span covers index 2 up to 3.
        val targetLabel = "$label "
        val ttsAlarmLabel = SpannableString(targetLabel)
        val ttsAlarmIcon = ContextCompat.getDrawable(context, R.drawable.arrow_down_white)
        ttsAlarmIcon?.setBounds(0, 0, ttsAlarmIcon.intrinsicWidth, ttsAlarmIcon.intrinsicHeight)
        // The !! throws if the arrow drawable cannot be loaded.
        ttsAlarmLabel.setSpan(CenteredImageSpan(ttsAlarmIcon!!), targetLabel.length - 1, targetLabel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ttsAlarmLabel
    }


    /**
     * 打印错误日志
     */
    private fun logError(errorMsg: String?) {
        // A null message is logged as "unknown error".
        LogUtil.e("TargetSetting", errorMsg ?: "unknown error")
    }

    /**
     * 解析Picker的值,转成数字
     * 比如 (1,0) 代表 10
     */
    private fun parsePickerValue(dataResults: ArrayList<SwitchablePicker2.DataBean>?): Int {
        // Treats each entry as one decimal digit weighted by 10 to the power of its distance from
        // the end, so entries 2,0,5 give 200+0+5=205. A null or empty list returns 0.
        var targetValue = 0
        if (dataResults != null && !dataResults.isEmpty()) {
            try {
                val lastIndex = dataResults.lastIndex
                // If an entry is not numeric, the exception stops the loop and the sum built so
                // far is returned: entries "1","x","5" return 100.
                dataResults.forEachIndexed { index, item -> targetValue += item.value.toInt() * 10.0.pow(lastIndex - index).toInt() }
            } catch (e: NumberFormatException) {
                logError("数字转换异常")
            } catch (e: Exception) {
                logError(e.message)
            }
        }
        return targetValue
    }
}
