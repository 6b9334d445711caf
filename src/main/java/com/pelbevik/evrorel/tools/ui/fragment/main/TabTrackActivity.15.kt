package com.pelbevik.evrorel.tools.ui.fragment.main

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.provider.Settings
import android.text.Layout
import android.view.View
import app.util.BitmapCache
import app.util.DensityUtils
import app.util.ViewDrawUtils
import com.amap.api.maps.model.LatLng
import com.pelbevik.evrorel.domain.MapAutoCenterInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.AttachFile
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.drawable.shape.PaintDrawable
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil
import kotlin.jvm.JvmStatic

class TabTrackActivity : BaseMapActivity(), View.OnClickListener {

    companion object {

        /**
         * 以默认形式启动
         */
        @JvmStatic
        fun start3(context: Context) {
            val intent = Intent(context, TabTrackActivity::class.java)
            // CLEAR_TOP reuses an existing instance in the task and finishes whatever sits above
            // it instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            IntentUtil.startActivity(context, intent)
        }

        @JvmStatic
        fun startWithRecordState(context: Context, recordState: Int? = 0) {
            val intent = Intent(context, TabTrackActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("EXTRE_RECORD_STATE", recordState)
            IntentUtil.startActivity(context, intent)
        }
        @JvmStatic
        fun startWithAutoCenter(context: Context,mMapAutoCenterInfo: MapAutoCenterInfo) {
            val intent = Intent(context, TabTrackActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("IntentExtraAutoCenterInfo", mMapAutoCenterInfo)
            IntentUtil.startActivity(context, intent)
        }
        @JvmStatic
        fun startWithCenter(context: Context,latlng: LatLng) {
            val intent = Intent(context, TabTrackActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("IntentExtraCenterLatlng", latlng)
            IntentUtil.startActivity(context, intent)
        }

        fun setAutoRotate(isNoticeShouldShow: Boolean) {
            TabTrackActivity.setNoticeShown(isNoticeShouldShow);
        }

        fun getRecordState():Int {
           return TabTrackActivity.getTrackRequestCode()
        }
 
        fun isTracking(): Boolean {
            return TabTrackActivity.isNoticeShown()
        }
        fun getDefaultState(): Int {
           return TabTrackActivity.getNavigationRequestCode()
        }
    }

    inner class RotationObserver(handler: Handler) : ContentObserver(handler) {
        private var contentResolver: ContentResolver? = this@TabTrackActivity.contentResolver

        fun registerObserver() {
            // Watches only the auto-rotate setting itself (descendant URIs are ignored); each
            // registerObserver must be paired with unregisterObserver or the observer stays
            // attached to this activity.
            contentResolver?.registerContentObserver(
                    Settings.System.getUriFor("accelerometer_rotation"), false, this)
        }

        fun unregisterObserver() {
            contentResolver?.unregisterContentObserver(this)
        }

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            // Re-reads the orientation whenever the user toggles auto-rotate.
            updateScreenOrientation(true)
        }
    }

    private inner class HisPointDrawable(private val attachFile: AttachFile, text: String?) : PaintDrawable() {

        private val iconSize = DensityUtils.dpToPx(50f).toInt()
        private val labelWidth = DensityUtils.dpToPx(99f).toInt()
        private val labelHeight = DensityUtils.dpToPx(60f).toInt()

        private val intrinsicWidth = labelWidth
        private val intrinsicHeight = iconSize + labelHeight
        /**
         * Icon sits below the label, centred horizontally; at density 1 the box is 99x110 and the
         * icon spans x 24..74, y 60..110 (integer division drops the odd pixel).
         */
        private val iconRect = Rect(
                (intrinsicWidth - iconSize) / 2,
                labelHeight,
                (intrinsicWidth - iconSize) / 2 + iconSize,
                intrinsicHeight)
        private val labelRect = Rect(0, 0, labelWidth, labelHeight)

        private val textPadding = DensityUtils.dpToPx(12f).toInt()
        /**
         * A null label is drawn as empty text rather than failing.
         */
        private val text: String = text ?: ""

        init {
            // Mutates the caller's AttachFile so a missing type reads as NONE, which the draw step
            // maps to the text icon.
            if (attachFile.attachType == null) {
                attachFile.attachType = PointAttachType.NONE
            }
            paint.isAntiAlias = true
            paint.color = Color.WHITE
            paint.style = Paint.Style.FILL
        }

        override fun getIntrinsicWidth() = intrinsicWidth

        override fun getIntrinsicHeight() = intrinsicHeight

        override fun draw(canvas: Canvas) {
            canvas.drawFilter = antiAliasFilter
            // 绘制图标
            val iconRes = when (attachFile.attachType) {
                PointAttachType.PICTURE -> R.drawable.point_navigation_pic
                PointAttachType.SOUND -> R.drawable.point_navigation_sound
                PointAttachType.VIDEO -> R.drawable.point_navigation_video
                else -> R.drawable.point_navigation_text
            }
            val bitmap: Bitmap? = BitmapCache.getBitmap(iconRes)
            // If the icon bitmap is unavailable, only the label is drawn.
            if (bitmap != null) {
                ViewDrawUtils.drawBitmapFitCenter(canvas,
                        bitmap, iconRect, paint)
            }

            // 绘出文字
            canvas.drawRect(labelRect, paint)
            ViewDrawUtils.drawStaticLayoutCenterRect(canvas,
                    labelRect, text, Layout.Alignment.ALIGN_CENTER,
                    textPadding, Color.RED, true, DensityUtils.dpToPx(1f))

        }

    }

}
