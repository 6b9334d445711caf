/*
 * Shows an interest type as an icon with an optional short value label, inflated from
 * view_interest_type_tag. Both setType overloads reduce their input to an InterestType plus
 * type_value and pass them to applyType. applyType sets the icon and decides whether the label
 * appears and what it reads.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.InterestPoint
import com.pelbevik.evrorel.tools.business.models.InterestType

class InterestTypeTagView(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs){

    init {
        View.inflate(context, R.layout.view_interest_type_tag, this)
    }

    /**
     * Reads whichever icon was set last, whether through applyType or setImageDrawable.
     */
    val drawable: Drawable?
        get() = findViewById<ImageView>(R.id.ivTagType).drawable

    fun setImageDrawable(drawable: Drawable?) {
        findViewById<ImageView>(R.id.ivTagType).setImageDrawable(drawable)
    }

    var text: CharSequence?
        set(value){findViewById<TextView>(R.id.tvTypeValue).text = value}
        get() = findViewById<TextView>(R.id.tvTypeValue).text


    fun setType(type : InterestPoint){
        val interestType = type.interestType
        applyType(interestType, type.type_value)
    }

    fun setType(type : com.pelbevik.android.entity.input.InterestPoint){
        // The entity stores its type as a number, so the value is converted to Int and mapped
        // through InterestType.newType.
        val interestType = InterestType.newType(type.type.toInt())
        applyType(interestType, type.type_value)
    }

    /**
     * Three types show the label: with typeValue 3, supply reads SP3, sign reads CP3 and digitTag
     * reads just 3. Any other type hides the label and leaves only the icon.
     */
    fun applyType(type : InterestType, typeValue : Int = 1){
        findViewById<ImageView>(R.id.ivTagType).setImageResource(type.interestTypeBitmapResource)
        when(type){
            InterestType.supply -> {
                findViewById<TextView>(R.id.tvTypeValue).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTypeValue).text = "SP$typeValue"
            }
            InterestType.digitTag -> {
                findViewById<TextView>(R.id.tvTypeValue).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTypeValue).text =  typeValue.toString()
            }
            InterestType.sign -> {
                findViewById<TextView>(R.id.tvTypeValue).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTypeValue).text = "CP$typeValue"
            }
            else -> {
                findViewById<TextView>(R.id.tvTypeValue).visibility = View.GONE
            }
        }
    }
}
