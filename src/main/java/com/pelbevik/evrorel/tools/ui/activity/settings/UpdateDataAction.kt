/*
 * Refreshes the result area of SpeedConversionActivity after its data list changes. It hides the
 * keyboard, then either hides the result and picture buttons for lists over 1000 entries, or
 * rebuilds the header row from columnTitles and tells the adapter to redraw. The loading indicator
 * is dismissed on both paths.
 */
package com.pelbevik.evrorel.tools.ui.activity.settings

import android.view.ViewGroup
import android.widget.TableRow
import com.livinglifetechway.k4kotlin.core.hideViews
import com.livinglifetechway.k4kotlin.core.showViews
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.InputMethodUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

internal class UpdateDataAction(private val activity: SpeedConversionActivity) : (SpeedConversionActivity) -> Unit {
    override fun invoke(it: SpeedConversionActivity) {
        InputMethodUtil.hideSoftInput(activity.mActivity, activity.binding.etSportMileage.windowToken)
        // A list of exactly 1000 entries still takes the normal path; the adapter is not notified
        // on the large path.
        if (activity.speedConversionDataList.size > 1000) {
            hideViews(activity.binding.rlSeeData, activity.binding.sbSavePic, activity.binding.sbSharePic)
            ToastUtil.showToastInfo("数据量过大，无法生成图片", true)
        } else {
            showViews(activity.binding.rlSeeData, activity.binding.sbSavePic, activity.binding.sbSharePic)
            // Old header buttons are removed first, so repeated updates never stack header rows.
            activity.binding.tableLayoutTitle.removeAllViews()
            //像表格中添加一行
            val row = TableRow(activity.mActivity)
            row.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            row.setBackgroundResource(R.color.transparent)
            for (i in 0 until activity.columnTitles.size) {
                // Titles matching either of the two string resources get a dropdown button with
                // weight 1.5 instead of 1.0 and trailing spaces, and clicking it opens the option
                // menu anchored to it.
                val needSpinner = activity.columnTitles[i] == ResourceUtil.getString(R.string.speed_conversion_13) || activity.columnTitles[i] == ResourceUtil.getString(R.string.speed_conversion_16)
                val shapeButton = activity.createResultButton(needSpinner)
                shapeButton.layoutParams = TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, if (needSpinner) 1.5f else 1.0f)
                shapeButton.text = if (needSpinner) "${activity.columnTitles[i]}  " else activity.columnTitles[i]
                if (needSpinner) {
                    shapeButton.setOnClickListener(FunctionClickListener(ShowTitleMenuAction(activity, shapeButton)))
                }
                row.addView(shapeButton)
            }
            activity.binding.tableLayoutTitle.addView(row)
            activity.adapter.notifyDataSetChanged()
        }
        activity.dismissLoading()
    }
}
