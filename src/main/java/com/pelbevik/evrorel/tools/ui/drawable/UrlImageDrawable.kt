/*
 * Drawable that loads a scaled bitmap from imageUrl on a background thread and draws it once it is
 * ready. Until the load finishes, or when the URL is null or blank, there is no bitmap, so the
 * intrinsic size is 0×0 and nothing is drawn.
 */
package com.pelbevik.evrorel.tools.ui.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.evrorel.utils.AppContextHolder
import app.util.OutingProxy as ViewUtils

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 网络图片的drawable
 */
class UrlImageDrawable(val imageUrl: String?, private val imageMaxWidth: Int, private val imageMaxHeight: Int) : BaseDrawable() {
  private var bitmap: Bitmap? = null
  init {
    doAsync {
      if (!imageUrl.isNullOrBlank()) {
        bitmap = ImageLoadUtil.loadBitmapScale(AppContextHolder.context, imageUrl, imageMaxWidth, imageMaxHeight)
        // Invalidation is posted to the UI thread so the host redraws with the loaded bitmap.
        uiThread {
          invalidateSelf()
        }
      }
    }
  }

  override fun draw(canvas: Canvas) {
    bitmap?.let {
      // Fits the bitmap, centred, into a rectangle the size of the bitmap itself.
      ViewUtils.drawBitmapFitCenter(canvas, it, Rect(0, 0, intrinsicWidth, intrinsicHeight), paint)
    }
  }

  override fun getIntrinsicHeight(): Int {
    return bitmap?.height ?: 0
  }

  override fun getIntrinsicWidth(): Int {
    return bitmap?.width ?: 0
  }
}
