/*
 * Floating button with two inner modes: a page indicator showing the current and total page
 * separated by a gap view, or a lone return-to-top icon. setPageInfo and showReturnTopButton only
 * switch the children, while show and hide switch the whole button. Because a click hides the
 * whole button, show must be called again to bring it back.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.shape.ShapeLinearLayout
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import kotlinx.android.synthetic.main.view_return_indicator_float_btn.view.*

/**
 * 滚动定位悬浮按钮，显示当前页码和总页数
 */
class ReturnIndicatorFloatBtn(context: Context, attrs: AttributeSet? = null) : ShapeLinearLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.view_return_indicator_float_btn, this)
        orientation = VERTICAL
    }

    /**
     * 显示分页信息
     */
    fun setPageInfo(curPageStr: String, totalPageStr: String) {
        tvCurPage.text = curPageStr
        tvTotalPage.text = totalPageStr
        ivReturnTop.visibility = View.GONE
        tvCurPage.visibility = View.VISIBLE
        tvTotalPage.visibility = View.VISIBLE
        vGap.visibility = View.VISIBLE
    }

    /**
     * 隐藏组件
     */
    fun hide() {
        visibility = View.GONE
    }

    /**
     * 仅显示返回顶部
     */
    fun showReturnTopButton() {
        tvCurPage.visibility = View.GONE
        tvTotalPage.visibility = View.GONE
        vGap.visibility = View.GONE
        ivReturnTop.visibility = View.VISIBLE
    }

    /**
     * 显示组件
     */
    fun show() {
        visibility = View.VISIBLE
    }

    // The given listener is wrapped: ButtonUtils.avoidClickRepeatly runs first, then the listener,
    // then the button hides itself. A null listener still installs the wrapper, so clicks keep
    // hiding the button.
    override fun setOnClickListener(onClickListener: View.OnClickListener?) {
        super.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                ButtonUtils.avoidClickRepeatly(view)
                onClickListener?.onClick(view)
                this@ReturnIndicatorFloatBtn.visibility = View.GONE
            }
        })
    }
}
