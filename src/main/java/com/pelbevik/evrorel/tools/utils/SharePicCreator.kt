/*
 * Draws a share image for a located photo and passes it to a callback. setDataInfo stores the
 * content and callback. build loads the photo and avatar in the background and hands them to draw.
 * draw stacks everything in one 1080-pixel column: the full-width photo with the app logo over its
 * lower right corner, then the date, the wrapped text, and a row with a round avatar beside the
 * nickname and the wrapped address. savePicPath stores a finished image separately.
 */
package com.pelbevik.evrorel.tools.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import app.util.DateUtil
import bolts.Continuation
import com.pelbevik.evrorel.tools.R
import java.util.concurrent.Callable

/**
 * 位置图片分享图：图片、拍摄日期时间、文字、发布者头像与昵称、地址和应用标志画成一张图
 */
class SharePicCreator(val context: Context) {

    interface IShareCallback {
        /** 生成的分享图；加载或绘制失败为 null */
        fun callback(bitmap: Bitmap?)
    }

    /**
     * Set by setDataInfo and read later on a background thread, so they should stay unchanged
     * while a build runs.
     */
    private var picUrl: String? = null
    /**
     * 0 or less means no date is drawn; the date slot stays as empty space.
     */
    private var time: Long = 0
    private var text: String? = null
    private var avatarUrl: String? = null
    private var nickName: String? = null
    private var address: String? = null
    private var callback: IShareCallback? = null

    companion object {
        /**
         * Output width in pixels; the photo's scaled height and every horizontal position derive
         * from it.
         */
        private const val WIDTH = 1080
        private const val PADDING = 48
        private const val AVATAR_SIZE = 120

        /**
         * 把分享图保存到公共图片目录，在主线程回调保存的路径；保存失败为 null
         */
        fun savePicPath(view: View, bitmap: Bitmap, onSaved: (String?) -> Unit) {
            // Only view.context is used from the view; the export runs in the background and
            // onSaved gets its returned path.
            BoltsUtil.excuteInBackground(Callable<String?> {
                val fileName = "分享-" + DateUtil.formatFileTimestamp(System.currentTimeMillis()) + ".jpg"
                MediaDataUtil.exportBitmapReturnPath(view.context, bitmap, fileName, Bitmap.CompressFormat.JPEG)
            }, Continuation<String?, Unit> {
                onSaved(it.result)
            })
        }
    }

    /** 设置分享内容，返回自身以便接着调用 build */
    fun setDataInfo(picUrl: String?, time: Long, text: String?, avatarUrl: String?, nickName: String?, address: String?,
                    callback: IShareCallback): SharePicCreator {
        this.picUrl = picUrl
        this.time = time
        this.text = text
        this.avatarUrl = avatarUrl
        this.nickName = nickName
        this.address = address
        this.callback = callback
        return this
    }

    /** 后台加载图片与头像并绘制，完成后在主线程回调 */
    fun build() {
        BoltsUtil.excuteInBackground(Callable<Bitmap?> {
            try {
                // A missing photo ends the build with a null result. A missing avatar falls back
                // to the default avatar drawable instead.
                val photo = ImageLoadUtil.loadBitmapScale(context, picUrl, 0, 0) ?: return@Callable null
                val avatar = ImageLoadUtil.loadBitmapScale(context, avatarUrl, 0, 0)
                    ?: BitmapFactory.decodeResource(context.resources, R.drawable.ic_default_avatar)
                draw(photo, avatar)
            } catch (e: Exception) {
                // Exceptions while loading or drawing turn into a null result rather than failing
                // the background task.
                e.printStackTrace()
                null
            }
        }, Continuation<Bitmap?, Unit> {
            // callback is read when the result arrives, and with no callback set the image is
            // dropped.
            callback?.callback(it.result)
        })
    }

