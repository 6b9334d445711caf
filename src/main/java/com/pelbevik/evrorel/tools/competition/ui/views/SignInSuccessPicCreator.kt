/*
 * Renders sign-in result images with Canvas and passes them to a ResultCallback. Callers supply
 * params and callback (configure returns the instance so calls can be chained) and then call
 * share. share fetches the avatar or photo through BoltsUtil.excuteInBackground and ImageLoadUtil,
 * stores it in avatarBitmap and lets dispatchCallback pick the drawing method. TYPE_SIMPLE draws a
 * fixed card from bundled images with the avatar in a circle, and it is also dispatched once
 * before the fetch, so its callback can fire twice. TYPE_DETAILED writes the details over the
 * fetched photo in a landscape or portrait layout chosen from the photo's shape, and companion
 * functions save, encode and decode the resulting bitmaps.
 */
package com.pelbevik.evrorel.tools.competition.ui.views

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.PathDashPathEffect
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Build
import androidx.annotation.ColorRes
import androidx.annotation.IntDef
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.TextUtils

import bolts.Continuation

import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.pelbevik.evrorel.tools.utils.MediaDataUtil
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.StringUtils

import app.util.DateUtil

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.Callable

import kotlin.annotation.AnnotationRetention

/**
 * params and callback are public vars, so configure is optional; share returns early while params
 * is null, and each create method returns null without it. avatarBitmap is the only state written
 * after setup, and only the load continuation writes it.
 */
class SignInSuccessPicCreator(val context: Context) {

    /**
     * Null until a load finishes, and each finished load replaces it, null included. It is read
     * only through getAvatarOrDefault, so drawing code sees the bundled default avatar instead of
     * null.
     */
    private var avatarBitmap: Bitmap? = null
    var params: SignInSuccessShareParams? = null
    var callback: ResultCallback? = null

    /**
     * Everything the pictures print. In every layout a ranking of 0 is shown as an offline sign-in
     * label rather than a rank. mileage is formatted by StringUtils and time by
     * DateUtil.formatDateTime, and avatarOrPhotoUrl is passed to ImageLoadUtil even when it is
     * null.
     */
    data class SignInSuccessShareParams(
        val actName: String,
        val groupName: String,
        val eventType: Int,//小组活动类型
        val isSingle: Int,//0：个人   1：团队
        val signInPointName: String, //签到点名称
        val mileage: Int, //签到点距离
        val ranking: Int, //签到名次
        val time: Long, //签到时间
        val avatarOrPhotoUrl: String?,
        val competitionName: String,//参赛人翻译
        val competitionNum: String,//参赛号翻译
        val teamName: String,
        val teamNum: String
    ) {
        /**
         * True only for isSingle == 0; any other value, not just 1, is treated as a team and draws
         * the extra team line in createSignInPic.
         */
        val singleOnly: Boolean
            get() = isSingle == 0
    }

    /**
     * Receives null when createSharePic gets no bitmap or when a create method returns null, for
     * example because params is missing.
     */
    interface ResultCallback {
        fun callback(bitmap: Bitmap?)
    }

    /**
     * Source-retained, so it only lets lint check that callers pass TYPE_SIMPLE or TYPE_DETAILED;
     * at run time dispatchCallback treats any value other than TYPE_DETAILED as TYPE_SIMPLE.
     */
    @IntDef(TYPE_SIMPLE, TYPE_DETAILED)
    @Retention(AnnotationRetention.SOURCE)
    annotation class PicType


    companion object {
        const val TYPE_SIMPLE = 0
        const val TYPE_DETAILED = 1

        /**
         * Returns null without writing anything when PhotoPickUtil.isStorageOk rejects the
         * activity or there is no bitmap. Otherwise the file name is a fixed prefix, a "-", the
         * current time from DateUtil.formatFileTime and ".jpg", and the returned path comes from
         * MediaDataUtil.exportBitmapReturnPath.
         */
        fun saveSignInPicToStorage(ctx: Activity, bmp: Bitmap?): String? {
            if (!PhotoPickUtil.isStorageOk(ctx)) {
                return null
            }
            if (bmp == null) {
                return null
            }
            val fileName = "签到成功" + "-" + DateUtil.formatFileTime(System.currentTimeMillis()) + ".jpg"
            return MediaDataUtil.exportBitmapReturnPath(ctx, bmp, fileName, Bitmap.CompressFormat.JPEG)
        }

        /**
         * Runs exactly the same checks, file naming and export as saveSignInPicToStorage, so the
         * two give the same result for the same input.
         */
        fun saveSignInPic(ctx: Activity, bmp: Bitmap?): String? {
            if (!PhotoPickUtil.isStorageOk(ctx)) {
                return null
            }
            if (bmp == null) {
                return null
            }
            val fileName = "签到成功" + "-" + DateUtil.formatFileTime(System.currentTimeMillis()) + ".jpg"
            return MediaDataUtil.exportBitmapReturnPath(ctx, bmp, fileName, Bitmap.CompressFormat.JPEG)
        }


        /**
         * Encodes at JPEG quality 100 into memory; transparent pixels of the TYPE_SIMPLE card lose
         * their alpha because JPEG has no alpha channel.
         */
        fun toJpegBytes(bmp: Bitmap): ByteArray {
            val baos = ByteArrayOutputStream()
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            return baos.toByteArray()
        }

        /**
         * Returns null when the bytes cannot be decoded as an image, as BitmapFactory does.
         */
        fun decodeBytes(bytes: ByteArray): Bitmap? {
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }
    }


