/*
 * Inflates item_sign_up_info into this LinearLayout and, on demand, appends horizontal rows of
 * three text views to its llListDetail container. Each row shows fixed text: a label, a flexible
 * middle description and a count on the right. Child views are found through a lazy id-to-view map
 * that fills itself on first lookup. All three constructors chain to the three-argument one, so
 * the layout is inflated however the view is created.
 */
package com.pelbevik.evrorel.tools.competition.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.model.MatchJoinInfo
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import java.util.HashMap

/**
 * 报名信息条目视图
 */
class SignUpInfoItemView : LinearLayout {

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        // Passing this as parent with attachToRoot true makes the layout's children direct
        // children of this view, which is what getCachedView later searches.
        LayoutInflater.from(context).inflate(R.layout.item_sign_up_info, this, true)
    }

    /**
     * Every call appends one more row and nothing removes earlier ones, so calling it three times
     * leaves three identical rows.
     */
    fun buildItemViews() {
        val itemLayout = _LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
            val padding = context.resources.getDimensionPixelSize(R.dimen.dp_10)
            setPadding(padding, padding, padding, padding)
            gravity = Gravity.CENTER_VERTICAL

            textView {
                textSize = context.resources.getDimension(R.dimen.dp_12)
                textColorResource = R.color.black_44
                text = "名称"
            }.lparams(wrapContent, wrapContent)

            textView {
                textSize = context.resources.getDimension(R.dimen.dp_12)
                textColorResource = R.color.gray_a4a4a4
                text = "项目名称/***元"
            }.lparams(0, wrapContent, 1f) {
                leftMargin = context.resources.getDimensionPixelSize(R.dimen.dp_26)
                rightMargin = context.resources.getDimensionPixelSize(R.dimen.dp_26)
            }

            textView {
                textSize = context.resources.getDimension(R.dimen.dp_12)
                textColorResource = R.color.green_19ba1d
                text = "x2"
            }.lparams(wrapContent, wrapContent)
        }
        (getCachedView(R.id.llListDetail) as LinearLayout).addView(itemLayout)
    }

    fun bindData(position: Int, data: MatchJoinInfo) {

    }

    /** Views Cache */
    private var idViewMap: HashMap<Int, View?>? = null

    /**
     * Builds the map on first use; on a miss it calls findViewById and stores the result. A stored
     * null still counts as a miss, so an id absent from the layout is searched again on every
     * call.
     */
    fun getCachedView(id: Int): View? {
        if (idViewMap == null) {
            idViewMap = hashMapOf()
        }
        var view = idViewMap!![id]
        if (view == null) {
            view = findViewById<View>(id)
            idViewMap!![id] = view
        }
        return view
    }

    /**
     * Clearing forces fresh findViewById lookups, needed if the child views are replaced after
     * being cached.
     */
    fun clearCachedViews() {
        idViewMap?.clear()
    }
}
