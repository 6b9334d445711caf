/*
 * Shows a bottom sheet where the user picks a sport target by kind (distance, time or calories)
 * for a given record type, and hands the choice back to the top activity as a Bundle when the
 * sheet is dismissed. onViewCreated must run first: it binds the layout, adds a
 * SportTargetSettingView and wires the buttons, and onReceiveData relies on that binding.
 * onReceiveData then reads the inputs, sets the title, builds the tabs and fills the list.
 * Switching tabs maps the tab position to a target type and rebuilds the list from preset arrays
 * in SpUtils. Confirm returns the selection held by settingView, cancel returns a fixed no-target
 * result, and close returns null.
 */
package com.pelbevik.evrorel.tools.ui.views.bottomsheet

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.pelbevik.evrorel.domain.SportTarget
import com.pelbevik.evrorel.domain.SportTargetData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.StepTargetType
import com.pelbevik.evrorel.tools.databinding.BottomSheetSportTargetSettingBinding
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.settings.SportTargetSettingView
import com.pelbevik.evrorel.tools.ui.views.DefaultTextView
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetConfig
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetView
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.evrorel.utils.ResourceUtil
import org.jetbrains.anko.dimen
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.wrapContent

/**
 * @desc 运动目标设置界面
 */
class SportTargetSettingBottomSheet(context: Context) : BottomSheetView(context, null) {

    /**
     * RESULT_* keys go into the Bundle passed to dismissCurrentBottomSheet. EXTRA_* keys are read
     * from the Bundle given to onReceiveData.
     */
    companion object {
        //输出参数
        const val RESULT_TARGET_TYPE = "ResultTargetType"
        const val RESULT_TARGET = "ResultTarget"
        const val RESULT_TARGET_VALUE = "ResultTargetValue"

        const val EXTRA_SPORT_TARGET = "SportTarget"
        const val EXTRA_RECORD_TYPE = "RecordType"
        const val EXTRA_TYPE = "Type"
    }

    /**
     * Set only in onViewCreated, and only when contentView is non-null. Any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: BottomSheetSportTargetSettingBinding

    private var settingView: SportTargetSettingView? = null
    /**
     * Starts from the EXTRA_SPORT_TARGET input and is replaced by each pick reported through the
     * settingView callback. Every list rebuild passes it back to setDataList.
     */
    private var sportTarget: SportTarget? = null

    /**
     * Compared against 1, 18 and 26 for the title, and against 1, 18, 2 and 26 when choosing the
     * preset arrays.
     */
    private var recordType: Int = 0
    /**
     * Tab position, in the order distance (0), time (1), calories (2). This is not the same
     * numbering as targetType.
     */
    private var tabIndex: Int = 0
    /**
     * Stops updateTargetList from re-entering itself while a rebuild is still running.
     */
    private var isUpdating = false

    //1距离, 2热量, 3时间
    @StepTargetType
    private var targetType: Int = 1

    override val contentLayoutRes: Int get() = R.layout.bottom_sheet_sport_target_setting

    override val dragAreaLayoutRes: Int get() = 0

    /**
     * The sheet stays collapsed at a fixed height taken from dp_410.
     */
    override val defaultConfig: BottomSheetConfig get() {
        //状态为STATE_COLLAPSED
        return BottomSheetConfig.onlyCollapsed(resources.getDimensionPixelSize(R.dimen.dp_410))
    }

    override fun onReceiveData(data: Bundle) {
        super.onReceiveData(data)
        // A missing type falls back to 1, the distance target.
        targetType = data.getInt(EXTRA_TYPE, 1)
        recordType = data.getInt(EXTRA_RECORD_TYPE, 0)
        // The as? cast yields null when the extra is absent or of another type.
        sportTarget = data.getSerializable(EXTRA_SPORT_TARGET) as? SportTarget
        binding.titleBar.tvTitle.text = resources.getString(
            when (recordType) {
                1 -> R.string.title_run_target_setting
                18 -> R.string.title_on_foot_target_setting
                26 -> R.string.title_wild_run_target_setting
                else -> R.string.title_ride_target_setting
            }
        )
        // Must be set before addTabs, which uses tabIndex to colour the initially selected tab.
        tabIndex = typeToTabIndex(targetType)
        addTabs()
        // The listener is attached after the tabs exist, so the automatic selection of the first
        // added tab does not trigger a rebuild.
        setupTabListener()

        // For example, type 3 gives tabIndex 1, so select() fires onTabSelected and the list is
        // built. For tab 0 the tab is already selected, so onTabReselected does nothing and only
        // the next line builds the list.
        binding.tabView.getTabAt(tabIndex)?.select()
        updateTargetList()
    }

