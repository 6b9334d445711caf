/*
 * Places a guide layout next to a highlight, as RelativeGuide does, and centres it along the
 * highlight's other axis. For LEFT or RIGHT it adds to the top margin; for TOP or BOTTOM it adds
 * to the left margin. LimitGravity restricts the gravity argument to those four values.
 */
package com.pelbevik.evrorel.tools.utils.guide

import androidx.annotation.IntDef
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.app.hubert.guide.model.RelativeGuide

/**
 * 可相对于父布局设置 layoutGravity:left, top, right, bottom
 */
open class RelativeGuideCenter
/**
 *
 * @param layout layoutResId
 * @param gravity layout_gravity
 * @param padding 背景与布局间内边距
 */
/**
 *
 * @param layout layoutResId
 * @param gravity layout_gravity
 */
@JvmOverloads constructor(layout: Int, @LimitGravity gravity: Int,padding:Int=0) : RelativeGuide(layout, gravity,padding) {


    @IntDef(Gravity.TOP, Gravity.BOTTOM, Gravity.LEFT, Gravity.RIGHT)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class LimitGravity


    override fun offsetMargin(margin: RelativeGuide.MarginInfo?, group: ViewGroup?, view: View?) {
        if (view!=null&&group!=null&&margin!=null){
            // An unmeasured view is measured unconstrained and laid out at its own size, so its
            // width and height are known before centring.
            if (view.measuredWidth<1||view.measuredHeight<1){
                val unspecified=View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED)
                view?.measure(unspecified,unspecified)
                view.layout(0,0,view.measuredWidth,view.measuredHeight)
            }
            val rect=highLight.getRectF(group)
            when(gravity){
                Gravity.LEFT,Gravity.RIGHT->{
                   // Adds half the size difference: a highlight 200 px tall and a guide 80 px tall
                   // give +60. A guide larger than the highlight gets a negative shift.
                   margin.topMargin+=((rect.height()-view.height)/2).toInt()
                }
                Gravity.TOP,Gravity.BOTTOM->{
                   margin.leftMargin+=((rect.width()-view.width)/2).toInt()
                }
            }

        }
    }

}
