/*
 * A LinearLayout whose four paddings follow the skin, with a cache for child-view lookups. The
 * constructor reads padding resource ids from the SkinCompatLinearLayoutMore styleable and applies
 * them at once. applySkin resolves them again on each skin change. getViewById memoizes
 * findViewById until clearViewCache is called.
 */
package com.pelbevik.evrorel.skin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.pelbevik.evrorel.skin.SkinManager
import com.pelbevik.evrorel.tools.R
import skin.support.widget.SkinCompatHelper
import skin.support.widget.SkinCompatLinearLayout

class SkinCompatLinearLayoutMore : SkinCompatLinearLayout {

    /**
     * Created on the first lookup. Cached views are still returned after they leave the layout, so
     * clearViewCache is needed when children are replaced.
     */
    private var viewCache: HashMap<Int, View?>? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Index 0 is left, 1 is top, 2 is right and 3 is bottom. A missing entry keeps that id at
        // 0.
        var ta = context.obtainStyledAttributes(attrs, R.styleable.SkinCompatLinearLayoutMore, defStyleAttr, 0)
        if (ta.hasValue(0)) {
            paddingLeftResId = ta.getResourceId(0, 0)
        }
        if (ta.hasValue(2)){
            paddingRightResId = ta.getResourceId(2, 0)
        }
        if (ta.hasValue(1)){
            paddingTopResId = ta.getResourceId(1, 0)
        }
        if (ta.hasValue(3)){
            paddingBottomResId = ta.getResourceId(3, 0)
        }
        ta.recycle()

        applyPadding()
    }

    /**
     * An id of 0 makes that side keep its current padding in applyPadding.
     */
    private var paddingLeftResId = 0
    private var paddingRightResId = 0
    private var paddingTopResId = 0
    private var paddingBottomResId = 0

    private fun applyPadding() {
        paddingLeftResId = SkinCompatHelper.checkResourceId(paddingLeftResId)
        paddingRightResId = SkinCompatHelper.checkResourceId(paddingRightResId)
        paddingTopResId = SkinCompatHelper.checkResourceId(paddingTopResId)
        paddingBottomResId = SkinCompatHelper.checkResourceId(paddingBottomResId)

        // resId1 to resId4 hold pixel padding values, not ids. They are passed to setPadding in
        // left, top, right, bottom order.
        var resId1 = paddingLeft
        if (paddingLeftResId != 0){
            resId1 = SkinManager.getResDimension(paddingLeftResId)
        }

        var resId2 = paddingRight
        if (paddingRightResId != 0){
            resId2 = SkinManager.getResDimension(paddingRightResId)
        }

        var resId3 = paddingTop
        if (paddingTopResId != 0){
            resId3 = SkinManager.getResDimension(paddingTopResId)
        }

        var resId4 = paddingBottom
        if (paddingBottomResId != 0){
            resId4 = SkinManager.getResDimension(paddingBottomResId)
        }
        // setPadding replaces all four sides, so a side with no id is given its current padding,
        // such as the one from XML.
        setPadding(resId1, resId3, resId2, resId4)
    }

    /**
     * Padding is resolved before the parent's skin update.
     */
    override fun applySkin() {
        applyPadding()
        super.applySkin()
    }

    fun getViewById(id: Int): View?{
        if (viewCache == null){
            viewCache = HashMap()
        }
        var result = viewCache!![id]
        // A null lookup is stored, but since it reads back as null it is searched again on the
        // next call. In effect, only views that were found are cached.
        if (result == null){
            result = findViewById(id)
            viewCache!![id] = result
        }
        return result
    }

    fun clearViewCache(){
        viewCache?.clear()
    }
}
