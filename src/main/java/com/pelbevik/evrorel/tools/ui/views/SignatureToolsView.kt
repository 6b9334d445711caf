/*
 * Provides a signature pad: each touch stroke is built into a path, shown live by onDraw, and
 * painted onto an off-screen bitmap when the finger lifts. onSizeChanged creates that bitmap and
 * its canvas filled with bgColor, so clear and saveToFile do nothing before the first layout, and
 * onDraw draws nothing until then. saveToFile can trim the bitmap to the box around non-background
 * pixels before writing it as PNG. The listener field, when set, hears true on every touch event
 * and false on each move.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.annotation.NonNull
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 *
 * @Description:    签名画板view
 */
class SignatureToolsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {
    /**
     * Holds all finished strokes at view size; it is replaced on every size change.
     */
    private var signatureBitmap: Bitmap? = null//画笔绘画的缓存bitmap
    private var lastX: Float = 0F
    private var lastY: Float = 0F
    private var listener: ((hasTouch: Boolean) -> Unit)? = null
    /**
     * Canvas over signatureBitmap; clear and ACTION_UP draw through it.
     */
    private var drawCanvas: Canvas? = null
    private val paint: Paint = Paint()
    //笔划
    private val path = Path()
    //判断是否签字过
    var hasSignature = false

    //笔的宽度
    @FloatRange(from = 0.1, to = 100.0)
    var paintWidth: Float = 10F
        set(value) {
            // Values outside (0, 100], such as 0 or 150, throw instead of being stored.
            if (value <= 0F || value > 100F)
                throw Exception("画笔宽度只能在(0，100]之间")
            field = if (value > 0F && value <= 100F) value else 10F
            // The paint is shared, so the new width applies to the stroke in progress and later
            // ones; strokes already on the bitmap keep theirs.
            paint.strokeWidth = field
            invalidate()
        }
    //笔的颜色
    @ColorInt
    var paintColor: Int = Color.BLACK
        set(value) {
            field = value
            // As with width, only the current and later strokes take the new colour.
            paint.color = field
            invalidate()
        }
    //背景色
    @ColorInt
    var bgColor: Int = Color.WHITE

    /**
     * 剪切bitmap，并为bitmap添加一个边距padding
     * 返回的bitmap的宽高：原bitmap的宽(高)-左右(上下)像素 + padding * 2
     */
    private fun cropBitmap(bitmap: Bitmap, padding: Int): Bitmap {
        val h = bitmap.height // 高
        val w = bitmap.width // 宽
        // A pixel counts as background only if it equals this colour exactly, alpha included;
        // bgColor is also used when the bitmap is created and cleared.
        val color = bgColor // 背景色

        var flag = false

        // 裁剪掉上下左右的背景点
        val arrayColor = IntArray(w)
        var startY = 0  // 开始y座标
        var endY = 0    // 结束y座标

        // Scans rows top-down; the first row holding any non-background pixel becomes startY,
        // which stays 0 if none is found.
        y@ for (y in 0 until h) {
            bitmap.getPixels(arrayColor, 0, w, 0, y, w, 1)
            flag = false
            for (c in arrayColor)
                if (c != color) {
                    flag = true
                    startY = y
                    break
                }
            if (flag)
                break@y
        }

        // Scans rows bottom-up the same way to find endY.
        y@ for (y in h - 1 downTo 0) {
            bitmap.getPixels(arrayColor, 0, w, 0, y, w, 1)
            flag = false
            for (c in arrayColor)
                if (c != color) {
                    flag = true
                    endY = y
                    break
                }
            if (flag)
                break@y
        }

        val arrayColor1 = IntArray(h)
        var startX = 0
        var endX = 0
        // Column scans read one pixel per row (stride 1, width 1) into a height-sized array to
        // find startX and endX.
        x@ for (x in 0 until w) {
            // 获得第x列像素
            bitmap.getPixels(arrayColor1, 0, 1, x, 0, 1, h)
            flag = false
            for (c in arrayColor1)
                if (c != color) {
                    flag = true
                    startX = x
                    break
                }
            if (flag)
                break@x
        }

        x@ for (x in w - 1 downTo 0) {
            // 获得第x列像素
            bitmap.getPixels(arrayColor1, 0, 1, x, 0, 1, h)
            flag = false
            loop@ for (c in arrayColor1)
                if (c != color) {
                    endX = x
                    flag = true
                    break@loop
                }
            if (flag)
                break@x
        }

        var x1 : Int

        // Negative padding is treated as 0; the box is then widened by the padding on every side
        // and clamped to the bitmap edges.
        if (padding < 0)
            x1 = 0
        else
            x1 = padding

        startX -= x1

        if (startX <= 0)
            startX = 0

        startY -= x1

        if (startY <= 0)
            startY = 0

        // Example: w=200, startX=10, endX=150, padding=20 gives x from 0 and width 171. A blank
        // bitmap crops to the top-left corner, padding + 1 pixels wide and high.
        return Bitmap.createBitmap(bitmap, startX, startY, (endX + x1).let { if (it > w - 1) w - 1 else it } - startX + 1, (endY + x1).let { if (it > h - 1) h - 1 else it } - startY + 1)
    }

