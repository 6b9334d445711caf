/*
 * A RelativeLayout whose shape settings (mode, fill, pressed, stroke, corners, gradient,
 * elevation) are read once from the CommonShapeViewGroup XML attributes in the constructor and
 * kept in the ShapeAttributes properties. applyShape and updateShape pass this view to the shared
 * ShapeAttributes.shapeHelper, and updateShape runs after every measure pass. A lazily built map
 * caches findViewById results by id until clearCachedViews empties it.
 */
package com.pelbevik.evrorel.tools.ui.shape

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.pelbevik.globallib.R
import java.util.HashMap

class ShapeRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), ShapeAttributes {
    /**
     * These are starting values only; the init block overwrites each one with the XML value or its
     * own default.
     */
    override var mShapeMode: Int = 0     //控件形状模式
    override var mFillColor: Int = 0    //控件填充颜色
    override var mPressedColor: Int = 0// 按钮点击后背景颜色
    override var mStrokeColor: Int = 0    //边框颜色
    override var mStrokeWidth: Int = 0    //边框宽度
    override var mCornerRadius: Int = 0  //圆角半径值
    override var mCornerPosition: Int = -1    //圆角位置
    override var mElevation: Int = 4     //作用了阴影的宽度
    override var mStartColor: Int = 0   //渐变起始色
    override var mEndColor: Int = 0    //渐变终止色
    override var mOrientation: Int = 0  //渐变方向
    override var mWithElevation: Boolean = false    //是否使用阴影
    override var mActiveEnable: Boolean = false

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonShapeViewGroup)
        typedArray?.run {
            mShapeMode = getInt(R.styleable.CommonShapeViewGroup_csvg_shapeMode, 0)
            mPressedColor = getColor(R.styleable.CommonShapeViewGroup_csvg_pressedColor, 0)
            mActiveEnable = getBoolean(R.styleable.CommonShapeViewGroup_csvg_activeEnable, false)
            // The Long literal 0xFFFFFFFF truncates to Int -1, which as ARGB is opaque white; both
            // gradient colors use the same default.
            mFillColor = getColor(R.styleable.CommonShapeViewGroup_csvg_fillColor, 0x00000000ffffffff.toInt())
            mStrokeColor = getColor(R.styleable.CommonShapeViewGroup_csvg_strokeColor, 0)
            mStrokeWidth = getDimensionPixelSize(R.styleable.CommonShapeViewGroup_csvg_strokeWidth, 0)
            mCornerRadius = getDimensionPixelSize(R.styleable.CommonShapeViewGroup_csvg_cornerRadius, 0)
            mElevation = getDimensionPixelSize(R.styleable.CommonShapeViewGroup_csvg_elevation, 4)
            mCornerPosition = getInt(R.styleable.CommonShapeViewGroup_csvg_cornerPosition, -1)
            mStartColor = getColor(R.styleable.CommonShapeViewGroup_csvg_startColor, 0x00000000ffffffff.toInt())
            mEndColor = getColor(R.styleable.CommonShapeViewGroup_csvg_endColor, 0x00000000ffffffff.toInt())
            mOrientation = getColor(R.styleable.CommonShapeViewGroup_csvg_orientation, 0)
            mWithElevation = getBoolean(R.styleable.CommonShapeViewGroup_csvg_withElevation, false)
            // This must come last, because the TypedArray may not be read after it is recycled.
            recycle()
        }
    }

    override fun applyShape() {
        ShapeAttributes.shapeHelper.applyShape(this)
    }

    override fun updateShape() {
        ShapeAttributes.shapeHelper.updateShape(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // This is called after super, so the measured size is already set when updateShape runs;
        // it happens on every measure pass.
        updateShape()
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * 用于findViewById，优化版本
     */
    fun findCachedView(id:Int):View?{
        if (viewCache == null){
            viewCache = HashMap()
        }
        // A null lookup counts as a miss. An id that is not found is stored as null but searched
        // again on every call, so findCachedView for an absent id calls findViewById each time.
        return viewCache?.let {
            var view = it[id]
            if (view == null){
                view = findViewById(id)
                it[id] = view
            }
            view
        }
    }

    /**
     * The map itself is kept, and this does nothing if findCachedView was never called. Until it
     * is cleared, cached views stay referenced even after they leave the layout.
     */
    fun clearCachedViews(){
        viewCache?.clear()
    }
}
