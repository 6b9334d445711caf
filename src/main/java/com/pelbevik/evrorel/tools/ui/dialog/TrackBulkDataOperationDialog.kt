/*
 * Lets the user pick one of three bulk operations and passes the choice, 1, 2 or 3, to onCallback
 * on confirm. onCreate sets the content, wires the clicks and preselects option 1. selectOperation
 * stores the type and restyles all three rows so only the chosen one looks selected. show makes
 * the dialog full width before displaying it.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.os.Bundle
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.DialogTrackBulkDataOperationBinding
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog
import com.pelbevik.evrorel.tools.ui.dialog.FunctionClickListener as BulkOperationClickListener

/**
 *  @String: 轨迹批量操作
 */
class TrackBulkDataOperationDialog(
    context: Context,
    private val onCallback: ((type: Int) -> Unit)?
) : BaseDialog(context) {

    /**
     * Defaults to 1, matching the preselection in onCreate, so confirming without a tap returns 1.
     */
    private var operationType = 1
    private val binding = DialogTrackBulkDataOperationBinding.inflate(layoutInflater)

    private fun initView() {
        binding.rlOperation1.setOnClickListener(BulkOperationClickListener { selectOperation(1) })
        binding.rlOperation2.setOnClickListener(BulkOperationClickListener { selectOperation(2) })
        binding.rlOperation3.setOnClickListener(BulkOperationClickListener { selectOperation(3) })

        // The dialog is dismissed before the callback runs. When onCallback is null, confirm only
        // closes the dialog.
        binding.sbConfirm.setOnClickListener(BulkOperationClickListener {
            dismiss()
            onCallback?.invoke(operationType)
        })
    }

    /**
     * Each call updates all three rows so the previous choice is cleared. For example, type 2
     * gives row 2 the green background and selected icon, and rows 1 and 3 gray.
     */
    private fun selectOperation(type: Int) {
        operationType = type

        binding.rlOperation3.setBackgroundResource(if (type == 3) R.drawable.bg_green_radius_10_1 else R.drawable.bg_gray_radius_10_1)
        binding.ivOperation3.isSelected = type == 3

        binding.rlOperation2.setBackgroundResource(if (type == 2) R.drawable.bg_green_radius_10_1 else R.drawable.bg_gray_radius_10_1)
        binding.ivOperation2.isSelected = type == 2

        binding.rlOperation1.setBackgroundResource(if (type == 1) R.drawable.bg_green_radius_10_1 else R.drawable.bg_gray_radius_10_1)
        binding.ivOperation1.isSelected = type == 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initView()

        // Without this call no row would start highlighted.
        selectOperation(1)
    }

    override fun show() {
        fullwidth()
        super.show()
    }
}
