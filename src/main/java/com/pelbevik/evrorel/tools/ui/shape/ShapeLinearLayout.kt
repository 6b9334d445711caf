/*
 * A LinearLayout that takes its shape settings from the CommonShapeViewGroup XML attributes and
 * reapplies them through the ShapeAttributes helpers each time it is measured. It also keeps an
 * id-keyed cache of child views. The class is open for subclassing.
 */
package com.pelbevik.evrorel.tools.ui.shape

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.pelbevik.globallib.R
import java.util.HashMap

open class ShapeLinearLayout : LinearLayout, ShapeAttributes {
    override var mShapeMode: Int = 0
    override var mFillColor: Int = 0
    override var mPressedColor: Int = 0
    override var mActiveEnable: Boolean = false
    override var mStrokeColor: Int = 0
    override var mStrokeWidth: Int = 0
    override var mCornerRadius: Int = 0
    override var mCornerPosition: Int = -1
    override var mStartColor: Int = 0
    override var mEndColor: Int = 0
    override var mOrientation: Int = 0
    override var mWithElevation: Boolean = false
    /**
     * The default is 4 here and also as the csvg_elevation fallback. getDimensionPixelSize returns
     * that fallback unscaled, so it means 4 pixels.
     */
    override var mElevation: Int = 4

    constructor (context: Context) : this(context, null, 0)

    constructor (context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * With only secondary constructors, the property initializers above run after super and before
     * this body, so values read from XML override them.
     */
    constructor (context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CommonShapeViewGroup)
        if (a != null) {
            mShapeMode = a.getInt(R.styleable.CommonShapeViewGroup_csvg_shapeMode, 0)
            mFillColor = a.getColor(R.styleable.CommonShapeViewGroup_csvg_fillColor, 0xffffffffL.toInt())
            mPressedColor = a.getColor(R.styleable.CommonShapeViewGroup_csvg_pressedColor, Color.TRANSPARENT)
            mActiveEnable = a.getBoolean(R.styleable.CommonShapeViewGroup_csvg_activeEnable, false)
            mStrokeColor = a.getColor(R.styleable.CommonShapeViewGroup_csvg_strokeColor, Color.TRANSPARENT)
            mStrokeWidth = a.getDimensionPixelSize(R.styleable.CommonShapeViewGroup_csvg_strokeWidth, 0)
            mCornerRadius = a.getDimensionPixelSize(R.styleable.CommonShapeViewGroup_csvg_cornerRadius, 0)
            mCornerPosition = a.getInt(R.styleable.CommonShapeViewGroup_csvg_cornerPosition, -1)
            mStartColor = a.getColor(R.styleable.CommonShapeViewGroup_csvg_startColor, 0xffffffffL.toInt())
            mEndColor = a.getColor(R.styleable.CommonShapeViewGroup_csvg_endColor, 0xffffffffL.toInt())
            mOrientation = a.getColor(R.styleable.CommonShapeViewGroup_csvg_orientation, 0)
            mWithElevation = a.getBoolean(R.styleable.CommonShapeViewGroup_csvg_withElevation, false)
            mElevation = a.getDimensionPixelSize(R.styleable.CommonShapeViewGroup_csvg_elevation, 4)
            a.recycle()
        }
    }

    /**
     * This calls ShapeAttributes.applyShape. The applyShape override below calls
     * ShapeAttributes.refreshShape, so the two names cross.
     */
    override fun refreshShape() {
        ShapeAttributes.applyShape(this)
    }

    override fun applyShape() {
        ShapeAttributes.refreshShape(this)
    }


    /**
     * The shape is reapplied after super.onMeasure, on every measure pass.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        applyShape()
    }

    /**
     * The map stays null until the first findCachedView call, so layouts that never look up
     * children allocate no map.
     */
    private var mViewCache: HashMap<Int, View?>? = null

    /**
     * For example, the first call for an existing child id finds the view and stores it, and later
     * calls return that entry without searching. An id with no matching child stores null and is
     * searched again next time.
     */
    fun findCachedView(id: Int): View? {
        if (mViewCache == null) {
            mViewCache = HashMap()
        }
        var view: View? = mViewCache!![id] ?: findViewById<View>(id)
        mViewCache!![id] = view
        return view
    }

    /**
     * This keeps the map instance and only removes its entries.
     */
    fun clearCachedViews() {
        if (mViewCache != null) {
            mViewCache!!.clear()
        }
    }

}
