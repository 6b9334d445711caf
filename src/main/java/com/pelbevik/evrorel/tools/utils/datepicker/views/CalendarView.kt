/*
 * Draws one month as a grid of day cells, up to six rows of seven, and lets the user pick days
 * against a list of outing dates. setDate fixes centerYear and centerMonth, and setOutingDateInfos
 * loads the outing dates split into fields in outingTimeZone. onMeasure and onSizeChanged size the
 * cells. onDraw asks DPCManager for the month's DPInfo grid, labels each cell from its matching
 * outing date according to showType, then picks a background style. Touches that do not become a
 * horizontal swipe reach defineRegion, which passes the cell to single or multiple selection; both
 * keep selected days in dateSelected as yyyy-MM-dd keys. While attached, the view also syncs its
 * selection through EventChangeOutingDateSelectState on the event bus.
 */
package com.pelbevik.evrorel.tools.utils.datepicker.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Region
import android.graphics.Typeface
import android.view.MotionEvent
import android.view.View
import android.widget.Scroller
import app.util.DateUtil
import app.util.ViewDrawUtils
import com.livinglifetechway.k4kotlin.orFalse
import com.pelbevik.android.entity.input.OutingDateInfo
import com.pelbevik.evrorel.domain.events.EventChangeOutingDateSelectState
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.formatMoneyWithPrecision
import com.pelbevik.evrorel.tools.extensions.toOutingDateInfo
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.datepicker.bizs.calendars.DPCManager
import com.pelbevik.evrorel.tools.utils.datepicker.bizs.decors.DPDecor
import com.pelbevik.evrorel.tools.utils.datepicker.bizs.themes.DPTManager
import com.pelbevik.evrorel.tools.utils.datepicker.cons.DPMode
import com.pelbevik.evrorel.tools.utils.datepicker.cons.SlideMode
import com.pelbevik.evrorel.tools.utils.datepicker.entities.DPInfo
import com.pelbevik.evrorel.tools.utils.datepicker.entities.DPOutingDate
import com.pelbevik.evrorel.tools.utils.datepicker.interfaces.OnDateChangeListener
import com.pelbevik.evrorel.tools.utils.datepicker.interfaces.OnMultipleDatePickedListener
import com.pelbevik.evrorel.tools.utils.datepicker.interfaces.OnSelectOutingDateListener
import com.pelbevik.evrorel.tools.utils.datepicker.interfaces.OnSingleDatePickedListener
import com.pelbevik.evrorel.tools.utils.shortToast
import java.text.DecimalFormat
import java.util.Calendar
import java.util.TimeZone
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dimen
import skin.support.content.res.SkinCompatResources

/**
 * 月视图
 */
class CalendarView : View {

    /**
     * Set by setDate. Together with isFirst, it makes the first range-building tap in multiple
     * mode clear the preset selection instead.
     */
    private var isEdit = false

    /**日期选中时绘制的图片
     */
    private val bitmap: Bitmap
    /**圆半径，宽度/7
     */
    private var circleRadius: Int = 0
    /**画笔，公共参数设置
     */
    private val mPaint: Paint
    /**画笔，装饰背景色
     */
    private val mPaintBackdrop: Paint
    /**画笔，画粗体字
     */
    private val mPaintBold: Paint
    /**缓存满屏日期数据（最小单位）,6为6行，7为7列
     */
    private val MONTH_REGIONS = Array(6) { arrayOfNulls<Region>(7) }
    /**记录日历鼠标点击状态下的反馈
     */
    private val REGION_SELECTED = HashMap<String, ArrayList<Region>>()
    /**装饰背景色的坐标范围（偏移值）
     */
    private var sizeDecor: Int = 0
    private var sizeDecor2x: Int = 0
    private var sizeDecor3x: Int = 0
    /**当前屏日历中文字的大小
     */
    private var sizeTextGregorian: Float = 0.toFloat()
    /**
     * Bold day-number size for festival or today cells: width/22, against width/20 for
     * sizeTextGregorian. With a 1080 px view that is about 49.1 versus 54.
     */
    private var sizeTextGregorianFestival: Float = 0.toFloat()
    /**
     * Width/30 (36 with a 1080 px view). It is only used in onSizeChanged to measure the price
     * line height for offsetYFestival1.
     */
    private var sizeTextMoney: Float = 0.toFloat()
    /**
     * Width/32, the bold size drawStatus starts from before shrinking to fit.
     */
    private var sizeTextStatus: Float = 0.toFloat()
    /**
     * Width/40, the size drawRemanentJoinNum starts from before shrinking to fit.
     */
    private var sizeTextRemanentJoinNum: Float = 0.toFloat()
    /**控件高宽
     */
    private var mHeight: Int = 0
    /**
     * Set in onSizeChanged; all text sizes are derived from it.
     */
    private var mWidth: Int = 0

    /**日历管理器
     */
    private val mCManager = DPCManager.getInstance()
    /**主题管理器
     */
    private val mTManager = DPTManager.getInstance()
    /**装饰器
     */
    private var mDPDecor: DPDecor? = null
    /**屏幕滑动条
     */
    private val mScroller: Scroller
    /**屏幕滑动模式（横/竖），默认都不属于
     */
    private var mSlideMode: SlideMode? = null
    /**当前月份、上一月、下一月，当前年份、上一个月份所属年份、下一个月份所属年份
     */
    private var centerMonth: Int = 0
    private var centerYear: Int = 0
    /**
     * computeDate derives the neighbouring months, but drawing, measuring and hit-testing here
     * read only centerYear and centerMonth.
     */
    private var rightMonth: Int = 0
    private var rightYear: Int = 0
    private var leftMonth: Int = 0
    private var leftYear: Int = 0
    private var topMonth: Int = 0
    private var topYear: Int = 0
    private var bottomMonth: Int = 0
    private var bottomYear: Int = 0

    /**
     * Chooses which handler defineRegion calls. It stays MULTIPLE until setDPMode changes it.
     */
    private var dpMode = DPMode.MULTIPLE
    private var onDateChangeListener: OnDateChangeListener? = null
    private var singleDatePickedListener: OnSingleDatePickedListener? = null
    private var multipleDatePickedListener: OnMultipleDatePickedListener? = null

