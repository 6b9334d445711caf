/*
 * Shows a map-screen bottom sheet where the user picks a sport or transport type, sees that type's
 * totals for a chosen period, sets or clears a goal and starts recording, with a paged match list
 * below. Views are bound once in onViewCreated, and every attach re-renders the type row, the goal
 * and the totals and reloads the list, so those bindings must already exist. The selected
 * sportType and recordType are the shared state that keys the goal lookup, the summary request,
 * the in-memory summary cache and the stale-result check in SportSummaryCallback. Totals come from
 * the cache, or from a server request merged with local database records in setData, or show zeros
 * when logged out. Child sheets for goal, type and settings return their choices through onResult.
 */
package com.pelbevik.evrorel.tools.ui.views.bottomsheet

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.livinglifetechway.k4kotlin.core.orFalse
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.EventInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.SportSummary
import com.pelbevik.evrorel.domain.SportTarget
import com.pelbevik.evrorel.domain.events.EventTrackStart
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.extensions.gotoPage
import com.pelbevik.evrorel.tools.extensions.showOrNotByContent
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB
import com.pelbevik.evrorel.tools.io.file.SportRecordPrefs
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.MatchProxy
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetConfig
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetView
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.business.managers.SportRecordManager
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.TimeUtilExt
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import com.pelbevik.evrorel.tools.utils.setImageIdWithBg
import com.pelbevik.evrorel.tools.utils.tracking.TrackingUtil
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.evrorel.utils.ResourceUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MapRecordBottomSheet(context: Context) : BottomSheetView(context, null) {

    private lateinit var tvTitle: TextView
    private lateinit var ivClose: ImageView

    private lateinit var llContent1: View
    private lateinit var hsvSportTypes: HorizontalScrollView
    private lateinit var llSportTypes: LinearLayout

    private lateinit var tvDistanceValue: TextView
    private lateinit var tvDistanceLabel: TextView
    private lateinit var tvTimesValue: TextView
    private lateinit var tvTimesLabel: TextView
    private lateinit var tvDurationValue: TextView
    private lateinit var tvCaloriesValue: TextView

    private lateinit var llCalories : View
    private lateinit var divider3: View

    private lateinit var llGoal: LinearLayout
    private lateinit var tvGoalValue: TextView
    private lateinit var ivGoalIcon: ImageView
    private lateinit var ivCloseGoal: TextView

    private lateinit var llStart: LinearLayout
    private lateinit var llSettings: LinearLayout
    private lateinit var rvMatchList: EvrorelRecyclerView<EventInfo>

    /** recordType: 0=历史运动总数据, 1=今年运动总数据, 2=今月运动总数据, 3=本周运动总数据 */
    private var recordType: Int = SportRecordPrefs.getHistoricalSportRecordType()

    /** 上次使用的运动类型 */
    private var lastSportType: SportType? = SpUtils.getLastSportType()

    /** 当前选中运动类型 */
    private var sportType: SportType = lastSportType ?: SportType.sportTypeList(0).firstOrNull() ?: SportType.ON_FOOT

    override val contentLayoutRes: Int get() {
        return R.layout.bottom_sheet_map_record
    }

    /**
     * The collapsed height is a fixed dimension, and reCaculatePeekHeight below resets the peek to
     * the bottom of llContent1.
     */
    override val defaultConfig get() = BottomSheetConfig.collapsedAndExpanded(resources.getDimensionPixelSize(R.dimen.dp_350))

    /**
     * Every attach rebuilds the whole sheet state, so re-showing the sheet picks up types, goals
     * and totals that changed while it was detached; the lateinit views read here are bound in
     * onViewCreated.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered only while attached and paired with the unregister in onDetachedFromWindow,
        // so a detached sheet receives no EventTrackStart.
        EventUtil.register(this)
        renderSportTypes()
        updateGoalView()
        refreshSummary()
        rvMatchList.mvcHelper.refresh()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackStart) {
        // Once tracking has started the sheet closes itself on the main thread, through the top
        // activity if there is one.
        ActivityLifecycleListener.getTopBaseActivity()?.dismissBottomSheet(this)
    }

    /**
     * Handles results from the type picker and the goal setting sheet; -1 defaults mark keys the
     * result did not carry, so either part can be absent.
     */
    override fun onResult(data: Bundle) {
        super.onResult(data)
        val newSportTypeValue = data.getInt("SportType", -1)
        // The sport type is applied before the goal, so a goal returned together with a new type
        // is saved under the new sportType.value.
        if (newSportTypeValue >= 0) {
            val newSportType = SportType.newType(newSportTypeValue)
            setSportType(newSportType)
            scrollToSportType(newSportType)
        }
        val type = data.getInt("ResultTargetType", -1)
        if (type >= 0) {
            val target = data.getFloat("ResultTarget", 0f)
            val value = data.getString("ResultTargetValue")
            // A positive target saves a full goal; zero or less saves the empty SportTarget for
            // this type, which updateGoalView then shows as having no goal.
            if (target > 0) {
                SpUtils.saveSportTarget(SportTarget(type, sportType.value, target.toInt(), value))
            } else {
                SpUtils.saveSportTarget(SportTarget(sportType.value))
            }
            updateGoalView()
        }
    }

    override fun onViewCreated() {
        contentView?.let {
            val titleBar = it.findViewById<View>(R.id.titleBar)
            tvTitle = titleBar.findViewById(R.id.tvTitle)
            ivClose = titleBar.findViewById(R.id.ivClose)
            tvTitle.text = context.getString(R.string.map_record_title)
            llContent1 = it.findViewById(R.id.llContent1)
            hsvSportTypes = it.findViewById(R.id.hsvSportTypes)
            llSportTypes = it.findViewById(R.id.llSportTypes)
            tvDistanceValue = it.findViewById(R.id.tvDistanceValue)
            tvDistanceLabel = it.findViewById(R.id.tvDistanceLabel)
            tvTimesValue = it.findViewById(R.id.tvTimesValue)
            tvTimesLabel = it.findViewById(R.id.tvTimesLabel)
            tvDurationValue = it.findViewById(R.id.tvDurationValue)
            tvCaloriesValue = it.findViewById(R.id.tvCaloriesValue)
            rvMatchList = it.findViewById(R.id.rvMatchList)

            // 标签点击切换统计类型
            tvDistanceLabel.setOnClickListener { v -> onRecordTypeClicked(v) }

            llGoal = it.findViewById(R.id.llGoal)
            ivGoalIcon = it.findViewById(R.id.ivGoalIcon)
            tvGoalValue = it.findViewById(R.id.tvGoalValue)
            ivCloseGoal = it.findViewById(R.id.ivCloseGoal)
            llStart = it.findViewById(R.id.llStart)
            llSettings = it.findViewById(R.id.llSettings)

            divider3 = it.findViewById(R.id.divider3)
            llCalories = it.findViewById(R.id.llCalories)

            // 关闭按钮
            ivClose.setOnClickListener { v -> onCloseClicked(v) }

            // "更多"按钮
            val flMoreButton = it.findViewById<ViewGroup>(R.id.flMoreButton)
            flMoreButton.setOnClickListener { v -> onMoreClicked(v) }

            // 目标区域点击
            llGoal.setOnClickListener { v -> onGoalClicked(v) }
            ivCloseGoal.setOnClickListener { v -> onClearGoalClicked(v) }

            llStart.setOnClickListener { v -> onStartClicked(v) }
            llSettings.setOnClickListener { v -> onSettingsClicked(v) }

            // The list gets a data source and an adapter before autoLoadMore, and its first
            // refresh is triggered later from onAttachedToWindow.
            rvMatchList.setLinearLayout(true)
            rvMatchList.mvcHelper.setDataSource(MatchListDataSource())
            rvMatchList.mvcHelper.setAdapter(MatchListAdapter(context))
            rvMatchList.autoLoadMore()
        }
    }

    override fun reCaculatePeekHeight() {
        setPeekHeightToViewBottom(llContent1)
    }

    /** 渲染所有运动类型列表 */
    private fun renderSportTypes() {
        // Clearing first keeps repeated attaches from appending a second copy of every item.
        llSportTypes.removeAllViews()

        // 运动类型放在前面
        SportType.sportTypeList(0).forEach { type ->
            llSportTypes.addView(createSportTypeItem(type, 0))
        }
        // 交通类型放在后面
        SportType.sportTypeList(1).forEach { type ->
            llSportTypes.addView(createSportTypeItem(type, 1))
        }

        // The items are new views without selection styling until this pass runs over their tags.
        updateSportTypeSelection()

        // 滚动到上次选中的运动类型位置
        lastSportType?.let { last ->
            scrollToSportType(last)
        }
    }

    /** 创建单个运动类型Item */
    private fun createSportTypeItem(sportType: SportType, sportTypeMain: Int): View {
        // Inflated with the row as parent but not attached, so the row's layout params apply and
        // addView in renderSportTypes does the attaching.
        val inflater = LayoutInflater.from(context)
        val item = inflater.inflate(R.layout.item_sport_type, llSportTypes, false)
        val ivIcon = item.findViewById<ImageView>(R.id.ivIcon)
        val tvName = item.findViewById<TextView>(R.id.tvName)
        val tvLastTag = item.findViewById<TextView>(R.id.tvLastTag)

        ivIcon.setImageResource(sportType.sportTypeImgWhite)
        tvName.text = sportType.typeName

        // Only the last-used type gets the tag, compared by value rather than by identity.
        if (lastSportType != null && sportType.value == lastSportType!!.value) {
            tvLastTag.visibility = View.VISIBLE
        } else {
            tvLastTag.visibility = View.GONE
        }

        item.setOnClickListener { onSportTypeClicked(sportType, it) }
        // 将运动类型与类别绑定到view中备用
        item.tag = Pair(sportType, sportTypeMain)
        return item
    }

    private fun onSportTypeClicked(sportType: SportType, v: View) {
        setSportType(sportType)
    }

    /**
     * 切换运动类型：更新选中状态 + 更新目标 + 更新统计
     */
    fun setSportType(sportType: SportType) {
        this.sportType = sportType
        updateSportTypeSelection()
        updateGoalView()
        refreshSummary()
    }

    /** 更新所有运动类型的选中外观 */
    private fun updateSportTypeSelection() {
        val count = llSportTypes.childCount
        for (i in 0 until count) {
            val item = llSportTypes.getChildAt(i)
            // Children without a Pair tag get a null type, so they never match and take the
            // category-0 unselected look.
            val tag = item.tag as? Pair<*, *>
            val itemType = tag?.first as? SportType
            val sportTypeMain = (tag?.second as? Int) ?: 0

            // Equality on SportType, so it depends on how that type defines equals, unlike the
            // value comparisons used elsewhere.
            val isSelected = (itemType == sportType)

            val colorSportTypeMain = if (sportTypeMain == 0) 0xFF35CC8B.toInt() else 0xFF9ACC35.toInt()
            // The unselected fill reuses the category colour's RGB with a low alpha byte instead
            // of a fully opaque one.
            val colorUncheckGradient = if (sportTypeMain == 0) 0x0D35CC8B else 0x0D9ACC35

            item.isSelected = isSelected

            val flIcon = item.findViewById<FrameLayout>(R.id.flIconContainer)
            val ivIcon = item.findViewById<ImageView>(R.id.ivIcon)
            val tvName = item.findViewById<TextView>(R.id.tvName)

            if (isSelected) {
                // 选中: 浅色底 + 描边
                flIcon?.background = LayerDrawable(
                    arrayOf(
                        GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                            setColor(colorUncheckGradient)
                        },
                        GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                            setStroke(resources.getDimensionPixelSize(R.dimen.dp_2), colorSportTypeMain)
                        }
                    )
                )
                ivIcon?.imageTintList = ColorStateList.valueOf(colorSportTypeMain)
                tvName?.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(colorSportTypeMain)
                    cornerRadius = resources.getDimension(R.dimen.dp_12)
                }
                tvName?.setTextColor(0xFFFFFFFF.toInt())
            } else {
                // 未选中: 浅色底, 名称无背景
                flIcon?.background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(colorUncheckGradient)
                }
                ivIcon?.imageTintList = ColorStateList.valueOf(colorSportTypeMain)
                // A transparent rounded background replaces the selected pill, since a background
                // left over from an earlier selection would otherwise remain.
                tvName?.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(Color.TRANSPARENT)
                    cornerRadius = resources.getDimension(R.dimen.dp_12)
                }
                tvName?.setTextColor(0xFF333333.toInt())
            }
        }
    }

    /** 更新目标显示 */
    private fun updateGoalView() {
        // Three states follow: goals not allowed for this type (disabled and greyed), allowed but
        // unset, and set with type-specific icon and text.
        val canSet = sportType.isCanSetSportTarget.orFalse()
        val point = getCurrentSportTarget()
        val haveValue = point != null && point.isHaveValue()

        if (!canSet) {
            // 不能设置目标
            llGoal.isClickable = false
            llGoal.isFocusable = false
            ivGoalIcon.setImageResource(R.mipmap.ic_sport_target)
            ivGoalIcon.imageTintList = ColorStateList.valueOf(0x88666666.toInt())
            tvGoalValue.text = "目标"
            tvGoalValue.setTextColor(0x88666666.toInt())
            ivCloseGoal.visibility = View.GONE
        } else if (!haveValue) {
            // 未设置目标
            llGoal.isClickable = true
            llGoal.isFocusable = true
            ivGoalIcon.setImageResource(R.mipmap.ic_sport_target)
            ivGoalIcon.imageTintList = ColorStateList.valueOf(0xFF333333.toInt())
            tvGoalValue.text = "目标"
            tvGoalValue.setTextColor(0xFF666666.toInt())
            ivCloseGoal.visibility = View.GONE
        } else {
            // 已设置目标
            llGoal.isClickable = true
            llGoal.isFocusable = true
            
            // Targets of type 1, 2 and 3 get their own icon, and any other type gets the generic
            // one.
            val imageIcon = when (point?.targetType) {
                2 -> R.mipmap.ic_sport_target_calorie //卡路里
                1 -> R.mipmap.ic_sport_target_distance //距离
                3 -> R.mipmap.ic_sport_target_time //时长
                else -> R.mipmap.ic_sport_target
            }
            ivGoalIcon.setImageResource(imageIcon)
            ivGoalIcon.imageTintList = ColorStateList.valueOf(0xFF333333.toInt())

            val unit = when(point?.targetType){
                1 -> ResourceUtil.getString(R.string.kilometre)
                2 -> ResourceUtil.getString(R.string.sporttargetsettingdialog_1701866224130_1)
                else -> ""
            }

            val isTimeTarget = point?.targetType == 3

            // For type 3 with a positive target, the target times 1000 is formatted as hours and
            // minutes; otherwise the stored targetValue is shown with the unit, blank for types
            // other than 1 and 2.
            tvGoalValue.text =
                //判断是时间类的目标 并且值大于0 则显示时分 否则正常显示
                if (isTimeTarget && (point!!.target.orZero() > 0)) TimeUtilExt.getFormatedTimeHM(((point!!.target.orZero() *
                    1000).toLong())) else "${point?.targetValue}$unit"

            tvGoalValue.setTextColor(0xFF666666.toInt())
            ivCloseGoal.visibility = View.VISIBLE
        }
    }

    /** 目标点击事件 */
    private fun onGoalClicked(v: View) {
        // Does nothing for types that cannot have goals, matching the non-clickable state set in
        // updateGoalView.
        if (sportType.isCanSetSportTarget.orFalse()) {
            val point = getCurrentSportTarget()
            // Opens on the current goal's type, or on type 1 when no goal exists or its type is 0
            // or null.
            val targetType = if (point != null && point.targetType != 0) point.targetType ?: 1 else 1
            ActivityLifecycleListener.getTopBaseActivity()?.let {
                val sheetView = SportTargetSettingBottomSheet(context)
                it.showBottomSheet(sheetView, Bundle().apply {
                    putInt("Type", targetType)
                    putInt("RecordType", sportType.value)
                    putSerializable("SportTarget", point)
                })
            }
        }
    }

    /** 拉取当前运动类型的汇总数据, 优先使用缓存 */
    private fun refreshSummary() {
        // Logged-out users skip both the cache and the network and see zeros.
        if (AuthManager.getInstance().isLoggedIn()) {
            //需要登录才请求运动汇总信息
            val cacheKey = "${sportType.value.orZero()}_$recordType"
            val cached = sportSummaryCache[cacheKey]
            if (cached != null) {
                updateSummaryViews(cached)
            } else {
                // The callback keeps the type and period of the request so it can tell whether the
                // answer is still wanted when it arrives.
                UserAPI.querySportSummary(context, sportType.value.orZero(), recordType, SportSummaryCallback(sportType, this, (recordType)))
            }
        } else {
            updateSummaryViews(null)
        }
    }

    /** 运动汇总信息请求回调, 只处理与请求时运动类型、统计类型一致的结果 */
    class SportSummaryCallback(private val type: SportType, private val sheet: MapRecordBottomSheet, private val requestRecordType: Int) : HttpCallback<SportSummary>() {
        override fun onAfterUIThread(result: SportSummary?, resultCode: Int, errorInfo: String?, error: Exception?) {
            // Both sport value and period must still match; e.g. a request for period 1 answered
            // after the user tapped on to period 2 is ignored.
            if (type.value == sheet.sportType.value && requestRecordType == sheet.recordType) {
                //只有当请求类型和当前选中类型一致才更新，不一致则是请求结果过期、不需要更新
                if (resultCode == 0) {
                    if (result != null) {
                        result.type = sheet.sportType.value
                        result.dateType = sheet.recordType
                        val currentTime = System.currentTimeMillis()
                        var dateBeginTime = 0L
                        // The period start stored on the result is the start of the current year,
                        // month or week for periods 1 to 3, and 0 for the all-time period.
                        dateBeginTime = when (sheet.recordType) {
                            1 -> DateFormatUtil.getYearStartTime(DateFormatUtil.getYear(currentTime))
                            2 -> DateFormatUtil.getMonthBeginTime(currentTime)
                            3 -> DateFormatUtil.getMondayBeginTime(currentTime)
                            else -> {
                                0
                            }
                        }
                        result.dateBeginTime = dateBeginTime
                        sheet.setData(result)
                    } else {
                        sheet.setData(null)
                    }
                    // Runs on every successful response, including a null result, and
                    // setData(null) reads the stored summary back as its fallback.
                    SportRecordPrefs.saveSportSummary(result)
                } else {
                    sheet.setData(null)
                    // Because of the match check above, this removes the key for the request that
                    // just failed, so the next refresh asks again.
                    sheet.sportSummaryCache.remove("${sheet.sportType.value.orZero()}_${sheet.recordType}")
                }
            }
        }
    }

    /** 记录类型标签点击 (历史总数据/今年/今月/本周) */
    private fun onRecordTypeClicked(v: View) {
        // Cycles 0 → 1 → 2 → 3 → 0; any value already at or above 3 resets to 0.
        recordType = if (recordType >= 3) 0 else recordType + 1
        SportRecordPrefs.saveHistoricalSportRecordType(recordType)
        updateDistanceLabel()
        refreshSummary()
    }

    /** 缓存每个运动类型的汇总数据, key = sportType_recordType */
    private val sportSummaryCache = HashMap<String, SportSummary>()

    /**根据类型更新距离标签文字 */
    private fun updateDistanceLabel() {
        val text = when (recordType) {
            1 -> ResourceUtil.getString(R.string.map_record_total_distance_year)
            2 -> ResourceUtil.getString(R.string.map_record_total_distance_month)
            3 -> ResourceUtil.getString(R.string.map_record_total_distance_week)
            else -> ResourceUtil.getString(R.string.map_record_total_distance)
        }
        tvDistanceLabel.text = text
    }

    /** 关闭按钮点击 */
    private fun onCloseClicked(v: View) {
        // Closes whatever sheet is current on the top activity, which need not be this one.
        ActivityLifecycleListener.getTopBaseActivity()?.dismissCurrentBottomSheet(null)
    }

    /** "更多"按钮点击 */
    private fun onMoreClicked(v: View) {
        // The picker gets the current type, and its choice comes back through onResult under the
        // same "SportType" key.
        ActivityLifecycleListener.getTopBaseActivity()?.let {
            val sheetView = SportTypeSelectBottomSheet(context)
            it.showBottomSheet(sheetView, Bundle().apply {
                putInt("SportType", sportType.value)
            })
        }
    }

    /** 清除目标按钮点击 */
    private fun onClearGoalClicked(v: View) {
        SpUtils.saveSportTarget(SportTarget(sportType.value))
        updateGoalView()
    }

    private fun onStartClicked(v: View) {
        TrackingUtil.trackClick("main_map_record_start", null, mapOf("sport_type" to sportType.value.toString()))
        // The recorder is given the type selected right now; the sheet closes later through the
        // EventTrackStart subscriber.
        SportRecordManager.getInstance().startRecord(sportType)
    }

    private fun scrollToSportType(destSportType: SportType) {
        // Posted so the scroll runs after the row has been laid out, since widths and positions
        // are zero before the first layout.
        hsvSportTypes.post { scrollToSportTypeNow(destSportType) }
    }

    /** 设置 */
    private fun onSettingsClicked(v: View) {
        ActivityLifecycleListener.getTopBaseActivity()?.let {
            // The second constructor argument is passed as 0 and not otherwise used in this class.
            val sheetView = RecordAndNavSetUpBottomSheet(context, 0)
            it.showBottomSheet(sheetView)
        }
    }

    private fun scrollToSportTypeNow(destSportType: SportType) {
        // Matches items by value and scrolls to the first match; an unknown type leaves the scroll
        // position unchanged.
        var index = -1
        val count = llSportTypes.childCount
        for (i in 0 until count) {
            val tag = llSportTypes.getChildAt(i).tag as? Pair<*, *>
            val type = tag?.first as? SportType
            if (type != null && type.value == destSportType.value) {
                index = i
                break
            }
        }
        if (index >= 0) {
            val targetView = llSportTypes.getChildAt(index)
            // Lines the item's right edge up with the viewport's right edge, e.g. item right 900
            // and width 400 scroll to 500; items fully visible from the start give a negative
            // value, clamped to 0.
            val scrollX = targetView.right - hsvSportTypes.width
            hsvSportTypes.smoothScrollTo(scrollX.coerceAtLeast(0), 0)
        }
    }

    /**
     * Also sets the period label and, by SportType.isWorkOut, shows calories and the count label
     * for sports or hides them for transport.
     */
    private fun updateSummaryViews(summary: SportSummary?) {
        updateDistanceLabel()
        if (summary == null) {
            tvDistanceValue.text = "0.0"
            tvTimesValue.text = "0"
            tvDurationValue.text = "0.0"
            tvCaloriesValue.text = "0.0"
        } else {
            // Every non-null summary is cached under the current "type_recordType" key, including
            // one merged with local records in setData. The next refreshSummary for that pair
            // reuses it without a request. Null summaries are never cached, and a failed load's
            // fallback is dropped by the callback, so a failed or logged-out load is requested
            // again next time.
            sportSummaryCache["${sportType.value.orZero()}_$recordType"] = summary
            // Mileage goes through toInt before formatting, so any fractional part is cut off
            // first, and only the first element of the formatted array is shown.
            val distance = StringUtils.getFormatDistanceArray(summary.totalMileage.orZero().toInt(), 0, false)
            tvDistanceValue.text = distance[0]
            // Counts above 9999 show as ">9999" so the field width stays bounded.
            tvTimesValue.text = if (summary.sportTimes.orZero().toInt() > 9999) ">9999" else "${summary.sportTimes.orZero()}"
            // usedTime is divided by 3,600,000, e.g. 5,400,000 gives 1.5, shown as "1.5".
            val duration = summary.usedTime.orZero() / 3600.0 / 1000.0  // 单位: 小时, 保留1位小数
            tvDurationValue.text = if (duration > 9999) ">9999" else  String.format("%.1f", duration)
            tvCaloriesValue.text =
                StringUtils.getFormatValueUnitTenWanRoundUp(summary.calories.orZero().toDouble())
        }
        if (SportType.isWorkOut(sportType.value)){
            divider3.visibility = View.VISIBLE
            llCalories.visibility = View.VISIBLE
            tvTimesLabel.text = context.getString(R.string.map_record_times)
        }else{
            divider3.visibility = View.GONE
            llCalories.visibility = View.GONE
            tvTimesLabel.text = context.getString(R.string.map_record_traffic_times)
        }
    }

    /** 获取本类型当前设置的目标, 返回null表示未设置 */
    private fun getCurrentSportTarget(): SportTarget? {
        // Read from preferences on every call, so a goal saved by another sheet shows up on the
        // next updateGoalView.
        return SpUtils.getSportTarget(sportType)
    }

    /**
     * Combines the server or stored summary for the current period with local database data over
     * the same time range before display.
     */
    internal fun setData(sportSummary: SportSummary? = null) {
        val sportType = this.sportType
        var startTime: Long = 0
        var endTime: Long = 0
        val currentTime = System.currentTimeMillis()
        // Periods 1 to 3 get the current year, month and Monday-to-Sunday week; period 0 leaves
        // both bounds at 0.
        when (this.recordType) {
            1 -> {
                val curYear = DateFormatUtil.getYear(currentTime)
                startTime = DateFormatUtil.getYearStartTime(curYear)
                endTime = DateFormatUtil.getYearEndTime(curYear)
            }
            2 -> {
                startTime = DateFormatUtil.getMonthBeginTime(currentTime)
                endTime = DateFormatUtil.getMonthEndTime(currentTime)
            }
            3 -> {
                startTime = DateFormatUtil.getMondayBeginTime(currentTime)
                endTime = DateFormatUtil.getSundayEndTime(currentTime)
            }
        }
        // A null argument falls back to the summary stored by the callback for this sport value,
        // period start and period.
        val summary = sportSummary ?: SportRecordPrefs.getSportSummaryByType(sportType.value, startTime, this.recordType)
        if (summary != null) {
            // Local data read with last argument 1 is added on top of the summary; e.g. 3 summary
            // sessions plus 2 local ones show 5.
            val data = SportRecordDB.getInstace().getAllSportDataByTypeAndTime(sportType, startTime, endTime, 1)
            if (data == null) {
                updateSummaryViews(summary)
            } else {
                // The merged object copies only type and the four totals, so dateType and
                // dateBeginTime are not carried into what gets cached.
                val newSportSummary = SportSummary()
                newSportSummary.type = summary.type
                newSportSummary.sportTimes = (summary.sportTimes.orZero().toInt() + data.sportTimes.orZero().toInt())
                newSportSummary.totalMileage = (summary.totalMileage.orZero()  + data.totalMileage.orZero())
                newSportSummary.usedTime = (summary.usedTime.orZero() + data.usedTime.orZero())
                newSportSummary.calories = (summary.calories.orZero() + data.calories.orZero())
                updateSummaryViews(newSportSummary)
            }
        } else {
            // With no summary anywhere, the local database result read with last argument 0 is
            // shown alone, and may be null, giving zeros.
            updateSummaryViews(SportRecordDB.getInstace().getAllSportDataByTypeAndTime(sportType, startTime, endTime, 0))
        }
    }


    /**
     * Fetches the match list page by page from the server with no local cache: saveToCache
     * discards data and loadFromCache gives nothing.
     */
    private inner class MatchListDataSource : HttpPagedDataSource<EventInfo>() {

        override fun saveToCache(newDatas: List<EventInfo>?) = Unit

        override fun fetchPage(pageInfo: PageInfo?, listener: HttpCallback<PageData<EventInfo>>) {
            // Apart from the page info, the request arguments are fixed to null and 0 in this
            // code.
            MatchProxy.reqMatchList(null, null, pageInfo, 0, 0, listener)
        }

        override fun loadFromCache(): List<EventInfo>? {
            return null
        }

        override fun getPageSize(): Short {
            return 20
        }
    }

    private inner class MatchListAdapter(val context: Context) :
        MVCCommonAdapter<EventInfo>(context, R.layout.itemview_forum_match, ArrayList()) {
        /**
         * Skips null items, binding cover, status chip, name, place, registration window and the
         * early-bird badge for each row.
         */
        override fun convert(holder: ViewHolder?, info: EventInfo?, position: Int) {
            info ?: return
            holder?.apply {
                val ivCover = getView<ImageFilterView>(R.id.ivCover)
                ivCover.setImageIdWithBg(info.picId, 122.toByte(), R.drawable.bg_loading_white_image)

                val tvState = getView<TextView>(R.id.tvState)
                when (info.statusEvent) {
                    // Statuses 0, 1 and 4 share one tint, and all other statuses get the other
                    // one.
                    0, 1, 4 -> TintDrawableUtil.tintViewbyShape(tvState, R.color.g_35cc8b)
                    else -> TintDrawableUtil.tintViewbyShape(tvState, R.color.setting_tx_color)
                }
                tvState.text = info.stateStr
                // Hides the status chip when stateStr leaves it empty.
                tvState.showOrNotByContent()

                setText(R.id.tvOutingName, info.name)

                setText(R.id.tvOutingCity, "活动地点：" + info.addressStr)

                setText(R.id.tvDate, "报名时间：" + DateFormatUtil.getDate(info.regBeginTime, info.regEndTime, 0))

                // The badge is shown only when earlyBirdFlag is exactly 1; any other value hides
                // it.
                getView<TextView>(R.id.tvEarlyBirdPrice).visibility = if (info.earlyBirdFlag != 1) View.GONE else View.VISIBLE

                setOnClickListener(R.id.rlDatas){
                    onItemClicked(info, it)
                }
            }
        }

        private fun onItemClicked(info: EventInfo, view: View) {
            // Guards the tapped view against repeated clicks before navigating; nothing happens
            // when the adapter context does not resolve to a BaseActivity.
            ButtonUtils.avoidClickRepeatly(view)
            BaseActivity.fromContext(context)?.let { info.gotoPage(it) }
        }
    }
}
