/*
 * Asks the user, once a target is completed, whether to record the goal value or the measured
 * value, and reports the choice through onCallback as 1 for target or 2 for actual. targetType
 * selects the formatting: 1 for distance, 2 for calories and 3 for time.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.DialogRecordCompleteTargetBinding
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.evrorel.utils.ResourceUtil
import app.util.TimeUtils as TimeFormatUtil

class RecordCompleteTargetDialog(context: Context, val targetType: Int,  private val targetValue: String, private val actualValue: Float, private val onCallback: ((Int) -> Unit)?) : BaseDialog(context) {


    /**
     * Current choice, kept in step with the highlighted row by selectType; it starts at target.
     */
    private var selectedType: Int = 1

    private var binding: DialogRecordCompleteTargetBinding = DialogRecordCompleteTargetBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Back presses and outside taps do not close the dialog, which leaves the confirm button
        // as the way out.
        setCancelable(false)
        setupViews()
        selectType(1)
    }

    private fun setupViews() {
        binding.rlTarget.setOnClickListener { selectType(1) }
        binding.rlActual.setOnClickListener { selectType(2) }

        // Values of targetType outside 1 to 3 leave tvActualValue with its layout default.
        when(targetType) {
            1 -> {
                binding.tvActualValue.text = StringUtils.getFormatDistanceCH(actualValue.toInt())
            }
            2 -> {
                binding.tvActualValue.text = StringUtils.getNewHeatData(actualValue.toDouble()) + ResourceUtil.getString(R.string.unit_kcal)
            }
            3 -> {
                binding.tvActualValue.text = TimeFormatUtil.getFormatedTimeHM(actualValue.toLong())
            }
        }

        // The target string is shown as passed in, with a unit appended only for distance and
        // calories.
        binding.tvTargetValue.text = targetValue + when (targetType) {
            1 -> ResourceUtil.getString(R.string.kilometre)
            2 -> ResourceUtil.getString(R.string.unit_kcal)
            3 -> ""
            else -> ""
        }

        binding.sbConfirm.setOnClickListener {
            // Dismisses before invoking the callback, so the callback runs while the dialog is
            // already closing.
            dismiss()
            onCallback?.invoke(selectedType)
        }
    }

    /**
     * Only 1 and 2 change the views; any other value updates selectedType without moving the
     * highlight.
     */
    private fun selectType(type: Int) {
        selectedType = type
        when (type) {
            1 -> {
                binding.rlTarget.setBackgroundResource(R.drawable.bg_green_hollow_14dp)
                binding.ivTarget.visibility = View.VISIBLE
                binding.rlActual.setBackgroundResource(R.drawable.bg_gray_circle_14dp)
                binding.ivActual.visibility = View.GONE
            }

            2 -> {
                binding.rlTarget.setBackgroundResource(R.drawable.bg_gray_circle_14dp)
                binding.ivTarget.visibility = View.GONE
                binding.rlActual.setBackgroundResource(R.drawable.bg_green_hollow_14dp)
                binding.ivActual.visibility = View.VISIBLE
            }
        }
    }

    override fun show() {
        fullwidth()
        super.show()
    }
}
