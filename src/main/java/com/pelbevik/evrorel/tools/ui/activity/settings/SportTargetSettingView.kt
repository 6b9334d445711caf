/*
 * Shows the preset sport targets of one target type as a list inside a FrameLayout that holds a
 * RecyclerView built in code. setDataList swaps in a type's presets together with the earlier
 * choice. A row click builds a SportTarget from that row, stores it as sportTarget, passes it to
 * the callback given to setOnCallback and redraws the rows. A row shows as selected by matching
 * the target's type and value text, not by its position.
 */
package com.pelbevik.evrorel.tools.ui.activity.settings

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelbevik.evrorel.domain.SportTarget
import com.pelbevik.evrorel.domain.SportTargetData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 运动目标预设列表，点击一项即选中并回调
 */
class SportTargetSettingView(context: Context) : FrameLayout(context) {

    private val mDatas = ArrayList<SportTargetData>()
    /**
     * The type that is copied into each SportTarget a click builds and that isSelected compares
     * with; it stays 1 until setDataList runs.
     */
    private var targetType: Int = 1
    private var onCallback: ((SportTarget) -> Unit)? = null

    /** 当前选中的目标，未选时为null */
    var sportTarget: SportTarget? = null
        private set

    /**
     * The adapter reads mDatas directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private val adapter = object : MVCCommonAdapter<SportTargetData>(context, R.layout.itemview_sport_target_setting, mDatas) {
        override fun convert(holder: ViewHolder?, t: SportTargetData?, position: Int) {
            if (t != null && holder != null) holder.run {
                bindSportTargetRow(this, t)
                getView<View>(R.id.rlData).isSelected = isSelected(t)
                setOnClickListener(R.id.rlData) {
                    val target = SportTarget(targetType, t.sportType, t.value.toInt(), t.targetValue)
                    sportTarget = target
                    onCallback?.invoke(target)
                    // Redraws every row, so the old row loses its highlight and the clicked one
                    // gains it, because isSelected reads the sportTarget set just above.
                    notifyDataSetChanged()
                }
            }
        }
    }

    init {
        val recyclerView = RecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOnCallback(callback: (SportTarget) -> Unit) {
        onCallback = callback
    }

    /**
     * 换成一种目标类型的预设列表；target为之前的选择，与列表中同值的一项显示为选中
     */
    fun setDataList(targetType: Int, target: SportTarget?, dataList: List<SportTargetData>) {
        this.targetType = targetType
        // The earlier choice is kept even when no row matches it; then no row is highlighted, but
        // sportTarget still returns it.
        sportTarget = target
        mDatas.clear()
        mDatas.addAll(dataList)
        adapter.notifyDataSetChanged()
    }

    private fun isSelected(data: SportTargetData): Boolean {
        val target = sportTarget ?: return false
        // A target of another type never matches; for example, a saved type-2 target highlights
        // nothing in the type-1 list.
        return target.targetType == targetType && target.targetValue == data.targetValue
    }
}

/**
 * 目标预设行(itemview_sport_target_setting)：显示目标值，描述为空时隐藏描述
 */
internal fun bindSportTargetRow(holder: ViewHolder, t: SportTargetData) {
    val tvValue = holder.getView<TextView>(R.id.tvValue)
    val tvDescribe = holder.getView<TextView>(R.id.tvDescribe)
    tvValue.text = t.targetValue
    // Both branches set visibility because rows are recycled; a row that once hid its description
    // must show it again.
    if (t.describe.isNullOrEmpty()) tvDescribe.visibility = View.GONE
    else {
        tvDescribe.visibility = View.VISIBLE
        tvDescribe.text = t.describe
    }
}
