/*
 * Lets the user enter two of three running values (distance in kilometres, total time as
 * hours/minutes/seconds, pace per kilometre as minutes/seconds) and derives the third in
 * computeSpeedConversion. The result is saved through SpUtils and shown in highlighted summary
 * lines. A background task then builds a table of cumulative split rows for each candidate split
 * distance (buildDataMap), fills the split menu and shows the default split through updateData,
 * which refills the list the adapter renders. Watchers and touch listeners keep the compute button
 * enabled only when exactly two input groups are non-empty, and block a third. The title-bar
 * toggle's sport type is persisted and decides whether marathon results are shown, and the result
 * area can be exported as a PNG.
 */
package com.pelbevik.evrorel.tools.ui.activity.settings

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ToggleButton
import androidx.core.content.ContextCompat
import com.livinglifetechway.k4kotlin.core.hideViews
import com.livinglifetechway.k4kotlin.core.orZero
import com.livinglifetechway.k4kotlin.core.showViews
import com.pelbevik.evrorel.domain.SpeedConversionData
import com.pelbevik.evrorel.domain.SpeedConversionInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.common.AppPaths
import com.pelbevik.evrorel.tools.databinding.ActivitySpeedConversionBinding
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitlePopupWindow as TitleMenu
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitleMenuItem
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.TextViewUtil
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.evrorel.utils.ResourceUtil
import app.util.TimeUtils as TimeFormatUtil
import app.util.OutingProxy as ViewUtils
import com.pelbevik.evrorel.tools.utils.ToastUtil
import org.jetbrains.anko.dimen
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.uiThread
import kotlin.jvm.internal.Ref

/**
 * Distances are handled in metres and times in milliseconds throughout; only the distance input
 * field holds kilometres.
 */
class SpeedConversionActivity : TemplateActivity() {

    /**
     * 配速生成数据列表
     */
    internal val speedConversionDataList by lazy(SpeedConversionDataListFactory)

    /**
     * 每个分段对应的配速列表字典
     */
    private val dataByMileage = hashMapOf<Double, ArrayList<SpeedConversionData>>()

    /**
     * 配速表格的列标题，具体看 updateColumnTitles 函数
     */
    internal var columnTitles = arrayListOf<String>()

    /**
     * 配速表列表适配器
     */
    internal val adapter by lazy { SpeedConversionAdapter(mActivity, speedConversionDataList) }

    /**
     * 上次保存的配速数据
     */
    private val speedConversionInfo by lazy(SpeedConversionInfoProvider)

    /**
     * 运动类型切换的控件
     */
    private var toggleButton: ToggleButton? = null