    //生成签到成功图片
    private fun createSignInPic(): Bitmap? {
        // Builds the TYPE_SIMPLE card, and the sport image's size drives the whole layout. The
        // canvas is that image plus a margin on each side, with a green band of height
        // sportTypeTop below it and then a footer of logo height plus 2 × paddingEdge. The title,
        // group tag, dotted divider, point name and detail rows sit on the white card over the
        // image area. The avatar and participant info go in the band, and the logo, QR image and
        // its captions fill the footer.
        if (params == null) {
            return null
        }
        //运动类型
        val sportTypeBitmap = when (params!!.eventType) {
            // eventType values 0 to 6 each pick their own bundled picture; any other value,
            // negative ones included, falls through to the else branch.
            0 -> {
                BitmapFactory.decodeResource(context.resources, R.mipmap.pic_marathon)
            }
            1 -> {
                BitmapFactory.decodeResource(context.resources, R.mipmap.pic_cross_country)
            }
            2 -> {
                BitmapFactory.decodeResource(context.resources, R.mipmap.pic_runing_on_road)
            }
            3 -> {
                BitmapFactory.decodeResource(context.resources, R.mipmap.pic_outing_on_foot)
            }
            4 -> {
                BitmapFactory.decodeResource(context.resources, R.mipmap.pic_other_on_foot)
            }
            5 -> {
                BitmapFactory.decodeResource(context.resources, R.mipmap.pic_on_foot)
            }
            6 -> {
                BitmapFactory.decodeResource(context.resources, R.mipmap.pic_riding)
            }
            else -> {
                BitmapFactory.decodeResource(context.resources, R.mipmap.pic_triathlon)
            }
        }
        //logo
        val logoBitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.share_logo_green)
        //二维码
        val qrBitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.share_qr)
        //签到成功
        val successBitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.sign_in_success)


        // Every position below is measured from these two values, so sport pictures of another
        // size produce a card of another size.
        val bmpW = sportTypeBitmap.width
        val bmpH = sportTypeBitmap.height
        val margin = context.resources.getDimension(R.dimen.dp_12)//背景边距
        val sportTypeTop = context.resources.getDimension(R.dimen.dp_58)
        val paddingTop = context.resources.getDimension(R.dimen.dp_9)
        val paddingEdge = context.resources.getDimension(R.dimen.dp_14)

        // Example: a 600 × 500 sport image with margin 36, sportTypeTop 174, a logo 60 pixels high
        // and paddingEdge 42 gives a 672 × 818 canvas (500 + 174 + 60 + 84).
        val w = bmpW + margin * 2
        val h = bmpH + sportTypeTop + logoBitmap.height + paddingEdge * 2
        val radius = context.resources.getDimension(R.dimen.dp_4)//圆角

        // ARGB_8888 keeps the margin strips outside the white card transparent.
        val canvasBitmap = Bitmap.createBitmap(w.toInt(), h.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(canvasBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Clears no flags and adds anti-aliasing and bitmap filtering to every paint drawn on this
        // canvas.
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        paint.color = Color.TRANSPARENT
        canvas.drawRect(0f, 0f, w, h, paint)

        //白色圆角背景
        paint.color = Color.WHITE
        // The card spans x from margin to w - margin over the full height. This leaves margin-wide
        // transparent strips, which only the green band and its corner triangles cover later.
        canvas.drawRoundRect(RectF(margin, 0f, w - margin, h), radius, radius, paint)

        //画运动类型图片
        val srcRect = Rect(0, 0, bmpW, bmpH)
        // The destination is exactly bmpW wide and bmpH high, starting at x = margin, so the sport
        // image is copied into the card without scaling.
        val dstRect = Rect(margin.toInt(), 0, (w - margin).toInt(), bmpH)
        canvas.drawBitmap(sportTypeBitmap, srcRect, dstRect, paint)

        //画活动名称
        val nameTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            typeface = Typeface.DEFAULT_BOLD
            color = getColor(R.color.black_44)
            textSize = context.resources.getDimension(R.dimen.dp_14)
        }
        val layout: StaticLayout? = when {
            // On API 18 and above the title goes through newStaticLayout, which passes MIDDLE
            // ellipsizing and a two-line limit to the constructor. If reflection fails, the title
            // is not drawn and the code below counts its height as 0 through orZero. Older
            // versions use the public constructor.
            Build.VERSION.SDK_INT >= 18 -> {
                newStaticLayout(
                    params!!.actName,
                    0,
                    params!!.actName.length,
                    nameTextPaint,
                    (bmpW - paddingEdge * 2).toInt(),
                    Layout.Alignment.ALIGN_NORMAL,
                    TextDirectionHeuristics.FIRSTSTRONG_LTR,
                    1.0f,
                    0.0f,
                    false,
                    TextUtils.TruncateAt.MIDDLE,
                    0,
                    2
                )
            }
            else -> {
                // This constructor has no line limit, so a long title wraps onto as many lines as
                // it needs and pushes the group tag down.
                StaticLayout(
                    params!!.actName,
                    nameTextPaint,
                    (bmpW - paddingEdge * 2).toInt(),
                    Layout.Alignment.ALIGN_NORMAL,
                    1.0f,
                    0.0f,
                    false
                )
            }
        }
        canvas.save()
        // The title box is bmpW - 2 × paddingEdge wide and starts paddingEdge inside the card, so
        // it keeps the same inset on both sides.
        canvas.translate(margin + paddingEdge, paddingTop)
        layout?.draw(canvas)
        canvas.restore()

        //小组名称
        val txtPadding = context.resources.getDimension(R.dimen.dp_8)
        paint.color = Color.TRANSPARENT
        // The same TextPaint is reused for the group tag, so each title setting is overwritten
        // here.
        nameTextPaint.apply {
            typeface = Typeface.DEFAULT
            textSize = context.resources.getDimension(R.dimen.dp_10)
            color = Color.WHITE
        }
        //团队文本框
        val rectF = RectF(
            margin + paddingEdge,
            paddingTop + (layout?.height).orZero() + context.resources.getDimension(R.dimen.dp_2),
            margin + paddingEdge + nameTextPaint.measureText(params!!.groupName) + txtPadding * 2,
            paddingTop + (layout?.height).orZero() + txtPadding * 2 + context.resources.getDimension(R.dimen.dp_2)
        )
        canvas.drawRect(rectF, paint)
        paint.color = getColor(R.color.yellow_80ff9600)
        // The tag sits dp_2 below the title. It is the group name's width plus txtPadding on each
        // side and 2 × txtPadding high, so a corner radius of txtPadding turns both ends into full
        // semicircles.
        canvas.drawRoundRect(rectF, txtPadding, txtPadding, paint)
        //画团队名称
        val groupNameLayout = StaticLayout(
            params!!.groupName,
            nameTextPaint,
            rectF.width().toInt(),
            Layout.Alignment.ALIGN_CENTER,
            1.0f,
            0.0f,
            false
        )
        canvas.save()

        val descent = nameTextPaint.fontMetrics.descent
        val ascent = nameTextPaint.fontMetrics.ascent

        // With includePad false, one line of the layout is about descent - ascent tall, so
        // offsetting by half the leftover height centres it vertically. The layout is as wide as
        // the tag and centre-aligned, which centres it horizontally. Example: in a 24-pixel tag a
        // 14-pixel line starts 5 pixels below the top.
        canvas.translate(
            margin + paddingEdge,
            rectF.top + (rectF.height() - (descent - ascent)) / 2
        )
        groupNameLayout.draw(canvas)
        canvas.restore()


        //画虚线
        val path = Path()
        // The tiny circle at the origin is the stamp shape for PathDashPathEffect, which repeats
        // it every 15 pixels along the drawn path with phase 0.
        path.addCircle(
            0.0f, 0.0f, context.resources.getDimension(R.dimen.dp_0_5),
            Path.Direction.CW
        )
        paint.pathEffect = PathDashPathEffect(
            path,
            15.0f, 0.0f, PathDashPathEffect.Style.ROTATE
        )

        // bmpH / 2 is integer division, done before dp_8 is subtracted. The point name and detail
        // rows are placed relative to this divider. Example: bmpH 500 and dp_8 = 24 give dotY 226.
        val dotY = bmpH / 2 - context.resources.getDimension(R.dimen.dp_8)
        path.moveTo(margin + paddingEdge, dotY)
        path.lineTo(w - margin - paddingEdge, dotY)
        path.close()
        paint.color = getColor(R.color.gray_a5a5a5)
        // FILL makes each stamped circle a solid dot rather than an outline; the effect is cleared
        // afterwards so later shapes and text are not stamped.
        paint.style = Paint.Style.FILL
        canvas.drawPath(path, paint)
        paint.pathEffect = null


        //画签到点名称
        val pointNameString = "第"
        paint.apply {
            typeface = Typeface.DEFAULT_BOLD
            color = getColor(R.color.black_44)
            textSize = context.resources.getDimension(R.dimen.dp_24)
        }
        //判断签到点名称要不要截断
        val firstChar = getTextBounds(pointNameString, paint)
        // The width of one bold 24dp character estimates how many characters fit across the image.
        // Both operands are Int, so this is integer division. Example: bmpW 600 and a 60-pixel
        // glyph give 10.
        val canShowCharCount = bmpW / firstChar.width()
        // A name longer than that keeps canShowCharCount - 2 characters and gains "...", so with a
        // limit of 10 a 12-character name becomes 8 characters plus the dots; names of the limit
        // or shorter are drawn whole.
        val pointNameStr: String = if (params!!.signInPointName.length > canShowCharCount) {
            val numberInfo: String = params!!.signInPointName.substring(0, canShowCharCount - 2)
            StringBuilder().append(numberInfo).append("...").toString()
        } else {
            params!!.signInPointName
        }

        // Adding getTextBaselineOffset to a y turns that y into the vertical centre of the glyphs;
        // here the centre is half a glyph height plus dp_8 above the divider.
        canvas.drawText(
            pointNameStr,
            margin + paddingEdge,
            dotY - context.resources.getDimension(R.dimen.dp_8) - firstChar.height() / 2 + getTextBaselineOffset(paint),
            paint
        )

        //画距离
        paint.apply {
            typeface = Typeface.DEFAULT
            color = getColor(R.color.gray_737373)
            textSize = context.resources.getDimension(R.dimen.dp_12)
        }

        // Measured once with the 12dp paint and reused for all three detail rows, which share that
        // size.
        val sigInPointNameOffsetH = getTextBaselineOffset(paint)

        //距离：
        val distance: String = "距离： ${StringUtils.getFormatDistance(params!!.mileage)}"
        val distanceTextBounds = getTextBounds(distance, paint)
        val distanceTop = dotY + context.resources.getDimension(R.dimen.dp_12)
        // The rows below the divider step down by the distance text's bounds height plus dp_6
        // each. Distance comes first, ranking one step down and time two steps down.
        canvas.drawText(
            distance,
            margin + paddingEdge,
            distanceTop + distanceTextBounds.height() / 2 + sigInPointNameOffsetH,
            paint
        )

        //名次：或者离线签到
        val rankingString = if (params!!.ranking == 0) "离线签到" else "名次： 第${params!!.ranking}名"
        // The ranking row keeps its position when it shows the offline label for ranking 0.
        canvas.drawText(
            rankingString,
            margin + paddingEdge,
            distanceTop + distanceTextBounds.height() / 2 + sigInPointNameOffsetH + distanceTextBounds.height() + context.resources.getDimension(
                R.dimen.dp_6
            ),
            paint
        )

        //时间：
        val time = "时间： ${DateUtil.formatDateTime(params!!.time)}"
        canvas.drawText(
            time,
            margin + paddingEdge,
            distanceTop + distanceTextBounds.height() / 2 + sigInPointNameOffsetH + distanceTextBounds.height() * 2 + context.resources.getDimension(
                R.dimen.dp_6
            ) * 2,
            paint
        )

        //温馨提示
        paint.color = getColor(R.color.gray_a5a5a5)
        paint.textSize = context.resources.getDimension(R.dimen.dp_7)
        // The note is centred horizontally on the whole canvas at 7dp, and its vertical centre
        // sits its own height plus dp_6 above the bottom of the sport image.
        val remindStr = "(由于网络原因，签到名次可能与实际情况偏差)"
        val remindBounds = getTextBounds(remindStr, paint)


        canvas.drawText(
            remindStr,
            (w / 2) - (remindBounds.width() / 2),
            bmpH - remindBounds.height() - context.resources.getDimension(R.dimen.dp_6) + getTextBaselineOffset(
                paint
            ),
            paint
        )

        //结果图片
        canvas.drawBitmap(
            successBitmap,
            w - margin - successBitmap.width,
            context.resources.getDimension(R.dimen.dp_77),
            paint
        )

        //画底部绿色背景
        paint.apply {
            style = Paint.Style.FILL
            color = getColor(R.color.green_19ba1d)
        }
        // The band covers the full canvas width, both margin strips included, from the bottom of
        // the sport image down sportTypeTop pixels.
        val subDstRect = Rect(0, bmpH, w.toInt(), (bmpH + sportTypeTop).toInt())
        canvas.drawRect(subDstRect, paint)

        //画两侧折角三角形
        paint.apply {
            color = getColor(R.color.green_119315)
        }
        val trianglePath = Path()
        // Each triangle has its right angle at the card's edge on the band's top line and rises
        // margin / 2 above the band inside the margin strip, giving the folded-corner look. The
        // second drawPath also paints the first triangle again, because the path keeps both
        // contours.
        trianglePath.moveTo(0f, bmpH.toFloat())
        trianglePath.lineTo(margin, bmpH.toFloat())
        trianglePath.lineTo(margin, bmpH - margin / 2)
        trianglePath.close()
        canvas.drawPath(trianglePath, paint)
        trianglePath.moveTo(w - margin, bmpH.toFloat())
        trianglePath.lineTo(w, bmpH.toFloat())
        trianglePath.lineTo(w - margin, bmpH - margin / 2)
        trianglePath.close()
        canvas.drawPath(trianglePath, paint)
        //画阴影
        paint.apply {
            color = getColor(R.color.green_19ba1d)
        }
        // A strip sansRadius high along the band's bottom edge is drawn with a blurred green
        // shadow of the same radius, so the band blends past its edge into the footer.
        val sansRadius = context.resources.getDimension(R.dimen.dp_8)
        paint.setShadowLayer(sansRadius, 0f, 0f, getColor(R.color.green_19ba1d))
        canvas.drawRect(RectF(0f, sportTypeTop + bmpH - sansRadius, w, sportTypeTop + bmpH), paint)
        paint.clearShadowLayer()
        //画头像
        val bitmapShader = BitmapShader(
            getAvatarOrDefault()
                ?: BitmapFactory.decodeResource(context.resources, R.drawable.ic_default_avatar),
            Shader.TileMode.CLAMP, Shader.TileMode.CLAMP
        )
        val space = context.resources.getDimension(R.dimen.dp_20)
        // The scale maps the avatar's shorter side onto the circle's diameter of 2 × space.
        // Example: a 300 × 400 avatar with space 60 gives a scale of 0.4, so the image becomes 120
        // × 160, and the circle shows its top 120 pixels.
        val scale = (space * 2) / Math.min(getAvatarOrDefault()!!.width, getAvatarOrDefault()!!.height)
        val matrix = Matrix()
        matrix.setScale(scale, scale)
        bitmapShader.setLocalMatrix(matrix)

        paint.shader = bitmapShader
        canvas.save()
        // After this translate, the circle's bounding square starts at (0, 0), matching the
        // shader's origin, and the circle's centre lies on the band's vertical midline.
        canvas.translate(margin + paddingEdge, subDstRect.top + subDstRect.height() / 2f - space)
        canvas.drawCircle(space, space, space, paint)

        canvas.restore()
        paint.shader = null
        //画签到信息
        paint.apply {
            color = Color.WHITE
            textSize = context.resources.getDimension(R.dimen.dp_15)
        }
        val offsetY = getTextBaselineOffset(paint)
        // Info text starts dp_8 to the right of the avatar circle.
        val infoLeft = margin + paddingEdge + space * 2 + context.resources.getDimension(R.dimen.dp_8)
        // Teams get two lines whose centres lie space / 2 above and below the band's midline, the
        // team line at 10dp, while a single entrant gets one 15dp line centred on the midline.
        // getTextBaselineOffset is measured again after the size change because it scales with
        // text size.
        if (!params!!.singleOnly) {
            canvas.drawText(
                "${params!!.competitionName} ${params!!.competitionNum}",
                infoLeft,
                space / 2 + offsetY + subDstRect.top + subDstRect.height() / 2f - space,
                paint
            )

            paint.textSize = context.resources.getDimension(R.dimen.dp_10)
            canvas.drawText(
                "${params!!.teamName} ${params!!.teamNum}",
                infoLeft,
                space * 3 / 2 + getTextBaselineOffset(paint) + subDstRect.top + subDstRect.height() / 2f - space,
                paint
            )
        } else {
            canvas.drawText(
                "${params!!.competitionName} ${params!!.competitionNum}",
                infoLeft,
                space + offsetY + subDstRect.top + subDstRect.height() / 2f - space,
                paint
            )
        }

        //画Logo
        canvas.drawBitmap(
            logoBitmap,
            margin + paddingEdge,
            bmpH + sportTypeTop + paddingEdge,
            paint
        )

        //画二维码
        canvas.drawBitmap(
            qrBitmap,
            w - qrBitmap.width - margin - context.resources.getDimension(R.dimen.dp_9),
            bmpH + sportTypeTop + context.resources.getDimension(R.dimen.dp_7),
            paint
        )

        paint.apply {
            color = getColor(R.color.gray_a5a5a5)
            textSize = context.resources.getDimension(R.dimen.dp_7)
        }
        // The captions are right-aligned to a point wordOffset left of the QR image, which sits
        // dp_9 inside the card's right edge. Their centres lie one glyph height minus wordOffset
        // above and below the QR image's vertical middle.
        val subQr1 = "长按二维码加入两步路"
        val subQr2 = "和我一起玩户外"
        val subQr1Bounds = getTextBounds(subQr1, paint)
        val subQr2Bounds = getTextBounds(subQr2, paint)
        val wordOffset = context.resources.getDimension(R.dimen.dp_2)
        canvas.drawText(
            subQr1,
            w - qrBitmap.width - margin - context.resources.getDimension(R.dimen.dp_9) - subQr1Bounds.width() - wordOffset,
            bmpH + sportTypeTop + context.resources.getDimension(R.dimen.dp_7) + qrBitmap.height / 2f - subQr1Bounds.height() + getTextBaselineOffset(
                paint
            ) + wordOffset,
            paint
        )
        canvas.drawText(
            subQr2,
            w - qrBitmap.width - margin - context.resources.getDimension(R.dimen.dp_9) - subQr2Bounds.width() - wordOffset,
            bmpH + sportTypeTop + context.resources.getDimension(R.dimen.dp_7) + qrBitmap.height / 2f + subQr2Bounds.height() + getTextBaselineOffset(
                paint
            ) - wordOffset,
            paint
        )

        return canvasBitmap
    }

    /**
     * Used for TYPE_DETAILED when the photo is wider than it is tall. The photo is drawn unscaled
     * as the background, and a dark translucent band is laid across its bottom. The title,
     * outlined group tag, distance, point name, ranking, time and logo are all placed inside that
     * band.
     */
    private fun createLandscapePic(): Bitmap? {
        if (params == null) {
            return null
        }
        if (getAvatarOrDefault() == null) {
            return null
        }
        val srcBitmap = getAvatarOrDefault()!!
        val w = srcBitmap.width
        val h = srcBitmap.height

        // Every dimen below is multiplied by this, so density cancels out and a value of d dp
        // becomes w × d / 350 pixels. Example: a photo 1400 pixels wide gets marginHor = 1400 × 11
        // / 350 = 44 pixels on any screen.
        val scale = w / context.resources.getDimension(R.dimen.dp_350)
        //logo
        val logoBitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.share_logo_white)
        //左右边距
        val marginHor = context.resources.getDimension(R.dimen.dp_11) * scale
        //图片名称上下边距
        val imgNameV = context.resources.getDimension(R.dimen.dp_8) * scale
        //团队和标题间隔
        val groupOffset = context.resources.getDimension(R.dimen.dp_8) * scale

        //公里数数值
        val nameTextPaint = Paint(
            Paint.ANTI_ALIAS_FLAG
        ).apply {
            textSize = context.resources.getDimension(R.dimen.dp_27) * scale
            color = getColor(R.color.yellow_ff9600)
        }

        //活动的名称
        val actNameTextPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            typeface = Typeface.DEFAULT_BOLD
            color = getColor(R.color.white)
            textSize = context.resources.getDimension(R.dimen.dp_13) * scale
        }
        // The title wraps freely across the photo width minus both margins, and its measured
        // height feeds bottomHeight.
        val layout = StaticLayout(
            params!!.actName,
            actNameTextPaint,
            (w - marginHor * 2).toInt(),
            Layout.Alignment.ALIGN_NORMAL,
            1.0f,
            0.0f,
            false
        )
        //团队名称框距离上一个元素的间距
        val groupNameOffset = context.resources.getDimension(R.dimen.dp_6) * scale
        //签到点名称、名次和时间
        val groupTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = context.resources.getDimension(R.dimen.dp_9) * scale
        }
        //底部半透明区域高度
        val bottomHeight = imgNameV * 3.2f + layout.height + groupNameOffset + groupOffset * 2 +
                getTextBounds(params!!.mileage.toString(), nameTextPaint).height()
        // bottomHeight stacks 3.2 × imgNameV of padding, the title layout, the gap and 2 ×
        // groupOffset of the group tag, and the height of the mileage digits at 27dp; the band
        // spans that far up from the bottom edge, full width.
        val btnRect = Rect(0, (h - bottomHeight).toInt(), w, h)

        // RGB_565 has no alpha, which suits an opaque photo background and uses half the memory of
        // ARGB_8888.
        val destBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565)
        val canvas = Canvas(destBitmap)

        val p = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        //图片
        canvas.drawBitmap(srcBitmap, 0f, 0f, p)
        //画底部半透明背景
        p.color = getColor(R.color.dark_translucent)
        canvas.drawRect(btnRect, p)

        //画活动名称
        canvas.save()

        // The title starts imgNameV below the band's top.
        canvas.translate(marginHor, btnRect.top + imgNameV)
        layout.draw(canvas)
        canvas.restore()
        //画团队名称矩形
        p.color = Color.TRANSPARENT
        actNameTextPaint.apply {
            typeface = Typeface.DEFAULT
            textSize = context.resources.getDimension(R.dimen.dp_9) * scale
            color = Color.WHITE
        }
        //团队文本框
        val rectF = RectF(
            marginHor,
            btnRect.top + imgNameV + layout.height + groupNameOffset,
            marginHor + actNameTextPaint.measureText(params!!.groupName) + groupOffset * 2,
            btnRect.top + imgNameV + layout.height + groupNameOffset + groupOffset * 2
        )
        canvas.drawRect(rectF, p)
        p.style = Paint.Style.STROKE
        p.color = Color.WHITE
        // The tag is 2 × groupOffset high, so a corner radius of groupOffset rounds its ends
        // fully. p stays in STROKE style, which the later logo drawBitmap does not use.
        canvas.drawRoundRect(rectF, groupOffset, groupOffset, p)
        //画团队名称
        val groupNameLayout = StaticLayout(
            params!!.groupName,
            actNameTextPaint,
            rectF.width().toInt(),
            Layout.Alignment.ALIGN_CENTER,
            1.0f,
            0.0f,
            false
        )
        canvas.save()

        val ascent = actNameTextPaint.fontMetrics.ascent
        val descent = actNameTextPaint.fontMetrics.descent

        // Same centring as the card's group tag: half of the height left over after one line's
        // descent - ascent goes above the text.
        canvas.translate(
            marginHor,
            rectF.top + (rectF.height() - (descent - ascent)) / 2
        )
        groupNameLayout.draw(canvas)
        canvas.restore()

        //距离
        val distanceArrayStr =
            StringUtils.getFormatDistance(params!!.mileage).toString()
        val disStr: String
        val disStr1: String
        when {
            // "km" is tested first because a "km" string also ends with "m". Example: "3.5km"
            // gives the number "3.5" and the unit "km"; a string with neither suffix shows "0" and
            // "m".
            distanceArrayStr.endsWith("km") -> {
                disStr1 = "km"
                disStr = distanceArrayStr.substring(0, distanceArrayStr.indexOf(disStr1))
            }
            distanceArrayStr.endsWith("m") -> {
                disStr1 = "m"
                disStr = distanceArrayStr.substring(0, distanceArrayStr.indexOf(disStr1))
            }
            else -> {
                disStr1 = "m"
                disStr = "0"
            }
        }
        //距离
        val numberBounds = getTextBounds(disStr, nameTextPaint)
        val offsetY = getTextBaselineOffset(nameTextPaint)
        // The number's glyph centre lies its own height below the tag's bottom edge. The unit is
        // drawn on the same baseline after the paint is switched to 12dp.
        val numberY = rectF.bottom + numberBounds.height() + offsetY
        canvas.drawText(disStr, marginHor, numberY, nameTextPaint)
        nameTextPaint.textSize = context.resources.getDimension(R.dimen.dp_12) * scale
        canvas.drawText(disStr1, marginHor + numberBounds.width() + groupNameOffset, numberY, nameTextPaint)
        //签到点名称
        val pointNameStr: String = params!!.signInPointName.toString()
        val pointNameBounds: Rect = getTextBounds(pointNameStr, groupTextPaint)

        val pointNameOffset = getTextBaselineOffset(groupTextPaint)
        val disNameTextPaintBounds = getTextBounds("km", nameTextPaint)

        // The info column starts after the number, the unit measured as "km" whatever unit was
        // shown, and the gaps of groupNameOffset. Because of that, the column's x does not shift
        // between "m" and "km".
        val pointBaseLineLeft =
            marginHor + numberBounds.width() + groupNameOffset + disNameTextPaintBounds.width() + groupNameOffset * 2
        // The point name's glyph centre sits half the number's height plus groupNameOffset below
        // the tag, above ranking and time, which share the number's baseline.
        canvas.drawText(
            pointNameStr,
            pointBaseLineLeft,
            rectF.bottom + numberBounds.height() / 2f + groupNameOffset + pointNameOffset,
            groupTextPaint
        )

        //名次
        val rankingString: String = if (params!!.ranking == 0) "离线签到" else "第${params!!.ranking}个签到"
        val rankingTextBounds: Rect = getTextBounds(rankingString, groupTextPaint)
        rectF.bottom
        numberBounds.height()
        pointNameBounds.height()
        canvas.drawText(
            rankingString,
            pointBaseLineLeft,
            numberY,
            groupTextPaint
        )

        //时间：
        val timeString: String = DateUtil.formatDateTime(params!!.time).toString()
        // The time follows the ranking text on the same baseline, with a gap of 2 ×
        // groupNameOffset.
        canvas.drawText(
            timeString,
            pointBaseLineLeft + rankingTextBounds.width() + groupNameOffset * 2,
            numberY,
            groupTextPaint
        )

        //logo
        canvas.drawBitmap(
            logoBitmap,
            Rect(0, 0, logoBitmap.width, logoBitmap.height),
            RectF(
                w - marginHor - logoBitmap.width * scale,
                h - imgNameV - logoBitmap.height * scale,
                logoBitmap.width * scale + (w - marginHor - logoBitmap.width * scale),
                h - imgNameV - logoBitmap.height * scale + logoBitmap.height * scale
            ),
            p
        )

        // The logo is drawn scaled by scale, with its right edge marginHor from the photo's right
        // side and its bottom imgNameV above the photo's bottom.
        return destBitmap
    }

    /**
     * A photo wider than it is tall goes to the landscape layout, and square or taller ones go to
     * the portrait layout. With no loaded avatar, the default avatar's shape decides.
     */
    private fun createSharePic(): Bitmap? {
        val bitmap = getAvatarOrDefault()
        if (bitmap != null) {
            when {
                bitmap.width > bitmap.height -> return createLandscapePic()//横屏
                else -> return createPortraitPic()//竖屏
            }

        }
        return null
    }

    /**
     * Portrait counterpart of createLandscapePic. Its proportions are based on a 282dp width, and
     * the number, point name, ranking and time stack down the left side instead of sharing a row.
     */
    private fun createPortraitPic(): Bitmap? {
        if (params == null) {
            return null
        }
        if (getAvatarOrDefault() == null) {
            return null
        }
        val srcBitmap = getAvatarOrDefault()!!
        val w = srcBitmap.width
        val h = srcBitmap.height

        // Each d dp becomes w × d / 282 pixels. Example: a photo 1128 pixels wide gets marginHor =
        // 44 pixels.
        val scale = w / context.resources.getDimension(R.dimen.dp_282)
        //logo
        val logoBitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.share_logo_white)
        //左右边距
        val marginHor = context.resources.getDimension(R.dimen.dp_11) * scale
        //图片名称上下边距
        val imgNameV = context.resources.getDimension(R.dimen.dp_12) * scale
        //团队和标题间隔
        val groupOffset = context.resources.getDimension(R.dimen.dp_7) * scale

        //公里数数值
        val nameTextPaint = Paint(
            Paint.ANTI_ALIAS_FLAG
        ).apply {
            textSize = context.resources.getDimension(R.dimen.dp_27) * scale
            color = getColor(R.color.yellow_ff9600)
        }

        //活动的名称
        val actNameTextPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = getColor(R.color.white)
            textSize = context.resources.getDimension(R.dimen.dp_12) * scale
        }
        val layout = StaticLayout(
            params!!.actName,
            actNameTextPaint,
            (w - marginHor * 2).toInt(),
            Layout.Alignment.ALIGN_NORMAL,
            1.0f,
            0.0f,
            false
        )
        //团队名称框距离上一个元素的间距
        val groupNameOffset = context.resources.getDimension(R.dimen.dp_5) * scale
        //签到点名称、名次和时间
        val groupTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = context.resources.getDimension(R.dimen.dp_9) * scale
        }
        //底部半透明区域高度
        val bottomHeight = imgNameV * 2 + layout.height + groupNameOffset + groupOffset * 2 +
                getTextBounds(params!!.mileage.toString(), nameTextPaint).height() * 2 +
                getTextBounds("第", groupTextPaint).height() * 2 + groupNameOffset

        // bottomHeight reserves two imgNameV paddings, the title, and the tag with its gaps. It
        // also reserves twice the mileage digit height and twice the height of one 9dp character,
        // for the point name row and the ranking-and-time row.
        val btnRect = Rect(0, (h - bottomHeight).toInt(), w, h)

        val destBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565)
        val canvas = Canvas(destBitmap)

        val p = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        //图片
        canvas.drawBitmap(srcBitmap, 0f, 0f, p)
        //画底部半透明背景
        p.color = getColor(R.color.dark_translucent)
        canvas.drawRect(btnRect, p)

        //画活动名称
        canvas.save()

        canvas.translate(marginHor, btnRect.top + imgNameV)
        layout.draw(canvas)
        canvas.restore()

        //画团队名称矩形
        p.color = Color.TRANSPARENT
        actNameTextPaint.apply {
            textSize = context.resources.getDimension(R.dimen.dp_9) * scale
            color = Color.WHITE
        }
        //团队文本框
        val rectF = RectF(
            marginHor,
            btnRect.top + imgNameV + layout.height + groupNameOffset,
            marginHor + actNameTextPaint.measureText(params!!.groupName) + groupOffset * 2,
            btnRect.top + imgNameV + layout.height + groupNameOffset + groupOffset * 2
        )
        canvas.drawRect(rectF, p)
        p.style = Paint.Style.STROKE
        p.color = Color.WHITE
        canvas.drawRoundRect(rectF, groupOffset, groupOffset, p)
        //画团队名称
        val groupNameLayout = StaticLayout(
            params!!.groupName,
            actNameTextPaint,
            rectF.width().toInt(),
            Layout.Alignment.ALIGN_CENTER,
            1.0f,
            0.0f,
            false
        )

        canvas.save()
        val ascent = actNameTextPaint.fontMetrics.ascent
        val descent = actNameTextPaint.fontMetrics.descent
        canvas.translate(
            marginHor,
            rectF.top + (rectF.height() - (descent - ascent)) / 2
        )
        groupNameLayout.draw(canvas)
        canvas.restore()

        // Index 0 is taken as the number and index 1 as the unit, so the array needs at least two
        // entries.
        val distanceArrayStr =
            StringUtils.getFormatDistanceArray(params!!.mileage)
        val disStr = distanceArrayStr[0]
        val disStr1 = distanceArrayStr[1]

        //距离
        val numberBounds = getTextBounds(disStr, nameTextPaint)
        val offsetY = getTextBaselineOffset(nameTextPaint)
        // Same baseline rule as the landscape layout: the number's glyph centre lies its own
        // height below the tag.
        val numberY = rectF.bottom + numberBounds.height() + offsetY
        canvas.drawText(disStr, marginHor, numberY, nameTextPaint)
        nameTextPaint.textSize = context.resources.getDimension(R.dimen.dp_12) * scale
        canvas.drawText(disStr1, marginHor + numberBounds.width() + groupNameOffset, numberY, nameTextPaint)

        //签到点名称
        val pointNameStr: String = params!!.signInPointName.toString()
        val pointNameBounds: Rect = getTextBounds(pointNameStr, groupTextPaint)
        val pointNameOffset = getTextBaselineOffset(groupTextPaint)
        // The point name's centre sits its own height plus groupNameOffset below the number's
        // baseline, and ranking and time go one more glyph height plus groupNameOffset lower.
        canvas.drawText(
            pointNameStr,
            marginHor,
            numberY + pointNameBounds.height() + pointNameOffset + groupNameOffset,
            groupTextPaint
        )

        //名次
        val rankingString: String = if (params!!.ranking == 0) "离线签到" else "第${params!!.ranking}个签到"
        val rankingTextBounds: Rect = getTextBounds(rankingString, groupTextPaint)
        canvas.drawText(
            rankingString,
            marginHor,
            numberY + pointNameBounds.height() + pointNameOffset + groupNameOffset + pointNameBounds.height() + groupNameOffset,
            groupTextPaint
        )
        //时间：
        val timeString: String = DateUtil.formatDateTime(params!!.time).toString()
        // Time shares the ranking's row, 2 × groupNameOffset after it. The logo that follows is
        // right-aligned, with its bottom at twice the number height plus twice the point name
        // height plus groupNameOffset below the tag.
        canvas.drawText(
            timeString,
            marginHor + rankingTextBounds.width() + groupNameOffset * 2,
            numberY + pointNameBounds.height() + pointNameOffset + groupNameOffset + pointNameBounds.height() + groupNameOffset,
            groupTextPaint
        )

        //logo
        canvas.drawBitmap(
            logoBitmap,
            Rect(0, 0, logoBitmap.width, logoBitmap.height),
            RectF(
                w - marginHor - logoBitmap.width * scale,
                rectF.bottom + numberBounds.height() * 2 + pointNameBounds.height() * 2 + groupNameOffset - logoBitmap.height * scale,
                logoBitmap.width * scale + (w - marginHor - logoBitmap.width * scale),
                rectF.bottom + numberBounds.height() * 2 + pointNameBounds.height() * 2 + groupNameOffset - logoBitmap.height * scale + logoBitmap.height * scale
            ),
            p
        )
        return destBitmap
    }

    /**
     * Each call made without a loaded avatar decodes the default resource again, so repeated calls
     * return different bitmap objects.
     */
    private fun getAvatarOrDefault(): Bitmap? {
        return avatarBitmap ?: BitmapFactory.decodeResource(context.resources, R.drawable.ic_default_avatar)
    }

    /**
     * Resolves a colour resource id to an ARGB int for this context.
     */
    private fun getColor(@ColorRes id: Int): Int {
        return ContextCompat.getColor(context, id)
    }

    /**
     * Draws on the calling thread and hands the result, possibly null, to callback when one is
     * set; with no callback the picture is still drawn.
     */
    private fun dispatchCallback(@PicType pic: Int = TYPE_SIMPLE) {
        callback?.callback(
            when (pic) {
                TYPE_DETAILED -> createSharePic()
                else -> createSignInPic()
            }
        )
    }

    /**
     * For TYPE_SIMPLE the card is delivered at once with avatarBitmap as it stands, which is the
     * default avatar on a first call, and again after the load. TYPE_DETAILED waits for the load,
     * since it needs the photo. Any other value follows the TYPE_DETAILED path here, but
     * dispatchCallback draws it as TYPE_SIMPLE.
     */
    fun share(@PicType pic: Int = TYPE_SIMPLE) {
        if (params == null) {
            return
        }
        if (pic == TYPE_SIMPLE) {
            dispatchCallback(pic)
            loadAvatarAndShare(params!!.avatarOrPhotoUrl, pic)
        } else {
            loadAvatarAndShare(params!!.avatarOrPhotoUrl, pic)
        }
    }


    /**
     * Returns this so that configure(...).share(...) can be chained.
     */
    fun configure(params: SignInSuccessShareParams, callback: ResultCallback): SignInSuccessPicCreator {
        this.params = params
        this.callback = callback
        return this
    }

    /**
     * 测量文本宽高
     */
    private fun getTextBounds(text: String, paint: Paint): Rect {
        val rect = Rect()
        paint.getTextBounds(text, 0, text.length, rect)
        return rect
    }

    /**
     * Returns -(ascent + descent) / 2, which makes a y it is added to the middle of the font's
     * ascent-to-descent box. Example: ascent -20 and descent 5 give 25 / 2 - 5 = 7.5, so the
     * baseline sits 7.5 pixels below the wanted centre.
     */
    private fun getTextBaselineOffset(paint: Paint): Float {
        val fontMetrics = paint.fontMetrics
        val textHeight: Float = fontMetrics.descent - fontMetrics.ascent
        val textOffset: Float = textHeight / 2 - fontMetrics.descent
        return textOffset
    }

    /*
     * 如果图片大小大于指定的大小，多次压缩
     * 默认图片的大小按照20M进行处理
    */
    fun compressBitmap(image: Bitmap): Bitmap? {
        // Quality starts at 100 and drops by 10 on each pass. Example: a first pass of 25 MB is
        // redone at 90, then 80, and so on until the output is within the limit.
        val baos = ByteArrayOutputStream()
        // 质量压缩到指定大小
        var options = 100
        image.compress(Bitmap.CompressFormat.JPEG, options, baos)

        // Bytes / 1024 gives kilobytes, which are compared with 20 × 1024 KB.
        while (baos.toByteArray().size / 1024 > 20 * 1024)
        // 循环判断如果压缩后图片是否大于20M,大于继续压缩
        {
            baos.reset() // 重置baos即清空baos
            options -= 10 // 每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos)
        }
        // Decoding the final bytes gives a bitmap that carries the JPEG artefacts of the last
        // quality used, not the input's pixels.
        val isBm = ByteArrayInputStream(
            baos.toByteArray()
        ) // 把压缩后的数据baos存放到ByteArrayInputStream中
        return BitmapFactory.decodeStream(
            isBm,
            null,
            null
        ) // 把ByteArrayInputStream数据生成图片
    }

    /*
     * 通过反射创建支持省略和最大行数的StaticLayout，失败时返回null
    */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    fun newStaticLayout(
        source: CharSequence, start: Int, end: Int,
        paint: TextPaint, width: Int,
        align: Layout.Alignment,
        textDir: TextDirectionHeuristic,
        spacingMult: Float,
        spacingAdd: Float,
        includePad: Boolean,
        at: TextUtils.TruncateAt?,
        ellipsizedWidth: Int, maxLines: Int
    ): StaticLayout? {
        var result: StaticLayout? = null
        try {
            // The parameter types must match the looked-up constructor exactly, with Kotlin's
            // primitive classes for the Int, Float and Boolean slots.
            val c = Class.forName("android.text.StaticLayout")
            val constructor = c.getConstructor(
                CharSequence::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, TextPaint::class.java,
                Int::class.javaPrimitiveType,
                Layout.Alignment::class.java, TextDirectionHeuristic::class.java,
                Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                TextUtils.TruncateAt::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
            )
            // Arguments are passed in the order of that signature; maxLines is what limits the
            // title to two lines in createSignInPic.
            result = constructor.newInstance(
                source, start, end, paint, width, align, textDir, spacingMult, spacingAdd,
                includePad, at, ellipsizedWidth, maxLines
            ) as StaticLayout
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Each caught exception is only printed; createSignInPic copes with the null by drawing no
        // title and treating its height as 0 through orZero.
        return result
    }

    /**
     * avatarOrPhotoUrl is passed on unchanged, with 0 and 0 as the two size arguments of
     * ImageLoadUtil.loadBitmapScale.
     */
    private fun loadAvatarAndShare(headImgUrl: String?, @PicType type: Int) {

        BoltsUtil.excuteInBackground(Callable<Bitmap> {
            return@Callable ImageLoadUtil.loadBitmapScale(context, headImgUrl, 0, 0)
        }, Continuation<Bitmap, Unit> {
            // it.result is whatever the Callable returned, and it is stored even when null. Later
            // drawing then uses the default avatar, and a detailed share takes its layout from the
            // default avatar's shape.
            avatarBitmap = it.result
            dispatchCallback(type)
        })
    }

}