    private fun draw(photo: Bitmap, avatar: Bitmap?): Bitmap {
        // Keeps the aspect ratio at full width with integer maths: a 4000x3000 photo gives 3000 *
        // 1080 / 4000 = 810.
        val photoHeight = photo.height * WIDTH / photo.width
        // Text column width: 1080 - 2 * 48 = 984.
        val textWidth = WIDTH - PADDING * 2

        val timePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; textSize = 36f }
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 44f }
        val namePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 40f; isFakeBoldText = true }
        val addressPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; textSize = 34f }

        val timeText = if (time > 0) DateUtil.formatDateTimeMinute(time) else ""
        // Laid out before the bitmap exists, because its height is needed for the total height
        // below.
        val textLayout = StaticLayout(text.orEmpty(), textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0f, false)
        // Narrower than the text column by the avatar and a gap: 984 - 120 - 48 = 816.
        val addressLayout = StaticLayout(address.orEmpty(), addressPaint, textWidth - AVATAR_SIZE - PADDING, Layout.Alignment.ALIGN_NORMAL, 1.1f, 0f, false)

        // The sum of the blocks in drawing order: photo, gap, 48 for the date plus half a gap,
        // text, gap, the taller of the avatar and the name plus address, and a bottom gap. With an
        // 810 photo, 100 of text and 40 of address, this is 810+48+48+24+100+48+120+48 = 1246.
        val height = photoHeight + PADDING + 48 + PADDING / 2 + textLayout.height + PADDING +
                maxOf(AVATAR_SIZE, 56 + addressLayout.height) + PADDING
        val result = Bitmap.createBitmap(WIDTH, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(Color.WHITE)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        // 图片
        canvas.drawBitmap(photo, null, Rect(0, 0, WIDTH, photoHeight), paint)
        var y = photoHeight + PADDING

        // 日期时间
        canvas.drawText(timeText, PADDING.toFloat(), y + 36f, timePaint)
        // Must equal the 48 + PADDING / 2 counted in the height, or the later blocks would run
        // past the bitmap.
        y += 48 + PADDING / 2

        // 文字
        canvas.save()
        // StaticLayout draws at the canvas origin, so the canvas is moved to the block's top-left
        // corner and restored afterwards.
        canvas.translate(PADDING.toFloat(), y.toFloat())
        textLayout.draw(canvas)
        canvas.restore()
        y += textLayout.height + PADDING

        // 头像（圆形）、昵称、地址
        if (avatar != null) {
            val avatarRect = RectF(PADDING.toFloat(), y.toFloat(), (PADDING + AVATAR_SIZE).toFloat(), (y + AVATAR_SIZE).toFloat())
            // The matrix maps the whole avatar onto the square, scaling width and height
            // separately. drawOval then cuts the square to a circle.
            val shader = BitmapShader(avatar, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            shader.setLocalMatrix(Matrix().apply {
                setRectToRect(RectF(0f, 0f, avatar.width.toFloat(), avatar.height.toFloat()), avatarRect, Matrix.ScaleToFit.FILL)
            })
            canvas.drawOval(avatarRect, Paint(Paint.ANTI_ALIAS_FLAG).apply { this.shader = shader })
        }
        // 48 + 48 + 120 = 216, to the right of the avatar column; the nickname and address keep
        // this place even without an avatar.
        val infoLeft = (PADDING * 2 + AVATAR_SIZE).toFloat()
        // Name baseline 44 below the row top and address block from 56 down, which matches the 56
        // + address height used in the total.
        canvas.drawText(nickName.orEmpty(), infoLeft, y + 44f, namePaint)
        canvas.save()
        canvas.translate(infoLeft, y + 56f)
        addressLayout.draw(canvas)
        canvas.restore()

        // 应用标志
        val logo = BitmapFactory.decodeResource(context.resources, R.mipmap.share_logo_green)
        // The logo is placed 48 pixels in from the photo's bottom right corner, so it sits over
        // the photo, not over the rows below.
        if (logo != null) {
            val logoHeight = 64
            // Scaled to 64 high with its ratio kept: a 200x80 logo becomes 200 * 64 / 80 = 160
            // wide.
            val logoWidth = logo.width * logoHeight / logo.height
            canvas.drawBitmap(logo, null, Rect(WIDTH - PADDING - logoWidth, photoHeight - PADDING - logoHeight, WIDTH - PADDING, photoHeight - PADDING), paint)
        }
        return result
    }
}
