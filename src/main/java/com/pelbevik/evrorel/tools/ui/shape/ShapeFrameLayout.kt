/*
 * A FrameLayout that reads the CommonShapeViewGroup attributes into its ShapeAttributes properties
 * in the constructor and passes itself to the ShapeAttributes helpers on every measure pass. It
 * also caches child lookups by id. This class is not open, so it cannot be subclassed.
 */
package com.pelbevik.evrorel.tools.ui.shape

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.pelbevik.globallib.R
import java.util.HashMap

class ShapeFrameLayout : FrameLayout, ShapeAttributes {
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
            // Recycling hands the TypedArray back, so it runs only after the last read, and the
            // array is not used again.
            a.recycle()
        }
    }

    override fun refreshShape() {
        ShapeAttributes.applyShape(this)
    }

    /**
     * This runs the ShapeAttributes.refreshShape helper, not applyShape. The refreshShape override
     * above runs the applyShape helper instead.
     */
    override fun applyShape() {
        ShapeAttributes.refreshShape(this)
    }


    /**
     * This is called on every measure pass, so the shape is applied again each time, after
     * super.onMeasure has set the measured size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        applyShape()
    }

    private var mViewCache: HashMap<Int, View?>? = null

    fun findCachedView(id: Int): View? {
        if (mViewCache == null) {
            mViewCache = HashMap()
        }
        // The elvis operator falls through both when the key is missing and when the stored value
        // is null. So findViewById runs again for ids that were not found earlier.
        var view: View? = mViewCache!![id] ?: findViewById<View>(id)
        // The result is stored even when it is null.
        mViewCache!![id] = view
        return view
    }

    /**
     * Call this after children are replaced: a cached view is returned without a new lookup, even
     * after it has left the hierarchy. Before the first lookup the map is null and nothing
     * happens.
     */
    fun clearCachedViews() {
        if (mViewCache != null) {
            mViewCache!!.clear()
        }
    }

}