    /**
     * 分段距离选择菜单
     */
    internal var optionDialog: TitleMenu? = null
    /**
     * 输入的watcher，监听运动时间，更新计算按钮状态
     */
    private val timeWatcher =
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int , after: Int ) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int , count: Int ) {}
            override fun afterTextChanged(s: Editable) {
                updateComputeButton()
            }
        }

    /**
     * 输入的watcher，监听运动里程，更新计算按钮状态
     */
    private val sportMileageWatcher =
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int , after: Int ) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int , count: Int ) {}
            override fun afterTextChanged(s: Editable) {
                //输入位数限制
                val index = s.indexOf('.')
                if (index != -1) {
                    val substring = s.toString().substring(index + 1)
                    if (substring.length > 4) {
                        s.delete(index + 5, s.length)
                    }
                }
                //输入范围限制
                if (s.toString().isNotEmpty()) {
                    // Removes only the last character, so "1000" becomes "100" with a toast.
                    // Editing the Editable here fires this watcher again, so a longer value keeps
                    // being trimmed until it is at most 999.
                    val doubleFromEditable = ViewUtils.getDoubleFromEditable(s)
                    if (doubleFromEditable > 999) {
                        s.delete(s.length - 1, s.length)
                        ToastUtil.showToastInfo(resources.getString(R.string.speed_conversion_10), false)
                    }
                }
                updateComputeButton()
            }
        }

    /**
     * 输入的watcher，监查分秒，更新计算按钮状态
     */
    private val minutesWatcher =
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int , after: Int ) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int , count: Int ) {}
            // Shared by the minute and second fields of both the time and the pace groups. A value
            // of 60 or more loses its last digit, so "75" becomes "7".
            override fun afterTextChanged(s: Editable) {
                //输入范围限制
                if (s.toString().isNotEmpty()) {
                    if (s.toString().toInt() >= 60) {
                        s.delete(s.length - 1, s.length)
                        ToastUtil.showToastInfo(resources.getString(R.string.max_fraction), false)
                    }
                }
                updateComputeButton()
            }
        }

    /**
     * Assigned in onCreate before anything else reads it; the nested listener and the background
     * tasks also use it.
     */
    internal lateinit var binding: ActivitySpeedConversionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog is set up before initView because initView may restore saved input and run a
        // computation that fills the dialog's items.
        binding = ActivitySpeedConversionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initOptionDialog()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stores 0 when the toggle is checked or missing, otherwise 1.
        SpUtils.saveSpeedConversionSportType(if (toggleButton?.isChecked != false) 0 else 1)
    }

    /**
     * Builds the sport-type toggle in the title bar, wires the inputs and buttons, and restores
     * the last saved input.
     */
    private fun initView() {
        titleBar.addBackButton(this)
        titleBar.setTitle(ResourceUtil.getString(R.string.setupfragment_1701866224759_16))
        toggleButton = ToggleButton(mActivity)
        val layoutParams = LinearLayout.LayoutParams(
            resources.getDimensionPixelSize(R.dimen.dp_57), resources.getDimensionPixelSize(R.dimen.dp_25)
        )
        layoutParams.setMargins(0, 0, resources.getDimensionPixelSize(R.dimen.dp_15), 0)
        layoutParams.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        toggleButton?.layoutParams = layoutParams
        toggleButton?.setBackgroundResource(R.drawable.toggle_switch_1)
        toggleButton?.isClickable = true
        // Moves the toggle's text to the start when it is checked and to the end when it is not.
        toggleButton?.setOnCheckedChangeListener { _, isChecked ->
            toggleButton?.gravity = if (isChecked) Gravity.START or Gravity.CENTER_VERTICAL else
                Gravity.END or Gravity.CENTER_VERTICAL
        }
        toggleButton?.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen(R.dimen.dp_10).toFloat())
        toggleButton?.setTextColor(ContextCompat.getColor(mActivity, R.color.white))
        toggleButton?.textOff = ResourceUtil.getString(R.string.speed_conversion_18)
        toggleButton?.textOn = ResourceUtil.getString(R.string.sport_type_1)
        // Starts as type 0 until a saved sport type overrides it below.
        toggleButton?.isChecked = true
        val padding = resources.getDimensionPixelSize(R.dimen.dp_4)
        toggleButton?.setPadding(padding * 2, padding, padding * 2, padding)
        titleBar.rightContainer.addView(toggleButton)

        // Only the presence of saved info decides the initial visibility of the result area and
        // the save and share buttons.
        if (speedConversionInfo == null) {
            hideViews(binding.rlSeeData, binding.sbSavePic, binding.sbSharePic)
        } else {
            showViews(binding.rlSeeData, binding.sbSavePic, binding.sbSharePic)
        }

        listOf(binding.etSportMileage, binding.etTime, binding.etMinutes, binding.etSeconds, binding.etMinutes1, binding.etSeconds1)
            .forEach {
                // On ACTION_DOWN, if the two other groups already hold positive values, a toast is
                // shown and the event is consumed so the tapped field cannot be edited. For
                // example, with 5 km and a 5:00 pace filled, tapping the hours field is blocked.
                // Returning false otherwise leaves normal touch handling in place.
                it.setOnTouchListener { v, event ->
                    if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                        val editText = v as EditText
                        // Distance is guarded by time plus pace, the pace fields by distance plus
                        // time, and every time field (the else branch) by distance plus pace.
                        val alreadyHasTwoInputs = when {
                            editText === binding.etSportMileage -> getSportTime() > 0 && getSpeedPerKilometerTime() > 0
                            v === binding.etMinutes1 || v === binding.etSeconds1 -> getSportMileage() > 0 && getSportTime() > 0
                            else -> getSportMileage() > 0 && getSpeedPerKilometerTime() > 0
                        }
                        if (alreadyHasTwoInputs) {
                            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.speed_conversion_2), true)
                            return@setOnTouchListener true
                        }
                    }
                    false
                }
            }

        // Sets the initial button state before the watchers are attached; later setText calls go
        // through the watchers.
        updateComputeButton()
        binding.etSportMileage.addTextChangedListener(sportMileageWatcher)
        binding.etTime.addTextChangedListener(timeWatcher)
        binding.etMinutes.addTextChangedListener(minutesWatcher)
        binding.etSeconds.addTextChangedListener(minutesWatcher)
        binding.etMinutes1.addTextChangedListener(minutesWatcher)
        binding.etSeconds1.addTextChangedListener(minutesWatcher)

        // The saved info holds the values as they were entered (the derived one stays 0, because
        // it is saved before derivation), so restoring leaves the derived field empty. Zero time
        // parts are also left empty.
        speedConversionInfo?.let { info ->
            if (info.sportType == 0) {
                toggleButton?.isChecked = true
                toggleButton?.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            } else {
                toggleButton?.isChecked = false
                toggleButton?.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }
            if (info.sportMileage.orZero() > 0) {
                // Saved metres are shown as kilometres with four decimals, for example 21097.5
                // becomes "21.0975".
                binding.etSportMileage.setText(StringUtils.getFormatDecimal(info.sportMileage.orZero() / 1000, 4))
            } else {
                binding.etSportMileage.setText("")
            }
            if (info.sportTime.orZero() > 0) {
                val sportTimeMS = TimeFormatUtil.getHMS(info.sportTime.orZero())
                binding.etTime.setText(if (sportTimeMS[0] > 0) sportTimeMS[0].toString() else "")
                binding.etMinutes.setText(if (sportTimeMS[1] > 0) sportTimeMS[1].toString() else "")
                binding.etSeconds.setText(if (sportTimeMS[2] > 0) sportTimeMS[2].toString() else "")
            } else {
                binding.etTime.setText("")
                binding.etMinutes.setText("")
                binding.etSeconds.setText("")
            }
            if (info.speedPerKilometer.orZero() > 0) {
                val speedPerKm = TimeFormatUtil.getHMS(info.speedPerKilometer.orZero())
                // Only the minute and second parts of the saved pace are restored; the hour part
                // is not used.
                binding.etMinutes1.setText(if (speedPerKm[1] > 0) speedPerKm[1].toString() else "")
                binding.etSeconds1.setText(if (speedPerKm[2] > 0) speedPerKm[2].toString() else "")
            } else {
                binding.etMinutes1.setText("")
                binding.etSeconds1.setText("")
            }
            // Rebuilds the results from the restored fields without a tap on the compute button.
            computeSpeedConversion()
        }

        binding.btnSelectMileage.setOnClickListener {
            // The distance dialog is refused when time and pace are already both set, matching the
            // touch guard on the distance field.
            if (getSportTime() > 0 && getSpeedPerKilometerTime() > 0) {
                ToastUtil.showToastInfo(ResourceUtil.getString(R.string.speed_conversion_2), true)
            } else {
                SpeedConversionSettingDialog(
                    mActivity,
                    if (toggleButton?.isChecked != false) 0 else 1,
                    MileageTargetSetListener(this)
                ).show()
            }
        }
        // Each reset clears its own group and the results only when that group currently holds a
        // positive value.
        binding.ivResettingMileage.setOnClickListener {
            if (getSportMileage() > 0) {
                binding.etSportMileage.setText("")
                hideResultViews()
            }
        }
        binding.ivResettingTime.setOnClickListener {
            if (getSportTime() > 0) {
                binding.etTime.setText("")
                binding.etMinutes.setText("")
                binding.etSeconds.setText("")
                hideResultViews()
            }
        }
        binding.ivResettingMatchSpeed.setOnClickListener {
            if (getSpeedPerKilometerTime() > 0) {
                binding.etMinutes1.setText("")
                binding.etSeconds1.setText("")
                hideResultViews()
            }
        }

        binding.sbCompute.setOnClickListener {
            computeSpeedConversion()
        }

        // Clears all six fields; each setText goes through the watchers, so the compute button
        // ends up disabled.
        binding.sbReset.setOnClickListener {
            binding.etSportMileage.setText("")
            binding.etTime.setText("")
            binding.etMinutes.setText("")
            binding.etSeconds.setText("")
            binding.etMinutes1.setText("")
            binding.etSeconds1.setText("")
            hideResultViews()
        }

        // 保存图片
        binding.sbSavePic.setOnClickListener {
            exportPicture(0)
        }

        //分享图片
        binding.sbSharePic.setOnClickListener {
            exportPicture(1)
        }

        binding.rvDataList.adapter = adapter
    }

    /**
     * 点击运动里程之后选择的设定目标里程的监听器
     */
    class MileageTargetSetListener(private val activity: SpeedConversionActivity) : SpeedConversionSettingDialog.OnTargetSetListener {

        override fun finishSetTarget(sportType: Int, sportMileage: Float, targetValue: String?) {
            activity.binding.etSportMileage.setText(StringUtils.getFormatDecimal(sportMileage.toDouble(), 4))
            activity.toggleButton?.isChecked = sportType == 0
            activity.toggleButton?.gravity =
                if (sportType == 0) Gravity.START or Gravity.CENTER_VERTICAL else Gravity.END or Gravity.CENTER_VERTICAL
            // Saved here as well as in onDestroy, so the chosen type is stored even if the
            // activity is not destroyed normally.
            SpUtils.saveSpeedConversionSportType(sportType)
            activity.updateComputeButton()
        }
    }

    private fun updateComputeButton() {
        // refreshShape is called after isEnabled changes so the button's drawn shape is updated.
        binding.sbCompute.isEnabled = isInputComplete()
        binding.sbCompute.refreshShape()
    }

    /**
     * 导出图片
     * @param type 0 保存图片  1 分享图片
     */
    fun exportPicture(type: Int = 0) {
        if (speedConversionDataList.size > 100) {
            ToastUtil.showToastInfo("数据量过大，无法生成图片", true)
            return
        }
        (this as Context).showLoading()
        doAsync {
            val filePath = AppPaths.getPicCacheOtherPath() + "/" + DateFormatUtil.getFormatedDateYMDHMSFile(System.currentTimeMillis()) + ".png"
            BitmapUtils.savePngBitmap(ViewUtils.getBitmapFromView(binding.rlSeeData), filePath, 100)
            uiThread(ExportPictureAction(this@SpeedConversionActivity, filePath, type))
        }
    }

    /**
     * 清空数据并隐藏所有结果区域视图
     */
    private fun hideResultViews() {
        // Empties the shared list and hides the result area together with the save and share
        // buttons.
        speedConversionDataList.clear()
        hideViews(binding.rlSeeData, binding.sbSavePic, binding.sbSharePic)
    }

    private fun initOptionDialog() {
        optionDialog = TitleMenu(mActivity, -2, -2)

        // Item ids are split distances in metres as Int (see populateOptionDialog), converted back
        // to Double to match the dataByMileage keys.
        optionDialog?.setOnItemSelectedListener { o, _ ->
            updateData((o as TitleMenuItem).id.toDouble())
        }
        optionDialog?.setSelectedIndex(0)
        optionDialog?.setMaxLineText("100公里")
        optionDialog?.setSelectionEnabled(true)
    }

    /**
     * 获取运动里程对应的可选分段距离以及默认选中的分段距离
     * @param sportMileage 运动里程，米为单位
     * @return 可供选择的分段距离和默认选中的分段距离
     */
    private fun getOptionsForMileage(sportMileage: Double): Pair<ArrayList<Double>, Double> {
        return when {
            sportMileage >= 200.0 && sportMileage < 1000.0 -> Pair(arrayListOf(200.0, 400.0), 200.0)
            sportMileage >= 1000.0 && sportMileage < 10000.0 -> Pair(arrayListOf(400.0, 1000.0), 1000.0)
            sportMileage >= 10000.0 && sportMileage < 20000.0 -> Pair(arrayListOf(1000.0, 5000.0), 1000.0)
            sportMileage >= 20000.0 && sportMileage < 40000.0 -> Pair(arrayListOf(1000.0, 5000.0, 10000.0), 5000.0)
            sportMileage >= 40000.0 && sportMileage < 100000.0 -> Pair(arrayListOf(1000.0, 5000.0, 10000.0, 20000.0), 10000.0)
            sportMileage >= 100000.0 && sportMileage < 200000.0 -> Pair(arrayListOf(10000.0, 20000.0, 50000.0), 20000.0)
            else -> Pair(arrayListOf(50000.0, 100000.0), 100000.0)
        }
    }

    /**
     * 生成 sportMileage 距离下不同分段距离的配速列表
     * @param sportMileage 运动里程
     * @param sportTime 运动时间
     * @param speedPerKilometerTime 配速
     */
    @Synchronized
    private fun buildDataMap(sportMileage: Double, sportTime: Long, speedPerKilometerTime: Long) {

        // Cleared first so splits from a previous distance do not stay in the map.
        dataByMileage.clear()

        getOptionsForMileage(sportMileage).let { (options, _) ->
            for (subdivisionMileage in options) {
                val calculateList = arrayListOf<SpeedConversionData>()
                // Number of whole splits, truncated; a distance shorter than the split gives 0,
                // and then only the remainder row is added.
                val index = (sportMileage / subdivisionMileage).toInt()
                (1..index).forEach {
                    if (subdivisionMileage < 1000) {
                        //小于1公里的分段，距离以米显示
                        val subdivisionMileageTime = (speedPerKilometerTime * (subdivisionMileage / 1000)).toLong()
                        calculateList.add(
                            SpeedConversionData(subdivisionMileage * it.toDouble(),
                                    (subdivisionMileage * it.toDouble()).toInt().toString() + ResourceUtil.getString(R.string.meter),
                                    subdivisionMileageTime * it)
                        )
                    } else {
                        //1公里的配速*分段距离，得到分段耗时，毫秒为单位
                        val subdivisionMileageTime = (speedPerKilometerTime * (subdivisionMileage / 1000)).toLong()
                        // Splits of 5000 m and more also carry the single-split time as a fourth
                        // value, which the three-column titles expect.
                        calculateList.add(
                            SpeedConversionData(subdivisionMileage * it, StringUtils.getFormatDistanceCH((subdivisionMileage * it).toInt()),
                                    subdivisionMileageTime * it, if (subdivisionMileage >= 5000) subdivisionMileageTime else null)
                        )
                    }
                }

                //运动里程不是分段距离的整数倍时，多出来的一部分追加到列表末尾
                if (sportMileage % subdivisionMileage != 0.0) {
                    if (subdivisionMileage < 1000) {
                        //小于1公里的情况
                        calculateList.add(
                            SpeedConversionData(sportMileage, sportMileage.toInt().toString() + ResourceUtil.getString(R.string.meter),
                                sportTime)
                        )
                    } else {
                        //判断是否需要显示半马标题
                        if (sportMileage == 21097.5) {
                            calculateList.add(buildMarathonData(false, speedPerKilometerTime, subdivisionMileage))
                        }
                        //判断是否需要显示全马标题
                        if (sportMileage == 42195.0) {
                            calculateList.add(buildMarathonData(true, speedPerKilometerTime, subdivisionMileage))
                        }
                        //如果总的运动路程除不尽分段路程，需要处理剩余部分的距离，显示为XX公里
                        val data: SpeedConversionData? = if (sportMileage != 21097.5 && sportMileage != 42195.0) {
                            val subdivisionMileageTime = (speedPerKilometerTime * (subdivisionMileage / 1000)).toLong()
                            val subdivisionMileageResult = SpeedConversionData(sportMileage,
                                    StringUtils.getFormatDecimal(sportMileage / 1000, 4) + ResourceUtil.getString(R.string.kilometre),
                                    sportTime, if (subdivisionMileage >= 5000) (sportTime - (subdivisionMileageTime * index)) else null)
                            subdivisionMileageResult
                        } else {
                            null
                        }
                        data?.let {
                            calculateList.add(data)
                        }
                    }
                }
                // The list for each split is stored even when it is empty.
                dataByMileage[subdivisionMileage] = calculateList
            }
        }
    }

    /**
     * 创建半马/全马的标题数据
     */
    private fun buildMarathonData(isFull: Boolean, speedPerKilometerTime: Long, subdivisionMileage: Double): SpeedConversionData {
        val marathonTime = if (isFull) (speedPerKilometerTime * 42.195).toLong() else (speedPerKilometerTime * 21.0975).toLong()
        return SpeedConversionData(
            if (isFull) 42195.0 else 21097.5,
            ResourceUtil.getString(if (isFull) R.string.speed_conversion_20 else R.string.speed_conversion_19),
            marathonTime,
            if (subdivisionMileage >= 5000)
                (speedPerKilometerTime * if (isFull) 2.195 else 1.0975).toLong()
            else
                null
        )
    }

    /**
     * 计算配速和生成配速列表
     */
    private fun computeSpeedConversion() {
        //运动里程，米为单位
        var sportMileage = getSportMileage()
        //运动时间，毫秒为单位
        var sportTime = getSportTime()
        //1公里耗时，毫秒为单位
        var speedPerKilometerTime = getSpeedPerKilometerTime()

        SpUtils.saveSpeedConversionInfo(
            SpeedConversionInfo(
                if (toggleButton?.isChecked != false) 0 else 1,
                sportMileage, sportTime, speedPerKilometerTime
            )
        )
        // The first pair of positive inputs decides what is derived; the touch guard normally
        // keeps only two groups filled.
        if (sportMileage > 0 && sportTime > 0) {
            //毫秒为单位
            speedPerKilometerTime = (sportTime / 1000.0 / (sportMileage / 1000.0) * 1000).toLong()
        } else if (sportMileage > 0 && speedPerKilometerTime > 0) {
            // Distance in km times pace: 42195 m at 300000 ms gives 42.195 × 300 × 1000 = 12658500
            // ms.
            sportTime = (sportMileage / 1000.0 * (speedPerKilometerTime / 1000.0) * 1000).toLong()
        } else if (sportTime > 0 && speedPerKilometerTime > 0) {
            // Time divided by pace gives kilometres, times 1000 gives metres; the result need not
            // be a whole number.
            sportMileage = (sportTime / 1000.0 / (speedPerKilometerTime / 1000.0) * 1000)
        }

        // Each summary line highlights its formatted value inside the localized sentence.
        val key1 = StringUtils.getFormatDecimal(sportMileage / 1000, 4) + ResourceUtil.getString(R.string.kilometre)
        TextViewUtil.setTextHighlightKeyWord(binding.tvMileage, ResourceUtil.format(R.string.speed_conversion_11, key1), setOf(key1),
            ContextCompat.getColor(mActivity, R.color.g_19ba1d)
        )

        val key2 = TimeFormatUtil.getFormatedTimeHMS(sportTime)
        TextViewUtil.setTextHighlightKeyWord(binding.tvTime, ResourceUtil.format(R.string.speed_conversion_12, key2), setOf(key2),
            ContextCompat.getColor(mActivity, R.color.g_19ba1d)
        )

        val key3 = TimeFormatUtil.getFormatedTimeMS(speedPerKilometerTime)
        TextViewUtil.setTextHighlightKeyWord(binding.tvMatchSpeed, ResourceUtil.format(R.string.speed_conversion_21, key3), setOf(key3),
            ContextCompat.getColor(mActivity, R.color.g_19ba1d)
        )

        // The split tables, the menu and the default view are prepared off the main thread; the
        // marathon area is handled only for sport type 0.
        doAsync {

            //生成各分段距离对应的配速列表
            buildDataMap(sportMileage, sportTime, speedPerKilometerTime)

            val (optionsMileage, optionsDefault) = getOptionsForMileage(sportMileage)
            populateOptionDialog(optionsMileage, optionsDefault)
            updateData(optionsDefault)

            if (toggleButton?.isChecked == true) {
                var halfMarathonTime = 0L
                var marathonTime = 0L
                // A marathon time stays 0 when the distance is shorter than that marathon.
                if (sportMileage >= 21097.5) {
                    halfMarathonTime = (speedPerKilometerTime * 21.0975).toLong()
                }
                if (sportMileage >= 42195) {
                    marathonTime = (speedPerKilometerTime * 42.195).toLong()
                }

                // Both times are handed over boxed in LongRef holders.
                uiThread(ComputeMarathonVisibility(Ref.LongRef().apply { element = halfMarathonTime }, Ref.LongRef().apply { element = marathonTime }, this@SpeedConversionActivity))
            } else {
                uiThread { binding.llMarathon.visibility = View.GONE }
            }
        }
    }

    /**
     * 创建分段距离选择菜单列表
     * @param optionsMileage 可供选择的分段距离列表
     * @param optionsDefault 默认选中的分段距离
     */
    private fun populateOptionDialog(optionsMileage: ArrayList<Double>, optionsDefault: Double) {
        optionDialog?.clearItems()
        optionsMileage.forEachIndexed { index, subdivisionMileage ->
            if (subdivisionMileage == optionsDefault) {
                optionDialog?.setSelectedIndex(index)
            }
            val title = if (subdivisionMileage < 1000) {
                subdivisionMileage.toInt().toString() + ResourceUtil.getString(R.string.meter)
            } else {
                (subdivisionMileage / 1000).toInt().toString() + ResourceUtil.getString(R.string.kilometre)
            }
            optionDialog?.addItem(TitleMenuItem(subdivisionMileage.toInt(), mActivity, title))
        }
    }

    /**
     * 获取某个分段距离对应的配速列表
     * @param mileage 分段距离
     * @return 某分段的配速数据列表
     */
    @Synchronized
    private fun getDataForMileage(mileage: Double): ArrayList<SpeedConversionData>? {
        return dataByMileage[mileage]
    }

    /**
     * 更新显示数据
     * @param optionsMileage 分段距离
     */
    private fun updateData(optionsMileage: Double) {
        doAsync {
            showLoading("")
            updateColumnTitles(optionsMileage)
            val newDataList = getDataForMileage(optionsMileage)
            if (newDataList != null) {
                uiThread {
                    speedConversionDataList.clear()
                    speedConversionDataList.addAll(newDataList)
                }
            }
            uiThread(UpdateDataAction(this@SpeedConversionActivity))
        }
    }

    /**
     * 更新配速结果表格的标题栏
     * @param optionsMileage 分段距离
     */
    private fun updateColumnTitles(optionsMileage: Double) {
        columnTitles = if (optionsMileage < 1000) {
            arrayListOf(ResourceUtil.getString(R.string.speed_conversion_16), ResourceUtil.getString(R.string.time))
        } else {
            if (optionsMileage >= 5000) {
                arrayListOf(
                    ResourceUtil.getString(R.string.speed_conversion_13), ResourceUtil.getString(R.string.speed_conversion_14),
                    ResourceUtil.getString(R.string.speed_conversion_15)
                )
            } else {
                arrayListOf(ResourceUtil.getString(R.string.speed_conversion_13), ResourceUtil.getString(R.string.time))
            }
        }
    }

    /**
     * 获取运动里程，米为单位
     */
    private fun getSportMileage(): Double {
        return if (binding.etSportMileage.text.toString().isNotEmpty()) ViewUtils.getDoubleFromEditable(binding.etSportMileage.text) * 1000 else 0.0
    }

    /**
     * 获取配速，即1公里的耗时，毫秒为单位
     */
    private fun getSpeedPerKilometerTime(): Long {
        val minutes = (if (binding.etMinutes1.text.toString().isEmpty()) "0" else binding.etMinutes1.text.toString()).toInt() * 60 * 1000L
        val seconds = (if (binding.etSeconds1.text.toString().isEmpty()) "0" else binding.etSeconds1.text.toString()).toInt() * 1000L
        return minutes + seconds
    }

    /**
     * 获取运动时间，毫秒为单位
     */
    private fun getSportTime(): Long {
        val times = (if (binding.etTime.text.toString().isEmpty()) "0" else binding.etTime.text.toString()).toInt() * 60 * 60 * 1000L
        val minutes = (if (binding.etMinutes.text.toString().isEmpty()) "0" else binding.etMinutes.text.toString()).toInt() * 60 * 1000L
        val seconds = (if (binding.etSeconds.text.toString().isEmpty()) "0" else binding.etSeconds.text.toString()).toInt() * 1000L
        return times + minutes + seconds
    }

    /**
     * 必须满足两个输入条件
     */
    private fun isInputComplete(): Boolean {
        var count = 0

        if (binding.etSportMileage.text.isNotEmpty()) {
            count += 1
        }
        if (binding.etTime.text.isNotEmpty() || binding.etMinutes.text.isNotEmpty() || binding.etSeconds.text.isNotEmpty()) {
            count += 1
        }
        if (binding.etMinutes1.text.isNotEmpty() || binding.etSeconds1.text.isNotEmpty()) {
            count += 1
        }
        return count == 2
    }

    /**
     * 创建配速结果表格中使用的按钮
     */
    fun createResultButton(isAddDrawable: Boolean = false): ShapeButton {
        val button = ShapeButton(mActivity)
        button.gravity = Gravity.CENTER
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, button.dimen(R.dimen.dp_12).toFloat())
        button.setLines(1)
        button.textColorResource = R.color.black_44
        button.setPadding(0, 10, 0, 10)
        if (isAddDrawable) {
            val drawable = ContextCompat.getDrawable(mActivity, R.mipmap.ic_arrow_down_black)
            drawable?.setBounds(0, 0, drawable.intrinsicWidth * 2, drawable.intrinsicHeight * 2)
            button.setCompoundDrawables(null, null, drawable, null)
            button.compoundDrawablePadding = button.resources.getDimensionPixelSize(R.dimen.dp_3)
            button.mDrawablePosition = 2
        }
        return button
    }
}
