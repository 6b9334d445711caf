/*
 * Shows the screen a user sees after signing up for an outing. It reads order, outing,
 * recommended-commodity and insurance data from the launching Intent and shows the number of days
 * until the outing starts. It then adds either an insurance-voucher panel or an insurance-product
 * list to a container. The two companion launchers build that Intent from different inputs.
 * onCreate runs initData, initView and bindData in that order, and both back paths end in
 * returnToOutingList.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.TextView
import app.config.AppWebUrls
import app.util.TimeUtils
import com.livinglifetechway.k4kotlin.orFalse
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.CommodityInfo
import com.pelbevik.android.entity.input.InsuranceProduct
import com.pelbevik.android.entity.input.InsuranceVoucher
import com.pelbevik.android.entity.input.OutingDetailInfo
import com.pelbevik.android.entity.input.outing.O12Res
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOrderDetailActivity
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.IntentUtil
import kotlinx.android.synthetic.main.activity_business_outing_apply_success.*

/**
 * 报名成功
 */
class BusinessOutingApplySuccessActivity : TemplateActivity() {

    //推荐商品
    var commodityInfos: java.util.ArrayList<CommodityInfo>? = null
    //活动详情
    var outingDetailInfo: OutingDetailInfo? = null
    //保险券
    var insuranceVouchers: java.util.ArrayList<InsuranceVoucher>? = null
    //保险产品
    var insuranceProducts: java.util.ArrayList<InsuranceProduct>? = null
    //订单的ID
    var orderId: Long? = 0L
    //活动的开始时间
    var outingStartTime: Long? = 0L

    // Back does not just pop this screen: it closes the earlier outing screens and opens the
    // outing list again.
    override fun onBackPressed() {
        returnToOutingList()
    }

    private fun returnToOutingList() {
        ActivityLifecycleListener.finishActivity(BusinessOutingDetailActivity::class.java)
        ActivityLifecycleListener.finishActivity(OutingListActivity::class.java)
        ActivityLifecycleListener.finishActivity(BusiOrderDetailActivity::class.java)
        ActivityLifecycleListener.finishActivity(OutingDetailActivity::class.java)
        // Argument 1 is passed only when outing details arrived, which happens on the
        // startWithOrderResult path; the order-id path uses the default launch.
        if (outingDetailInfo == null) {
            OutingListActivity.launch(this)
        } else {
            OutingListActivity.launch(this, 1)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_business_outing_apply_success)
        initData()
        initView()
        bindData()
    }

    private fun initData() {
        // A missing extra comes back as null, and later code treats null as absent; start never
        // puts outing details, vouchers or products.
        commodityInfos = intent.getSerializableExtra(commodityInfosKey) as ArrayList<CommodityInfo>?
        outingDetailInfo = intent.getSerializableExtra(outingDetailInfoKey) as OutingDetailInfo?
        insuranceProducts = intent.getSerializableExtra(insuranceProductKey) as ArrayList<InsuranceProduct>?
        insuranceVouchers = intent.getSerializableExtra(insuranceVoucherKey) as ArrayList<InsuranceVoucher>?
        orderId = intent.getLongExtra(orderIdKey, 0)
        outingStartTime = intent.getLongExtra(outingStartTimeKey, 0)
        // The screen closes only when neither launcher supplied anything usable; return leaves
        // initData alone, and later steps reach outing details only through safe calls.
        if (outingDetailInfo == null && orderId == 0L) {
            finish()
            return
        }
        // Zero means no start time was passed, as on the startWithOrderResult path, so it falls
        // back to the outing details; if those are null too, it becomes null, which orZero reads
        // as 0.
        if (outingStartTime == 0L) {
            outingStartTime = outingDetailInfo?.startTime
        }
        // Example: a start 129,600,000 ms ahead gives 1.5 days, and ceil shows 2. A start less
        // than a day past rounds to 0, and an unknown start shows "**".
        if (outingStartTime.orZero() > 0) {
            val time = TimeUtils.getCurrentUtcTime()
            // remaining days until the outing starts, rounded up
            val days = Math.ceil((outingStartTime?.toDouble().orZero() - time) / 86400000).toInt()
            tvOutingStartTime.text = days.toString()
        } else {
            tvOutingStartTime.text = "**"
        }
    }

    private fun initView() {
        titleBar.setTitle("报名成功")
        titleBar.addBackButton(View.OnClickListener {
            returnToOutingList()
        })
        // The digits written in initData get an asset font here, so they render in it once the
        // view is shown.
        tvOutingStartTime.typeface = Typeface.createFromAsset(assets, "fonts/ImpactMTStd.otf")
    }

