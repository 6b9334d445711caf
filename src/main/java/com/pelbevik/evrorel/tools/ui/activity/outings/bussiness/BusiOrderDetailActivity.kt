/*
 * Shows the details of one outing order and lets the viewer act on it, either as the leader who
 * reviews the application or as the member who pays, cancels, reschedules, re-applies, writes a
 * post or appraises. The order comes from the intent, either as a ready object or as an id. A
 * ready object is drawn in onFirstStart, while a missing one is fetched in onResume through
 * loadOrderInfo. Every successful load funnels into refreshOrderViews, which derives all
 * visibility from status, applyStatus, needHandle and isLeader. Cancelling runs loadOrderMembers,
 * then CancelOrderCallback's dialog, then cancelOrderMembers, and finally another loadOrderInfo,
 * with the needRefresh flag deciding which step the cancel button starts from.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.TextView
import app.util.DateUtil
import app.toast.ToastManager
import com.livinglifetechway.k4kotlin.orFalse
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.ActivityOrderInfo
import com.pelbevik.evrorel.domain.BusinessActivityApplyInfo
import com.pelbevik.evrorel.domain.MsgInfo
import com.pelbevik.evrorel.domain.events.EventOrderApplyAgreedOrDenied
import com.pelbevik.evrorel.domain.events.EventOutingOrderChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.formatMoney
import com.pelbevik.evrorel.tools.extensions.gotoOutingDetail
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.extensions.showActivityMigrateDialog
import com.pelbevik.evrorel.tools.extensions.showOrderResumeDialog
import com.pelbevik.evrorel.tools.login.business.proxy.BusinessActivityApi
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi
import com.pelbevik.evrorel.tools.ui.activity.PaysActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.forum.PostEditActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.views.ApplyMemberInfoItemView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import com.pelbevik.evrorel.tools.utils.toast
import kotlinx.android.synthetic.main.activity_busi_order_detail.*
import me.eugeniomarletti.extras.ActivityCompanion
import me.eugeniomarletti.extras.intent.IntentExtra
import me.eugeniomarletti.extras.intent.base.Boolean
import me.eugeniomarletti.extras.intent.base.Long
import me.eugeniomarletti.extras.intent.base.Serializable
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.textColorResource

/**
 * Holds the current order in orderInfo and rebuilds the whole screen from it, so any change to the
 * order must end in refreshOrderViews to show up.
 */
class BusiOrderDetailActivity : TemplateActivity() {

    /**
     * Typed intent extras, read inside with(IntentExtras) blocks; a null for any of them falls
     * back to the defaults chosen in the fields and in onCreate.
     */
    object IntentExtras {
        var Intent.isLeader by IntentExtra.Boolean()
        var Intent.needMask by IntentExtra.Boolean()
        var Intent.orderId by IntentExtra.Long()
        var Intent.orderInfo by IntentExtra.Serializable<ActivityOrderInfo>()
    }

    /**
     * Besides the typed extras, start offers a plain-key entry point that puts only the order id
     * into the intent.
     */
    companion object COMPANION : ActivityCompanion<IntentExtras>(IntentExtras, BusiOrderDetailActivity::class) {

        /**
         * Key used by start and by the fallback read in onCreate; it is separate from the typed
         * orderId extra, which onCreate checks first.
         */
        private const val ORDER_ID_EXTRA = "extra_order_id"

        @JvmStatic
        fun start(context: Context, orderId: Long) {
            val intent = Intent()
            intent.setClass(context, BusiOrderDetailActivity::class.java)
            intent.putExtra(ORDER_ID_EXTRA, orderId)
            IntentUtil.startActivity(context, intent)
        }
    }

    /**
     * Null until passed in or loaded; most click handlers do nothing while it is null, and
     * onResume keeps reloading until it is set.
     */
    private var orderInfo: ActivityOrderInfo? = null
    /**
     * Guards loadOrderInfo so that overlapping triggers (onResume, events, state view callbacks)
     * start only one request at a time.
     */
    private var isLoading = false

    //isLeader true为领队视图，否则为会员视图
    private val isLeader by lazy { with(IntentExtras) { intent.isLeader }.orFalse() }
    //订单ID
    private var orderId: Long? = -1L
    /**
     * 是否需要重新加载报名信息
     */
    private var needRefresh = true
    /**
     * 是否需要打马赛克
     */
    private val needMask by lazy { with(IntentExtras) { intent.needMask } ?: true }
    /**
     * 标记空白字符
     */
    private val blank by lazy { getString(R.string.blank) }

