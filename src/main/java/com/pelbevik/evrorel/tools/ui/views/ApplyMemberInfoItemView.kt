/*
 * Shows one applicant row of a business outing's member list. The view inflates a fixed layout of
 * title and value text pairs and hides them all. `setData` or `setDataWithPay` then shows only the
 * rows whose `BusinessActivityApplyInfo` fields are not blank. Both start with `resetViews`, so a
 * reused view never keeps rows from the previous applicant. `setData` adds fee, refund-status and
 * checkbox rows, while `setDataWithPay` adds a coloured payment status label instead. Tapping the
 * phone or insurance row places a call or opens `InsuranceInfoDialog` through the hosting
 * `Activity`.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import androidx.core.view.isVisible

import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.domain.BusinessActivityApplyInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.certTypeName
import com.pelbevik.evrorel.tools.extensions.getActivity
import com.pelbevik.evrorel.tools.extensions.mask
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.ApplyStatusMapper
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.StringUtils

import app.util.DateUtil
import app.util.DensityUtils

import kotlinx.android.synthetic.main.item_apply_member_info.view.*

import org.jetbrains.anko.textColorResource

/**
 * Texts are built by string concatenation and formatting rather than from resources, which is why
 * the lint warning is suppressed for the whole class.
 */
@SuppressLint("SetTextI18n")
class ApplyMemberInfoItemView constructor(
        context: Context,
        attrs: AttributeSet? = null
) :
        ConstraintLayout(context, attrs) {

    /**
     * Resolved on first use and may be null, so every use goes through a safe call and a missing
     * `Activity` makes taps do nothing.
     */
    private val activity by lazy {
        context.getActivity()
    }

    init {
        // Attaches the layout's children to this view itself, which lets the synthetic view
        // references below resolve against it.
        inflate(context, R.layout.item_apply_member_info, this)
    }

    /**
     * Loaded once and reused for every call to `setPhoneCall`, which sets its bounds again each
     * time.
     */
    private val drawablePhoneCall by lazy {
        resources.getDrawable(R.mipmap.ic_phone_call)
    }

    private fun setBaseInfo(infoStr: String) {
        tvBaseInfoTitle.isVisible = true
        tvBaseInfo.isVisible = true
        tvBaseInfo.text = infoStr
    }

    private fun setGatherSite(gatherStr: String) {
        tvGatherSiteTitle.isVisible = true
        tvGatherSite.isVisible = true
        tvGatherSite.text = gatherStr
    }

    /**
     * Pads to at least two digits, so 7 shows as "07" and 123 shows as "123".
     */
    private fun setIndex(index: Int) {
        tvIndex.isVisible = true
        tvIndex.text = "%02d".format(index)
    }

    /**
     * Hides every optional row, including the checkbox and pay status, so each bind starts from an
     * empty row.
     */
    fun resetViews() {
        tvIndex.isVisible = false
        tvBaseInfoTitle.isVisible = false
        tvBaseInfo.isVisible = false
        tvPhoneCallTitle.isVisible = false
        tvPhoneCall.isVisible = false
        tvIdCardTitle.isVisible = false
        tvIdCardNum.isVisible = false
        tvGatherSiteTitle.isVisible = false
        tvGatherSite.isVisible = false
        tvInsuranceTitle.isVisible = false
        tvInsurance.isVisible = false
        tvFeeTitle.isVisible = false
        tvFee.isVisible = false
        tvFeeDetail.isVisible = false
        tvRefundSerialNumber.isVisible = false
        tvPayStatus.isVisible = false
        cbChecked.isVisible = false
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        resetViews()
    }

    /**
     * Fades the row to 30% opacity when disabled instead of hiding it, and only the checkbox
     * actually stops taking input.
     */
    override fun setEnabled(enabled: Boolean) {
        val alpha = if (enabled) 1f else 0.3f
        tvIndex.alpha = alpha
        tvBaseInfoTitle.alpha = alpha
        tvBaseInfo.alpha = alpha
        tvPhoneCallTitle.alpha = alpha
        tvPhoneCall.alpha = alpha
        tvIdCardTitle.alpha = alpha
        tvIdCardNum.alpha = alpha
        tvGatherSiteTitle.alpha = alpha
        tvGatherSite.alpha = alpha
        tvInsuranceTitle.alpha = alpha
        tvInsurance.alpha = alpha
        tvFeeTitle.alpha = alpha
        tvFee.alpha = alpha
        tvFeeDetail.alpha = alpha
        tvRefundSerialNumber.alpha = alpha
        cbChecked.alpha = alpha
        cbChecked.isEnabled = enabled
    }

    /**
     * `hasId` decides whether the phone row shows a call icon and places calls. `hasMask` decides
     * whether the phone and certificate numbers are masked. A null `info` leaves only the index
     * visible.
     */
    fun setData(numIndex: Int,outingTimeZone: String, info: BusinessActivityApplyInfo?, hasId: Boolean = false, hasMask: Boolean = true, onCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null) {
        resetViews()
        setIndex(numIndex)
        if (info != null) {
            // With gender public, name "Li" becomes "Li / " followed by `parserGender()`. With
            // gender private, only the name remains, and a blank result hides the base info row.
            val genderStr = if (info.isGenderPrivacy()) "" else " / ${info.parserGender()}"
            val value = "${info.name}$genderStr"
            if (value.isNotBlank()) {
                setBaseInfo(value)
            }
            if (!info.contactPhone.isNullOrBlank()) {
                setPhoneCall(info.contactPhone!!, hasId, hasMask)
            }
            if (!info.certCode.isNullOrBlank()) {
                // A null `certType` falls back to 0 before `certTypeName` chooses the row title.
                setIdCard(info.certType.orZero().toByte(), info.certCode!!, hasMask)
            }
            if (!info.gatherSite.isNullOrBlank()) {
                setGatherSite("${info.gatherSite}" + "(${DateUtil.formatTime(info.gatherTime!!, outingTimeZone)})")
            }
            // The insurance row appears only when type, number and company are all present; the
            // type itself is never displayed.
            if (!info.insuranceType.isNullOrBlank()
                    && !info.insuranceNum.isNullOrBlank()
                    && !info.insuranceCompany.isNullOrBlank()
            ) {
                setInsurance(info.insuranceType!!, info.insuranceNum!!, info.insuranceCompany!!)
            }
            info.fee?.let {
                tvFeeTitle.isVisible = true
                tvFee.isVisible = true
                // The fee is formatted to 2 decimals and followed by the currency character.
                tvFee.text = "${StringUtils.getFormatDecimal(it.orZero().toDouble(), 2)}元"
            }

            // Each listed pay status code shows a fixed label under the fee. Any other code leaves
            // `tvFeeDetail` hidden. Code 4 prefers the server's `backTip` text when it is present.
            when (info.payStatus) {
                3 -> {
                    tvFeeDetail.isVisible = true
                    tvFeeDetail.text = "等待退款"
                }
                4 -> {
                    tvFeeDetail.isVisible = true
                    if (!info.backTip.isNullOrBlank()) {
                        tvFeeDetail.text = info.backTip
                    } else {
                        tvFeeDetail.text = "退款成功"
                    }
                }
                5 -> {
                    tvFeeDetail.isVisible = true
                    tvFeeDetail.text = "退款失败"
                }
                6 -> {
                    tvFeeDetail.isVisible = true
                    tvFeeDetail.text = "已取消"
                }
                9 -> {
                    tvFeeDetail.isVisible = true
                    tvFeeDetail.text = "退款中"
                }
                10 -> {
                    tvFeeDetail.isVisible = true
                    tvFeeDetail.text = "关闭退款"
                }
            }

            if (!info.refundSerialNumber.isNullOrBlank()) {
                tvRefundSerialNumber.isVisible = true
                tvRefundSerialNumber.text = "(业务流水号：${info.refundSerialNumber})"
            }


            // The checkbox is offered only when a listener is given and the status is not one of
            // the codes labelled above.
            if (onCheckedChangeListener != null && !isPayStatusDone(info.payStatus)) {
                cbChecked.isVisible = true
                // The old listener is removed before unchecking, so resetting a reused row does
                // not report a change to either listener.
                cbChecked.setOnCheckedChangeListener(null)
                cbChecked.isChecked = false
                cbChecked.setOnCheckedChangeListener(onCheckedChangeListener)
            }
        }
    }


    fun setDataWithPay(numIndex: Int, info: BusinessActivityApplyInfo?, isNeedConfirm: Boolean, allowRefundType: Int?, hasId: Boolean = false, hasMask: Boolean = true) {
        resetViews()
        setIndex(numIndex)
        if (info != null) {
            // Unlike `setData`, gender goes in full-width parentheses and the base info title is
            // replaced.
            val genderStr = if (info.isGenderPrivacy()) "" else "（${info.parserGender()}）"
            val value = "${info.name}$genderStr"
            if (value.isNotBlank()) {
                setBaseInfo(value)
                tvBaseInfoTitle.text = "基本资料"
            }
            if (!info.contactPhone.isNullOrBlank()) {
                setPhoneCall(info.contactPhone!!, hasId, hasMask)
            }
            if (!info.certCode.isNullOrBlank()) {
                setIdCard(info.certType.orZero().toByte(), info.certCode!!, hasMask)
            }
            if (!info.gatherSite.isNullOrBlank()) {
                // The time zone comes from `info` here, whereas `setData` takes it as a parameter.
                setGatherSite("${info.gatherSite}" + "(${DateUtil.formatTime(info.gatherTime!!, info.outingTimeZone)})")
            }
            if ( isNeedConfirm) {
                tvPayStatus.isVisible = true
                // `ApplyStatusMapper` returns a pair of label text and colour resource, applied in
                // that order.
                val status = ApplyStatusMapper.getPayStatusLabel(info)
                tvPayStatus.text = status.first
                tvPayStatus.textColorResource = status.second
            } else {
                tvPayStatus.isVisible = false
            }
        }
    }

    /**
     * 判断申请订单的支付状态是否已完成
     */
    fun isPayStatusDone(payStatus: Int?): Boolean {
        // These are the same six codes that `setData` gives a fee detail label, so any status with
        // a refund or cancel label hides the checkbox.
        return payStatus == 3 || payStatus == 4 || payStatus == 5 || payStatus == 6 || payStatus == 9 || payStatus == 10
    }

    private fun setInsurance(insuranceType: String, insuranceCode: String, insuranceCompany: String) {
        tvInsuranceTitle.isVisible = true
        tvInsurance.isVisible = true
        // The row text is left unchanged; tapping it is the only way to see company and number,
        // each shown as "暂无" when empty.
        tvInsurance.setOnClickListener { view ->
            ButtonUtils.avoidClickRepeatly(view)
            activity?.let {
                InsuranceInfoDialog(it, orDefault(insuranceCompany, "暂无"), orDefault(insuranceCode, "暂无")).show()
            }
        }
    }

    /**
     * The dialog needs an `Activity`, so it can only be opened when the lazy `activity` resolved.
     * The close icon dismisses it.
     */
    class InsuranceInfoDialog(
            activity: Activity,
            company: String,
            insuranceCode: String) : PositionedDialog(activity) {
        init {
            setContentView(R.layout.dialog_insurance_info)
            findViewById<View>(R.id.ivClose).setOnClickListener { dismiss() }
            (findViewById<View>(R.id.tvInsuranceCompany) as TextView).text = company
            (findViewById<View>(R.id.tvInsuranceCode) as TextView).text = insuranceCode
        }
    }


    private fun setIdCard(certType: Byte, code: String, hasMask: Boolean) {
        tvIdCardTitle.isVisible = true
        tvIdCardNum.isVisible = true
        tvIdCardTitle.text = certType.certTypeName()
        // `hasMask` is the default, so callers must opt out to show the full certificate number.
        tvIdCardNum.text = if (hasMask) code.mask() else code
    }

    private fun setPhoneCall(phone: String, hasId: Boolean, hasMask: Boolean) {
        tvPhoneCallTitle.isVisible = true
        tvPhoneCall.isVisible = true
        tvPhoneCall.text = if (hasMask) phone.mask() else phone
        // `setCompoundDrawables` draws nothing without bounds, hence the explicit 19dp square
        // before it is attached.
        val drawableEnd = if (hasId) drawablePhoneCall else null
        drawableEnd?.setBounds(0, 0, DensityUtils.dpToPxInt(19f), DensityUtils.dpToPxInt(19f))
        tvPhoneCall.setCompoundDrawables(null, null, drawableEnd, null)
        tvPhoneCall.setOnClickListener { view ->
            ButtonUtils.avoidClickRepeatly(view)
            // The click listener is always installed but only dials when `hasId` is true, matching
            // the icon shown.
            if (hasId) {
                activity?.let {
                    IntentUtil.makePhoneCall(it,phone)
                }
            }
        }
    }
}
