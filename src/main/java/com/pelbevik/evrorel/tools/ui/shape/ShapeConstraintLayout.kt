/*
 * A ConstraintLayout that fills its ShapeAttributes properties from the CommonShapeViewGroup XML
 * attributes once, at construction, and then hands itself to the ShapeAttributes helpers after
 * each measure pass. A lazily built map from id to view lets repeated child lookups skip
 * findViewById. The class is open, so subclasses inherit both the attribute reading and the lookup
 * map.
 */
package com.pelbevik.evrorel.tools.ui.shape

import android.content.Context
import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import com.pelbevik.globallib.R
import java.util.HashMap

open class ShapeConstraintLayout : ConstraintLayout, ShapeAttributes {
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
    override var mElevation: Int = 4

    constructor (context: Context) : this(context, null, 0)

    constructor (context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both shorter constructors reach this one with defStyleAttr 0. The values read here overwrite
     * the property initializers above, because those run before this body.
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
            // The fallback 4 is returned unscaled, so a missing csvg_elevation gives 4 pixels, not
            // 4 dp.
            mElevation = a.getDimensionPixelSize(R.styleable.CommonShapeViewGroup_csvg_elevation, 4)
            a.recycle()
        }
    }

    /**
     * This calls the helper named applyShape, while applyShape below calls the helper named
     * refreshShape, so each override runs the helper with the other name.
     */
    override fun refreshShape() {
        ShapeAttributes.applyShape(this)
    }

    override fun applyShape() {
        ShapeAttributes.refreshShape(this)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        applyShape()
    }

    private var mViewCache: HashMap<Int, View?>? = null

    /**
     * A non-null map entry is returned directly. Otherwise findViewById runs and its result is
     * stored, even when it is null. A stored null counts as a miss, so an id with no matching
     * child is searched again on every call.
     */
    fun findCachedView(id: Int): View? {
        if (mViewCache == null) {
            mViewCache = HashMap()
        }
        var view: View? = mViewCache!![id] ?: findViewById<View>(id)
        mViewCache!![id] = view
        return view
    }

    fun clearCachedViews() {
        if (mViewCache != null) {
            mViewCache!!.clear()
        }
    }

}