    /**
     * Touch-down position. MOVE compares against it to pick the slide mode, and UP compares
     * against it to tell a tap from a drag.
     */
    private var lastPointX: Int = 0
    private var lastPointY: Int = 0
    /**
     * True from ACTION_DOWN until the first move passes a threshold, so the slide mode is decided
     * at most once per gesture.
     */
    private var isNewEvent: Boolean = false
    /**
     * Distances below a cell's centre: the first for the status line and non-optional festival
     * text, the second (twice the first) for the join-count line. Both are set in onSizeChanged.
     */
    private var offsetYFestival1 = 0.0f
    private var offsetYFestival2 = 0.0f
    /**
     * Selected days as zero-padded yyyy-MM-dd keys. drawBG looks up DPInfo.getDateKey here, and
     * multipleChoose looks up yyyymmdd, so every writer must use the same format.
     */
    private val dateSelected: MutableList<String> = ArrayList()
    /**
     * Cleared the first time multipleChoose runs its edit-mode reset; nothing here sets it back to
     * true.
     */
    private var isFirst = true

    /**出游时间所属时区
     */
    var outingTimeZone = ""
    /**
     * Filled by setOutingDateInfos. draw and singleChoose look up a day here by its year, month
     * and day.
     */
    private val mDPOutingDates = ArrayList<DPOutingDate>()  //当前页面可用活动日期时间集合
    /**
     * Today's date, captured once in the constructor in the device's default time zone. Earlier
     * days draw in the past style and are ignored by multipleChoose.
     */
    private val currYear: Int
    private val currMonth: Int
    private val currDay: Int
    /**
     * Picks how outing days are labelled and which rule gates a tap: SHOW_TYPE_2 or SHOW_TYPE_3.
     * With any other value, outing days draw as non-optional and taps on them do nothing.
     */
    private var showType = 0
    /**
     * Outing date behind the current single selection. It is handed to selectOutingDateListener
     * and posted on the event bus, and it is null when nothing is picked.
     */
    private var selectOutingDateInfo: OutingDateInfo? = null

    private var selectOutingDateListener: OnSelectOutingDateListener? = null

    /**
     * Extra height that onMeasure adds below the rows. It is lazy because dimen resolves through
     * the view's context.
     */
    private val paddingVertical: Int by lazy {
        dimen(R.dimen.dp_10)
    }

    /**获取被选中的日期数据
     * @return 年月日，yyyy-mm-dd
     */
    fun getDateSelected(): List<String>? {
        // Returns the backing list itself, so callers see later changes and any change they make
        // alters what is drawn.
        return dateSelected
    }

    fun getDPMode(): DPMode {
        return dpMode
    }

    fun setDPMode(dpMode: DPMode) {
        this.dpMode = dpMode
    }

    /**
     * Builds three paints that share the anti-alias, dither and linear-text flags and centre
     * alignment. mPaint is for regular text and fills, mPaintBold for day numbers and status, and
     * mPaintBackdrop for badge boxes. The selection bitmap is decoded once here.
     */
    constructor(context: Context) : super(context) {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG or Paint.LINEAR_TEXT_FLAG)
        mPaint.textAlign = Paint.Align.CENTER