    override fun onViewCreated() {
        contentView?.let {
            binding = BottomSheetSportTargetSettingBinding.bind(it)
            binding.titleBar.ivClose.setOnClickListener { view ->
                onCloseClicked(view)
            }
            settingView = SportTargetSettingView(context).apply {
                // Storing each pick here lets a later tab switch hand the current target back to
                // setDataList.
                setOnCallback { data -> this@SportTargetSettingBottomSheet.sportTarget = data }
            }
            binding.flContent.addView(settingView)

            // Passing this lets the handlers read the sheet's current targetType and settingView.
            binding.btnCancel.setOnClickListener { view -> onCancelClicked(this, view) }
            binding.btnOk.setOnClickListener { view -> onConfirmClicked(this, view) }
        }
    }

    //type变成tabIndex
    private fun typeToTabIndex(@StepTargetType type: Int): Int {
        // Time (3) sits on tab 1 and calories (2) on tab 2. Any unknown type falls back to the
        // distance tab.
        return when (type) {
            2 -> 2
            3 -> 1
            else -> 0
        }
    }

    //tabIndex变成type
    private fun tabIndexToType(index: Int): Int {
        // The reverse of typeToTabIndex: position 1 gives 3 (time), and any unknown position gives
        // 1 (distance).
        return when (index) {
            2 -> 2
            1 -> 3
            else -> 1
        }
    }

    private fun addTabs() {
        // The string list order fixes the tab positions that typeToTabIndex and tabIndexToType
        // rely on. Each call appends three more tabs.
        listOf(
            R.string.distance_text,
            R.string.time,
            R.string.sport_cals
        ).forEachIndexed { i, it ->
            binding.tabView.addTab(binding.tabView.newTab().apply {
                customView = DefaultTextView(context).apply {
                    text = ResourceUtil.getString(it)
                    layoutParams = ViewGroup.LayoutParams(
                        wrapContent,
                        matchParent
                    )
                    gravity = Gravity.CENTER
                    typeface = Typeface.DEFAULT_BOLD
                    // The dp_12 dimension is already in pixels, so the size is set with
                    // COMPLEX_UNIT_PX rather than SP.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen(R.dimen.dp_12).toFloat())
                    // This sets only the starting colours. After that, the listener recolours tabs
                    // on select and unselect.
                    textColorResource =
                        if (tabIndex == i) R.color.text_color_black else R.color.g_bbbbbb
                }
            })
        }
    }

    private fun setupTabListener() {
        binding.tabView.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) = Unit

