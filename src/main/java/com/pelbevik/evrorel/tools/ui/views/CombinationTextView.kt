/*
 * Stacks two texts vertically: a top value in a bundled Impact font and a bottom caption beneath
 * it. Each has separate colour, size and text setters. setTopInfo and setBottomInfo apply all
 * three at once with defaults.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import com.pelbevik.evrorel.tools.R
import kotlinx.android.synthetic.main.view_combination_text.view.*
import org.jetbrains.anko.dimen

/**
 * 组合TextView
 *
 */
class CombinationTextView constructor(context:Context, attributeSet: AttributeSet? = null) : LinearLayout(context, attributeSet) {
    init {
        View.inflate(context, R.layout.view_combination_text, this)
        orientation = LinearLayout.VERTICAL
        // The font is loaded from assets on every construction, and createFromAsset throws if the
        // file is missing.
        tvTop.typeface = Typeface.createFromAsset(context.assets, "fonts/ImpactMTStd.otf")
    }


    //<editor-fold desc="底部TextView">

    fun setBottomTextColor(textColor : Int){
        tvBottom.setTextColor(textColor)
    }

    fun setBottomTextSize(textSize: Number){
        // Sizes are raw pixels, not sp, so callers pass already-converted values such as those
        // from dimen.
        tvBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
    }

    fun setBottomText(text : CharSequence?){
        tvBottom.text = text
    }

    /**
     * Defaults to the dp_10 dimension in pixels and opaque grey 0xFFA4A4A4. The literal is a Long,
     * hence toInt to get the ARGB int.
     */
    fun setBottomInfo(text: CharSequence?, textSize: Number = context.dimen(R.dimen.dp_10), textColor : Int = 0xFFA4A4A4.toInt()){
        setBottomText(text)
        setBottomTextSize(textSize)
        setBottomTextColor(textColor)
    }

    //</editor-fold desc="底部TextView">



    //<editor-fold desc="顶部TextView">

    //顶部TextView
    fun setTopTextColor(textColor : Int){
        tvTop.setTextColor(textColor)
    }

    fun setTopTextSize(textSize: Number){
        tvTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
    }

    fun setTopText(text : CharSequence?){
        tvTop.text = text
    }

    /**
     * Same as setBottomInfo, but it defaults to dp_17 and the darker 0xFF444444.
     */
    fun setTopInfo(text: CharSequence?, textSize: Number = context.dimen(R.dimen.dp_17), textColor : Int = 0xFF444444.toInt()){
        setTopText(text)
        setTopTextSize(textSize)
        setTopTextColor(textColor)
    }

    //</editor-fold desc="顶部TextView">



}
