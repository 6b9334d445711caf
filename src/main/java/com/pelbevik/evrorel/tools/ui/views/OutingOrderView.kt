/*
 * A clickable list row for one activity-organizer order. The layout is inflated at construction.
 * setData shows the status text and colour and the order number, and passes the order to the
 * oobvBtn and obiv child views. Tapping the row opens BusiOrderDetailActivity for that order, with
 * isLeader and needMask set to false.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import com.pelbevik.evrorel.domain.ActivityOrderInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.startBusiOrderDetail
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOrderDetailActivity
import com.pelbevik.evrorel.tools.utils.AppUtil
import kotlinx.android.synthetic.main.view_outing_order.view.*
import org.jetbrains.anko.textColorResource

/**
 * 活动方订单列表项
 *
 */
class OutingOrderView(
        context: Context,
        attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Lets setData() with no argument redraw the last order. Reading it before the first
     * setData(order) throws UninitializedPropertyAccessException.
     */
    private lateinit var order: ActivityOrderInfo

    init {
        LayoutInflater.from(context).inflate(R.layout.view_outing_order, this)
    }

    fun setData(order: ActivityOrderInfo = this.order) {
        this.order = order
        oobvBtn.setData(order)

        tvOrderState.text = order.applyStatusStr()
        tvOrderState.textColorResource = order.applyStatusColor()
        tvOrderId.text = "订单号：${order.orderNumber}"

        obiv.setData(order)
        // Each call replaces the previous listener, so a tap opens the order passed most recently.
        setOnClickListener {
            // Repeated taps that AppUtil counts as fast are ignored, so a double tap does not open
            // two detail screens.
            if (!AppUtil.isFastClick()) {
                BusiOrderDetailActivity.startBusiOrderDetail(context) {
                    it.orderId = order.id
                    it.isLeader = false
                    it.needMask = false
                }
            }
        }
    }
}
