/*
 * An AppCompatTextView with the same shape settings, read from the ShapeTextView attributes in the
 * constructor and handed to the shared ShapeAttributes.shapeHelper through applyShape and
 * updateShape; updateShape runs after each measure pass. On API levels below Lollipop, each layout
 * pass also uses reflection to set the first mContext field found up the class chain to the
 * hosting activity. findCachedView keeps found views in a lazily created map until
 * clearCachedViews is called.
 */
package com.pelbevik.evrorel.tools.ui.shape

import android.content.Context
import android.os.Build
import androidx.appcompat.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.View
import com.pelbevik.globallib.R
import com.pelbevik.evrorel.tools.extensions.getActivity
import java.util.HashMap

class ShapeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr), ShapeAttributes {

    override var mShapeMode: Int = 0     //控件形状模式
    override var mFillColor: Int = 0    //控件填充颜色
    override var mPressedColor: Int = 0  // 按钮点击后背景颜色
    override var mStrokeColor: Int = 0    //边框颜色
    override var mStrokeWidth: Int = 0    //边框宽度
    override var mCornerRadius: Int = 0  //圆角半径值
    /**
     * The field default is 0, but the init block replaces it with -1 when the attribute is absent.
     */
    override var mCornerPosition: Int = 0    //圆角位置
    override var mElevation: Int = 4     //作用了阴影的宽度
    override var mStartColor: Int = 0   //渐变起始色
    override var mEndColor: Int = 0    //渐变终止色
    override var mOrientation: Int = 0  //渐变方向
    override var mWithElevation: Boolean = false    //是否使用阴影
    override var mActiveEnable: Boolean = false

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeTextView)
        typedArray?.run {
            mShapeMode = getInt(R.styleable.ShapeTextView_stv_shapeMode, 0)
            mFillColor = getColor(R.styleable.ShapeTextView_stv_fillColor, 0x00000000ffffffff.toInt())
            mStrokeColor = getColor(R.styleable.ShapeTextView_stv_strokeColor, 0)
            mStrokeWidth = getDimensionPixelSize(R.styleable.ShapeTextView_stv_strokeWidth, 0)
            mCornerRadius = getDimensionPixelSize(R.styleable.ShapeTextView_stv_cornerRadius, 0)
            mCornerPosition = getInt(R.styleable.ShapeTextView_stv_cornerPosition, -1)
            mPressedColor = getColor(R.styleable.ShapeTextView_stv_pressedColor, 0)
            mActiveEnable = getBoolean(R.styleable.ShapeTextView_stv_activeEnable, false)
            mStartColor = getColor(R.styleable.ShapeTextView_stv_startColor, 0x00000000ffffffff.toInt())
            mEndColor = getColor(R.styleable.ShapeTextView_stv_endColor, 0x00000000ffffffff.toInt())
            mOrientation = getColor(R.styleable.ShapeTextView_stv_orientation, 0)
            mWithElevation = getBoolean(R.styleable.ShapeTextView_stv_withElevation, false)
            mElevation = getDimensionPixelSize(R.styleable.ShapeTextView_stv_elevation, 4)
            // Recycle only after every attribute is read, because the array is unusable
            // afterwards.
            recycle()
        }
    }

    private fun injectActivityContext() {
        // Only API levels below Lollipop take the reflection path; newer ones return at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return

        context.getActivity()?.let {
            // The search starts at ShapeTextView itself. getDeclaredField sees only fields
            // declared by that exact class, so each class without mContext throws, the exception
            // is logged, and the loop moves to the superclass until a match is found or the chain
            // reaches null.
            var clazz: Class<*>? = ShapeTextView::class.java
            while (clazz != null) {
                try {
                    val mContext = clazz.getDeclaredField("mContext")
                    mContext.isAccessible = true
                    mContext.set(this, it)
                    // The loop stops at the first class that declares mContext, so only that field
                    // is replaced.
                    break
                } catch (ignore: Exception) {
                    ignore.printStackTrace()
                    clazz = clazz.superclass
                }
            }
        }
    }

    override fun applyShape() {
        ShapeAttributes.shapeHelper.applyShape(this)
    }

    override fun updateShape() {
        ShapeAttributes.shapeHelper.updateShape(this)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // This runs after super.onLayout on every layout pass, so on older API levels the
        // reflection walk repeats each time.
        injectActivityContext()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // updateShape sees the freshly measured size because it follows super.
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
        // The same cache rule applies here: a null hit is treated as a miss, so absent ids go to
        // findViewById on every call.
        return viewCache?.let {
            var view = it[id]
            if (view == null){
                view = findViewById(id)
                it[id] = view
            }
            view
        }
    }

    fun clearCachedViews(){
        // This empties the map without dropping it, and does nothing if the map was never created.
        viewCache?.clear()
    }
}
