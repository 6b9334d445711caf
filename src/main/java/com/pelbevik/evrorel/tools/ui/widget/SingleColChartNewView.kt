/*
 * A custom Android View that draws a single-series bar chart with axes, x labels, optional
 * horizontal grid lines, rounded bars and value text, and highlights a bar under the finger.
 * setData stores the values and label arrays and requests a layout. onLayout then derives the
 * origin, column width and row height from the view size and label counts, and onDraw paints
 * background, axes, labels and grid lines, bars, then values in that order. Both onLayout and
 * onDraw do nothing until at least one x label and two y labels exist. Touches map an x position
 * to a column index that drives the highlight color, value text and the click listener.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathDashPathEffect
import android.graphics.RectF
import android.graphics.Shader
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.evrorel.utils.ResourceUtil

/**
 * 单列柱状图
 */
class SingleColChartNewView : View {

    /**
     * Both messages are resolved once, when the class is first loaded, through ResourceUtil rather
     * than the view's own context.
     */
    companion object {
        /**
         * 数据长度异常
         */
        val DATA_LENGTH_EXCEPTION: String = ResourceUtil.getString(R.string.singlecolchartview_1701866222789_0)
        /**
         * 计算图表异常
         */
        val CHART_DATA_EXCEPTION: String = ResourceUtil.getString(R.string.singlecolchartview_1701866222789_1)
    }

    /**
     * 自定义规则显示柱状上方的值
     */
    interface ValueFormatter {
        /**
         * Receives the value text already built by drawTouchedValue (raw number or formatValue
         * output) plus the bar index; the returned string is drawn margin pixels above the touched
         * bar, over the plain value.
         */
        fun formatClickedTxt(txt: String, index: Int): String
    }

    /**
     * Set only through setData's yLabelType; any non-zero value also switches the axis, text and
     * value paints to FILL.
     */
    private var labelType = 0 // 0 原始数值，2 按小时格式化，其他按距离格式化

    /**
     * 柱状数据
     */
    private var dataList: ArrayList<Int>? = null

    /**
     * Pixel width of one x-label slot, from onLayout; each bar is centered in its slot and is half
     * as wide.
     */
    private var columnWidth = 0

    /**
     * 左侧开始空白
     */
    private var leftPadding = 0

    /**
     * 坐标轴原点
     */
    private var originX = 0
    /**
     * Baseline pixel row, height - bottomMargin; bars and grid lines are measured upward from it.
     */
    private var originY = 0

    /**
     * 标签
     */
    private var xLabels: Array<String>? = null
    private var yLabels: Array<String>? = null

    /**
     * 排版参数
     */
    private var rowHeight = 0

    /**
     * 一半柱子宽度
     */
    private var halfColumnWidth = 0f

    /**
     * y轴每格的单位值
     */

    private var yUnitValue = 100f

    /**
     * 选中点index，是否处于选中状态
     */
    private var touchActive = false
    /**
     * Can hold a value outside the data range after a touch, so every reader checks bounds or
     * compares it to a real index first.
     */
    private var touchIndex = -1
    private var formatter: ValueFormatter? = null
    private var listener: OnColumnClickListener? = null

    /**
     * 是否绘制x,y轴
     */
    private var xAxesVisible = true
    private var yAxesVisible = true
    private var dashedVisible = false
    private var dashedType = 0 // 0虚线，1圈圈虚线，2渐变色圈圈虚线
    private var hasAxesArrow = false // 坐标轴是否带箭头

    /**
     * 显示柱状上方值的方式
     * 1选中显示，2显示全部
     */
    private var showValueWay = 0

    /**
     * 1显示最小值，2显示最大值
     */
    private var showValueType = 0

    private var targetLineIndex = 0

    /**
     * 颜色设置
     */
    private var normalColor = -0x1000000 // 柱状正常色
    private var touchColor = -0x1000000 // 点击后柱状颜色
    private var axesColor = -0x1000000 // xy轴颜色
    private var txtColor = -0x1000000 // 文字颜色
    private var txtSize = 15f // 文字尺寸
    private var backgroundColor = -0x1
    /**
     * Fixed pixel gaps: margin is kept on the left, right and top, and bottomMargin leaves room
     * for the x labels under the baseline.
     */
    private val margin = 40
    private val bottomMargin = 80

