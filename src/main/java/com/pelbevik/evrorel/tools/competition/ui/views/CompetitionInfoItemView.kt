/*
 * Builds a fixed-width tile with an icon stacked over a label, used as a clickable entry. Every
 * constructor delegates to the three-argument one, so the init block runs for each instance and
 * adds an inner vertical layout holding the icon and title, which start on a sign-up image and
 * text. Callers then call setItem to swap both and attach one click listener, chaining off the
 * returned view.
 */
package com.pelbevik.evrorel.tools.competition.ui.views

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelbevik.evrorel.tools.R
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView

class CompetitionInfoItemView : LinearLayout {
    /**
     * Stays null when the view is created with a null context, because init then builds nothing;
     * setItem's safe calls then skip the icon and title.
     */
    private var iconView:ImageView? = null
    private var titleView:TextView? = null//标题
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?) : this(context, null)

    init {
        if(context != null) {

            // Anko's linearLayout adds this inner layout as a child of the view itself, so the
            // tile is a LinearLayout wrapping another one.
            linearLayout {


                layoutParams = LinearLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.dp_55), ViewGroup.LayoutParams.WRAP_CONTENT)
                gravity = Gravity.CENTER_HORIZONTAL
                orientation = VERTICAL
                // The inner layout is not clickable, so taps that land on it reach this view; setItem
                // also gives the listener to the icon and title.
                isClickable = false

                iconView = imageView {
                    imageResource = R.mipmap.ic_sign_up_info
                }.lparams{
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    bottomMargin = context.resources.getDimensionPixelSize(R.dimen.dp_9)
                }
                titleView = textView {
                    gravity = Gravity.CENTER
                    // toPx returns 12f unchanged, so the value handed to textSize is 12.
                    textSize = toPx(12f)
                    textColor = ContextCompat.getColor(context, R.color.black_44)
                    textResource = R.string.sign_up_info
                }.lparams{
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
    }

    /**
     * @param icon  显示的图标
     * @param titleRes 显示的文本
     */
    fun setItem(@DrawableRes icon : Int,@StringRes titleRes : Int,listener: View.OnClickListener): CompetitionInfoItemView {
        iconView?.imageResource = icon
        titleView?.textResource = titleRes
        // The same listener goes on the view and both children, so a tap fires it whichever of the
        // three receives the touch.
        setOnClickListener(listener)
        iconView?.setOnClickListener(listener)
        titleView?.setOnClickListener(listener)
        return this
    }

    /**
     *  按 px 单位换算尺寸
     */
    private fun  toPx(value : Float):Float{
        // With COMPLEX_UNIT_PX, applyDimension does no scaling, so the result equals the input for
        // any display metrics.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, value, resources.displayMetrics)
    }
}
