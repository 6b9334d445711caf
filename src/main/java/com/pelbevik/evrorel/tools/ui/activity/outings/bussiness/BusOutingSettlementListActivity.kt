/*
 * Shows a paged list of settlement entries for one income record, loaded through
 * LeaderProxy.queryIncomeRecordItem using the intent's recordId and one shared PageInfo. The first
 * page is requested on the first onResume. Later pages are requested by the scroll listener once
 * the user nears the end. The shared callback appends each page to mDatas, sets the outing header
 * and refreshes the wrapped adapter. settlementType chooses the screen title, whether the header
 * shows and which row fields convert displays. hasMore also serves as a busy flag, so only one
 * page request is started at a time.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.TextView

import app.util.DateUtil

import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.IncomeRecordItem
import com.pelbevik.evrorel.domain.QueryIncomeRecordItemRes
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.formatAmount
import com.pelbevik.evrorel.tools.extensions.formatDateTime
import com.pelbevik.evrorel.tools.extensions.gotoOutingDetail
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper

import kotlinx.android.synthetic.main.activity_bus_outing_settlement_list.*

import me.eugeniomarletti.extras.ActivityCompanion
import me.eugeniomarletti.extras.intent.IntentExtra
import me.eugeniomarletti.extras.intent.base.Int
import me.eugeniomarletti.extras.intent.base.Long

/**
 * 活动结算明细列表
 */
