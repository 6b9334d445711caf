/*
 * Shows the order form for signing up to an outing and sends the order to the server. The outing,
 * the chosen date, the headcount, an optional promotion and a sharer id come in as intent extras
 * through start(). On creation, the activity asks the server for the promotion discount, the
 * user's saved attendees and the wallet balances. recalculateFees then works out the cash still to
 * pay after the discount, the mung bean deduction and the change balance, and keeps it in needPay.
 * submitOrder copies these values into one shared ActivityOrderInfo, and createOrder sends it; the
 * server's reply either opens the payment screen or leads to an order status query.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.IntRange
import androidx.core.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.View
import android.view.WindowManager

import bolts.Continuation

import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.OutingDateInfo
import com.pelbevik.android.entity.input.OutingDetailInfo
import com.pelbevik.android.entity.input.Promotion
import com.pelbevik.android.entity.input.PromotionCalculateRes
import com.pelbevik.android.entity.input.QueryOutingApplyOrderResult
import com.pelbevik.android.entity.input.UserInfoExt
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.inf.impl.DealApi
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.ActivityOrderInfo
import com.pelbevik.evrorel.domain.CommonUserInfo
import com.pelbevik.evrorel.domain.CommonUserInfoComparator
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.SubmitOrderRes
import com.pelbevik.evrorel.domain.events.EventBusinessOutingPayStatus
import com.pelbevik.evrorel.domain.events.EventWechatPay
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.models.MyURLSpan
import com.pelbevik.evrorel.tools.storage.LocationCallback.ResultCallback
import com.pelbevik.evrorel.tools.extensions.formatMoneyWithPrecision
import com.pelbevik.evrorel.tools.extensions.getBriefTimeText3
import com.pelbevik.evrorel.tools.extensions.makePhoneCall
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.login.business.proxy.BusinessActivityApi
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingApplySuccessActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.OrderListActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingListActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOrderDetailActivity
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog
import com.pelbevik.evrorel.tools.ui.dialog.MungBeanReadStatementDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog.ButtonListener
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.TextSpanUtil
import com.pelbevik.evrorel.tools.utils.shortToast

import app.config.AppWebUrls
import app.util.DateUtil
import app.util.MainHandler
import app.util.NetworkUtils
import app.util.NumberUtils

import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.min

import kotlinx.android.synthetic.main.activity_generate_order.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dimen
import org.jetbrains.anko.sdk25.listeners.textChangedListener

/**
 * The two checkboxes and the network callbacks all run recalculateFees, which writes the shared
 * fee fields, so those fields hold whatever the latest run produced.
 */
class GenerateOrderActivity : TemplateActivity() {
    /**
     * Built on first tap of the mung bean info icon, and the same dialog is shown again on later
     * taps.
     */
    private val mMungBeanReadStatementDialog: MungBeanReadStatementDialog by lazy {
        MungBeanReadStatementDialog(this)
    }

    /**
     * Read lazily from the intent on first use, and the activity is finished when the extra is
     * absent.
     */
    private val mOutingDetailInfo: OutingDetailInfo by lazy {
        (intent.getSerializableExtra(EXTRA_OUTING_DETAIL_INFO) ?: finish()) as OutingDetailInfo
    }

    private val mOutingDateInfo: OutingDateInfo by lazy {
        (intent.getSerializableExtra(EXTRA_OUTING_DATE_INFO) ?: finish()) as OutingDateInfo
    }
    /**
     * Defaults to 0 when no sharer id was passed.
     */
    private val mShareUserId: Long by lazy {
        intent.getLongExtra(EXTRA_SHARE_USER_ID, 0)
    }

    /**
     * Any headcount of zero or less finishes the activity as soon as this value is first read.
     */
    private val mApplyNumber: Int by lazy {
        intent.getIntExtra(EXTRA_APPLY_NUMBER, 0).also {
            if (it <= 0) {
                finish()
            }
        }
    }

    /**
     * Full price before any discount, for example a fee of 150 with 2 attendees gives 300; a null
     * fee counts as 0.
     */
    private val mApplyFeeAll: Float by lazy {
        mOutingDateInfo.fee.orZero() * mApplyNumber
    }

    private val promotion by lazy {
        intent.getSerializableExtra(EXTRA_PROMOTION) as? Promotion
    }

