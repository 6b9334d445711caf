/*
 * Inflates a fixed row layout into itself and sets it up from XML attributes: a left icon and
 * label, an optional right text and an optional right image. Background, padding and minimum
 * height are set in code after the superclass constructor, so the same values given in XML are
 * replaced. After construction, callers reach the label through getLeftTextView and change the
 * right text through setRightText.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelbevik.evrorel.tools.R
import kotlinx.android.synthetic.main.view_left_img_text_right_arrow.view.*
import org.jetbrains.anko.imageResource

/**
 * 左图，文本，箭头
 */
class LeftImgTextRightArrowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr){

    init {
        // Attaching the layout here must come first, because the child views used below only exist
        // once it has been inflated.
        LayoutInflater.from(context).inflate(R.layout.view_left_img_text_right_arrow, this, true)
        background = ContextCompat.getDrawable(context,R.drawable.white_gray)
        setPadding(resources.getDimensionPixelSize(R.dimen.dp_13),
                resources.getDimensionPixelSize(R.dimen.dp_15),
                resources.getDimensionPixelSize(R.dimen.dp_8),
                resources.getDimensionPixelSize(R.dimen.dp_15))
        minimumHeight =resources.getDimensionPixelSize(R.dimen.com_list_h_medium)
        // Values are read by their position in the styleable array; an absent attribute yields the
        // given default, which is a null string or 0.
        val array = context.obtainStyledAttributes(attrs,R.styleable.LeftImgTextRightArrowView)
        tvLeftText.text = array.getString(1)
        // Only the label's right padding comes from the attribute; its other three sides are
        // forced to 0.
        tvLeftText.setPadding(0,0,array.getDimensionPixelOffset(3,0),0)
        ivLeftImg.imageResource = array.getResourceId(0,0)
        val leftTextColor = array.getColor(2,0)
        // A colour of 0 is taken to mean "not set", so the label keeps the colour from the layout.
        if(leftTextColor!=0){
            tvLeftText.setTextColor(leftTextColor)
        }
        setRightText(array.getString(5))
        val rightImgSrc = array.getResourceId(4,0)
        // The typed array is released once the last value has been read and must not be used
        // afterwards.
        array.recycle()
        // An image id of 0 means no right image, so the view is removed with GONE and takes no
        // space.
        if(rightImgSrc!=0){
            ivRightImg.visibility = View.VISIBLE
            ivRightImg.imageResource = rightImgSrc
        }else{
            ivRightImg.visibility = View.GONE
        }
    }

    fun getLeftTextView():TextView{
        return tvLeftText
    }

    /**
     * A null or empty value hides the right text with GONE; any other value shows it. Because init
     * passes the XML value here, the right text starts hidden when that attribute is absent.
     */
    fun setRightText(rightText:String?){
        if(rightText==null || rightText.isEmpty()){
            tvRightText.visibility = GONE
        }else{
            tvRightText.visibility = View.VISIBLE
            tvRightText.text = rightText
        }
    }

}