    /**
     * Any agree or deny result, including the one this screen posts from handleApplyResult,
     * triggers a reload of the order.
     */
    @Subscribe
    fun onEventOrderApplyAgreedOrDenied(eventAgreedOr: EventOrderApplyAgreedOrDenied) {
        loadOrderInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_busi_order_detail)
        titleBar.addBackButton(View.OnClickListener { v ->
            ButtonUtils.avoidClickRepeatly(v)
            onBackPressed()
        })
        setTitle("订单详情")
        // Typed extra first, then the plain key, then 0L; so start(context, 5) yields orderId 5
        // because the typed extra is null.
        orderId = with(IntentExtras) { intent.orderId } ?: getIntentLong(ORDER_ID_EXTRA, 0L)
        orderInfo = with(IntentExtras) { intent.orderInfo }
        // When no usable id came in but an order object did, the object's id is taken so later
        // reloads and the agree/refuse actions have a target.
        if (orderId == null || orderId!! <= 0L) {
            orderInfo?.let {
                orderId = it.id
            }
        }
        // Three-step cancel cycle: with needRefresh true it fetches the notice first; after a
        // successful cancel (needRefresh false) it either re-lists members when the order is still
        // non-zero status or asks to cancel the whole order when status is 0.
        btnCancelOrder.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            orderInfo?.let {
                if (it.orderId > 0) {
                    if (needRefresh) {
                        //加载下报名信息
                        loadOrderMembers()
                    } else if (it.status != 0) {
                        // 展示报名成员，取消报名
                        needRefresh = true
                        // Re-arms the notice fetch for the next click and redraws member rows, so
                        // each row's own cancel button can be used.
                        addEnrolmentInfoViews(it.memberInfo)
                    } else {
                        //用户取消订单
                        confirmCancel(it.orderId)
                    }
                }
            }
        }
        btnDisMigrate.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            orderInfo.showActivityMigrateDialog(mActivity)
        }
        btnMigrate.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            orderInfo.showOrderResumeDialog(mActivity)
        }
        btnWrite.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            // 跳转到帖子发布页面
            PostEditActivity.startWithType(mActivity, 2)
        }
        btnAppraise.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            orderInfo?.outingBriefInfo?.let {
                BusiOutingAppraiseActivity.start(mActivity, it, orderInfo?.id.orZero())
            }
        }
        // The deny screen receives this screen's order id, with 0 when it is null; the result
        // comes back through the agree/deny event.
        btnRefuse.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            BusiOutingApplyHandleDenyActivity.start(mActivity) {
                it.orderId = this@BusiOrderDetailActivity.orderId.orZero()
            }
        }
        // Agreeing sends an empty message; the outcome arrives as an
        // EventOrderApplyAgreedOrDenied, which reloads this screen.
        btnAgree.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            orderId?.let {
                handleApplyResult(it, "", true)
            }
        }
        // Pay screen gets the order plus the outing start time, with 0 when the outing info or its
        // time is missing.
        btnGoToPay.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            orderInfo?.let {
                PaysActivity.start(mActivity, it, it.outingBriefInfo?.startTime.orZero())
            }
        }
        btnApplyAgain.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            orderInfo?.outingBriefInfo.gotoOutingDetail(btnApplyAgain)
        }
        // Both contact buttons share one action; only one of them can be visible, depending on
        // whether the organizer is a club.
        btnContactClub.setOnClickListener {
            callOrderService()
        }
        btnContactLeader.setOnClickListener {
            callOrderService()
        }
        // Content stays hidden until an order is available, either in onFirstStart or after
        // loadOrderInfo succeeds.
        hideContentView()
    }

    /**
     * Draws at once when the intent carried a full order, skipping the first network load.
     */
    override fun onFirstStart() {
        super.onFirstStart()
        if (orderInfo != null) {
            showContentView()
            refreshOrderViews()
        }
    }

    /**
     * Reloads only while no order is held, so coming back to a loaded screen keeps the existing
     * data unless an event or action reloads it.
     */
    override fun onResume() {
        super.onResume()
        if (orderInfo == null) {
            loadOrderInfo()
        }
    }

    /**
     * 刷新订单数据
     */
    private fun refreshOrderViews() {
        // 领队控制按钮
        rlBtnManager.visibility = GONE
        // 用户控制按钮
        if (isLeader) {
            // 领队
            rlBtnMember.visibility = GONE
        } else {
            // 会员
            rlBtnMember.visibility = VISIBLE
            // All member buttons are reset to hidden first, so the status switch below only has to
            // turn on the ones that apply.
            btnGoToPay.visibility = GONE
            btnApplyAgain.visibility = GONE
            btnCancelOrder.visibility = GONE
            btnDisMigrate.visibility = GONE
            btnMigrate.visibility = GONE
            btnWrite.visibility = GONE
            btnAppraise.visibility = GONE
        }
        //--------------------------------------------------------- 处理按钮状态 -------------------------------------------------------
        when (orderInfo?.status) {
            0 -> {
                if (!isLeader) {
                    btnCancelOrder.visibility = VISIBLE
                    btnGoToPay.visibility = VISIBLE
                }
            }
            // For status 1 or 7 the cancel button is shown for both views, and applyStatus then
            // decides leader review or member reschedule.
            1, 7 -> {
                btnCancelOrder.visibility = VISIBLE
                when (orderInfo?.applyStatus) {
                    1 -> {
                        //领队可审核
                        if (isLeader) {
                            rlBtnManager.visibility = VISIBLE
                        }
                    }
                    2 -> {
                        if (!isLeader) {
                            // A null needHandle becomes 0, which leaves the cancel button in
                            // place; only 1 swaps it for the migrate buttons.
                            when (orderInfo?.needHandle?.toInt().orZero()) {
                                1 -> {
                                    //隐藏取消，显示改期和恢复
                                    btnCancelOrder.visibility = GONE
                                    btnDisMigrate.visibility = VISIBLE
                                    btnMigrate.visibility = VISIBLE
                                }
                            }
                        }
                    }
                }
            }
            2 -> {
            }
            6 -> {
                //显示再次报名
                if (!isLeader) {
                    btnApplyAgain.visibility = VISIBLE
                }
            }
            8 -> {
                if (!isLeader) {
                    orderInfo?.outingBriefInfo?.let {
                        if (it.workArticleState == 1) {
                            btnWrite.visibility = VISIBLE
                        }
                        if (it.isCanAppraise()) {
                            btnAppraise.visibility = VISIBLE
                        }
                    }
                }
            }
            else -> {
                //其余的都不显示
                rlBtnMember.visibility = GONE
            }
        }
        //报名信息
        viewApplyState.updateState(orderInfo, isLeader) { loadOrderInfo() }
        //显示领队或俱乐部信息，isClubBusiness为true时显示俱乐部信息
        if (orderInfo?.outingBriefInfo?.isClubBusiness() != true) {
            //领队信息
            llLeader.visibility = VISIBLE
            // The leader layout is also used when the outing info is null, because the check is
            // "not true" rather than "false".
            llClub.visibility = GONE
            tvLeaderInfo.text = "领队$blank$blank$blank${orderInfo?.outingBriefInfo?.initiatorInfo?.outingAuthor()}"
            //是否需要显示
            btnContactLeader.visibility = if (orderInfo?.inDamageTimeRange.orFalse()) VISIBLE else GONE
        } else {
            // The contact button here and the leader one above appear only while inDamageTimeRange
            // is true; null counts as false.
            llLeader.visibility = GONE
            llClub.visibility = VISIBLE
            //俱乐部信息
            tvClubInfo.text = "${orderInfo?.outingBriefInfo?.initiatorInfo?.outingAuthor()}"
            //是否需要显示
            btnContactClub.visibility = if (orderInfo?.inDamageTimeRange.orFalse()) VISIBLE else GONE
        }
        //设置支付信息
        viewOrderPaymentInfo.setDate(orderInfo)
        //设置订单信息
        orderInfo?.let {
            obivInfo.setData(it)
        }
        // The listener is set again on every refresh, replacing the earlier one, and reads
        // orderInfo at click time.
        obivInfo.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            orderInfo?.let { it.outingBriefInfo.gotoOutingDetail(obivInfo) }
        }
        //活动报名人信息label
        tvEnrolmentNum.text = "报名人信息"
        //添加报名人信息
        addEnrolmentInfoViews(orderInfo?.memberInfo)
        //显示备注信息
        if (orderInfo?.remark.isNullOrBlank()) {
            // Blank remarks, including whitespace only or null, hide the whole remarks block.
            llRemarks.visibility = GONE
        } else {
            llRemarks.visibility = VISIBLE
            tvRemarks.text = orderInfo?.remark
        }
        //设置退款信息
        llRefundInfo.visibility = GONE
        // payType 1 and 2 get their own labels; null, 0 or any other value falls back to the cash
        // label.
        val payTypeStr = when (orderInfo?.payType.orZero().toInt()) {
            1 -> "支付宝"
            2 -> "微信"
            else -> "现金"
        }
        // Only members whose isRefund() is true get a refund row; an empty result leaves the
        // refund section hidden.
        orderInfo?.memberInfo?.filter { it.isRefund() }?.apply {
            if (this.isNotEmpty()) {
                llRefundInfo.visibility = VISIBLE
                // The first two children are kept and rows from an earlier refresh are removed, so
                // repeated refreshes do not pile up rows.
                if (llRefundInfo.childCount > 2) {
                    llRefundInfo.removeViews(2, llRefundInfo.childCount - 2)
                }
                forEachIndexed { index, info ->
                    val refundView = View.inflate(mActivity, R.layout.item_view_refund_info, null)
                    // Rows are numbered from 1 with two digits, so index 0 shows "01" and index 11
                    // shows "12".
                    refundView.findViewById<TextView>(R.id.tvIndex).text = String.format("%02d", (index + 1))
                    refundView.findViewById<View>(R.id.viewStart).visibility = GONE
                    refundView.findViewById<View>(R.id.viewEnd).visibility = GONE
                    refundView.findViewById<TextView>(R.id.tvRefundNumberValue).text = info.refundSerialNumber
                    refundView.findViewById<TextView>(R.id.tvRefundState).text = info.refoundState()

                    //退款的人民币、零钱、绿豆
                    var flag = false
                    val backCash = info.backCash.orZero()
                    val backChange = info.change()
                    // backCurrency is divided by 100 for the total only; with cash 10, change 2.5
                    // and currency 150 the total reads "¥ 14.0", and the breakdown shows the raw
                    // 150.
                    val backCurrency = info.backCurrency.orZero()
                    //显示金额
                    val backMoney = "¥ ${(backCash + backChange + backCurrency / 100f)}"
                    refundView.findViewById<TextView>(R.id.tvRefundMoney).apply {
                        val ssb = SpannableStringBuilder().apply {
                            append("$backMoney(")

                            // flag records whether a part has been written, so a comma separator
                            // goes before a part only when something precedes it.
                            if (backCash > 0f) {
                                flag = true
                                append("$payTypeStr ${backCash.formatMoney()}")
                            }
                            if (backChange > 0f) {
                                if (flag)
                                    append(", ")
                                flag = true
                                append("零钱 ${backChange.formatMoney()}")
                            }
                            // Being the last part, it does not set flag; with no part above zero
                            // the breakdown is just "()".
                            if (backCurrency > 0) {
                                if (flag)
                                    append(", ")
                                append("绿豆 ${info.backCurrency}")
                            }

                            append(")")
                            // Both spans cover from the end of the total to the end, so only the
                            // bracketed breakdown is shrunk to 75% and greyed.
                            setSpan(RelativeSizeSpan(0.75f), backMoney.length, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            setSpan(ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.gray_a4a4a4)), backMoney.length, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                        text = SpannedString(ssb)
                    }
                    llRefundInfo.addView(refundView)
                }
            }
        }
    }

    /**
     * Dials the order's service phone, and shows a toast instead when the number is null or blank.
     */
    private fun callOrderService() {
        val phone = orderInfo?.orderServicePhone
        if (phone.isNullOrBlank()) {
            //没有客服人员号码
            ToastManager.showText("未获取到领队信息", false)
        } else {
            IntentUtil.makePhoneCall(this, phone!!)
        }
    }

    /**
     * Sends the leader's decision; on success it only posts the event, and this screen's own
     * subscriber then performs the reload.
     */
    private fun handleApplyResult(orderId: Long, msg: String, agreed: Boolean) {
        showLoading("处理中")
        BusinessActivityApi.handleMemberOrder(orderId, msg, agreed, object : HttpCallback<HttpResult>() {
            override fun onAfterUIThread(result: HttpResult?, errorCode: Int, errorDesc: String?, throwable: Exception?) {
                dismissLoading()
                if (errorCode == 0) {
                    EventUtil.post(EventOrderApplyAgreedOrDenied(orderInfo, agreed))
                } else {
                    shortToast(errorDesc.orDefault("操作失败，请重试！"))
                }
            }
        })
    }

    /**
     * Fetches the order by id and redraws on success; on failure it toasts and closes the screen,
     * so a bad id never leaves an empty page.
     */
    fun loadOrderInfo() {
        // The local copy shadows the nullable field so the request uses a stable non-null id.
        val orderId = orderId ?: return
        if (isLoading) return
        isLoading = true
        showLoading("")
        BusinessActivityApi.getOrderDetail(orderId, object : HttpCallback<ActivityOrderInfo>() {
            override fun onAfterUIThread(info: ActivityOrderInfo?, errorCode: Int, errorDesc: String?, throwable: Exception?) {
                isLoading = false
                dismissLoading()
                // A success code with a null body is treated as a failure as well.
                if (errorCode == 0 && info != null) {
                    this@BusiOrderDetailActivity.orderInfo = info
                    //设置内容view
                    showContentView()
                    refreshOrderViews()
                } else {
                    shortToast(errorDesc.orDefault("订单信息获取失败！"))
                    finish()
                }
            }
        })
    }

    /**
     * 添加订单报名人信息
     */
    private fun addEnrolmentInfoViews(infoList: List<BusinessActivityApplyInfo>?) {
        // Posted to the UI thread because it can be reached from click handlers and callbacks;
        // rows are cleared first so redraws replace rather than append.
        runOnUiThread {
            llEnrolmentInfos.visibility = VISIBLE
            llEnrolmentInfos.removeAllViews()
            infoList?.forEachIndexed { index, info ->
                addEnrolmentInfoView(info, (index + 1))
            }
        }
    }

    /**
     * Builds one member row; index is 1-based and is passed for display.
     */
    private fun addEnrolmentInfoView(info: BusinessActivityApplyInfo?, index: Int) {
        val memberItemView = View.inflate(mActivity, R.layout.item_view_apply_member_info, null)
        // Rows whose payStatus counts as done are disabled so they cannot be clicked.
        memberItemView.findViewById<ApplyMemberInfoItemView>(R.id.amiivInfo).apply {
            setDataWithPay(index, info, isLeader, orderInfo?.status, false, needMask)
            //已支付的不可点击
            isEnabled = !isPayStatusDone(info?.payStatus)
        }
        val ivMaskNumber = memberItemView.findViewById<View>(R.id.ivMaskNumber)
        val btnCancel = memberItemView.findViewById<Button>(R.id.btnCancel)
        btnCancel.visibility = GONE
        val tvStatus = memberItemView.findViewById<TextView>(R.id.tvStatus)

        // Shows the row's cancel button unless the order status is 0 or 8.
        fun showButton() {
            val orderStatus = orderInfo?.status
            if ((orderStatus == 0 || orderStatus == 8)) {
                //订单状态为0或8时不显示
                return
            }
            btnCancel.visibility = VISIBLE
        }

        // Hides the mask image and status text; the cancel button keeps whatever visibility it
        // already had.
        fun hideViews() {
            ivMaskNumber.visibility = GONE
            tvStatus.visibility = GONE
        }
        //添加点击事件
        if (isLeader) {
            //领队视图
            ivMaskNumber.visibility = GONE
            tvStatus.visibility = GONE
        } else {
            // Cancelling one member goes through the same notice step as the whole order, with a
            // one-element id list (0 when the member id is null).
            btnCancel.setOnClickListener {
                ButtonUtils.avoidClickRepeatly(it)
                loadOrderMembers(arrayListOf(info?.id.orZero()))
            }
            //显示状态文字,不一定可以显示取消操作
            tvStatus.apply {
                // The label and colour come as a pair from ApplyStatusMapper, based on the
                // member's pay status and the order's applyStatus.
                val labelPair = ApplyStatusMapper.getPayStatusLabel(info, orderInfo?.applyStatus)

                text = labelPair.first
                textColorResource = labelPair.second

                when (info?.payStatus) {
                    // For payStatus 1 the row cancel is offered only when needHandle is not 1;
                    // other pay statuses keep the button hidden.
                    1 -> {
                        //控制是否可操作取消
                        if ((orderInfo?.needHandle?.toInt().orZero() == 1)) {
                            //隐藏
                            hideViews()
                        } else {
                            showButton()
                        }
                    }
                    8 -> {
                        hideViews()
                    }
                }
            }
        }
        llEnrolmentInfos.addView(memberItemView)
    }

    /**
     * 加载报名人员
     */
    @Synchronized
    private fun loadOrderMembers(orderMembers: ArrayList<Long>? = null) {
        // Does nothing without an order; inside run, outingId, outingDateId and orderId resolve
        // against the order info first, not the activity's field.
        orderInfo?.run {
            showLoading("正在获取信息，请稍后")
            // The callback keeps the order, this activity and the member list so the later dialog
            // can call cancelOrderMembers with them.
            OutingApi.getOutingDamageMsg(outingId.orZero(), 0L, 1, outingDateId.orZero(), orderId.orZero(), CancelOrderCallback(this, this@BusiOrderDetailActivity, orderMembers))
        }
    }

    /**
     * 确认取消订单
     */
    private fun confirmCancel(orderId: Long) {
        // Whole-order cancel for status 0, confirmed by a plain dialog; dismissing it does
        // nothing.
        MessageDialog.showTextDialog(mActivity, "取消订单", "确定取消该订单？",
                object : ButtonDialog.ButtonListener {
                    override fun cancel() {
                    }

                    override fun ok() {
                        cancelOrderMembers(orderId)
                    }
                })
    }

    /**
     * 取消订单
     */
    private fun cancelOrderMembers(orderId: Long, orderMembers: ArrayList<Long>? = null) {
        // A null orderMembers list cancels the order without a member selection, as confirmCancel
        // does.
        showLoading("处理中")
        BusinessActivityApi.quitOrder(orderId, orderMembers, object : HttpCallback<HttpResult>() {
            override fun onAfterUIThread(result: HttpResult?, errorCode: Int, errorDesc: String?, throwable: Exception?) {
                dismissLoading()
                if (errorCode == 0) {
                    // Clearing needRefresh makes the next cancel click skip the notice fetch and
                    // go to member listing or whole-order confirmation.
                    needRefresh = false
                    loadOrderInfo()
                    //刷新订单管理页面
                    EventUtil.post(EventOutingOrderChanged(orderId))
                    toast("已取消成功", 2000)
                } else {
                    shortToast(errorDesc.orDefault("操作失败，请重试！"))
                }
            }
        })
    }

    /**
     * Separate class that receives the activity explicitly, so it can call the activity's private
     * cancelOrderMembers and its loading dialog.
     */
    class CancelOrderCallback(private val orderInfo: ActivityOrderInfo,
                              private val activity: BusiOrderDetailActivity,
                              private val orderMembers: ArrayList<Long>?) : HttpCallback<MsgInfo?>() {
        override fun onAfterUIThread(info: MsgInfo?, errorCode: Int, errorDesc: String?, throwable: Exception?) {
            activity.dismissLoading()
            if (errorCode == 0) {
                // Uses the server notice text, or a formatted start date and day span from the
                // outing when the text is empty and outing info exists.
                var damageMsg = info?.msg
                if (damageMsg.isNullOrEmpty() && orderInfo.outingBriefInfo != null) {
                    orderInfo.outingBriefInfo?.run {
                        damageMsg = DateUtil.formatMonthDayInZone(startTime, days().toLong())
                    }
                }
                //提示框
                MessageDialog.showTwoButtonDialog(activity.mActivity, "温馨提示", damageMsg,
                        "再想想", "确定",
                        object : ButtonDialog.ButtonListener {
                            // cancelOrderMembers is called from the listener's cancel callback,
                            // with the member ids given to loadOrderMembers; ok() takes no action.
                            override fun cancel() {
                                activity.cancelOrderMembers(orderInfo.orderId.orZero(), orderMembers)
                            }

                            override fun ok() {
                            }
                        })
            } else {
                shortToast(errorDesc)
            }
        }
    }
}
