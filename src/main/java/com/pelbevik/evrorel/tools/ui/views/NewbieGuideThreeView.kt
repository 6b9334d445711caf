/*
 * Implements the third newbie-guide page, a list of four experience goals from which at most one
 * can be selected. The adapter draws each row from selectedIndex and toggles that index when a row
 * is tapped. After each toggle it refreshes the Continue button and rebinds every row. Back and
 * Continue both report the current index to the listener, with a flag that tells them apart.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelbevik.evrorel.domain.RecommendInterestedInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ViewNewbieGuideThreeBinding
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.ui.shape.ShapeRelativeLayout
import com.evrorel.utils.ResourceUtil
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 新手引导第3页，选择体验目标
 */
class NewbieGuideThreeView(
    context: Context,
    attrs: AttributeSet? = null,
) :
    RelativeLayout(context, attrs) {
    private val binding by lazy { ViewNewbieGuideThreeBinding.inflate(LayoutInflater.from(context), this, true) }
    /**
     * The four rows are pairs of title and description string resources, and a row's list position
     * is the value reported as the experience goal.
     */
    private val items by lazy {
        listOf(
            ItemData(ResourceUtil.getString(R.string.newbie_guide_12), ResourceUtil.getString(R.string.newbie_guide_12_1)),
            ItemData(ResourceUtil.getString(R.string.newbie_guide_13), ResourceUtil.getString(R.string.newbie_guide_13_1)),
            ItemData(ResourceUtil.getString(R.string.newbie_guide_14), ResourceUtil.getString(R.string.newbie_guide_14_1)),
            ItemData(ResourceUtil.getString(R.string.newbie_guide_15), ResourceUtil.getString(R.string.newbie_guide_15_1)),
        )
    }
    /**
     * -1 means nothing is selected; otherwise it is a row position from 0 to 3.
     */
    private var selectedIndex = -1

    private data class ItemData(val name: String, val des: String)

    /**
     * Back reports the index even when nothing is selected, so the data may carry -1. Continue is
     * disabled at -1, so a continue report carries 0 to 3.
     */
    private fun notifyPageComplete(isContinue: Boolean) {
        val data = RecommendInterestedInfo(
            experienceGoal = selectedIndex
        )
        pageCompleteListener?.invoke(data, isContinue)
    }

    private fun updateContinueButton() {
        if (selectedIndex >= 0) {
            binding.srlContinue.isEnabled = true
            binding.srlContinue.mFillColor = ContextCompat.getColor(context, R.color.g_35cc8b); binding.srlContinue.updateShape()
        } else {
            binding.srlContinue.isEnabled = false
            binding.srlContinue.mFillColor = ContextCompat.getColor(context, R.color.g_a535cc8b); binding.srlContinue.updateShape()
        }
    }

    /**
     * Ends with updateContinueButton, so the page starts with Continue disabled because
     * selectedIndex is -1.
     */
    init {
        binding.rvExperienceGoal.adapter = ExperienceGoalAdapter(context, items)
        binding.ivBack.setOnClickListener {
            notifyPageComplete(false)
        }
        binding.srlContinue.setOnClickListener {
            notifyPageComplete(true)
        }
        updateContinueButton()
    }

    /**
     * Property initializers and init blocks run in source order, so this null assignment runs
     * after init. A listener set inside init would be overwritten here.
     */
    private var pageCompleteListener: ((data: RecommendInterestedInfo, isContinue: Boolean) -> Unit)? = null

    fun setOnPageCompleteListener(listener: (data: RecommendInterestedInfo, isContinue: Boolean) -> Unit) {
        pageCompleteListener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    private inner class ExperienceGoalAdapter(context: Context, dataList: List<ItemData>) :
        MVCCommonAdapter<ItemData>(context, R.layout.view_newbie_guide_experience_goal, dataList) {
        /**
         * Called for each visible row. Styling comes entirely from selectedIndex, so recycled rows
         * never keep a stale highlight.
         */
        override fun convert(holder: ViewHolder?, data: ItemData?, position: Int) {
            if (data == null) {
                return
            }
            if (holder == null) {
                return
            }
            val rlLabel = holder.getView<ShapeRelativeLayout>(R.id.rlLabel)
            val tvLabel = holder.getView<TextView>(R.id.tvLabel)
            val tvDes = holder.getView<TextView>(R.id.tvDes)
            tvLabel.text = data.name
            tvDes.text = data.des
            val isSelected = selectedIndex == position
            rlLabel.mStrokeWidth = if (isSelected) {
                resources.getDimensionPixelOffset(R.dimen.dp_2)
            } else {
                0
            }
            rlLabel.mStrokeColor = ContextCompat.getColor(
                context,
                if (isSelected) R.color.g_35cc8b else R.color.transparent
            )
            rlLabel.mFillColor = ContextCompat.getColor(
                context,
                if (isSelected) R.color.g_e8f7ed else R.color.w_f8f8f8
            )
            rlLabel.refreshShape()

            // Tapping the selected row clears the selection, and tapping any other row moves it
            // there. For example, with 1 selected, a tap on 3 sets 3; tapping 3 again sets -1 and
            // disables Continue.
            rlLabel.setOnClickListener {
                selectedIndex = if (selectedIndex == position) {
                    -1
                } else {
                    position
                }
                updateContinueButton()
                // A full rebind is needed so the previously selected row also loses its stroke. It
                // also rebinds these click closures with current positions.
                notifyDataSetChanged()
            }
        }
    }
}
