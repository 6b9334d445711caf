/*
 * Puts a pulsing alpha animation on the ivSportRecordAbnormal image inside the inflated
 * view_sport_record_abnormal layout. The animator is built once and reused. Attaching the view to
 * a window starts it only if the view is visible, and detaching cancels it. The remaining setters
 * tint that image or change the background and padding of rlSportRecordAbnormal.
 */
package com.pelbevik.evrorel.tools.ui.widget.map

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.util.DensityUtils
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil

class SportRecordAbnormalImageView
constructor(context: Context, attributeSet: AttributeSet?= null):RelativeLayout(context,attributeSet)  {

    private var animator: ObjectAnimator?=null

    //透明度渐变动画
    fun getAlphaAnimator(): ObjectAnimator?{
        // The animator is created on first use and kept. It fades the image from alpha 1 to 0.3
        // and back to 1 over 1000 ms, repeating without end.
        if(animator == null){
            animator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.ivSportRecordAbnormal), "alpha",1f,0.3f, 1f)
            animator?.duration = 1000
            animator?.repeatCount = ValueAnimator.INFINITE
        }
        return animator
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Visibility is checked only at attach time, so a view attached while hidden does not
        // pulse.
        if(visibility == View.VISIBLE) {
            getAlphaAnimator()?.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // If no animator exists yet, the getter builds one just before it is cancelled.
        getAlphaAnimator()?.cancel()
    }

    fun setResourceColor(colorResId:Int){
        TintDrawableUtil.tintImageView(findViewById<ImageView>(R.id.ivSportRecordAbnormal),colorResId)
    }

    fun setViewBackgroundResource(@ColorRes @DrawableRes colorResId:Int ){
        findViewById<RelativeLayout>(R.id.rlSportRecordAbnormal).setBackgroundResource(colorResId)
        // The padding is a fixed 10 dp on every side. The overload that takes a drawable lets the
        // caller choose the padding in pixels.
        val padding = DensityUtils.dpToPxInt(10f)
        findViewById<RelativeLayout>(R.id.rlSportRecordAbnormal).setPadding(padding, padding, padding, padding)
    }

    fun setViewBackgroundDrawable(drawable: Drawable?, padding: Int) {
        findViewById<RelativeLayout>(R.id.rlSportRecordAbnormal).background = drawable
        findViewById<RelativeLayout>(R.id.rlSportRecordAbnormal).setPadding(padding, padding, padding, padding)
    }

    // The layout is inflated into this view, so every findViewById lookup in the methods resolves
    // against its children.
    init {
        LayoutInflater.from(context).inflate(R.layout.view_sport_record_abnormal, this, true)
    }
}