    private fun bindData() {
        // Only free outings replace the layout's default message with the insurance reminder.
        if (outingDetailInfo?.isFree() == true) {
            tvMoreMessage.text = "探索世界，安全回家！别忘记给自己加一份保险哦~"
        }
        val info = outingDetailInfo
        // Without outing details, as on the order-id path, the outing id given to the
        // recommendation view is 0.
        vCommodityRecommend.bindData(info?.outingId.orZero(), commodityInfos)
        // Vouchers win: the product list is shown only when there are no vouchers, and with
        // neither the whole insurance block is hidden.
        if (insuranceVouchers?.isNotEmpty() == true) {
            val vInsuranceVoucher = View.inflate(mActivity, R.layout.view_insurance_voucher, null)
            llContainer.addView(vInsuranceVoucher)
            var num = 0
            insuranceVouchers?.let { vouchers ->
                vouchers.forEach {
                    // The count shown is the sum over all vouchers, e.g. vouchers with num 1 and 2
                    // show 3.
                    num += it.num
                }
                with(vInsuranceVoucher) {
                    findViewById<TextView>(R.id.tvNum).text = num.toString()
                    val days = outingDetailInfo?.days().orZero()
                    // Half the days, rounded up: 5 days need 3, 4 days need 2, and missing details
                    // give 0 days and 0 needed.
                    val requiredCount = if (days % 2 == 0) days / 2 else days / 2 + 1
                    findViewById<TextView>(R.id.tvDetail).text = "(本次约伴为期${days}天，需要${requiredCount}张)"
                    findViewById<TextView>(R.id.tvNum).setOnClickListener {
                        // Opens the page of the first voucher; the list holds at least one, per
                        // the check above.
                        CommonWebviewActivity.start(context, vouchers[0].myInsuranceVoucherPage, "")
                    }
                    findViewById<RecyclerView>(R.id.rvInsuranceVoucher).layoutManager = LinearLayoutManager(context)
                    findViewById<RecyclerView>(R.id.rvInsuranceVoucher).addItemDecoration(DividerItemDecoration(context))
                    findViewById<RecyclerView>(R.id.rvInsuranceVoucher).adapter = InsuranceVoucherAdapter(context, vouchers)
                }
            }
        } else {
            if (insuranceProducts?.isNotEmpty() == true) {
                val vInsuranceProduct = View.inflate(mActivity, R.layout.view_insurance_product, null)
                llContainer.addView(vInsuranceProduct)
                vInsuranceProduct.findViewById<RecyclerView>(R.id.rvInsuranceProduct).layoutManager = LinearLayoutManager(vInsuranceProduct.context)
                vInsuranceProduct.findViewById<RecyclerView>(R.id.rvInsuranceProduct).addItemDecoration(DividerItemDecoration(vInsuranceProduct.context))
                insuranceProducts?.let {
                    vInsuranceProduct.findViewById<RecyclerView>(R.id.rvInsuranceProduct).adapter = InsuranceProductAdapter(vInsuranceProduct.context, it)
                }
            } else {
                llInsurance.visibility = View.GONE
            }
        }

        // This link to the general insurance page is set whichever insurance panel is shown.
        tvBuyOtherInsurance.setOnClickListener {
            CommonWebviewActivity.start(mActivity, AppWebUrls.insuranceIndexUrl(), "")
        }
    }

    companion object {

        /**
         * initData reads with these same keys, so a key changed here must match both launchers and
         * initData.
         */
        val orderIdKey= "ORDERID"
        val commodityInfosKey= "commodityInfos"
        val outingStartTimeKey= "OUTINGSTARTTIME"
        val outingDetailInfoKey= "OUTINGDETAILINFO"
        val insuranceVoucherKey= "INSURANCEVOUCHER"
        val insuranceProductKey= "INSURANCEPRODUCT"

        @JvmStatic
        fun start(context: Context, orderId: Long, commodityInfos: ArrayList<CommodityInfo>?, outingStartTime: Long) {
            val intent = Intent(context, BusinessOutingApplySuccessActivity::class.java)
            intent.putExtra(commodityInfosKey, commodityInfos)
            intent.putExtra(orderIdKey, orderId)
            intent.putExtra(outingStartTimeKey, outingStartTime)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            IntentUtil.startActivity(context, intent)
        }

        @JvmStatic
        fun startWithOrderResult(context: Context, outingInfo: OutingDetailInfo, res: O12Res) {
            val intent = Intent(context, BusinessOutingApplySuccessActivity::class.java)
            intent.putExtra(outingDetailInfoKey, outingInfo)
            // Each list is copied into an ArrayList only when non-empty; otherwise its key stays
            // unset and initData reads null.
            if (res.infos?.isNotEmpty().orFalse()) {
                val commodityInfos = arrayListOf<CommodityInfo>()
                res.infos.forEach {
                    commodityInfos.add(it)
                }
                intent.putExtra(commodityInfosKey, commodityInfos)
            }
            if (res.vouchers?.isNotEmpty().orFalse()) {
                val insuranceVouchers = arrayListOf<InsuranceVoucher>()
                res.vouchers.forEach {
                    insuranceVouchers.add(it)
                }
                intent.putExtra(insuranceVoucherKey, insuranceVouchers)
            }
            if (res.products?.isNotEmpty().orFalse()) {
                val insuranceProducts = arrayListOf<InsuranceProduct>()
                res.products.forEach {
                    insuranceProducts.add(it)
                }
                intent.putExtra(insuranceProductKey, insuranceProducts)
            }
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            IntentUtil.startActivity(context, intent)
        }

    }

}