    /**
     * Set while a submit request is in flight, so a second tap during that time only shows a
     * toast.
     */
    private val submitting = AtomicBoolean(false)

    /**
     * Built once and then changed in place by the promotion result, the fee calculation and each
     * submit, so a retry reuses the same object.
     */
    private val mOrderInfo: ActivityOrderInfo by lazy {
        ActivityOrderInfo().apply {
            outingId = mOutingDetailInfo.outingId
            outingDateId = mOutingDateInfo.id
            totalFee = mApplyFeeAll.toDouble()
            shareUserId = mShareUserId
        }
    }
    /**
     * Deduction in yuan, always a multiple of 10 and capped by both the bean balance and the
     * remaining fee; 0 when none applies.
     */
    private var mungBeanDeduction = 0

    private var looseAvailable = 0.0//零钱可用余额
    private var needPay = 0.0//真实需要支付金额
    private var looseFee = 0.0//使用零钱的金额
    private var submitOrderRes: SubmitOrderRes? = null

    private var statementDialog: ConfirmDialog? = null      //支付未成功确认框

    /**
     * A fast repeated back press is ignored.
     */
    override fun onBackPressed() {
        exitIfNotFastClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the keyboard hidden on entry and resizes the layout when the keyboard opens, so
        // the form can still scroll.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setContentView(R.layout.activity_generate_order)
        initView()
        refreshOrderView()
    }

    /**
     * A WeChat pay event with result code 0 closes this page; any other code leaves it open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventWechatPay) {
        if (event.resultCode == 0) {
            finish()
        }
    }

    /**
     * Starts the promotion request, fills in the static outing details, then starts the attendee
     * and wallet requests. These replies come back separately, so each one updates only its own
     * part of the screen.
     */
    private fun refreshOrderView() {
        showLoading()
        //1.计算所有折扣活动优惠后的费用
        OutingApi.calculatePromotion(mOutingDetailInfo.outingId, mOutingDateInfo.id, promotion?.id.orZero(), mApplyNumber, object : HttpCallback<PromotionCalculateRes?>() {
            // The pay button stays disabled from initView until this reply arrives, so no order
            // can be sent without a known discount.
            override fun onAfterUIThread(res: PromotionCalculateRes?, errCode: Int, errMsg: String?, cause: Exception?) {
                dismissLoading()
                if (res != null) {
                    // A zero offer shows the "no discount" label and leaves platformOffer unset,
                    // so the fee calculation treats it as 0.
                    val price: Float = res.platformOffer.orZero()
                    if (price == 0f) {
                        tvCutoffState.visibility = View.VISIBLE
                        rlCutOffFee.visibility = View.GONE
                    } else {
                        tvCutoffState.visibility = View.GONE
                        // The stored offer never exceeds the full price: an offer of 350 on a
                        // total of 300 is stored as 300.
                        mOrderInfo.platformOffer = price.coerceAtMost(mApplyFeeAll)
                        mOrderInfo.promotionId = promotion?.id
                        tvCutOffFee.text = buildPriceSpan(price)
                        recalculateFees()
                    }
                    btnPay.setEnabledState(true)
                } else {
                    // Without a price calculation the page can't compute anything, so it closes.
                    shortToast("获取价格信息失败!")
                    finish()
                }
            }
        })

        if (promotion != null) {
            tvCutOffType.text = promotion?.show_info
            rlCutOff.visibility = View.VISIBLE
        } else {
            rlCutOff.visibility = View.GONE
        }

        val outingDetailInfo: OutingDetailInfo = mOutingDetailInfo
        // The exit-fee notice is shown only when the outing has fee text, with the part matching
        // the pattern highlighted in red.
        tvExitActivityTip.visibility = if (!TextUtils.isEmpty(outingDetailInfo.quitOutingFee)) {
            tvExitActivityTip.highlightText(outingDetailInfo.quitOutingFee, "前.*自然日",
                ContextCompat.getColor(mActivity, R.color.red_fb6666))
            View.VISIBLE
        } else {
            View.GONE
        }
        val outingName = outingDetailInfo.outingName
        val startDate: Long = mOutingDateInfo.startTime.orZero()
        // The end date is the start plus one day less than the length, so a 3-day outing ends two
        // days after it starts.
        val endDate: Long = startDate + (outingDetailInfo.days() - 1) * DateUtil.dayMillis()
        vOutingStartEndTime.setTimeRange(startDate, endDate, outingDetailInfo.outingTimeZone)
        ivPic.loadImageWithDefault(outingDetailInfo.outingCoverUrl(), R.mipmap.bg_outing_cover, 320, 320)
        tvName.text = outingName
        tvInfo.text = outingDetailInfo.getBriefTimeText3()
        tvTotalSum.text = mOutingDateInfo.fee.formatMoneyWithPrecision()

        //可点击的《活动报名须知》链接
        val activityReadStatement: SpannableString = SpannableString("点击“提交订单”表示已阅读并同意《活动报名须知》")
        // The span covers only the trailing agreement title, so only that part of the sentence is
        // clickable.
        val spanStartIndex: Int = activityReadStatement.length - "《活动报名须知》".length
        activityReadStatement.setSpan(MyURLSpan(AppWebUrls.EVENT_AGREEMENT_URL, "《活动报名须知》",
            ContextCompat.getColor(mActivity, R.color.green_19ba1d), object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ButtonUtils.avoidClickRepeatly(v)
                    CommonWebviewActivity.start(this@GenerateOrderActivity, AppWebUrls.EVENT_AGREEMENT_URL, "")
                }
            }), spanStartIndex, activityReadStatement.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // LinkMovementMethod is needed for the click on the URL span to reach its listener.
        tvReadStatement.autoLinkMask = Linkify.ALL
        tvReadStatement.movementMethod = LinkMovementMethod.getInstance()
        tvReadStatement.text = activityReadStatement