    /**
     * 画笔
     */
    private var axisPaint = Paint()
    private var textPaint = Paint()
    private var columnPaint = Paint()
    private var valuePaint = Paint()
    private var dashPaint = Paint()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * Every setter here writes its field before initPaints runs, so the paints built there pick up
     * the styled colors and sizes; initPaints must stay last.
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        // 读取自定义属性
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SingleColChartView, defStyle, 0)
        setNormalColor(ta.getColor(R.styleable.SingleColChartView_normalColor, -0x1000000))
        setTouchColor(ta.getColor(R.styleable.SingleColChartView_touchColor, -0x1000000))
        background = ta.getColor(R.styleable.SingleColChartView_backgroundColor, -0x1)
        setXAxesVisible(ta.getBoolean(R.styleable.SingleColChartView_xAxesVisible, true))
        setYAxesVisible(ta.getBoolean(R.styleable.SingleColChartView_yAxesVisible, true))
        setAxesColor(ta.getColor(R.styleable.SingleColChartView_axesColor, -0x1000000))
        setTxtColor(ta.getColor(R.styleable.SingleColChartView_txtColor, -0x1000000))
        setTxtSize(ta.getDimension(R.styleable.SingleColChartView_txtSize, 15f))
        setShowValueType(ta.getInt(R.styleable.SingleColChartView_showValueType, 0))
        setShowValueWay(ta.getInt(R.styleable.SingleColChartView_showValueWay, 0))
        setYUnitValue(ta.getFloat(R.styleable.SingleColChartView_yUnitValue, 100f))
        setDashedVisible(ta.getBoolean(R.styleable.SingleColChartView_dashedVisible, false))
        setDashedType(ta.getInt(R.styleable.SingleColChartView_dashedType, 0))
        setHasAxesArrow(ta.getBoolean(R.styleable.SingleColChartView_hasAxesArrow, false))
        setTargetLineIndex(ta.getInt(R.styleable.SingleColChartView_targetLineIndex, 0))
        ta.recycle()
        initPaints()
    }

    /**
     * 根据id获取颜色值
     */
    private fun resolveColor(@ColorRes id: Int) = ContextCompat.getColor(context, id)

    /**
     * 绘制x,y两轴
     */
    private fun drawAxes(canvas: Canvas) {
        // The x axis runs from the origin to margin / 6 pixels short of the right edge, where the
        // arrow tip sits when arrows are on.
        if (xAxesVisible) {
            /* X轴 */
            canvas.drawLine(originX.toFloat(), originY.toFloat(), width - margin / 6f, originY.toFloat(), axisPaint!!)
            if (hasAxesArrow) { // X轴箭头
                canvas.drawLine(width - margin / 6f, originY.toFloat(), width - margin / 2f, originY - margin / 3f, axisPaint!!)
                canvas.drawLine(width - margin / 6f, originY.toFloat(), width - margin / 2f, originY + margin / 3f, axisPaint!!)
            }
        }
        if (yAxesVisible) {
            /* Y轴 */
            canvas.drawLine(originX.toFloat(), originY.toFloat(), originX.toFloat(), margin / 6f, axisPaint!!)
            if (hasAxesArrow) { // Y轴箭头
                canvas.drawLine(originX.toFloat(), margin / 6f, originX - margin / 3f, margin / 2f, axisPaint!!)
                canvas.drawLine(originX.toFloat(), margin / 6f, originX + margin / 3f, margin / 2f, axisPaint!!)
            }
        }
    }

    /**
     * 绘制x,y标签
     */
    private fun drawLabels(canvas: Canvas) {
        // Each x label is centered under its bar slot, with its baseline bottomMargin / 2 above
        // the view bottom.
        for ((i, xLabel) in xLabels!!.withIndex()) { //绘制X轴刻度
            textPaint!!.textAlign = Paint.Align.CENTER
            val x = originX + (i + 0.5f) * columnWidth
            canvas.drawText(xLabel, x, (height - bottomMargin / 2f).toFloat(), textPaint!!)
        }
        // Y label text is not drawn; a label only decides whether a grid line appears at its
        // level, rowHeight * i above the baseline, and blank labels skip the line.
        for ((i, content) in yLabels!!.withIndex()) { //绘制Y轴相关的虚线
            textPaint!!.textAlign = Paint.Align.LEFT
            val y = originY - rowHeight * i
            if (!TextUtils.isEmpty(content.trim())) {
                drawGridLine(i, y, canvas)
            }
        }
    }

    /**
     * 绘制柱子
     */
    private fun drawColumns(canvas: Canvas, data: ArrayList<Int>?) {
        if (data == null || data.isEmpty()) {
            return
        }
        // 圆角半径为柱子宽度的一半
        try {
            // Bars are halfColumnWidth wide, so a radius of halfColumnWidth / 2 makes both ends
            // fully rounded.
            val r = halfColumnWidth / 2
            for ((i, num) in data.withIndex()) {
                if (num > 0) {
                    val middleX = originX + (i + 0.5f) * columnWidth
                    // This works out to bar height minus one. Example: height 600, bottomMargin
                    // 80, unit 100, rowHeight 100, value 250: valueToY gives 270, top is 249, and
                    // the rect spans y 270 to 519. Heights below 5 become 5, so small positive
                    // values stay visible.
                    var top = (height - bottomMargin - 1 - valueToY(num)).toFloat()
                    if (top < 5) top = 5f
                    val rectF = RectF(middleX - halfColumnWidth / 2, height - bottomMargin - 1 - top, middleX + halfColumnWidth / 2,
                            (height - bottomMargin - 1).toFloat())
                    val path = Path()
                    path.addRoundRect(rectF, r, r, Path.Direction.CW)
                    // The touch color applies only in tap-to-show mode (showValueWay 1), while the
                    // finger is down on this bar.
                    columnPaint!!.color = if (showValueWay == 1 && i == touchIndex && touchActive) touchColor else normalColor
                    canvas.drawPath(path, columnPaint!!)
                }
            }
        } catch (e: Exception) {
            // Any drawing failure is rethrown as IllegalArgumentException carrying
            // CHART_DATA_EXCEPTION, dropping the original cause.
            throw IllegalArgumentException(CHART_DATA_EXCEPTION)
        }
    }

    /**
     * 绘制圈圈虚线
     */
    private fun drawCircleDashedLine(startY: Int, canvas: Canvas) {
        val path = Path()
        path.addCircle(0.0f, 0.0f, 3.0f, Path.Direction.CW)
        // Stamps a circle of radius 3 every 15 pixels along the line; the same Path object is then
        // reset and reused for the line itself.
        dashPaint!!.pathEffect = PathDashPathEffect(path, 15.0f, 0.0f, PathDashPathEffect.Style.ROTATE)
        path.reset()
        path.moveTo(originX.toFloat(), startY.toFloat())
        path.lineTo(width - margin / 6f, startY.toFloat())
        canvas.drawPath(path, dashPaint!!)
    }

    /**
     * 绘制横向虚线
     */
    private fun drawGridLine(index: Int, startY: Int, canvas: Canvas) {
        // Index 0 is skipped because that level coincides with the x axis at the baseline.
        if (dashedVisible && index > 0) {
            when (dashedType) {
                0 ->// 虚线
                    drawSolidLine(startY, canvas)
                1 ->// 圆圈虚线
                    drawCircleDashedLine(startY, canvas)
                2 ->// 渐变色的圈圈虚线
                    drawGradientLine(startY, canvas)
            }
        }
    }

    /**
     * 绘制虚线
     */
    private fun drawSolidLine(startY: Int, canvas: Canvas) {
        // Despite the method name, the line is dashed: 10 pixels drawn, 10 skipped.
        dashPaint!!.pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
        val path = Path()
        path.moveTo(originX.toFloat(), startY.toFloat())
        path.lineTo(width - margin / 6f, startY.toFloat())
        canvas.drawPath(path, dashPaint!!)
    }

    /**
     * 绘制渐变色虚线
     */
    private fun drawGradientLine(startY: Int, canvas: Canvas) {
        val path = Path()
        path.addCircle(0.0f, 0.0f, 3.0f, Path.Direction.CW)
        dashPaint!!.pathEffect = PathDashPathEffect(path, 15.0f, 0.0f, PathDashPathEffect.Style.ROTATE)
        path.reset()
        val colors = intArrayOf(0, axesColor, 0)
        val positions = floatArrayOf(0f, .5f, 1f)
        // Transparent, then axesColor at the midpoint, then transparent, so the dotted line fades
        // in and out across the width; the shader stays on dashPaint after this call.
        dashPaint!!.shader = LinearGradient(0f, 0f, width - margin / 6f, 0f, colors, positions, Shader.TileMode.CLAMP)
        path.moveTo(originX.toFloat(), startY.toFloat())
        path.lineTo(width - margin / 6f, startY.toFloat())
        canvas.drawPath(path, dashPaint!!)
    }

    /**
     * 画柱子上的数值
     */
    private fun drawValues(canvas: Canvas, data: ArrayList<Int>?) {
        if (data == null || data.isEmpty()) {
            return
        }
        // The two settings are independent, so a min/max label and touched or all-value labels can
        // both be drawn, possibly over one another.
        when (showValueType) {
            1 -> drawMinValue(canvas, data)
            2 -> drawMaxValue(canvas, data)
        }
        when (showValueWay) {
            1 -> drawTouchedValue(canvas, data)
            2 -> drawAllValues(canvas, data)
        }
    }

    /**
     * 初始化画笔
     */
    private fun initPaints() {
        // Builds fresh Paint objects from the current color and size fields, replacing those made
        // by the field initializers.
        axisPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 2f
            isDither = true
            color = axesColor
        }
        textPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            textSize = txtSize
            isDither = true
            color = txtColor
        }
        columnPaint = Paint().apply {
            isDither = true
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeWidth = 1f
            color = normalColor
        }
        valuePaint = Paint().apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            textAlign = Paint.Align.CENTER
            textSize = txtSize
            color = txtColor
        }
        dashPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 3f
            isDither = true
            color = axesColor
        }
    }

    /**
     * Two y labels are the minimum because onLayout divides by yLabels.size - 1; an empty xLabels
     * would make the column width divide by zero.
     */
    private fun hasValidLabels() = !xLabels.isNullOrEmpty() && !yLabels.isNullOrEmpty() && yLabels!!.size >= 2

    /**
     * 绘制全部柱子的数值
     */
    private fun drawAllValues(canvas: Canvas, data: ArrayList<Int>) {
        for ((index, num) in data.withIndex()) {
            if (num > 0) {
                // Labels go 5 pixels above each positive bar's top; zero and negative values get
                // neither bar nor text.
                val valueText = if (labelType == 0) num.toString() else formatValue(num)
                val x = originX + (index + 0.5f) * columnWidth
                canvas.drawText(valueText, x, valueToY(num) - 5, valuePaint!!)
            }
        }
    }

    /**
     * 简单的log输出
     */
    private fun logError(msg: String) {
        LogUtil.e("CHARTVIEW", msg)
    }

    /**
     * 画被点击的数据
     */
    private fun drawTouchedValue(canvas: Canvas, data: ArrayList<Int>) {
        if (touchIndex < 0 || touchIndex >= data.size) {
            return
        }
        // Nothing shows unless the bar is positive and a finger is down on it.
        if (data[touchIndex] > 0 && touchActive) {
            val valueText = if (labelType == 0) data[touchIndex].toString() else formatValue(data[touchIndex])
            formatter?.let {
                // With a formatter set, its text is drawn 40 pixels above the bar, in addition to
                // the plain value drawn 5 pixels above.
                canvas.drawText(it.formatClickedTxt(valueText, touchIndex), originX + (touchIndex + 0.5f) * columnWidth,
                        valueToY(data[touchIndex]) - margin, valuePaint!!)
            }
            val x = originX + (touchIndex + 0.5f) * columnWidth
            canvas.drawText(valueText, x, valueToY(data[touchIndex]) - 5, valuePaint!!)
        }
    }

    /**
     * 仅显示最大数据
     */
    private fun drawMaxValue(canvas: Canvas, data: ArrayList<Int>) {
        // Strict comparison keeps the first of equal maxima: for [3, 7, 7] the label goes on index
        // 1.
        var maxIndex = 0
        for (i in data.indices) {
            if (data[maxIndex] < data[i]) {
                maxIndex = i
            }
        }
        val valueText = if (labelType == 0) data[maxIndex].toString() else formatValue(data[maxIndex])
        val x = originX + (maxIndex + 0.5f) * columnWidth
        canvas.drawText(valueText, x, valueToY(data[maxIndex]) - 5, valuePaint!!)
    }

    private fun formatValue(data: Int): String {
        if (labelType == 2) {
            // Divides by 3,600,000 and formats with 2 as the second argument, so 5,400,000 becomes
            // 1.5 before formatting.
            return StringUtils.getFormatDecimal(data / 1000.0 / 60.0 / 60.0, 2)
        }
        return StringUtils.getFormatDistanceArray(data)[0]
    }

    /**
     * 仅显示最小数据
     */
    private fun drawMinValue(canvas: Canvas, data: ArrayList<Int>) {
        // Strict comparison keeps the first of equal minima, and unlike the maximum this label is
        // drawn even for zero or negative values.
        var minIndex = 0
        for (i in data.indices) {
            if (data[minIndex] > data[i]) {
                minIndex = i
            }
        }
        // The minimum is always printed as the raw integer, whatever labelType is.
        val str = data[minIndex].toString()
        val x = originX + (minIndex + 0.5f) * columnWidth
        canvas.drawText(str, x, valueToY(data[minIndex]) - 5, valuePaint!!)
    }

    /**
     * 根据数据的值转换为y轴的坐标
     */
    private fun valueToY(num: Int): Float {
        var y = 0f
        try {
            // Each yUnitValue of data spans one rowHeight. Example: originY 520, yUnitValue 100,
            // rowHeight 88, value 250 gives 520 - 2.5 * 88 = 300.
            y = originY - num / yUnitValue * rowHeight
        } catch (e: Exception) {
        }
        return y
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Skipping here also protects the !! reads of xLabels and yLabels in drawLabels.
        if (!hasValidLabels()) {
            return
        }
        canvas.drawColor(backgroundColor)
        drawAxes(canvas)
        drawLabels(canvas)
        drawColumns(canvas, dataList)
        drawValues(canvas, dataList)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!hasValidLabels()) {
            return
        }
        // Recomputed on every layout pass, so geometry follows size changes and new label counts
        // after setData requests a layout.
        originX = margin + leftPadding
        originY = height - bottomMargin
        // Integer division drops the remainder: width 1080 with 7 labels gives 1000 / 7 = 142
        // pixels per column.
        columnWidth = (width - margin * 2 - leftPadding) / xLabels!!.size
        // Y labels mark levels, so n labels give n - 1 rows: height 600 with 6 labels gives (600 -
        // 160) / 5 = 88.
        rowHeight = (height - margin * 2 - bottomMargin) / (yLabels!!.size - 1)
        halfColumnWidth = columnWidth / 2f
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        var width = widthSize
        var height = heightSize
        // For AT_MOST or UNSPECIFIED specs the offered size is halved (1000 becomes 500); only
        // EXACTLY is used as given.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            width = width shr 1
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = height shr 1
        }
        setMeasuredDimension(width, height)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returns true in every case, so the view claims the whole gesture even with no data.
        if (dataList == null || dataList!!.isEmpty() || event == null) {
            return true
        }
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // toInt truncates toward zero: with originX 40 and columnWidth 142, x 300 gives
                // 260 / 142 = 1.83, so column 1.
                touchIndex = ((x - originX) / columnWidth).toInt()
                if (showValueWay == 1 && touchIndex >= 0 && touchIndex < dataList!!.size) {
                    touchActive = true
                    listener?.clickColumn(touchIndex, dataList!![touchIndex])
                }
                invalidate()
            }
            // Moving updates the index and notifies the listener but never sets touchActive, so
            // the highlight only follows if the gesture started on a valid bar.
            MotionEvent.ACTION_MOVE -> {
                touchIndex = ((x - originX) / columnWidth).toInt()
                if (showValueWay == 1 && touchIndex >= 0 && touchIndex < dataList!!.size) {
                    listener?.clickColumn(touchIndex, dataList!![touchIndex])
                }
                invalidate()
            }
            MotionEvent.ACTION_CANCEL -> {
                touchActive = false
                invalidate()
            }
            // Lifting or cancelling clears only the active flag; touchIndex keeps its last value.
            MotionEvent.ACTION_UP -> {
                touchActive = false
                invalidate()
            }
        }
        return true
    }

    /**
     * A color int, not a Drawable; onDraw fills the whole canvas with it before anything else.
     */
    var background: Int
        get() = backgroundColor
        set(value) {
            backgroundColor = value
            invalidate()
        }

    /**
     * 设置数据
     */
    fun setData(data: ArrayList<Int>?, xLabels: Array<String>, yLabels: Array<String>, yLabelType: Int = 0) {
        dataList = data
        this.xLabels = xLabels
        this.yLabels = yLabels
        this.labelType = yLabelType
        // Formatted label modes draw text filled instead of stroked; a later call with type 0 does
        // not switch the styles back.
        if (yLabelType != 0) {
            axisPaint.style = Paint.Style.FILL
            textPaint.style = Paint.Style.FILL
            valuePaint.style = Paint.Style.FILL
        }
        // Layout must rerun so onLayout recomputes column width and row height from the new label
        // counts before the next draw.
        requestLayout()
        if (data == null) {
            return
        }
        // Excess data only raises a toast and a log entry; the list is still kept and drawn.
        if (data.size > xLabels.size) {
            showToast(DATA_LENGTH_EXCEPTION)
            logError(DATA_LENGTH_EXCEPTION)
        }
    }

    /**
     * 设置数值格式化接口方式
     */
    fun setFormater(formater: ValueFormatter?) {
        this.formatter = formater
    }

    fun getFormater(): ValueFormatter? {
        return formatter
    }

    /**
     * 显示提示
     */
    private fun showToast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    fun setListener(listener: OnColumnClickListener?) {
        this.listener = listener
    }

    fun getListener(): OnColumnClickListener? {
        return listener
    }

    /**
     * 点击动作监听
     */
    interface OnColumnClickListener {
        fun clickColumn(index: Int, value: Int)
    }

    fun setAxesColor(value: Int) {
        axesColor = value
        axisPaint!!.color = axesColor
        invalidate()
    }

    fun getAxesColor(): Int {
        return axesColor
    }

    fun setTxtColor(value: Int) {
        txtColor = value
        textPaint!!.color = txtColor
        valuePaint!!.color = txtColor
        invalidate()
    }

    fun getTxtColor(): Int {
        return txtColor
    }

    fun setTxtSize(value: Float) {
        txtSize = value
        textPaint!!.textSize = txtSize
        valuePaint!!.textSize = txtSize
        invalidate()
    }

    fun getTxtSize(): Float {
        return txtSize
    }

    fun setYUnitValue(value: Float) {
        // Zero is replaced with 2500 because valueToY divides by this unit.
        yUnitValue = if (value == 0f) 2500f else value
        invalidate()
    }

    fun getYUnitValue(): Float {
        return yUnitValue
    }

    fun setNormalColor(value: Int) {
        normalColor = value
        invalidate()
    }

    fun getNormalColor(): Int {
        return normalColor
    }

    fun setTouchColor(value: Int) {
        touchColor = value
        invalidate()
    }

    fun getTouchColor(): Int {
        return touchColor
    }

    fun setDashedVisible(value: Boolean) {
        dashedVisible = value
        invalidate()
    }

    fun getDashedVisible(): Boolean {
        return dashedVisible
    }

    fun setDashedType(value: Int) {
        dashedType = value
        invalidate()
    }

    fun getDashedType(): Int {
        return dashedType
    }

    fun setHasAxesArrow(value: Boolean) {
        hasAxesArrow = value
        invalidate()
    }

    fun getHasAxesArrow(): Boolean {
        return hasAxesArrow
    }

    fun setShowValueType(value: Int) {
        showValueType = value
        invalidate()
    }

    fun getShowValueType(): Int {
        return showValueType
    }

    fun setShowValueWay(value: Int) {
        showValueWay = value
        invalidate()
    }

    fun getShowValueWay(): Int {
        return showValueWay
    }

    fun setTargetLineIndex(value: Int) {
        targetLineIndex = value
        invalidate()
    }

    fun getTargetLineIndex(): Int {
        return targetLineIndex
    }

    fun setXAxesVisible(value: Boolean) {
        xAxesVisible = value
        invalidate()
    }

    fun getXAxesVisible(): Boolean {
        return xAxesVisible
    }

    fun setYAxesVisible(value: Boolean) {
        yAxesVisible = value
        invalidate()
    }

    fun getYAxesVisible(): Boolean {
        return yAxesVisible
    }
}