        mPaintBackdrop = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG or Paint.LINEAR_TEXT_FLAG)
        mPaintBackdrop.textAlign = Paint.Align.CENTER

        mPaintBold = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG or Paint.LINEAR_TEXT_FLAG)
        mPaintBold.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        mPaintBold.textAlign = Paint.Align.CENTER
        mScroller = Scroller(context)
        bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_calendar_select)
        val cal = Calendar.getInstance()
        currYear = cal.get(Calendar.YEAR)
        currMonth = cal.get(Calendar.MONTH) + 1
        currDay = cal.get(Calendar.DAY_OF_MONTH)
    }

    /** Compute 相关的年月
     */
    private fun computeDate() {
        //设置当前年份和月份
        leftYear = centerYear
        rightYear = leftYear
        topYear = centerYear - 1
        bottomYear = centerYear + 1
        //设置上下左右月份
        leftMonth = centerMonth
        topMonth = leftMonth
        bottomMonth = topMonth
        // Example: centerMonth 12 of year Y gives rightMonth 1 of Y+1 and leftMonth 11 of Y, and
        // centerMonth 1 gives leftMonth 12 of Y-1. topYear and bottomYear are one year either
        // side, with the month unchanged.
        rightMonth = centerMonth + 1
        leftMonth = centerMonth - 1
        if (centerMonth == 12) {
            //(左＋右＋上＋下)－（当前）
            rightYear = rightYear + 1
            rightMonth = 1
        }
        if (centerMonth == 1) {
            //(左＋右＋上＋下)－（当前）
            leftYear = leftYear - 1
            leftMonth = 12
        }

        // The listener hears the year first and then the month on every setDate, even when neither
        // value changed.
        if (onDateChangeListener != null) {
            onDateChangeListener!!.onYearChange(centerYear)
        }
        if (onDateChangeListener != null) {
            onDateChangeListener!!.onMonthChange(centerMonth)
        }
    }

    /** 根据点击坐标确定所选日期
     */
    private fun defineRegion(x: Int, y: Int) {
        // 获取日期和农历数据
        val infos = mCManager.obtainDPInfo(centerYear, centerMonth)

        // 查找被点击的日期格子
        for (i in MONTH_REGIONS.indices) {
            for (j in MONTH_REGIONS[i].indices) {
                val region = MONTH_REGIONS[i][j]
                // 找到该日期指定属性
                val info = infos[i][j]
                // A blank strG marks a padding cell outside the month, which can never be hit.
                // Regions stay null until onSizeChanged has run, so taps before layout select
                // nothing.
                if (!info.strG.isNullOrBlank() && region != null && region.contains(x, y)) {
                    // Every tap shares one list under the key "0:0". Single mode only appends to
                    // it, and multiple mode toggles the region in or out.
                    val regionSelected = REGION_SELECTED.getOrPut("0:0") { ArrayList() }
                    when (dpMode) {
                        DPMode.SINGLE -> singleChoose(regionSelected, region, info)

                        // multipleChoose returns true only from its edit-mode reset, which ends
                        // the scan. Otherwise the remaining cells are still checked.
                        DPMode.MULTIPLE -> if (multipleChoose(regionSelected, region, info)) {
                            return
                        }
                    }
                }
            }
        }
    }

    /** Draw 最小单位日期
     * @param canvas
     * @param rect
     * @param info
     */
    private fun draw(canvas: Canvas, rect: Rect, info: DPInfo) {
        // DATE_STATUS_NON means no outing date falls on the day, NON_OPTIONAL means one does but
        // it cannot be picked, and OPTIONAL means it can. The selected look is decided later in
        // drawBG from dateSelected.
        var type = DATE_STATUS_NON
        if (mDPOutingDates.isNotEmpty()){
            // The cell's DPInfo is changed in place (strG, strF, status, remanentJoinNum,
            // isDecorTLR) before it is drawn.
            if (info.year > 0){
                // Compares the fields that setOutingDateInfos computed in outingTimeZone. If
                // several entries share a day, the first one wins.
                val date = mDPOutingDates.firstOrNull { it.year == info.year && it.month == info.month && it.day == info.day }
                if (date != null){
                    type = DATE_STATUS_NON_OPTIONAL
                    info.isDecorTLR = date.isHavePromotion==1//是否促销
                    if (showType == SHOW_TYPE_3){
                        //参与人数
                        val remanent = date.joinCount+date.offLineSignUpNum
                        info.remanentJoinNum = if (remanent>0){ "${remanent}人"} else{ "" }
                        // Label precedence: status 2 comes first, then isFarious, then isCluste,
                        // and anything else reads 报名中.
                        info.status = if (date.status == 2.toByte()) {
                            "已满员"
                        } else if (date.isFarious==1){
                            "已成行"
                        }else {
                            if (date.isCluste==1){
                                "铁定出团"
                            }else{
                                "报名中"
                            }
                        }
                        // Statuses 0 to 2 become OPTIONAL only when isNoPromotionDate is true.
                        // setOutingDateInfos sets that flag only from a non-empty id list.
                        if (date.status == 0.toByte() || date.status == 1.toByte() || date.status == 2.toByte()) {

                            type = if(date.isNoPromotionDate) DATE_STATUS_OPTIONAL else DATE_STATUS_NON_OPTIONAL

                            // On festival days the festival name moves into the day-number slot,
                            // since strF is overwritten with the fee below.
                            if (info.isFestival) {
                                info.strG = info.strF
                            }
                        }else if (date.status == 3.toByte()) {
                            if (info.isFestival) {
                                info.strG = info.strF
                            }
                            // For statuses 3, 6 and 4 or 5, the join-count line is replaced by a
                            // state label while the fee still fills strF.
                            info.remanentJoinNum = "已关闭"
                        } else if (date.status == 6.toByte()) {
                            if (info.isFestival) {
                                info.strG = info.strF
                            }
                            info.remanentJoinNum = "已过期"
                        }else if (date.status == 4.toByte() || date.status == 5.toByte()) {
                            if (info.isFestival) {
                                info.strG = info.strF
                            }
                            info.remanentJoinNum = "已迁移"
                        }else {
                            if (!info.isFestival) {
                                info.strF = ""
                            }
                        }
                        // Runs for every status, so in SHOW_TYPE_3 strF always ends up as the fee.
                        info.strF = formatMoneyWithPrecision(date.fee)
                    }else if (showType == SHOW_TYPE_2){
                        // Claimed days stay non-optional and read 已认领. Only unclaimed statuses 0,
                        // 2 and 4 become OPTIONAL with 可认领, and other statuses get their own
                        // label.
                        if (date.isClaim ==1){
                            if (info.isFestival) {
                                info.strG = info.strF
                            }
                            info.strF = "已认领"
                        }else{
                            if (date.status == 0.toByte() || date.status == 2.toByte() || date.status == 4.toByte()) {
                                type = DATE_STATUS_OPTIONAL
                                if (info.isFestival) {
                                    info.strG = info.strF
                                }
                                info.strF = "可认领"
                            } else if (date.status == 1.toByte()) {
                                if (info.isFestival) {
                                    info.strG = info.strF
                                }
                                info.strF = "已报名"
                            } else if (date.status == 3.toByte()) {
                                if (info.isFestival) {
                                    info.strG = info.strF
                                }
                                info.strF = "已关闭"
                            } else if (date.status == 6.toByte()) {
                                if (info.isFestival) {
                                    info.strG = info.strF
                                }
                                info.strF = "已过期"
                            }else if (date.status == 5.toByte()) {
                                if (info.isFestival) {
                                    info.strG = info.strF
                                }
                                info.strF = "已迁移"
                            } else {
                                if (!info.isFestival) {
                                    info.strF = ""
                                }
                            }
                        }
                    }
                }
            }
        }
        // Days without an outing date lose their second line: a festival name moves into the
        // number slot and strF is cleared.
        if (type == DATE_STATUS_NON){
            if (info.isFestival) {
                info.strG = info.strF
            }
            info.strF = ""
        }
        // 绘制背景
        drawBG(canvas, rect, info, type)
        // 绘制装饰
        drawDecor(canvas, rect, info)
    }

    /** Draw 最小单位日期背景图
     */
    private fun drawBG(canvas: Canvas, rect: Rect, info: DPInfo, type: Int) {
        // 绘制日期字体大小
        mPaintBold.textSize = if (info.isFestival || info.isToday) sizeTextGregorianFestival else sizeTextGregorian
        // Secondary text is sizeTextGregorian/1.7 for festival or today cells and 0.6 times it
        // otherwise. With a 1080 px view (54), that gives about 31.8 or 32.4.
        mPaint.textSize = if (info.isFestival || info.isToday) sizeTextGregorian / 1.7f else sizeTextGregorian * 0.6f

        // Branch order: padding cell, then any day before today compared field by field, then
        // selected, then optional, and otherwise the non-optional look. A past day therefore never
        // shows as selected.
        if (info.year <= 0 || info.month <= 0 || info.day <= 0) {//无效日期
            drawBGNoDate(canvas, rect, info)//不在视图范围
        } else if ((info.year<currYear || (info.year==currYear&&info.month<currMonth))
                ||(info.year==currYear&&info.month==currMonth&&info.day < currDay)) {
            drawBGBefore(canvas, rect, info)//在今日之前
        } else {
            // noClaimed is true when the cell's key is in dateSelected, and that outranks the
            // OPTIONAL state.
            val noClaimed = if (dateSelected.size > 0) {
                val tempDate = info.getDateKey()
                dateSelected.contains(tempDate)//是否被选择
            }else{
                false
            }
            if (noClaimed){
                drawBGSelected(canvas, rect, info)
            }else if (type==DATE_STATUS_OPTIONAL){
                drawBGToday(canvas, rect, info, type)
            }else {
                drawBGBefore(canvas, rect, info)//不可选日期
            }
        }
    }

    /**
     * Shared by past days and non-optional days. It draws text only, with no background, in the
     * NON_OPTIONAL colours.
     */
    private fun drawBGBefore(canvas: Canvas, rect: Rect, info: DPInfo) {
        // 日期字体
        drawGregorian(canvas, rect, info.strG, DATE_STATUS_NON_OPTIONAL)
        // 节日
        drawFestival(canvas, rect, info.strF, DATE_STATUS_NON_OPTIONAL)
        // 参与人数
        drawRemanentJoinNum(canvas, rect, info.remanentJoinNum)
        // 报名/认领状态
        drawStatus(canvas, rect, info.status)
    }

    /**
     * Padding cells get a small white dot at a third of circleRadius, and their text uses the
     * SELECTED colours.
     */
    private fun drawBGNoDate(canvas: Canvas, rect: Rect, info: DPInfo) {
        // Background
        mPaint.color = Color.WHITE
        canvas.drawCircle(rect.centerX().toFloat(), rect.centerY().toFloat(),
                circleRadius / 3.0f, mPaint)
        // 日期字体
        drawGregorian(canvas, rect, info.strG, DATE_STATUS_SELECTED)
        // 节日
        drawFestival(canvas, rect, info.strF, DATE_STATUS_SELECTED)
        // 参与人数
        drawRemanentJoinNum(canvas, rect, info.remanentJoinNum)
        // 报名/认领状态
        drawStatus(canvas, rect, info.status)
    }

    /**
     * The selection bitmap is stretched to the cell bounds. Today's cell shows "今天" instead of its
     * number.
     */
    private fun drawBGSelected(canvas: Canvas, rect: Rect, info: DPInfo) {
        // Background
        mPaint.color = getColor(R.color.white)
        canvas.drawCircle(rect.centerX().toFloat(), rect.centerY().toFloat(), circleRadius / 3.0f, mPaint)
        //绘制选中色
        canvas.drawBitmap(bitmap, null , rect , mPaint )
        // 日期字体
        val strG = if (info.isToday)  null else info.strG
        drawGregorian(canvas, rect, strG ?: "今天", DATE_STATUS_SELECTED)
        // 节日
        drawFestival(canvas, rect, info.strF, DATE_STATUS_SELECTED)
        // 参与人数
        drawRemanentJoinNum(canvas, rect, info.remanentJoinNum)
        // 报名/认领状态
        drawStatus(canvas, rect, info.status)
    }

    /**
     * Used for every optional day, not only today. It passes the cell type through so the text
     * gets the OPTIONAL colours.
     */
    private fun drawBGToday(canvas: Canvas, rect: Rect, info: DPInfo, type:Int) {
        // Background
        mPaint.color = Color.WHITE
        canvas.drawCircle(rect.centerX().toFloat(), rect.centerY().toFloat(),
            circleRadius / 3.0f, mPaint)
        // 日期字体
        val desc = if (info.isToday) "今天" else info.strG
        drawGregorian(canvas, rect, desc, type)
        // 节日
        drawFestival(canvas, rect, info.strF, type)
        // 参与人数
        drawRemanentJoinNum(canvas, rect, info.remanentJoinNum)
        // 报名/认领状态
        drawStatus(canvas, rect, info.status)
    }
    /** 绘制标示
     */
    private fun drawDecor(canvas: Canvas, rect: Rect, info: DPInfo) {
        // Only the promotion flag produces a badge, always as the first (left-most) one.
        if (info.isDecorTLR) {
            drawDecor(canvas,rect, "促", R.color.yellow_ff9600, true)
        }
    }

    /**绘制日期左上角的标示
     * @param canvas
     * @param rect
     * @param info     标示文字
     * @param decorRId 标示背景色资源
     * @param isFirst  是否为左起第一个
     */
    private fun drawDecor(canvas: Canvas, rect: Rect, info: String,
                          decorRId: Int, isFirst: Boolean) {
        mPaintBackdrop.color = SkinCompatResources.getColor(context, decorRId)
        mPaintBackdrop.style = Paint.Style.FILL
        // The badge side is sizeDecor/1.7, and sizeDecor is a third of the cell width. With a 1080
        // px view the cell is about 154.3, sizeDecor is 51 and the side is 30. A non-first badge
        // is shifted right by one side plus 3 px.
        val size = (sizeDecor / 1.7f)
        var left = rect.left.toFloat()
        if (!isFirst) {
            left += size + 3
        }
        val right = if (isFirst) left + size else rect.left + 2 * size + 3
        val top = rect.top.toFloat()
        val bottom = top + size
        canvas.drawRect(left, top,
                right, bottom, mPaintBackdrop)
        // This changes mPaint's colour and size. drawBG resets the size at the start of the next
        // cell.
        mPaint.color = SkinCompatResources.getColor(context, R.color.white)
        mPaint.textSize = context.resources.getDimensionPixelSize(R.dimen.dp_7).toFloat()
        ViewDrawUtils.drawTextAlignCenter(canvas, mPaint, info,
                left + size / 2.0f,
                (rect.top.toFloat() + size / 2.0f + 1.5f))
    }

    /**绘制节日数据
     * @param canvas
     * @param rect
     * @param festival 节日
     * @param type     日期状态
     */
    private fun drawFestival(canvas: Canvas, rect: Rect, festival: String?, type: Int) {
        if (festival == null) {
            return
        }
        mPaint.color = if (type == DATE_STATUS_SELECTED)
            getColor(R.color.text_color_black_49)
        else if (type == DATE_STATUS_NON_OPTIONAL)
            getColor(R.color.z_color)
        else
            getColor(R.color.text_color_black_49)
        // Shrinks the text 5 px at a time until it fits the cell width. The smaller size stays in
        // mPaint until the next drawBG or drawRemanentJoinNum sets it again.
        while (mPaint.measureText(festival) > rect.width()) {
            mPaint.textSize = mPaint.textSize - 5
        }
        // OPTIONAL and SELECTED put the line dp_6 above the centre, and other types put it
        // offsetYFestival1 below.
        when (type) {
            DATE_STATUS_OPTIONAL, DATE_STATUS_SELECTED -> canvas.drawText(festival, rect.centerX()
                .toFloat(), (rect.centerY() - dimen(R.dimen.dp_6)).toFloat(), mPaint)
            else -> canvas.drawText(festival, rect.centerX().toFloat(), rect.centerY() + offsetYFestival1, mPaint)
        }
    }

    /**绘制日期数据
     * @param canvas
     * @param rect
     * @param gregorian 日期
     * @param type      日期状态
     */
    private fun drawGregorian(canvas: Canvas, rect: Rect, gregorian: String?, type: Int) {
        if (gregorian == null) {
            return
        }
        val color = if (type == DATE_STATUS_SELECTED)
            getColor(R.color.text_color_black_49)
        else if (type== DATE_STATUS_NON_OPTIONAL)
            getColor(R.color.z_color)
        else getColor(R.color.gray_444444)
        // Optional and selected numbers sit near the top-right corner in the regular paint. The
        // rest are centred in bold, dp_8 above the centre.
        if (type == DATE_STATUS_OPTIONAL || type == DATE_STATUS_SELECTED) {
            mPaint.color = color
            canvas.drawText(gregorian, rect.right - mPaint.measureText(gregorian) * 2 / 3, rect.top + sizeTextGregorian * 0.55f, mPaint)
        } else {
            mPaintBold.color = color
            canvas.drawText(gregorian, rect.centerX().toFloat(), (rect.centerY() - dimen(R.dimen.dp_8)).toFloat(), mPaintBold)
        }

    }

    private fun drawRemanentJoinNum(canvas: Canvas, rect: Rect, remanentJoinNum: String?) {
        // Only sign-up mode shows the count line. It goes offsetYFestival2 plus dp_5 below the
        // centre, under the status line.
        if (showType == SHOW_TYPE_3) {
            mPaint.textSize = sizeTextRemanentJoinNum
            mPaint.color = getColor(R.color.gray_444444)
            var remnant = remanentJoinNum ?: ""
            while (mPaint.measureText(remnant) > rect.width()) {
                mPaint.textSize = mPaint.textSize - 5
            }
            canvas.drawText(remnant, rect.centerX().toFloat(), (rect.centerY() + offsetYFestival2) + dimen(R.dimen.dp_5), mPaint)
        }
    }

    private fun drawStatus(canvas: Canvas, rect: Rect, status: String?) {
        // Only sign-up mode shows a status. It is bold, shrunk in 5 px steps to fit, and placed
        // offsetYFestival1 below the centre.
        if (showType == SHOW_TYPE_3) {
            mPaintBold.textSize = sizeTextStatus
            mPaintBold.color = getColor(R.color.black_49)
            var remnant = status ?: ""
            while (mPaintBold.measureText(remnant) > rect.width()) {
                mPaintBold.textSize = mPaintBold.textSize - 5
            }
            canvas.drawText(remnant, rect.centerX().toFloat(), rect.centerY() + offsetYFestival1, mPaintBold)
        }
    }

    private fun getColor(color: Int): Int {
        // Reads colours straight from resources, whereas drawDecor goes through
        // SkinCompatResources.
        return resources.getColor(color)
    }

    /** Choose 日期，多选
     * @param region
     * @param dpInfo
     */
    private fun multipleChoose(regionSelected: ArrayList<Region>, region: Region, dpInfo: DPInfo): Boolean {
        // 加入被选列表
        if (regionSelected.contains(region)) {
            regionSelected.remove(region)
        } else {
            regionSelected.add(region)
        }

        var flag = true
        // 整理年月日
        val tempDate = dpInfo.strG.toInt()
        val centerDate = yyyymmdd(tempDate)
        // Taps on days before today change nothing and return false, so defineRegion keeps
        // scanning.
        if (centerYear < currYear || (centerYear == currYear && centerMonth < currMonth) || (centerYear == currYear && centerMonth == currMonth && tempDate < currDay)) {
            return !flag
        }
        // Tapping any day that is already selected clears the whole selection and notifies the
        // listener with the empty list.
        if (dateSelected.contains(centerDate)) {//无论选中了几个日期，只要选中的包含当前日期点击到的 那么就清空所有选中的日期
            dateSelected.clear()
            invalidate()
            multipleDatePickedListener?.onDateSelected(dateSelected)
        } else {
            when (dateSelected.size) {
                0 -> {
                    dateSelected.add(centerDate)
                    multipleDatePickedListener?.onDateSelected(dateSelected)
                    invalidate()
                }
                // With one day selected, a tap on another day selects every day between them, both
                // ends included and in either order. Day 28 of one month followed by day 2 of the
                // next gives day 28 through the month's end, then days 1 and 2.
                1 -> {//选中一个日期，第二次切换月份再次选中日期，直接全选这两个日期之间的所有日期
                    // In edit mode, the first such tap only clears the preset selection and
                    // returns true. Later taps build ranges.
                    if (isEdit && isFirst) {
                        isFirst = false
                        dateSelected.clear()
                        invalidate()
                        return flag
                    }
                    val firstDate = dateSelected[0]
                    // The stored date and the tapped one are both parsed in outingTimeZone.
                    // The range between them is then walked one day at a time and turned back into
                    // keys in outingTimeZone.
                    var firstDateL = DateUtil.parseDateToMillis(firstDate, outingTimeZone, "yyyy-MM-dd")
                    var centerDateL = DateUtil.parseDateToMillis(centerDate, outingTimeZone, "yyyy-MM-dd")
                    if (firstDateL > centerDateL) {//判断第一个日期与后面切换月份的选中日期大小，确保firstDate为最小，centerDate为最大
                        val temp = firstDateL
                        firstDateL = centerDateL
                        centerDateL = temp
                    }
                    //以天为单位，循环累加，直到相等，把其中的所有日期都放入dateSelected做单独处理
                    val untilMillis = DateUtil.oneDayMillis()
                    dateSelected.clear()
                    // When both ends are the same day, the loop adds that single key once.
                    while (firstDateL <= centerDateL) {
                        val curDate = DateUtil.getDateByTimeZone(firstDateL,outingTimeZone)
                        dateSelected.add(curDate)
                        firstDateL += untilMillis
                    }
                    multipleDatePickedListener?.onDateSelected(dateSelected)
                    invalidate()
                }
                else -> {//选中多个日期，再次切换月份，选中一个日期，直接替换为单选
                    selectSingleDate(centerDate)
                    multipleDatePickedListener?.onDateSelected(dateSelected)
                    invalidate()
                }
            }
        }
        return false
    }

    /**设置选中的日期（yyyy-MM-dd），null时清空
     */
    fun setDateSelected(dates: List<String>?) {
        dateSelected.clear()
        if (dates != null) {
            // Keys must be zero-padded yyyy-MM-dd to match getDateKey; a key without padding never
            // shows as selected.
            dateSelected.addAll(dates)
        }
        invalidate()
    }

    private fun selectSingleDate(data: String) {
        dateSelected.clear()
        dateSelected.add(data)
    }

    /** Choose 日期，单选
     * @param regionSelected
     * @param region
     * @param dpInfo
     */
    private fun singleChoose(regionSelected: ArrayList<Region>, region: Region, dpInfo: DPInfo) {
        regionSelected.add(region)

        // 整理年月日
        val tempDate = dpInfo.strG.toInt()
        val date = yyyymmdd(tempDate)

        //获取当前日期对应的外出日期
        val selectDay = mDPOutingDates.firstOrNull { it.theSameDay(centerYear,centerMonth,tempDate) }
        var canNext = false
        var toastTips = "当前日期不可选"
        if (selectDay != null){
            // Claim mode: canClaim decides. Otherwise a toast explains why, checking the status
            // before the claimed flag.
            if (showType == SHOW_TYPE_2){//认领
                canNext = if (selectDay.canClaim()){
                    selectOutingDateInfo = selectDay.toOutingDateInfo()
                    true
                }else{
                    toastTips = when(selectDay.status.toInt()){
                        3->"当前团期活动已关闭"
                        5->"当前团期活动已迁移"
                        6->"当前团期活动已过期"
                        1->"您已报名当前团期活动"
                        else-> if (selectDay.isClaim==1){ "当前团期活动已被认领" }else{"当前日期不可选"}
                    }
                    shortToast(toastTips)
                    false
                }
            }else if (showType == SHOW_TYPE_3) {//报名
                // Sign-up mode: status 0 or 2 passes only when isNoPromotionDate is true, the same
                // rule that makes draw show those days as OPTIONAL.
                canNext = if(selectDay.status == 0.toByte() || selectDay.status == 2.toByte()){
                    selectOutingDateInfo = selectDay.toOutingDateInfo()
                    selectDay.isNoPromotionDate
                }else{
                    toastTips = when(selectDay.status.toInt()){
                        3-> "当前团期活动已关闭"
                        4, 5-> "当前团期活动已迁移"
                        6-> "当前团期活动已过期"
                        1-> "您已报名当前团期活动"
                        else-> "当前日期不可选"
                    }
                    shortToast(toastTips)
                    false
                }
            }
            // Tapping the selected day again deselects it and clears selectOutingDateInfo. Either
            // way the listeners and the event bus receive the new state.
            if (canNext){
                if (dateSelected.contains(date)) {
                    dateSelected.clear()
                    selectOutingDateInfo = null
                } else {
                    selectSingleDate(date)
                }
                singleDatePickedListener?.run {
                    onDatePicked(date)
                }
                selectOutingDateListener?.selectOutingDateListener(selectOutingDateInfo)
                // This view is subscribed while attached, so the post also runs onEventMainThread
                // here, which re-derives dateSelected from selectOutingDateInfo's startTime.
                EventUtil.post(EventChangeOutingDateSelectState(selectOutingDateInfo))
                invalidate()
            }
        }else{
            shortToast("当前日期不可选")
        }
    }

    /** Smooth 滑动指定距离
     * @param dx 水平方向上移动的距离
     * @param dy 决定垂直方向上移动的距离
     */
    private fun smoothScrollBy(dx: Int, dy: Int) {
        mScroller.startScroll(mScroller.finalX, mScroller.finalY, dx, dy, 500)
        invalidate()
    }

    /**
     * Smooth 滑动到指定位置
     * @param fx
     * @param fy
     */
    private fun smoothScrollTo(fx: Int, fy: Int) {
        val dx = fx - mScroller.finalX
        val dy = fy - mScroller.finalY
        smoothScrollBy(dx, dy)
    }

    private fun yyyymmdd(tempDate: Int): String {
        // Builds the key from the month on display: centerYear Y, centerMonth 3 and day 7 give
        // "Y-03-07".
        return "$centerYear-${format(centerMonth)}-${format(tempDate)}"
    }

    public override fun computeScroll() {
        // computeScrollOffset advances the scroll animation, and each step scrolls and invalidates
        // so the next frame calls back here.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.currX, mScroller.currY)
            invalidate()
        } else {
            // 布局未改变，但调用 mScroller.startScroll()导致computeScroll()回调并循环到这
            // 调用requestLayout()使接下来调用onLayout()，若不调用，onLayout()不会被调用
            requestLayout()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration follows window attachment, so events posted while the view is detached are
        // not received.
        if (!EventUtil.isRegistered(this)){
            EventUtil.register(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (EventUtil.isRegistered(this)){
            EventUtil.unregister(this)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // 绘制色彩背景（最底层）
        canvas.drawColor(mTManager.colorBG())

        // 开始画图
        canvas.save()
        canvas.translate(0f, 0f)

        // 获取当月日期信息，只绘制含有日期的行
        val infos = mCManager.obtainDPInfo(centerYear, centerMonth)
        // Rows whose cells are all blank are dropped, and the rest are drawn into MONTH_REGIONS
        // from the top. A five-row month uses only the first five region rows, matching the row
        // count onMeasure used.
        val validList = ArrayList<Array<DPInfo>>()
        for (dpInfo in infos) {
            if (dpInfo?.count { it?.strG?.isNotBlank().orFalse() } ?: 0 > 0){
                validList.add(dpInfo)
            }
        }
        for ((i,mMonthRegion) in validList.withIndex()) {
            for ((j, _) in mMonthRegion.withIndex()) {
                val rect = MONTH_REGIONS[i][j]?.bounds
                rect?.run {
                    draw(canvas, rect, mMonthRegion[j])
                }
            }
        }

        canvas.restore()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventChangeOutingDateSelectState) {
        setOutingDateInfoSelected(event.outingDateInfo)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        /** 变量含义：每个小的日期占的矩形空间
         * widthSize / 7     高：宽=9：7
         */
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // Integer arithmetic: width 1080 gives 1080/7 = 154, then ×9 = 1386, then /7 = 198. A
        // five-row month then measures 5 × 198 plus paddingVertical.
        val heightSize = widthSize / 7 * 9 / 7
        //遍历月份管理类，获取当前月份的日期信息
        val infos = mCManager.obtainDPInfo(centerYear, centerMonth)
        val validList = ArrayList<Array<DPInfo>>()
        for (dpInfo in infos) {
            if (dpInfo?.count { it?.strG?.isNotBlank().orFalse() } ?: 0 > 0){
                validList.add(dpInfo)
            }
        }
        setMeasuredDimension(widthSize,
                (heightSize * (validList.count()) + paddingVertical))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        mWidth = w
        mHeight = h

        // 变量含义：每个小的日期占的矩形空间
        val circleSize = w / 7.0f//每个日期格子的宽度
        val heightSize = circleSize * 9 / 7// 高 ：宽 = 9 ：7
        // 计算最小单位距离
        circleRadius = circleSize.toInt()
        sizeDecor = (circleSize / 3.0f).toInt()
        sizeDecor2x = sizeDecor * 2
        sizeDecor3x = sizeDecor * 3

        // 绘制日历用的字体大小
        sizeTextGregorian = mWidth / 20.0f
        sizeTextGregorianFestival = mWidth / 22.0f
        sizeTextStatus = mWidth / 32.0f
        sizeTextRemanentJoinNum = mWidth / 40.0f
        // Measured with whatever size mPaint holds at this moment, before it is switched to
        // sizeTextMoney.
        val originFontHeight = mPaint.fontMetrics.bottom - mPaint.fontMetrics.top
        sizeTextMoney = mWidth / 30.0f
        mPaint.textSize = sizeTextMoney
        val priceFontHeight = mPaint.fontMetrics.bottom - mPaint.fontMetrics.top
        // Half of the sum of the price font's baseline-centring term, half the price line height
        // and half the original line height.
        offsetYFestival1 = (Math.abs(mPaint.ascent() + mPaint.descent()) / 2.0f + priceFontHeight / 2.0f + originFontHeight / 2.0f) / 2.0f
        offsetYFestival2 = offsetYFestival1 * 2.0f

        // 缓存好日历的日期数据
        for (i in MONTH_REGIONS.indices) {
            for (j in MONTH_REGIONS[i].indices) {
                MONTH_REGIONS[i][j] = Region((circleSize * j).toInt(), (heightSize * i).toInt(),
                        (circleSize * j + circleSize).toInt(),
                        (heightSize * i + heightSize).toInt())
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 强制动画结束，实现立即停止，取消滑动
                mScroller.forceFinished(true)
                // 设置滑动模式为空
                mSlideMode = null
                // 设置当前为新的事件开始
                isNewEvent = true

                lastPointX = event.x.toInt()
                lastPointY = event.y.toInt()
            }

            MotionEvent.ACTION_MOVE -> if (isNewEvent) {
                // A horizontal drag needs more than 100 px of x movement. Otherwise a vertical
                // drag is set after 50 px of y. The first move that passes either threshold
                // decides.
                if (Math.abs(lastPointX - event.x) > 100) {
                    mSlideMode = SlideMode.HOR
                    isNewEvent = false
                } else if (Math.abs(lastPointY - event.y) > 50) {
                    mSlideMode = SlideMode.VER
                    isNewEvent = false
                }
            }

            // On UP, a vertical drag still counts as a tap if it ended within 25 px of the down
            // point. A horizontal drag never taps, and no decided mode counts as a tap.
            MotionEvent.ACTION_UP -> if (mSlideMode === SlideMode.VER) {
                // 竖向滑动距离较小时视为点击
                if (!(Math.abs(lastPointY - event.y) > 25)) {
                    defineRegion(event.x.toInt(), event.y.toInt())
                }
            } else if (mSlideMode !== SlideMode.HOR) {
                defineRegion(event.x.toInt(), event.y.toInt())
            }
        }
        // Always consumes the event so MOVE and UP keep arriving after DOWN.
        return true
    }

    /** 设置装饰物
     * @param decor 数据均为公历日期
     */
    fun setDPDecor(decor: DPDecor) {
        mDPDecor = decor
    }


    /**设置选中的日期
     * @param year 年
     * @param month 月
     */
    fun setDate(year: Int, month: Int, isEdit: Boolean) {
        //设置当前年份和月份
        centerYear = year
        centerMonth = month
        this.isEdit = isEdit
        // computeDate notifies the listener, and requestLayout makes onMeasure recount the rows
        // for the new month.
        computeDate()
        requestLayout()
    }

    /**设置日期改变监听者
     */
    fun setOnDateChangeListener(onDateChangeListener: OnDateChangeListener) {
        this.onDateChangeListener = onDateChangeListener
    }

    /**设置单选日期点击后的操作监听者
     */
    fun setOnDatePickedListener(onDatePickedListener: OnSingleDatePickedListener) {
        singleDatePickedListener = onDatePickedListener
    }

    /**设置多选日期点击后的操作监听者
     */
    fun setOnPickerDateListener(onPickerDateListener: OnMultipleDatePickedListener) {
        multipleDatePickedListener = onPickerDateListener
    }

    fun setOnSelectOutingDateListener(selectOutingDateListener: OnSelectOutingDateListener) {
        this.selectOutingDateListener = selectOutingDateListener
    }

    /**设置选中的出游日期
     */
    fun setOutingDateInfoSelected(bean: OutingDateInfo?) {
        // Does not invalidate; onEventMainThread does that after calling it. A bean with a
        // startTime of 0 or less clears the selection.
        selectOutingDateInfo = bean
        if(bean != null){
            val time = bean.startTime
            if (time > 0) {
                val date =  DateUtil.getDateByTimeZone(time,outingTimeZone)
                selectSingleDate(date)
            }else{
                dateSelected.clear()
            }
        }else{
            dateSelected.clear()
        }
    }

    /**设置选中的出游日期并刷新
     */
    fun setOutingDateInfoSelectedAndInvalidate(mOutingDateInfo: OutingDateInfo?) {
        // Unlike setOutingDateInfoSelected, a null bean or a non-positive startTime leaves
        // dateSelected as it was.
        selectOutingDateInfo = mOutingDateInfo
        if (mOutingDateInfo != null){
            val time = mOutingDateInfo.startTime
            if (time > 0) {
                //首先转为出游时间所属时区时间，然后取出对应的年月日
                val date = DateUtil.getDateByTimeZone(time,outingTimeZone)
                selectSingleDate(date)
            }
        }
        invalidate()
    }

    /**
     * outingTimeZone must be set first, because each startTime is split into year, month and day
     * in that zone; an unrecognised zone ID falls back to GMT. The method neither redraws nor
     * relayouts.
     */
    fun setOutingDateInfos(promotionDateInfoIds: ArrayList<Long>?,dateInfos: ArrayList<OutingDateInfo>?, maxJoinNum: Int) {
        mDPOutingDates.clear()
        val ca = Calendar.getInstance()
        dateInfos?.forEach {
            val dpOutingDate = DPOutingDate()
            dpOutingDate.id = it.id
            dpOutingDate.startTime = it.startTime
            dpOutingDate.fee = it.fee
            dpOutingDate.status = it.status
            dpOutingDate.isClaim = it.isClaim.toInt()

            ca.timeInMillis = it.startTime
            // Setting the zone after the time keeps the instant, and get() then recomputes the
            // fields in the new zone.
            ca.timeZone = TimeZone.getTimeZone(outingTimeZone)

            dpOutingDate.year = ca.get(Calendar.YEAR)
            dpOutingDate.month = ca.get(Calendar.MONTH) + 1
            dpOutingDate.day = ca.get(Calendar.DATE)

            val joinCount = it.joinCount   //线上查询当前已报名人数
            val offLineSignUpNum = it.offLineSignUpNum    //线下后台创建的待上车人数
            // Example: maxJoinNum 20 with 5 online and 3 offline gives 12. The result can go
            // negative, and draw builds its own count from joinCount plus offLineSignUpNum
            // instead.
            dpOutingDate.remanentJoinNum = (maxJoinNum - joinCount - offLineSignUpNum)

            dpOutingDate.joinCount = joinCount

            dpOutingDate.isCluste = it.isCluste
            dpOutingDate.isHavePromotion = it.isHavePromotion
            dpOutingDate.offLineSignUpNum = offLineSignUpNum
            dpOutingDate.isFarious = it.isFarious
            // With a null or empty id list, isNoPromotionDate keeps whatever default DPOutingDate
            // gives it.
            if (promotionDateInfoIds?.isNotEmpty() == true){
                dpOutingDate.isNoPromotionDate = promotionDateInfoIds.contains(it.id)
            }
            mDPOutingDates.add(dpOutingDate)
        }
    }

    fun setShowType(showType: Int) {
        // Takes effect on the next draw and tap; no redraw is requested here.
        this.showType = showType
    }

    companion object {

        /**
         * Only SHOW_TYPE_2 and SHOW_TYPE_3 are tested by the drawing and selection code here.
         */
        @JvmStatic
        var SHOW_TYPE_1 = 1//认领和报名
            private set
        @JvmField
        var SHOW_TYPE_2 = 2//认领
        @JvmField
        var SHOW_TYPE_3 = 3//报名

        /**
         * Cell states passed from draw through drawBG to the text helpers, which pick colours and
         * positions from them.
         */
        private const val DATE_STATUS_SELECTED = 0
        private var DATE_STATUS_NON = -1
        private var DATE_STATUS_NON_OPTIONAL = 1
        private var DATE_STATUS_OPTIONAL = 2
    }
}

private fun format(i: Int): String {
    // Zero-pads to at least two digits, so 3 becomes "03". A new DecimalFormat is made on each
    // call.
    val df = DecimalFormat("00")
    return df.format(i)
}

private fun DPInfo.getDateKey(): String {
    // Must match yyyymmdd and the keys produced by DateUtil, or selected days will not be found in
    // dateSelected.
    return year.toString() + "-" + format(month) + "-" + format(day)
}