    init {
        // Applies the default width and colour so strokes are drawn before any setter runs.
        paint.apply {
            this.isAntiAlias = true
            // 画笔的类型
            style = Paint.Style.STROKE// 描边
            strokeWidth = paintWidth
            color = paintColor
        }
    }

    //清楚签字
    fun clear() {
        // Before layout there is no canvas, so clearing does nothing.
        val drawCanvas = drawCanvas ?: return
        hasSignature = false

        // Puts the current paintColor back on the shared paint.
        paint.color = paintColor
        // SRC mode replaces every pixel with the background color.
        drawCanvas.drawColor(bgColor, PorterDuff.Mode.SRC)
        invalidate()
    }

    fun getBitmap(): Bitmap {
        // Renders the view, bitmap plus any in-progress path, into the drawing cache and copies it
        // to an immutable ARGB_8888 bitmap before caching is turned off.
        isDrawingCacheEnabled = true
        buildDrawingCache()
        return drawingCache.copy(Bitmap.Config.ARGB_8888, false).also { isDrawingCacheEnabled = false }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Draws the committed bitmap, then the stroke still in progress on top of it.
        signatureBitmap?.let {
            canvas?.drawBitmap(it, 0f, 0f, paint)
            canvas?.drawPath(path, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Any resize discards earlier strokes and resets hasSignature.
        signatureBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
            drawCanvas = Canvas(it)
            drawCanvas?.drawColor(bgColor)
            hasSignature = false
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Fires for every event type, before the action is handled.
        listener?.invoke(true)
        when(event?.action) {
            //开始触摸
            MotionEvent.ACTION_DOWN -> {
                // Each ACTION_DOWN starts a new path at the touch point.
                path.reset()
                lastX = event.x
                lastY = event.y
                path.moveTo(lastX, lastY)
            }
            //移动绘制
            MotionEvent.ACTION_MOVE -> {
                hasSignature = true
                listener?.invoke(false)
                val newX = event.x
                val newY = event.y
                val xCha: Float = Math.abs(newX - lastX)
                val yCha: Float = Math.abs(newY - lastY)
                // Moves under 3 px on both axes are skipped and lastX/lastY stay put, so jitter
                // builds up until it crosses the threshold. Example: from (10,10) to (14,11), xCha
                // is 4, so a curve with control (10,10) ends at the midpoint (12,10.5).
                if (xCha >= 3 || yCha >= 3) {
                    val cX = (newX + lastX) / 2
                    val cY = (newY + lastY) / 2
                    //改用onDraw方法直接绘制
                    path.quadTo(lastX, lastY, cX, cY)
                    //只要记录这个触摸事件的最后点就行了，剩下的事交给onDraw进行处理
                    lastX = newX
                    lastY = newY
                }
            }
            //抬起
            MotionEvent.ACTION_UP -> {
                // Commits the finished stroke to the bitmap, then empties the path so onDraw stops
                // drawing it separately.
                drawCanvas?.drawPath(path, paint)
                path.reset()
            }
        }
        invalidate()
        // Returning true keeps this view receiving the rest of the gesture.
        return true
    }

    /**
     * 保存到文件
     */
    fun saveToFile(@NonNull dir: String, fileName: String, isCrop: Boolean = false, padding : Int = 0): Boolean {
        var fos: FileOutputStream? = null
        try {
            // Before layout there is no bitmap, so nothing is saved and false is returned.
            var bitmap = signatureBitmap ?: return false
            if (isCrop) {
                bitmap = cropBitmap(bitmap, padding)
            }
            val baos = ByteArrayOutputStream()
            //读取图片到ByteArrayOutputStream
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
            baos.toByteArray().let {
                val target = File(dir)
                val file = File(target, fileName)
                file.deleteOnExit()
                // Missing directories are created before the file itself.
                if (!target.exists()) target.mkdirs()
                file.createNewFile()
                fos = FileOutputStream(file)
                fos?.write(it)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            fos?.close()
        }
        return true
    }

}
