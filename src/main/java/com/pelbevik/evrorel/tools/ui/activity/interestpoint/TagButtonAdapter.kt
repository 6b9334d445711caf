/*
 * Binds each tag string to a ShapeButton cell with a fixed size, 7dp/4dp margins, a gray outline,
 * rounded corners and uniformly auto-sized text. Clicking a cell passes its tag text to the edit
 * activity through the activity held by the pager adapter.
 */
package com.pelbevik.evrorel.tools.ui.activity.interestpoint

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.util.TypedValue
import android.view.ViewGroup
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton
import org.jetbrains.anko.dimen
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textSizeDimen

class TagButtonAdapter(private val recyclerView: RecyclerView, context: Context, layoutId: Int, list: List<String>, private val adapter: EditInterestPointActivity.MyVPAdapter,private val pageIndex : Int) : BaseListAdapter<String>(context, layoutId, list) {

    @SuppressLint("RestrictedApi")
    override fun convert(holder: ViewHolder, item: String?, position: Int) {
        // The item layout's root view must be a ShapeButton, or this cast throws
        // ClassCastException.
        val button = holder.itemView as ShapeButton
        // anko dimen returns whole pixel sizes, and every size here is resolved through the
        // RecyclerView's context.
        val buttonWidth = recyclerView.context.dimen(R.dimen.dp_58)
        val buttonHeight = recyclerView.context.dimen(R.dimen.dp_20)
        val margin = recyclerView.context.dimen(R.dimen.dp_4)
        val textSizeMin = recyclerView.context.dimen(R.dimen.dp_1)
        val textSizeMax = recyclerView.context.dimen(R.dimen.dp_10)

        button.height = buttonHeight
        button.width = buttonWidth
        button.textColorResource = R.color.gray_444444
        button.text = item
        // The parent must supply MarginLayoutParams; the params are written back so the new
        // margins take effect.
        val params = button.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(recyclerView.context.dimen(R.dimen.dp_7), margin, recyclerView.context.dimen(R.dimen.dp_7), margin)
        button.layoutParams = params
        button.textSizeDimen = R.dimen.dp_10
        button.mStrokeColor = recyclerView.resources.getColor(R.color.d1d1d1)
        button.mStrokeWidth = recyclerView.context.dimen(R.dimen.dp_0_1)
        button.mCornerRadius = recyclerView.context.dimen(R.dimen.dp_3)
        button.mActiveEnable = true
        // Auto-size then scales the text between the 1dp and 10dp pixel sizes in 2px steps, using
        // pixel units because the bounds come from dimen.
        button.setAutoSizeTextTypeUniformWithConfiguration(textSizeMin, textSizeMax, 2, TypedValue.COMPLEX_UNIT_PX)

        // Called only after the stroke, corner and active fields are assigned, so it sees their
        // final values.
        button.applyShape()

        button.setOnClickListener {
            // The item is passed as is and may be null.
            EditInterestPointActivity.onTagClicked(adapter.activity,item)
        }

    }
}
