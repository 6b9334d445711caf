/*
 * Builds a compact praise label in code: a 15dp icon and a text view placed in one frame, with the
 * text pushed 27dp right so it sits beside the icon. Public properties hold the label's state, and
 * each setter writes straight through to the child views, which stay null until init creates them.
 * setCheckedAnimated swaps the icon between the two praise images and can play a cached animation
 * on it.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelbevik.evrorel.tools.R
import org.jetbrains.anko.dimen
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageView
import org.jetbrains.anko.margin
import org.jetbrains.anko.textView

/**
 * 点赞标签
 */
class PraiseLabelView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Setting "0" shows an empty text, so a zero value displays as blank, while the field itself
     * still stores "0".
     */
    var mTextContent: String? = null
        set(value) {
            field = value
            textView?.setText(if ("0" == value) "" else value)
        }
    /**
     * Stored in pixels, because the setter applies it with COMPLEX_UNIT_PX; the 12 default is
     * replaced at the end of init.
     */
    var mTextSize: Float = 12F
        set(value) {
            field = value
            textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }
    /**
     * The icon is shared with mDrawable and mDrawableResId, so whichever of the three setters ran
     * last decides the image.
     */
    var mIsChecked = false
        set(value) {
            field = value
            imageView?.setImageResource(if (value) R.mipmap.ic_has_praised_pre else R.drawable.ic_found_praise)
        }
    var mTextColor = Color.parseColor("#FF444444")
        set(value) {
            field = value
            textView?.setTextColor(value)
        }
    var mDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_found_praise)
        set(value) {
            field = value
            imageView?.setImageDrawable(value)
        }
    @DrawableRes
    var mDrawableResId = R.drawable.ic_found_praise
        set(value) {
            field = value
            imageView?.setImageResource(value)
        }
    private var animation: Animation? = null
    private var imageView : ImageView?= null
    private var textView : TextView?= null

    init {
        frameLayout {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            imageView=imageView{
                setImageResource(R.drawable.ic_found_praise)
            }.lparams(width = context.dimen(R.dimen.dp_15),height = context.dimen(R.dimen.dp_15)){
                margin=context.dimen(R.dimen.dp_8)
                gravity=Gravity.CENTER_VERTICAL
            }
            textView=textView{
                // This goes through TextView.textSize, which reads the 12 default as sp; the
                // mTextSize assignment at the end of init then sets a pixel size instead.
                textSize=mTextSize
                setTextColor(mTextColor)
            }.lparams{
                leftMargin=context.dimen(R.dimen.dp_27)
                gravity=Gravity.CENTER_VERTICAL
            }
        }
        // These run after the child views exist, so the setters reach them and apply the final
        // empty text and pixel text size.
        mTextContent = ""
        mTextSize = context.dimen(R.dimen.dp_10).toFloat()
    }

    /**
     * 设置是否点赞，true if checked
     */
    fun setCheckedAnimated(checked: Boolean, isStartAnimation: Boolean = false) {
        mIsChecked = checked
        if (isStartAnimation)
            startPraiseAnimation()
    }

    /**
     * 开始点赞动画
     */
    fun startPraiseAnimation() {
        // Loaded once on first use and reused for every later call.
        if (animation == null)
            animation = AnimationUtils.loadAnimation(context, R.anim.anim_praise)
        imageView?.startAnimation(animation)
    }

}
