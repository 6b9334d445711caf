/*
 * Fills a payment summary panel from an ActivityOrderInfo by showing or hiding rows based on the
 * order's fields. The constructor inflates the layout into the view itself. setDate then hides
 * every optional row and shows the total. It reveals the discount, balance and bean deduction rows
 * only for nonzero amounts. A final branch on orderState() either adds the amount due, hides the
 * totals, or adds the payment time, the paid price and the payment method.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import com.livinglifetechway.k4kotlin.hideViews
import com.livinglifetechway.k4kotlin.orZero
import com.livinglifetechway.k4kotlin.showViews
import com.pelbevik.evrorel.domain.ActivityOrderInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.formatDateTime
import com.pelbevik.evrorel.tools.extensions.formatMoneyWithPrecision
import kotlinx.android.synthetic.main.view_order_payment_info.view.*

/**
 * 订单支付信息view
 */
class OrderPaymentInfoView(context: Context, attrs: AttributeSet? = null)
    : ConstraintLayout(context, attrs) {
    init {
        // Inflating with this as root makes the layout's child views exist before setDate reads
        // them.
        View.inflate(context, R.layout.view_order_payment_info, this)
    }

    fun setDate(orderInfo: ActivityOrderInfo? = null) {
        tvOrderIdTitle.text = "订单号"
        tvOrderId.text = orderInfo?.orderNumber

        tvTime1Title.text = "创建时间"
        tvTime1.text = orderInfo?.submitTime.formatDateTime()

        // Hiding every optional row first lets repeated calls start from the same baseline, so
        // rows from an earlier order don't linger.
        hideViews(tvTime2Title, tvTime2, tvTime3Title, tvTime3
                , tvRealPriceTitle, tvRealPrice, tvPayWay, tvPays, tvChange, tvChangePays, tvGreenBean, tvGreenBeanPays
                , tvPromotion, tvPromotionTitle, gap2, vDashLine, tvNeedPayTitle, tvNeedPay)
        showViews(tvTotalPrice, tvTotalPriceTitle, gap1)

        tvTotalPrice.text = orderInfo?.totalFee.formatMoneyWithPrecision()

        val platformOffer = orderInfo?.platformOffer
        // The promotion row needs a nonzero offer and an applyStatus other than 3.
        if (orderInfo?.applyStatus != 3 && platformOffer != null && platformOffer != 0f) {
            tvPromotion.visibility = View.VISIBLE
            tvPromotionTitle.visibility = View.VISIBLE
            tvPromotion.text = "-${platformOffer.formatMoneyWithPrecision()}"
        }
        val money = orderInfo?.money
        if (money != null && money != 0.0) {
            // The dash line is shown if either deduction row is present.
            showViews(vDashLine, tvChange, tvChangePays)
            tvChangePays.text = "-${money.formatMoneyWithPrecision()}"
        }
        val greePea = orderInfo?.greePea
        if (greePea != null && greePea != 0) {
            showViews(vDashLine,tvGreenBean,tvGreenBeanPays)
            // For example, greePea 250 is divided by 100 and formatted as 2.5 with a minus sign.
            tvGreenBeanPays.text="-${(greePea / 100f).formatMoneyWithPrecision()}"
        }

        // A null order, or a state not listed here, matches no branch and keeps the rows set
        // above.
        when (orderInfo?.orderState()) {
            0 -> {
                showViews(gap2, tvNeedPayTitle, tvNeedPay)
                tvNeedPay.text = orderInfo.cash.formatMoneyWithPrecision()
            }
            4 -> {
                // This leaves only the order number and creation time visible.
                hideViews(tvChange, tvChangePays, tvGreenBean, tvGreenBeanPays, tvTotalPrice, tvTotalPriceTitle
                        , gap1, vDashLine, tvPromotion, tvPromotionTitle)
            }
            1,2,3,5,6 -> {
                showViews(tvTime2Title, tvTime2, tvRealPriceTitle, tvRealPrice)
                tvTime2Title.text = "支付时间"
                tvTime2.text = orderInfo.payTime.formatDateTime()
                // Missing values count as zero, so totalFee 100 and platformOffer 20 give 80.
                tvRealPrice.text = (orderInfo.totalFee.orZero() - orderInfo.platformOffer.orZero()).formatMoneyWithPrecision()
                // The payment method row appears only when the cash amount is positive.
                if (orderInfo.cash.orZero() > 0) {
                    showViews(tvPayWay, tvPays)
                    val payType = orderInfo.payType()
                    tvPayWay.text = "${payType}支付"
                    tvPays.text = orderInfo.cash.formatMoneyWithPrecision()
                }
            }
        }
    }
}
