/*
 * Inflates a share card, draws a local image file into a bitmap of the requested width and shows
 * it in ivSharePic. It also captures the rlShareData region as a bitmap for sharing.
 * loadSharePicture turns the logo on before drawing, so a getBitmap call that follows it captures
 * the picture together with the logo.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.pelbevik.evrorel.tools.R
import app.util.ViewDrawUtils as ViewUtil

import kotlinx.android.synthetic.main.view_selfie_share.view.*

/**
 * 自拍分享view
 */
class SelfieShareView(
    context: Context,
    attrs: AttributeSet? = null
) :
    RelativeLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_selfie_share, this, true)
    }

    fun loadSharePicture(imageUrl: String?,picWidth:Int,picHeight:Int){
        if (imageUrl == null) return
        setLogo(true)
        // imageUrl is read as a file path, not fetched over a network.
        val originalBitmap = BitmapFactory.decodeFile(imageUrl)
        // The output bitmap is never shorter than one fifth of picHeight.
        val outH = picHeight / 5
        val originalH = originalBitmap.height
        val originalW = originalBitmap.width
        // Example: a 1000x500 image at picWidth 800 scales to 500*800/1000 = 400 high. With
        // picHeight 2000, outH is 400, so newH is 400. A 1000x200 image scales to only 160, so
        // newH becomes 400 and the center crop fills the taller area. Integer division truncates.
        var newH = if (originalH * picWidth / originalW >= outH) originalH * picWidth / originalW else outH
        val outBitmap = Bitmap.createBitmap(picWidth, newH, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(outBitmap)
        // The filter clears no flags and adds anti-aliasing and bitmap filtering, which smooths
        // the scaled draw.
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val paint = Paint()
        paint.isAntiAlias = true
        ViewUtil.drawBitmapCenterCrop(canvas, originalBitmap, Rect(0, 0, picWidth, newH), paint)
        ivSharePic.setImageBitmap(outBitmap)
    }

    /**
     * 获取View截图Bitmap
     */
    fun getBitmap(): Bitmap {
       return ViewUtil.getBitmapFromView( rlShareData )
    }



    /**
     * 显示/隐藏Logo
     */
    fun setLogo(isShow: Boolean) {
        val iv=ivLogo
        if (isShow)
            iv.visibility = View.VISIBLE
        else
            iv.visibility = View.GONE
    }
}