class BusOutingSettlementListActivity : TemplateActivity() {
    /**
     * A missing extra becomes 0 through orZero.
     */
    private val recordId by lazy { with(intentOptions) { intent.recordId }.orZero() }
    /**
     * Any code other than 1–5, including a missing extra read as 0, gives an empty title and falls
     * into the non-1/4/5 branches of convert.
     */
    private val settlementType by lazy { with(intentOptions) { intent.settlementType }.orZero() } //   1：提现； 2：活动收入；3：活动赔偿；4：结算调整；5：活动补贴
    private var incomeRecord: QueryIncomeRecordItemRes? = null
    /**
     * Starts true so the scroll listener may page before any response. It is false while a request
     * is pending and after a short page.
     */
    private var hasMore: Boolean = true
    private val pageInfo: PageInfo by lazy { PageInfo.DEFAULT() }
    private val mDatas: ArrayList<IncomeRecordItem> by lazy { arrayListOf<IncomeRecordItem>() }
    /**
     * Serves the first-page load and every next-page load, so the failure handling applies to
     * both.
     */
    private val callback: HttpCallback<QueryIncomeRecordItemRes?> by lazy {
        object : HttpCallback<QueryIncomeRecordItemRes?>() {
            override fun onAfterUIThread(res: QueryIncomeRecordItemRes?, errorCode: Int, errorMsg: String?, ex: Exception?) {
                dismissLoading()
                // Cleared first, so an error response leaves paging stopped.
                hasMore = false
                if (errorCode == 0 && res != null) {
                    showContentView()
                    incomeRecord = res
                    var title = incomeRecord?.outingBriefInfo?.outingName
                    // Prefixes the start date of the first outing date, e.g. a formatted date D
                    // and name N give "D N". With no dates the bare name is used.
                    incomeRecord?.outingBriefInfo?.outingDateSimpleInfos?.firstOrNull()?.let {
                        title = (DateUtil.formatDateSlash(it.startTime.orZero()) + " $title")
                    }
                    btnOutingName.text = title
                    val list = res.items
                    // A full page means there may be more. With PageSize 20, 20 items re-enable
                    // paging and 12 stop it. A null list counts as 0.
                    hasMore = list?.size.orZero() >= pageInfo.PageSize
                    // Items are appended, never replaced; next() clears mDatas only when reloading
                    // the first page.
                    list?.let { mDatas.addAll(it) }
                } else {
                    shortToast(errorMsg.orDefault("加载失败了"))
                    // A failed later page also closes the screen, not only a failed first load.
                    finish()
                }
                // Notifies the wrapper, which is what the RecyclerView holds; the inner adapter
                // reads mDatas directly.
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * The inner BaseListAdapter is built over the same mDatas list, so appending to it and
     * notifying the wrapper is enough to show new rows.
     */
    private val mAdapter by lazy { HeaderAndFooterWrapper<IncomeRecordItem>(object : BaseListAdapter<IncomeRecordItem>(mActivity, R.layout.itemview_bus_outing_settlement_info, mDatas) {
        override fun convert(holder: ViewHolder?, d: IncomeRecordItem?, position: Int) {
            val item = d ?: return
            holder?.setText(R.id.tvMoneyType, item.type())
            val tvAmountMoney = holder?.getView<TextView>(R.id.tvAmountMoney)
            tvAmountMoney?.text = item.amount.formatAmount()
            tvAmountMoney?.setTextColor(ContextCompat.getColor(mActivity, item.valueColor()))

            val tvType = holder?.getView<TextView>(R.id.tvTypeVStatus)
            val tvTypeTitle = holder?.getView<TextView>(R.id.tvTypeTitle)
            // For settlement type 3 the type row is hidden entirely.
            if (settlementType == 3) {
                tvType?.visibility = View.GONE
                tvTypeTitle?.visibility = View.GONE
            } else {
                tvType?.visibility = View.VISIBLE
                tvTypeTitle?.visibility = View.VISIBLE
                tvType?.text = item.title
            }
            holder?.setText(R.id.tvDateValue, item.time.formatDateTime())
            val tvOrderNumberTitle = holder?.getView<TextView>(R.id.tvOrderNumberTitle)
            val tvOrderNumber = holder?.getView<TextView>(R.id.tvOrderNumber)
            val tvUserNameTitle = holder?.getView<TextView>(R.id.tvUserNameTitle)
            val tvUserName = holder?.getView<TextView>(R.id.tvUserNameStatus)
            val tvVariableTitle = holder?.getView<TextView>(R.id.tvVariableTitle)
            val tvVariableData = holder?.getView<TextView>(R.id.tvVariableData)
            tvOrderNumber?.text  = item.payOrderNum
            // Types 1 and 4 never show the user name. The variable row shows the remark only when
            // it is non-blank, with a label that depends on the type. Type 4 also hides the order
            // number.
            if (settlementType == 1 || settlementType == 4) {
                tvUserNameTitle?.visibility = View.GONE
                tvUserName?.visibility = View.GONE
                if (!item.remark.isNullOrBlank()) {
                    tvVariableTitle?.visibility = View.VISIBLE
                    tvVariableData?.visibility = View.VISIBLE
                    tvVariableTitle?.text = if (settlementType == 1) "交易说明" else "调整备注"
                    tvVariableData?.text = item.remark
                } else {
                    tvVariableTitle?.visibility = View.GONE
                    tvVariableData?.visibility = View.GONE
                }
                tvOrderNumberTitle?.visibility = if (settlementType == 4) View.GONE else View.VISIBLE
                tvOrderNumber?.visibility = if (settlementType == 4) View.GONE else View.VISIBLE
            } else {
                tvOrderNumberTitle?.visibility = View.VISIBLE
                tvOrderNumber?.visibility = View.VISIBLE
                // Type 5 hides the user name. Other types reuse the remark field as the user name.
                if (settlementType == 5) {
                    tvUserNameTitle?.visibility = View.GONE
                    tvUserName?.visibility = View.GONE
                } else {
                    tvUserNameTitle?.visibility = View.VISIBLE
                    tvUserName?.visibility = View.VISIBLE
                    tvUserName?.text = item.remark
                }
                val involvedNum = item.involvedNum
                tvVariableTitle?.text = if (settlementType == 5) "补贴账号" else "补贴人数"
                // Shows involvedNum, with 0 when it is null. With involvedNum 3, type 2 gives "3人"
                // and type 5 gives "3".
                tvVariableData?.text =  "${involvedNum.orZero()}" + if (settlementType == 5) "" else "人"
            }
        }
    })
    }

    /**
     * Lets callers build the intent with typed recordId and settlementType extras through
     * IntentOptions.
     */
    companion object : ActivityCompanion<IntentOptions>(IntentOptions, BusOutingSettlementListActivity::class)

    object IntentOptions {
        var Intent.recordId by IntentExtra.Long()
        var Intent.settlementType by IntentExtra.Int()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bus_outing_settlement_list)
        titleBar.addBackButton(this)
        titleBar.setTitle(when(settlementType) {
            1-> "提现详情"
            2-> "活动收入明细"
            3-> "活动赔偿明细"
            4-> "结算调整明细"
            5-> "活动补贴明细"
            else -> ""
        })
        // The outing header (button and icon) is shown for every type except 1.
        if (settlementType == 1) {
            btnOutingName.visibility = View.GONE
            ivOutingName.visibility = View.GONE
        } else {
            btnOutingName.visibility = View.VISIBLE
            ivOutingName.visibility = View.VISIBLE
        }
        // Stays hidden until the last visible row position reaches 8.
        ivReturnTop.visibility = View.GONE
        val layoutManager = LinearLayoutManager(mActivity)
        rvListView.layoutManager = layoutManager
        rvListView.adapter = mAdapter
        rvListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // 自动加载下一页数据
                if (layoutManager.findLastVisibleItemPosition() >= mDatas.size - 5 && hasMore) {
                    // Cleared before the request so further scroll events cannot start a duplicate
                    // load; the callback sets it again. Example: with 20 rows, last visible
                    // position 15 meets 15 ≥ 20 − 5 and triggers a load.
                    hasMore = false
                    next(true)
                }
                // Positions 8 and above show the return-to-top button; scrolling back above hides
                // it.
                if (layoutManager.findLastVisibleItemPosition() >= 8) {
                    if (ivReturnTop.visibility != View.VISIBLE) ivReturnTop.visibility = View.VISIBLE
                } else {
                    if (ivReturnTop.visibility == View.VISIBLE) ivReturnTop.visibility = View.GONE
                }
            }
        })
        ivReturnTop.setOnClickListener {
            // Repeated fast taps are ignored.
            if (AppUtil.isFastClick()) return@setOnClickListener
            rvListView.scrollToPosition(0)//瞬间滚动到顶部
            ivReturnTop.visibility = View.GONE
        }
        // Does nothing until a record has loaded.
        btnOutingName.setOnClickListener { incomeRecord?.outingBriefInfo?.gotoOutingDetail(btnOutingName) }
        // The content stays hidden until the first successful response calls showContentView.
        hideContentView()
    }

    override fun onResume() {
        super.onResume()
        // Loads only on the first resume, so coming back from the outing detail keeps the list and
        // scroll position.
        if (isFirstResume) {
            next()
        }
    }

    /**
     * 分页加载
     */
    private fun next(isNext: Boolean = false) {
        // This local shadows the field. Next-page calls advance the shared PageInfo, while a
        // reload clears mDatas and resets to the first page before requesting.
        val pageInfo = if (isNext) {
            this@BusOutingSettlementListActivity.pageInfo.nextPage()
        } else {
            //显示加载中界面
            showLoading("")
            //清空 且 重置
            mDatas.clear()
            this@BusOutingSettlementListActivity.pageInfo.firstPage()
        }
        // Both paths use the same callback, which appends to mDatas and decides hasMore.
        LeaderProxy.queryIncomeRecordItem(recordId, pageInfo, callback)
    }
}
