/*
 * Extends the text skin helper so that a TextView's shadow and text size also follow the skin.
 * Resource ids for the shadow color, radius, x and y offsets and the text size are read from the
 * SkinTextAppearance styleable and kept in fields. They come either from the view's attributes or
 * from a text appearance style. applyShadow and applyTextSize resolve those ids for the current
 * skin and set the results on the view. applyStyle and refreshSkin call both, after the parent's
 * own work.
 */
package com.pelbevik.evrorel.skin.helper

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import com.pelbevik.evrorel.skin.SkinManager
import skin.support.R
import skin.support.content.res.SkinCompatResources
import skin.support.widget.SkinCompatHelper
import skin.support.widget.SkinCompatTextHelper

open class SkinTextAppearanceHelper(val mTextView: TextView) : SkinCompatTextHelper(mTextView) {
    /**
     * An id of 0 means not set. A field is overwritten only when a later attribute set or style
     * has that entry, so earlier ids persist otherwise.
     */
    private var shadowColorResId = 0
    private var shadowRadiusResId = 0
    private var shadowDyResId = 0
    private var shadowDxResId = 0
    private var textSizeResId = 0

    /**
     * Radius and offsets default to 0f when their id is 0. The shadow is set only when the color
     * id is non-zero after SkinCompatHelper.checkResourceId.
     */
    private fun applyShadow() {
        var shadowRadius = 0f
        var shadowDx = 0f
        var shadowDy = 0f
        if (shadowRadiusResId != 0) {
            shadowRadius = SkinManager.getResFloat(shadowRadiusResId)
        }
        if (shadowDxResId != 0) {
            shadowDx = SkinManager.getResFloat(shadowDxResId)
        }
        if (shadowDyResId != 0) {
            shadowDy = SkinManager.getResFloat(shadowDyResId)
        }
        // The checked id is written back, so later refreshes reuse it.
        shadowColorResId = SkinCompatHelper.checkResourceId(shadowColorResId)
        if (shadowColorResId != 0) {
            // A failed color lookup or shadow call is swallowed, and the previous shadow stays.
            try {
                mTextView.setShadowLayer(shadowRadius, shadowDx, shadowDy,
                    SkinCompatResources.getColor(mTextView.context, shadowColorResId))
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The dimension is applied as raw pixels, so a resolved value of 32 sets a 32px size. A value
     * of zero or less, or any exception, leaves the current size.
     */
    private fun applyTextSize() {
        textSizeResId = SkinCompatHelper.checkResourceId(textSizeResId)
        if (textSizeResId != 0) {
            try {
                val newTextSize = SkinManager.getResDimension(textSizeResId)
                if (newTextSize > 0) {
                    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize.toFloat())
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Only records the ids. Shadow and size from view attributes take effect at the next
     * applyStyle or refreshSkin.
     */
    override fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = mTextView.context.obtainStyledAttributes(attrs, R.styleable.SkinTextAppearance, defStyleAttr, 0)
        if (a.hasValue(5)) {
            shadowColorResId = a.getResourceId(5, 0)
        }
        if (a.hasValue(8)) {
            shadowRadiusResId = a.getResourceId(8, 0)
        }
        if (a.hasValue(6)) {
            shadowDxResId = a.getResourceId(6, 0)
        }
        if (a.hasValue(7)) {
            shadowDyResId = a.getResourceId(7, 0)
        }
        if (a.hasValue(0)) {
            textSizeResId = a.getResourceId(0, 0)
        }
        a.recycle()
        super.applyAttributes(attrs, defStyleAttr)
    }

    override fun applyStyle(context: Context, resId: Int) {
        val a = context.obtainStyledAttributes(resId, R.styleable.SkinTextAppearance)

        if (a.hasValue(5)) {
            shadowColorResId = a.getResourceId(5, 0)
        }
        if (a.hasValue(8)) {
            shadowRadiusResId = a.getResourceId(8, 0)
        }
        if (a.hasValue(6)) {
            shadowDxResId = a.getResourceId(6, 0)
        }
        if (a.hasValue(7)) {
            shadowDyResId = a.getResourceId(7, 0)
        }
        if (a.hasValue(0)) {
            textSizeResId = a.getResourceId(0, 0)
        }
        a.recycle()
        super.applyStyle(context, resId)
        // Runs after super.applyStyle, so these are the last shadow and size writes of this call.
        applyShadow()
        applyTextSize()
    }

    override fun refreshSkin() {
        super.refreshSkin()
        applyShadow()
        applyTextSize()
    }

}