        loadCommonUserInfos()
        loadWalletData(true)
        tvAdultNum.text = "成人  x" + mApplyNumber
        tvTotal.text = mApplyFeeAll.formatMoneyWithPrecision()
        // Run once with no discount so the totals show at once; the promotion and wallet replies
        // update them later.
        recalculateFees()
    }

    /**
     * Fetches the first page of saved attendees, at most 100 of them. The list is sorted off the
     * UI thread and then handed, with the outing's sites, date and headcount, to the attendee
     * picker.
     */
    private fun loadCommonUserInfos() {
        BusinessActivityApi.getCommonUserInfos(PageInfo(1, 100), object : HttpCallback<PageData<CommonUserInfo>>() {
            override fun onAfterUIThread(commonUserInfos: PageData<CommonUserInfo>?, resultCode: Int, errorInfo: String?, cause: Exception?) {
                BoltsUtil.excuteInBackground(Callable {
                    commonUserInfos?.run {
                        pageDatas?.run {
                            if (this.isNotEmpty()) {
                                // Sorting happens in place on the reply's list; an empty or null
                                // list is passed on unchanged.
                                Collections.sort(commonUserInfos.pageDatas, CommonUserInfoComparator())
                            }
                        }
                    }
                    return@Callable commonUserInfos
                }, Continuation<PageData<CommonUserInfo>, Void> {
                    // A null reply or a null list becomes an empty copy, so the picker always gets
                    // a list.
                    cvCommonUserInfosView.bindOutingData(ArrayList(it.result?.pageDatas ?: emptyList()), mOutingDetailInfo.sites,
                        mOutingDateInfo, mApplyNumber, mOutingDetailInfo.outingTimeZone)
                    null
                })
            }
        })
    }

    /**
     * Works out the final cash in stages: full price, then the platform offer, then the mung bean
     * deduction, then change. For example 300 minus a 50 offer gives 250; with a 20 yuan bean
     * deduction it gives 230; with 100 of change, looseFee is 100, payType is -1 because 230 is
     * more than 100, and the cash left is 130. The local variable is reduced at each stage and
     * copied into the needPay field through updateCashDeduction; updateMungBeanVisibility reads
     * that field.
     */
    private fun recalculateFees() {
        // Unchecking a box inside this block fires its listener, which runs this method again on
        // the same thread; the monitor is re-entrant, so this does not block.
        synchronized(this) {
            //1.需要支付的金额 = 活动总费用-优惠金额
            var needPay: Double = mApplyFeeAll.toDouble() - mOrderInfo.platformOffer.orZero()
            updateCashDeduction(needPay)  //2.初始化需要实际金额 = 需要支付的金额
            looseFee = 0.0
            updateMungBeanVisibility()//3.更新绿豆抵扣可见

            //4.减去绿豆抵扣的金额
            rlFee.visibility = View.GONE
            if (cbMungBean.isChecked && mungBeanDeduction > 0) {
                needPay -= mungBeanDeduction
                updateCashDeduction(needPay)
                rlFee.visibility = View.VISIBLE
            }

            //5.计算零钱支付的金额
            if (cbLoose.isChecked) {
                // Change covers at most what is still owed, and payType is 0 only when change
                // covers it all.
                looseFee = needPay.coerceAtMost(looseAvailable)
                mOrderInfo.payType = if (needPay > looseAvailable) (-1).toByte() else 0.toByte()
                needPay -= looseFee
                updateCashDeduction(needPay)

                tvLooseFee.text = buildPriceSpan(looseFee)
                rlLooseFee.visibility = View.VISIBLE
            } else {
                mOrderInfo.payType = (-1).toByte()
                rlLooseFee.visibility = View.GONE
            }
            // Overrides the visibility set above: the change row is hidden when the balance is
            // under one cent, even when the box is checked.
            rlLooseFee.visibility = if (cbLoose.isChecked && looseAvailable >= 0.01) View.VISIBLE else View.GONE
            // Rounds the stored cash half-up to two decimals before it is shown and later sent as
            // the order's cash.
            updateCashDeduction(NumberUtils.roundHalfUpDouble(this.needPay, 2))
            tvNeedPay.text = this.needPay.formatMoneyWithPrecision()
            tvRealFee.text = this.needPay.formatMoneyWithPrecision("¥ ")
        }
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        titleBar.setTitle("填写订单")
        titleBar.addBackButton(View.OnClickListener { exitIfNotFastClick() })
        // Disabled until the promotion reply enables it.
        btnPay.setEnabledState(false)
        btnPay.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            BehaviorLogManager.getInstance().trackActivityClick(mActivity, btnPay)
            submitOrder()
        }
        ivMungBeanReadStatement.setOnClickListener {
            mMungBeanReadStatementDialog.show()
        }
        // Either checkbox toggle recomputes every fee from the start, not only the part that
        // changed.
        cbMungBean.setOnCheckedChangeListener { _, _ ->
            recalculateFees()
        }
        cbLoose.setOnCheckedChangeListener { _, _ ->
            recalculateFees()
        }
        // Tapping the whole row toggles the box, but only while the box is visible, so a hidden
        // option can't be switched on this way.
        llLoose.setOnClickListener {
            if (cbLoose.visibility == View.VISIBLE) {
                cbLoose.performClick()
            }
        }
        llMungBean.setOnClickListener {
            if (cbMungBean.visibility == View.VISIBLE) {
                cbMungBean.performClick()
            }
        }
        etExtra.textChangedListener {
            afterTextChanged {
                if (it != null) {
                    // Limits the remark to 200 by StringUtils' length count and trims the extra
                    // from the end; trimming inside afterTextChanged calls the listener again, and
                    // that call finds the text within the limit.
                    if (StringUtils.getChineseCharLength(it.toString()) > 200) {
                        it.delete(StringUtils.limitedCharLength(it.toString(), 200).length, it.length)
                        shortToast(getString(R.string.text_input_1).replace("{a}", "200"))
                    }
                }
            }
        }
        tvCustomer.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            mOutingDetailInfo.makePhoneCall()
        }
    }

    /**
     * 退出本页面
     */
    private fun exitIfNotFastClick() {
        // Skips the exit when the tap comes too soon after another, so a double tap doesn't close
        // two screens.
        if (AppUtil.isFastClick()) {
            return
        }
        finish()
    }

    /**
     * 刷新绿豆是否可用显示
     */
    private fun updateMungBeanVisibility() {
        // Reads the needPay field, so it tests the amount stored by the last updateCashDeduction.
        // Below 20 the bean option is unchecked and hidden; it is shown again only by
        // updateMungBeanDisplay.
        if (needPay < 20) {
            cbMungBean.isChecked = false
            cbMungBean.visibility = View.INVISIBLE
        }
    }

    /**
     * 提交订单
     */
    private fun submitOrder() {
        //1.添加人不够
        val businessActivityApplyInfos = cvCommonUserInfosView.getBusinessActivityApplyInfos()
        // The number of attendees picked has to equal the headcount exactly; too few and too many
        // each stop with their own toast.
        if (mApplyNumber > businessActivityApplyInfos.size) {
            shortToast("请添加报名人的信息")
            return
        }
        //2.添加人超过
        if (mApplyNumber < businessActivityApplyInfos.size) {
            shortToast("最多可选" + mApplyNumber + "人")
            return
        }
        // After a first attempt, the order id from the server is sent back, so a retry refers to
        // the same order.
        mOrderInfo.id = submitOrderRes?.orderId
        mOrderInfo.cash = needPay
        val looseFeeSubmit: Double = looseFee  //使用零钱
        mOrderInfo.money = if (cbLoose.isChecked) looseFeeSubmit else null
        // Beans go to the server as a count, 100 per yuan, so a 20 yuan deduction is sent as 2000.
        // Bean and change amounts are sent only while their boxes are checked, and are null
        // otherwise.
        val mungBeanDeductionSubmit: Int = mungBeanDeduction * 100  //使用绿豆 ，1豆等于0.01元
        mOrderInfo.greePea = if (cbMungBean.isChecked) mungBeanDeductionSubmit else null
        mOrderInfo.remark = etExtra.text.toString()
        mOrderInfo.memberInfo = cvCommonUserInfosView.getBusinessActivityApplyInfos()
        createOrder(mOrderInfo)
    }

    /**
     * Posted to the main handler. The null check and the dismiss listener allow only one such
     * dialog at a time. Continue sends the order again. Back closes any open outing list, order
     * detail and order list screens, opens a fresh order list and closes this page.
     */
    private fun showPayStatusDialog(){
        MainHandler.post(Runnable {
            if (statementDialog == null) {
                statementDialog = ConfirmDialog(mActivity, "支付未成功，是否继续？", "返回", "继续支付", object : ButtonListener {
                    override fun ok() {
                        submitOrder()
                    }

                    override fun cancel() {
                        ActivityLifecycleListener.finishActivity(OutingListActivity::class.java)
                        ActivityLifecycleListener.finishActivity(BusiOrderDetailActivity::class.java)
                        ActivityLifecycleListener.finishActivity(OrderListActivity::class.java)
                        mActivity.startActivity(Intent(mActivity, OrderListActivity.kclass.java))
                        finish()
                    }
                })
                statementDialog?.setOnDismissListener { statementDialog = null }
                statementDialog?.show()
            }
        })
    }

    /**
     * 请求创建订单
     */
    private fun createOrder(info: ActivityOrderInfo) {
        // The flag is cleared in the reply callback and in the no-network branch, so every path
        // that sets it also clears it.
        if (submitting.get()) {
            shortToast("正在获取订单信息")
            return
        }
        submitting.set(true)
        showLoading("正在获取订单信息，请稍后")
        if (NetworkUtils.isUseable()) {
            BusinessActivityApi.submitOrder(info, object : HttpCallback<HttpResult>() {
                override fun onAfterUIThread(result: HttpResult?, errorCode: Int, errorInfo: String?, cause: Exception?) {
                    submitting.set(false)
                    dismissLoading()
                    // The reply object is created once and reused, so an orderId from an earlier
                    // attempt stays until a new reply with a result overwrites it.
                    submitOrderRes = submitOrderRes ?: SubmitOrderRes()
                    result?.let {
                        submitOrderRes?.run {
                            cash = it.getDoubleValue("cash", 0.0)
                            status = it.getIntValue("status", 0)
                            orderId = it.getLongValue("orderId", 0)
                        }
                    }

                    when (errorCode) {
                        0 -> {  //请求成功
                            // Status 1 leads straight to a status query. Status 0 with a positive
                            // cash amount and an order id leads to the payment screen with the
                            // server's amount. Anything else shows the server's message.
                            if (submitOrderRes?.status == 1) {
                                queryOrderStatus(info)
                            } else if (submitOrderRes?.status == 0 && submitOrderRes?.cash.orZero() > 0 && submitOrderRes?.orderId.orZero() > 0) {
                                info.id=submitOrderRes?.orderId
                                info.cash=submitOrderRes?.cash
                                PaysActivity.start(mActivity, info, mOutingDateInfo.startTime.orZero())
                                finish()
                                ActivityLifecycleListener.finishActivity(BusinessOutingDetailActivity::class.java)
                            } else
                                shortToast(errorInfo);
                        }
                        // For these codes the wallet is reloaded and payType is reset to -1 before
                        // the user tries again.
                        13039,
                        13040 -> {
                            shortToast(errorInfo)
                            loadWalletData(true)
                            mOrderInfo.payType = (-1).toByte()
                        }

                        // This code also runs the order status query.
                        13045 -> {
                            queryOrderStatus(info)
                            shortToast(errorInfo)
                        }

                        // These codes post a failed pay status event for this outing and date, so
                        // other listeners can react.
                        13049,
                        13050,
                        13051 -> {
                            shortToast(errorInfo)
                            EventUtil.post(EventBusinessOutingPayStatus(false, info.outingId.orZero(), info.outingDateId.orZero()))
                        }
                        else-> shortToast(errorInfo)
                    }
                }
            })
        } else {
            // The flag and the loading view are cleared here too, since no callback will run.
            submitting.set(false)
            dismissLoading()
            shortToast(R.string.network_text_1);
        }
    }

    /**
     * 查询绿豆零钱可用数
     */
    private fun loadWalletData(needPrompt: Boolean) {
        if (NetworkUtils.isUseable()) {
            if (needPrompt) {
                showLoading("钱包数据获取中")
            }
            AuthManager.getInstance().queryUserInfoExt(object : ResultCallback<UserInfoExt?> {
                override fun onResult(result: Int, info: String?, obj: UserInfoExt?) {
                    dismissLoading()
                    if (result == 0 && obj != null) {
                        updateMungBeanDisplay(obj.greenPea)
                        updateLooseFee(obj.money)
                        llLoose.visibility = View.VISIBLE
                        llMungBean.visibility = View.VISIBLE
                        updateMungBeanVisibility()
                    } else {
                        shortToast(info)
                    }
                }
            })
        } else {
            shortToast(R.string.down_failure_text);
        }
    }

    /**
     * 更新绿豆抵扣显示
     */
    private fun updateMungBeanDisplay(mungBean: Int) {
        // Beans count only in whole thousands: 2500 beans give 20 yuan. The cap is 10 yuan for
        // each full 20 of the remaining fee: a remaining 55 allows 20 and a remaining 35 allows
        // 10. The smaller of the two is used, and a remaining fee under 20 allows nothing. The
        // remaining fee uses platformOffer as it stands when the wallet reply arrives.
        if (mungBean >= 1000) {
            mungBeanDeduction = (mungBean / 1000) * 10//每1000绿豆，可抵扣 10 元
            //剩余活动费用
            val restFee: Double = mApplyFeeAll.toDouble() - mOrderInfo.platformOffer.orZero()
            if (restFee >= 20) {
                //去掉不超20元的零头
                val deductionValue: Int = (restFee / 20).toInt() * 10 //每20元可抵扣10元绿豆，最多抵扣10的倍数
                //绿豆抵扣不能超过最多抵扣值
                mungBeanDeduction = mungBeanDeduction.coerceAtMost(deductionValue)
                tvMungBean.text = "共" + mungBean + "绿豆"
                tvMungBean.append("，当前可用" + mungBeanDeduction * 100 + "绿豆抵扣" + mungBeanDeduction.formatMoneyWithPrecision("") + "元")
                cbMungBean.visibility = View.VISIBLE
            } else {
                mungBeanDeduction = 0
                cbMungBean.visibility = View.INVISIBLE
            }
            tvFee.text = buildPriceSpan(mungBeanDeduction)
        } else {
            mungBeanDeduction = 0
            tvMungBean.text = "共" + mungBean + "绿豆，满1000绿豆可用"
            cbMungBean.visibility = View.INVISIBLE
        }

        // The deduction row is shown only while the box is checked and there is something to
        // deduct.
        rlFee.visibility = View.GONE
        if (cbMungBean.isChecked && mungBeanDeduction > 0) {
            rlFee.visibility = View.VISIBLE
        }

    }

    /**
     * 更新零钱显示
     */
    private fun updateLooseFee(money: Double) {
        setLooseAvailable(money)
        tvLoose.text = "共" + StringUtils.getFormatDecimal(money, 2) + "元零钱"
        // A preview showing the change that could be used against the full price, capped at the
        // balance; recalculateFees later puts the real amount here.
        tvLooseFee.text = buildPriceSpan(min(mApplyFeeAll.toDouble(),money))
        rlLooseFee.visibility=if (cbLoose.isChecked&&money>=0.01) View.VISIBLE else View.GONE
    }

    /**
     * 更新应付款
     */
    private fun updateCashDeduction(cash: Double) {
        // Once nothing is left to pay, the change option is unchecked and hidden unless change is
        // already covering the whole payment, which is when payType is 0. Every stage of
        // recalculateFees stores its result through this method.
        if (cash<=0.0&&mOrderInfo.payType != 0.toByte()) {
            cbLoose.isChecked = false
            cbLoose.visibility = View.INVISIBLE
        }
        needPay = cash
    }

    /**
     * 设置零钱的可用值
     */
    private fun setLooseAvailable(money: Double) {
        // A zero balance hides the change checkbox, so neither the box nor its row can turn it on.
        cbLoose.visibility = if (money > 0.00) View.VISIBLE else View.INVISIBLE
        looseAvailable = money
    }

    private fun buildPriceSpan(price: Number): SpannableStringBuilder {
        // Prefixes a sign character and shrinks the character range from index 1 to 2 to the 10dp
        // size.
        return TextSpanUtil.getAbsoluteSizeSpan("\uFE63" + price.formatMoneyWithPrecision(), 1, 2, dimen(R.dimen.dp_10))
    }


    /**
     * 查询订单状态
     */
    private fun queryOrderStatus(info: ActivityOrderInfo) {
        if (NetworkUtils.isUseable()) {
            showLoading("正在查询订单信息")
            val orderId: Long = submitOrderRes?.orderId.orZero()
            DealApi.queryOutingApplyOrder(orderId, true, object : HttpCallback<QueryOutingApplyOrderResult?>() {
                override fun onAfterUIThread(result: QueryOutingApplyOrderResult?, errorCode: Int, errorInfo: String?, cause: Exception?) {
                    dismissLoading()
                    if (errorCode == 0 && result != null) {
                        if (result.status == 1) {
                            EventUtil.post(EventBusinessOutingPayStatus(true, info.outingId.orZero(), info.outingDateId.orZero()))
                            //支付成功跳转到成功页面
                            BusinessOutingApplySuccessActivity.start(mActivity, orderId, result.commodityInfos, mOutingDateInfo.startTime.orZero())
                            finish()
                        } else {
                            showPayStatusDialog()
                        }
                    } else {
                        // A new dialog is made for each failure, and each retry can lead to
                        // another one.
                        ConfirmDialog(mActivity, "订单信息查询失败", "返回", "继续查询", object : ButtonListener {
                            override fun ok() {
                                queryOrderStatus(info)
                            }

                            override fun cancel() {
                                finish()
                            }
                        }).show()
                    }
                }
            })
        } else {
            shortToast(R.string.network_text_1);
        }
    }

    /**
     * The extra keys must match the lazy fields above, since these fields read the intent through
     * them.
     */
    companion object {
        const val EXTRA_OUTING_DETAIL_INFO = "OutingDetailInfo"
        const val EXTRA_OUTING_DATE_INFO = "OUTINGDATEINFO"
        const val EXTRA_SHARE_USER_ID = "SHAREDUSERID"
        const val EXTRA_APPLY_NUMBER = "applyNumber"
        const val EXTRA_PROMOTION = "PROMOTION"

        /**
         * JvmOverloads lets Java callers leave out the promotion and sharer id, which default to
         * none and 0. CLEAR_TOP brings an existing instance of this activity to the front and
         * closes the screens above it, instead of adding a second one.
         */
        @JvmOverloads
        fun start(context: Context, outingDetailInfo: OutingDetailInfo, outingDateInfo: OutingDateInfo, @IntRange(from = 1) applyNumber: Int,
                  promotion: Promotion? = null,shareUserId: Long? = 0) {
            val intent = Intent(context, GenerateOrderActivity::class.java)
            intent.run {
                putExtra(EXTRA_OUTING_DETAIL_INFO, outingDetailInfo)
                putExtra(EXTRA_OUTING_DATE_INFO, outingDateInfo)
                putExtra(EXTRA_APPLY_NUMBER, applyNumber)
                putExtra(EXTRA_PROMOTION, promotion)
                putExtra(EXTRA_SHARE_USER_ID, shareUserId)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                IntentUtil.startActivity(context, this)
            }
        }
    }
}
