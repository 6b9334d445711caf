/*
 * Renders the action buttons under one order in the joined-outings list and routes their clicks.
 * setData stores the ActivityOrderInfo, hides every button and then reveals those that fit the
 * order status, and adds the migrate button when needHandle is 1. Clicks dispatch by view id to
 * navigation helpers, the pay screen or the continue-join dialog, all reading the stored info.
 * While attached, the view hides its appraise button when an appraisal event names its order.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.toast.ToastManager
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.ActivityOrderInfo
import com.pelbevik.evrorel.domain.MsgInfo
import com.pelbevik.evrorel.domain.events.EventAppraiseOutingSuccess
import com.pelbevik.evrorel.domain.events.EventOutingDelete
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.gotoBusiOrderDetail
import com.pelbevik.evrorel.tools.extensions.gotoLeaderOrClubInfo
import com.pelbevik.evrorel.tools.extensions.gotoOutingDetail
import com.pelbevik.evrorel.tools.extensions.showContinueJoinDialog
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi
import com.pelbevik.evrorel.tools.ui.activity.PaysActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.forum.PostEditActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOutingAppraiseActivity
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.EventUtil
import kotlinx.android.synthetic.main.view_outing_order_btn.view.*
import org.greenrobot.eventbus.Subscribe

/**
 * 活动列表页底部操作按钮 (我参与的)
 */
class OutingOrderBtnView constructor(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs), View.OnClickListener {

    /**
     * Set only by setData, which must run before any click or event reaches this view, since
     * reading an unset lateinit property throws.
     */
    private lateinit var info: ActivityOrderInfo

    init {
        inflate(context, R.layout.view_outing_order_btn, this)
        btnDetail.setOnClickListener(this)
        btnApply.setOnClickListener(this)
        btnWrite.setOnClickListener(this)
        btnMigrate.setOnClickListener(this)
        btnPay.setOnClickListener(this)
        btnAppraise.setOnClickListener(this)
        btnCancelOrder.setOnClickListener(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    @Subscribe
    fun onEventAppraiseOutingSuccess(event: EventAppraiseOutingSuccess) {
        // Events carry an order id, so among many rows only the one showing that order hides its
        // appraise button.
        if (event.orderId == info.orderId) {
            btnAppraise.visibility = View.GONE
        }
    }

    /**
     * The default argument re-renders from the stored info, which needs an earlier call with an
     * explicit one.
     */
    fun setData(info: ActivityOrderInfo = this.info) {
        this.info = info
        // Every button is hidden first so buttons from a previous order or status do not stay
        // visible when the view is bound again.
        btnApply.visibility = View.GONE
        btnDetail.visibility = View.GONE
        btnWrite.visibility = View.GONE
        btnMigrate.visibility = View.GONE
        btnPay.visibility = View.GONE
        btnAppraise.visibility = View.GONE
        btnCancelOrder.visibility = View.GONE

        val outingBriefInfo = info.outingBriefInfo
        // Statuses not listed here show no status button.
        when (info.status) {
            1, 7 -> {//等待报名审核中，报名审核不通过
                // For status 1 or 7, applyStatus 2 on an ended outing shows appraise and write per
                // their flags; otherwise, including a null brief info, only the detail button
                // appears.
                if (info.applyStatus == 2 && outingBriefInfo?.isEnded == true) {
                    if (outingBriefInfo.isCanAppraise) {
                        btnAppraise.visibility = View.VISIBLE
                    }
                    if (outingBriefInfo.canWriteWorkArticle()) {
                        btnWrite.visibility = View.VISIBLE
                    }
                } else {
                    btnDetail.visibility = View.VISIBLE
                }
            }
            0 -> {//待缴费
                btnPay.visibility = View.VISIBLE
            }
            8 -> {//活动完成
                // A completed order without brief info shows no status button.
                if (outingBriefInfo != null) {
                    if (outingBriefInfo.isCanAppraise) {
                        btnAppraise.visibility = View.VISIBLE
                    }
                    if (outingBriefInfo.canWriteWorkArticle()) {
                        btnWrite.visibility = View.VISIBLE
                    }
                }
            }
            6 -> {//活动报名，审核中
                btnApply.visibility = View.VISIBLE
            }
        }
        // Checked after the status switch, so migrate can appear next to any status button; a null
        // needHandle becomes 0 and keeps it hidden.
        if (info.needHandle?.toInt().orZero() == 1) {
            btnMigrate.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View) {
        ButtonUtils.avoidClickRepeatly(v)
        val outingBriefInfo = info.outingBriefInfo
        when (v.id) {
            R.id.btnDetail, R.id.btnCheckDetail -> {//详情
                gotoOutingDetail(outingBriefInfo, v)
            }
            R.id.btnPay -> {//去缴费
                ButtonUtils.avoidClickRepeatly(btnPay)
                info?.let {
                    // A missing brief info or start time passes 0 as the start time.
                    PaysActivity.start(context, it, it.outingBriefInfo?.startTime.orZero())
                }
            }
            R.id.btnAppraise -> {
                if (outingBriefInfo != null) {
                    BusiOutingAppraiseActivity.AppraiseActivityCompanion.start(BaseActivity.fromContext(context), outingBriefInfo, info.orderId)
                }
            }
            R.id.btnWrite -> PostEditActivity.startWithType(context, 2)//写作册
            // Migrate and apply both open the business order detail for the stored order.
            R.id.btnMigrate, R.id.btnApply, R.id.btnOrderDetail -> {//改期处理, 活动报名，审核中
                gotoBusiOrderDetail(info, context)
            }
            R.id.tvOutingName, R.id.tvGroup -> {
                gotoLeaderOrClubInfo(outingBriefInfo, context)
            }
            R.id.btnCancelOrder -> {
                showContinueJoinDialog(info, context)
            }
        }
    }

    private fun cancelOuting() {
        // Without brief info the method returns before any loading indicator is shown.
        val outingBriefInfo = info.outingBriefInfo ?: return
        context.showLoading("取消报名中")
        OutingApi.quitOuting(outingBriefInfo.outingId, outingBriefInfo.startTime, outingBriefInfo.outingDateId(), object : HttpCallback<MsgInfo?>() {
            override fun onAfterUIThread(info: MsgInfo?, errorCode: Int, errorDesc: String?, e: Exception?) {
                // Loading is dismissed on every outcome; here info is the server reply, shadowing
                // the field, and success needs errorCode 0 plus a non-null reply.
                context.dismissLoading()
                if (errorCode == 0 && info != null) {
                    // The delete event is posted before the dialog shows the server message.
                    EventUtil.post(EventOutingDelete(outingBriefInfo.outingId, outingBriefInfo.startTime))
                    CancelOutingSuccessDialog(context, info.msg).show()
                } else {
                    // An empty error description falls back to a fixed retry message.
                    ToastManager.showText(if (TextUtils.isEmpty(errorDesc)) "取消报名失败，请重试！" else errorDesc, true)
                }
            }
        })
    }
}
