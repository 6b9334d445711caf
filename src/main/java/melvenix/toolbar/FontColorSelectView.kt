/*
 * Draws a row of colour swatches, read as hex strings from a resource array, and lets the user
 * pick one by tapping. The field selectIndex is shared by drawing, hit-testing and getSelectColor.
 * A tap sets it, calls the listener and then redraws, so the listener can read the new colour
 * straight away. The selected swatch is drawn last, enlarged and outlined.
 */
package melvenix.toolbar

import app.util.DensityUtils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.pelbevik.evrorel.tools.R

import java.util.HashMap

/**
 * Description：选择颜色的布局
 */
class FontColorSelectView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Each entry must be a hex RGB string without a prefix, since it is parsed in base 16; any
     * other text throws when drawn or read.
     */
    val colorListIds: Array<String> = resources.getStringArray(R.array.rte_toolbar_fontcolors_values)
    /** *选中的颜色 */
    private var selectIndex: Int = 1
    /** 所有颜色色块的正方形高度 */
    private val itemSize = DensityUtils.dpToPx(30f)
    /**
     * With itemSize 30 px, gap is 6 px and swatch i starts at x = 6 + 45·i.
     */
    private val gap = itemSize / 5
    internal var paint = Paint()
    internal var startX = 0f
    internal var startY = 0f
    internal var upX = 0f
    internal var upY = 0f
    /** 选择颜色的监听 */
    private var colorSelectListener: ColorSelectListener?=null
    private var viewCache: HashMap<Int, View?>? = null

    interface ColorSelectListener {
        /** 选择颜色后的回调 */
        fun onColorSelected()
    }

    init {
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.isDither = true
        paint.isFilterBitmap = true
    }

    /** 选择颜色 */
    fun setSelectIndex(index: Int) {
        selectIndex = index
        invalidate()
    }

    /** 获取选择的颜色 */
    fun getSelectColor(): Int {
        // OR with -0x1000000 forces the alpha byte to FF, so "FF0000" gives 0xFFFF0000, an opaque
        // colour.
        return Integer.parseInt(colorListIds[selectIndex], 16) or -0x1000000
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Reset because the outline step below leaves this shared paint in STROKE mode from the
        // previous draw.
        paint.style = Paint.Style.FILL
        for (i in colorListIds.indices) {
            paint.color = Integer.parseInt(colorListIds[i], 16) or -0x1000000
            if (i != selectIndex) {
                canvas.drawRect(RectF(gap + itemSize * 1.5f * i, itemSize / 2, gap + itemSize * 1.5f * i + itemSize, itemSize * 1.5f), paint)
            }
        }

        paint.color = Integer.parseInt(colorListIds[selectIndex], 16) or -0x1000000
        // The selected swatch grows by two-thirds of gap on each side: with itemSize 30 and gap 6,
        // index 2 covers x 92..130 and y 11..49.
        canvas.drawRect(RectF(gap / 3 + itemSize * 1.5f * selectIndex, itemSize / 2 - gap * 2 / 3, gap + itemSize * 1.5f * selectIndex + itemSize + gap * 2 / 3, itemSize * 1.5f + gap * 2 / 3), paint)

        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 4f
        paint.color = Color.parseColor("#FF9CE986")
        // Sits 2 px outside the enlarged swatch, which is half of the 4 px stroke width.
        canvas.drawRect(RectF(gap / 3 + itemSize * 1.5f * selectIndex - 2, itemSize / 2 - gap * 2 / 3 - 2, gap + itemSize * 1.5f * selectIndex + itemSize + gap * 2 / 3 + 2, itemSize * 1.5f + gap * 2 / 3 + 2), paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Fits seven swatches, six half-swatch spaces, a gap at each end, padding and 8 px for the
        // outline; the incoming measure specs are not used.
        val w = itemSize * 7 + itemSize * 6 / 2 + gap * 2 + paddingLeft + paddingRight + 8
        val h = itemSize * 2 + paddingTop + paddingBottom
        setMeasuredDimension(w.toInt(), h.toInt())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.run {
            when (action) {
                // Hit-tests use the unenlarged rectangles, so a tap on the selected swatch's extra
                // border selects nothing.
                MotionEvent.ACTION_UP -> {
                    upX = event.x
                    upY = event.y
                    for (i in colorListIds.indices) {
                        if (selectIndex == i) {
                            if (RectF(gap + itemSize * 1.5f * i, itemSize / 2, gap + itemSize * 1.5f * i + itemSize, itemSize * 1.5f).contains(upX, upY)) {
                                // Tapping the current swatch ends the loop without calling the
                                // listener or redrawing.
                                break
                            }
                        } else {
                            if (RectF(gap + itemSize * 1.5f * i, itemSize / 2, gap + itemSize * 1.5f * i + itemSize, itemSize * 1.5f).contains(upX, upY)) {
                                selectIndex = i
                                colorSelectListener?.onColorSelected()
                                invalidate()
                                break
                            }
                        }
                    }
                }
            }
        }
        // Consuming every event, ACTION_DOWN included, is what lets the later ACTION_UP arrive.
        return true
    }

    fun setColorSelectLister(mColorSelectLister: ColorSelectListener) {
        this.colorSelectListener = mColorSelectLister
    }

    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        // A missing view is stored as null, which reads the same as absent, so its lookup repeats
        // on every call.
        var view: View? = viewCache!!.get(id)
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!!.put(id, view)
        }
        return view
    }

    fun clearCache() {
        viewCache?.clear()
    }
}
