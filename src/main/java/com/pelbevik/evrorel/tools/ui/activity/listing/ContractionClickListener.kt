/*
 * Toggles one classify row between expanded and collapsed. It updates the arrow, the option list
 * and the add button, and passes the new state to listingInfo.updateClassifyInfo for that
 * position.
 */
package com.pelbevik.evrorel.tools.ui.activity.listing

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.livinglifetechway.k4kotlin.core.hideViews
import com.livinglifetechway.k4kotlin.core.showViews
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton

/**
 * 点击收起按钮事件
 */
class ContractionClickListener(private val view: View, private val activity: OutdoorListingActivity,
                               private val button: ShapeButton,
                               private val imageView: ImageView, private val recyclerView: RecyclerView,
                               private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        (view as ImageView).apply {
            //先把输入框的编辑状态去掉
            val focusedEditText = activity.focusedEditText
            // The field being edited loses focus first and the activity forgets it, which lets
            // AddOptionsClickListener act again.
            focusedEditText?.clearFocus()
            activity.focusedEditText = null
            // The add button's current visibility, not info.switch, decides which way the row
            // flips.
            if (button.visibility == View.VISIBLE) {//收起
                imageView.setImageResource(R.mipmap.commom_arrow_down_grey)
                hideViews(recyclerView, button)
                activity.listingInfo?.updateClassifyInfo(position, false)
            } else {//展开
                imageView.setImageResource(R.mipmap.commom_arrow_up_grey)
                showViews(recyclerView, button)
                activity.listingInfo?.updateClassifyInfo(position, true)
                // Only expanding sets dataReady and turns the overall collapse arrow up;
                // collapsing one row leaves both unchanged.
                activity.dataReady = true
                activity.binding.btnTotalContraction.setImageResource(R.mipmap.commom_arrow_up_grey)
            }
        }
    }

}
