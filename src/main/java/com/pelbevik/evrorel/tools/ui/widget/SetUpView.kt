/*
 * Vertical compound view inflated from view_set_up that fills an icon, a title and two data labels
 * from its SetUpView XML attributes, with setters to change the labels later.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.pelbevik.evrorel.tools.R

class SetUpView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    init {

        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_set_up, this, true)
        orientation = LinearLayout.VERTICAL

        // Styleable indexes used: 3 is the icon resource, 2 the title, 0 the first data text and 1
        // the second; a missing icon yields id 0.
        val a = context.obtainStyledAttributes(attrs, R.styleable.SetUpView)
        findViewById<ImageView>(R.id.ivTopImg).setImageResource(a.getResourceId(3, 0))

        findViewById<TextView>(R.id.tvTitle).text = a.getString(2)
        findViewById<TextView>(R.id.tvData1).text = a.getString(0)

        val str2: String? = a.getString(1)
        if (str2.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvData2).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvData2).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvData2).text = str2
        }
        // Must come after the last attribute read, since the TypedArray is returned for reuse.
        a.recycle()
    }

    fun getTitleView(): TextView {
        return findViewById<TextView>(R.id.tvTitle)
    }

    fun setBottomLeftText(leftText: String) {
        // Both setters force their label visible, undoing the GONE set in init when the attribute
        // was empty.
        findViewById<TextView>(R.id.tvData1).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvData1).text = leftText
    }

    fun setBottomRightText(rightText: String) {
        findViewById<TextView>(R.id.tvData2).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvData2).text = rightText
    }
}
