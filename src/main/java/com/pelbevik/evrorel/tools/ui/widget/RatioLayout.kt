/*
 * Makes a FrameLayout whose height follows its width by a width-to-height ratio, read from a "w:h"
 * XML attribute or set in code.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.pelbevik.evrorel.tools.R

/**
 * 按照宽高比，根据宽度设置布局高度
 */
class RatioLayout : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.RatioLayout)

            a.getString(0)?.let { str->
                var datas = str.split(":")
                if (datas.size==2){
                    try {
                        // "16:9" gives about 1.78. Text that does not split into two numbers
                        // leaves the ratio at 0.
                        aspectRatio = datas[0].toFloat()/datas[1].toFloat()
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            }
            a.recycle()
        }
    }

    constructor(context: Context) : this(context, null)

    /**
     * 宽与高的比率
     */
    private var aspectRatio:Float = 0.0f

    fun setAspectRatio(aspectRatio: Float) {
        this.aspectRatio = aspectRatio
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A ratio of 0 or less keeps normal measuring. Otherwise, width 1080 with a 16:9 ratio
        // forces the height to exactly 607, truncated from 607.5.
        if (aspectRatio>0f){
            val w =  View.MeasureSpec.getSize(widthMeasureSpec)
            val h = (w/aspectRatio).toInt()
            val hMeasureSpec: Int = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, hMeasureSpec)
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

}
