/*
 * Order confirmation dialog with an optional deduction. A checkbox chooses whether green is spent,
 * and the payable cash amount is recomputed each time that choice changes. Confirming sends the
 * cash price and either green or 0 to the listener, then closes. Cancel only closes. When green is
 * zero or less, show never displays the dialog and reports the full total with 0 at once.
 */
package com.pelbevik.evrorel.tools.ui.dialog.base

import android.content.Context
import android.view.View

import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.DialogPayMungBeanSelectBinding
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.extensions.toStrWithoutZeroDecimal
import com.evrorel.utils.ResourceUtil

/**
 * 麻豆支付对话框
 */

class PayMungBeanSelectDialog(
    context: Context,
    title: String?,
    private val totalPrice: Float,
    private val green: Long,
    private val deductionPrice: Float,
    deductionContent: String,
    val listener: ConfirmListener?
) : BaseDialog(context) {
    /**
     * The amount passed to the listener on confirm, kept current by updateCashPrice.
     */
    private var cashPrice = 0f
    private var binding = DialogPayMungBeanSelectBinding.inflate(layoutInflater)

    /**
     * Starts true, so the deduction applies until the user unchecks it.
     */
    private var beanSelected = true

    init {
        setContentView(binding.root)
        binding.tvTitle.text = title.orDefault(ResourceUtil.getString(R.string.acknowledgement_of_order))
        binding.btnOk.setOnClickListener {
            listener?.confirmText(cashPrice, if (binding.cbMungBeanSelect.isChecked) green else 0)
            dismiss()
        }
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        // Only the two buttons close the dialog, not taps outside it.
        setCanceledOnTouchOutside(false)
        binding.tvOrderAmount.text = totalPrice.toStrWithoutZeroDecimal()
        binding.tvCash.isClickable = true
        binding.cbMungBeanSelect.isChecked = beanSelected
        binding.cbMungBeanSelect.setOnClickListener { toggleBeanSelect(it) }
        updateCashPrice()
        // Fills the deduction string resource with the green count and the deduction amount.
        binding.tvMungBean.text = ResourceUtil.format(ResourceUtil.getString(R.string.deduction), "$green", deductionPrice.toStrWithoutZeroDecimal())
        binding.tvMungBeanTip.text = deductionContent
    }

    override fun show() {
        if (green <= 0) {
            listener?.confirmText(totalPrice, 0)
            dismiss()
        } else {
            super.show()
        }
    }

    /**
     * Keeps beanSelected and the checkbox state in step, because confirm reads the checkbox while
     * the price reads beanSelected.
     */
    private fun toggleBeanSelect(view: View) {
        beanSelected = !beanSelected
        binding.cbMungBeanSelect.isChecked = beanSelected
        updateCashPrice()
    }

    private fun updateCashPrice() {
        // For example, totalPrice 100 and deductionPrice 15 give 85 when checked and 100 when
        // unchecked.
        cashPrice = if (!beanSelected) { //没勾选麻豆
                        totalPrice
                    } else { //勾选麻豆
                        totalPrice - deductionPrice
                    }
        binding.tvCash.text = cashPrice.toStrWithoutZeroDecimal()
    }

    interface ConfirmListener {
        fun confirmText(price: Float, mungBean: Long)
    }
}
