/*
 * Shows a centered dialog that lists preset targets for one sport type and reports which one is
 * tapped. onCreate calls initViews, which fills mDatas from index-aligned SpUtils arrays picked by
 * sportType and then attaches the lazily built adapter to the list. Tapping a row passes
 * sportType, plus that row's value and targetValue, to the listener if one is set, and then closes
 * the dialog.
 */
package com.pelbevik.evrorel.tools.ui.activity.settings

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.pelbevik.evrorel.domain.SportTargetData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.DialogSpeedConversionSettingBinding
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog
import com.zhy.adapter.recyclerview.base.ViewHolder

class SpeedConversionSettingDialog(context: Context, var sportType: Int = 0, var listener: SpeedConversionSettingDialog.OnTargetSetListener? = null) : BaseDialog(context) {

    /**
     * This is the backing list shared with the adapter, and only initViews fills it, before the
     * adapter is attached.
     */
    private val mDatas by lazy { ArrayList<SportTargetData>() }

    private val binding = DialogSpeedConversionSettingBinding.inflate(layoutInflater)

    private val adapter by lazy {
        object : MVCCommonAdapter<SportTargetData>(context, R.layout.itemview_sport_target_setting, mDatas) {
            override fun convert(holder: ViewHolder?, t: SportTargetData?, position: Int) {
                if (t != null && holder != null) holder.run {
                    bindSportTargetRow(this, t)
                    // sportType is read at tap time, so a later change to the property is what
                    // gets reported, and the dialog closes even when no listener is set.
                    setOnClickListener(R.id.rlData) { v ->
                        listener?.finishSetTarget(sportType, t.value, t.targetValue)
                        dismiss()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    override fun initViews() {
        setContentView(binding.root)
        // Type 0 rows also carry a description. The value and description arrays are read by the
        // same index, so each must be at least as long as its label array or the loop throws.
        if (sportType == 0) {
            SpUtils.MileDefaultData2.forEachIndexed { index, value ->
                mDatas.add(SportTargetData(sportType, 1, value, SpUtils.MileDefaultDataValue2[index], SpUtils.MileDesDefaultData2[index]))
            }
        } else {
            SpUtils.MileDefaultData3.forEachIndexed { index, value ->
                mDatas.add(SportTargetData(sportType, 24, value, SpUtils.MileDefaultDataValue3[index]))
            }
        }
        binding.rvValue.adapter = adapter
    }

    override fun show() {
        showCenterInParent()
        super.show()
    }

    /**
     * 目标设置完成回调
     */
    interface OnTargetSetListener {
        fun finishSetTarget(targetType: Int, target: Float, targetValue: String? = "")
    }
}
