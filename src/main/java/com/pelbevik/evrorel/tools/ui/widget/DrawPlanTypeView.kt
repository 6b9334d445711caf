/*
 * Compound view that lets the user choose between drawing and planning, and picks a planning mode
 * when planning is chosen. The rgType group drives everything: switching it shows or hides
 * rgPlanType and pushes 0 for draw or 1 for plan to clickListener. The planning mode is never
 * pushed; callers read it from getPlanType, and the main choice from type. Child views are looked
 * up through the id cache below.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.pelbevik.evrorel.tools.R

/**
 * 描述： 画图/规划选择类型view
 */
class DrawPlanTypeView : LinearLayout {
    var clickListener: OnPlanTypeClickListener? = null

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        // The layout is inflated into this view, so findViewCached finds its radio groups as
        // descendants.
        LayoutInflater.from(context).inflate(R.layout.view_draw_plan_type, this, true)
        orientation = LinearLayout.VERTICAL
        (findViewCached(R.id.rgType) as RadioGroup).check(R.id.rbDraw)
        (findViewCached(R.id.rgPlanType) as RadioGroup).visibility = View.GONE
        (findViewCached(R.id.rgType) as RadioGroup).setOnCheckedChangeListener { _, checkId ->
            if (checkId == R.id.rbDraw) {
                (findViewCached(R.id.rgPlanType) as RadioGroup).visibility = View.GONE
                clickListener?.onPlanTypeSelected(0)
            } else {
                (findViewCached(R.id.rgPlanType) as RadioGroup).visibility = View.VISIBLE
                clickListener?.onPlanTypeSelected(1)
            }
        }
        (findViewCached(R.id.rgPlanType) as RadioGroup).check(R.id.rbStep)
    }

    /**
     * The listener is assigned after the primary constructor finishes, so it receives only changes
     * made by the user.
     */
    constructor(context: Context, clickListener: OnPlanTypeClickListener) : this(context, null) {
        this.clickListener = clickListener
    }

    fun getPlanType(): Int {
        val planType: Int
        val checkId = (findViewCached(R.id.rgPlanType) as RadioGroup).checkedRadioButtonId
        // rbStep gives 0 and rbDrive gives 2; any other id, including -1 when nothing is checked,
        // gives 1.
        if (checkId == R.id.rbStep) {
            planType = 0
        } else if (checkId == R.id.rbDrive) {
            planType = 2
        } else {
            planType = 1
        }
        return planType
    }


    val type: Int
        get() {
            val type: Int
            val checkId = (findViewCached(R.id.rgType) as RadioGroup).checkedRadioButtonId
            // Uses the same codes as onPlanTypeSelected: rbDraw gives 0, and anything else gives
            // 1.
            if (checkId == R.id.rbDraw) {
                type = 0
            } else {
                type = 1
            }
            return type
        }

    interface OnPlanTypeClickListener {
        /**
         * 0，绘制；1，规划
         */
        fun onPlanTypeSelected(type: Int)
    }

    /**
     * Created on first lookup; holds the radio groups so repeated casts skip the tree search.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * 按id缓存查找到的View
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        var v = viewCache!![id]
        if (v == null) {
            v = findViewById(id)
            viewCache!![id] = v
        }
        return v
    }

    /**
     * 清除View找寻的缓存
     */
    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

}