            override fun onTabSelected(tab: TabLayout.Tab) {
                (tab.customView as TextView).textColorResource = R.color.text_color_black
                tabIndex = tab.position
                // For example, position 2 gives type 2 (calories).
                targetType = tabIndexToType(tabIndex)
                updateTargetList()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.customView as TextView).textColorResource = R.color.g_bbbbbb
            }
        })
    }

    /**
     * Builds the options from SpUtils arrays read by a shared index. Each value array must be at
     * least as long as the array being iterated, or indexing throws.
     */
    private fun updateTargetList() {
        if (isUpdating) {
            return
        }
        isUpdating = true

        val dataList = arrayListOf<SportTargetData>()
        //记录类型: 1跑步, 18徒步, 26越野跑
        when (targetType) {
            // The distance presets depend on the record type: 18 uses set 1, 1 uses set 2 with
            // descriptions, and 2 or 26 use set 3. Any other record type leaves the list empty,
            // and the empty list is still sent to settingView.
            1 -> {
                when (recordType) {
                    18 -> {
                        SpUtils.MileDefaultData1.forEachIndexed { index, it ->
                            val name = SpUtils.MileDefaultDataValue1[index]
                            dataList.add(
                                SportTargetData(
                                    type = targetType,
                                    sportType = recordType,
                                    value = it,
                                    targetValue = name
                                )
                            )
                        }
                    }
                    1 -> {
                        SpUtils.MileDefaultData2.forEachIndexed { index, it ->
                            val name = SpUtils.MileDefaultDataValue2[index]
                            val desc = SpUtils.MileDesDefaultData2[index]
                            dataList.add(
                                SportTargetData(
                                    type = targetType,
                                    sportType = recordType,
                                    value = it,
                                    targetValue = name,
                                    describe = desc
                                )
                            )
                        }
                    }
                    2, 26 -> {
                        SpUtils.MileDefaultData3.forEachIndexed { index, it ->
                            val name = SpUtils.MileDefaultDataValue3[index]
                            dataList.add(
                                SportTargetData(
                                    type = targetType,
                                    sportType = recordType,
                                    value = it,
                                    targetValue = name
                                )
                            )
                        }
                    }
                }
            }
            2 -> {
                // Calorie presets do not depend on the record type. The label is the number's own
                // text, and the value is that number as a Float.
                SpUtils.HeatDefaultData.forEachIndexed { index, it ->
                    val name = it.toString()
                    val desc = SpUtils.HeatDesDefaultData[index]
                    dataList.add(
                        SportTargetData(
                            type = targetType,
                            sportType = recordType,
                            value = it.toFloat(),
                            targetValue = name,
                            describe = desc
                        )
                    )
                }
            }
            3 -> {
                // Time presets are split by record type in the same way as distance, with no
                // descriptions.
                when (recordType) {
                    18 -> {
                        SpUtils.TimeDefaultData1.forEachIndexed { index, it ->
                            val name = SpUtils.TimeDefaultDataValue1[index]
                            dataList.add(
                                SportTargetData(
                                    type = targetType,
                                    sportType = recordType,
                                    value = it.toFloat(),
                                    targetValue = name
                                )
                            )
                        }
                    }
                    1 -> {
                        SpUtils.TimeDefaultData2.forEachIndexed { index, it ->
                            val name = SpUtils.TimeDefaultDataValue2[index]
                            dataList.add(
                                SportTargetData(
                                    type = targetType,
                                    sportType = recordType,
                                    value = it.toFloat(),
                                    targetValue = name
                                )
                            )
                        }
                    }
                    2, 26 -> {
                        SpUtils.TimeDefaultData3.forEachIndexed { index, it ->
                            val name = SpUtils.TimeDefaultDataValue3[index]
                            dataList.add(
                                SportTargetData(
                                    type = targetType,
                                    sportType = recordType,
                                    value = it.toFloat(),
                                    targetValue = name
                                )
                            )
                        }
                    }
                }
            }
        }
        // Passes the current targetType and sportTarget so settingView can build its list for the
        // chosen kind.
        settingView?.setDataList(targetType, sportTarget, dataList)
        isUpdating = false
    }

    //关闭
    private fun onCloseClicked(v: View) {
        // Dismisses with a null result, the same result Confirm gives when nothing is selected.
        ActivityLifecycleListener.topBaseActivity?.dismissCurrentBottomSheet(null)
    }

    //取消设置运动目标
    private fun onCancelClicked(bottomSheet: SportTargetSettingBottomSheet, v: View) {
        // Cancel keeps the current tab's target type but reports target 0 and the value "-1".
        ActivityLifecycleListener.topBaseActivity?.dismissCurrentBottomSheet(Bundle().apply {
            putInt(RESULT_TARGET_TYPE, bottomSheet.targetType)
            putFloat(RESULT_TARGET, 0f)
            putString(RESULT_TARGET_VALUE, "-1")
        })
    }

    //确定设置运动目标
    private fun onConfirmClicked(bottomSheet: SportTargetSettingBottomSheet, v: View) {
        // Reads the selection from settingView, not from this sheet's sportTarget field.
        val sportTarget = bottomSheet.settingView?.sportTarget
        val bundle = if (sportTarget == null) {
            null
        } else {
            Bundle().apply {
                // A null target type becomes 0, and a null target becomes 0f.
                putInt(RESULT_TARGET_TYPE, sportTarget.targetType ?: 0)
                putFloat(RESULT_TARGET, (sportTarget.target ?: 0).toFloat())
                putString(RESULT_TARGET_VALUE, sportTarget.targetValue)
            }
        }
        ActivityLifecycleListener.topBaseActivity?.dismissCurrentBottomSheet(bundle)
    }

}
