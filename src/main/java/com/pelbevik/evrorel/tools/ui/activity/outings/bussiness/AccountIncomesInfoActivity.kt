/*
 * Shows a paged list of income and expense records for the role type passed in the launching
 * Intent, filtered by a record category chosen from a title-bar menu. loadData sends each request
 * through LeaderProxy with the shared pageInfo. The one shared callback clears the loading flags,
 * runs a reload that was queued during the request, appends the records, decides whether more
 * pages exist and shows the empty state. The scroll listener fetches the next page near the end of
 * the list. Event-bus handlers reload after a withdrawal and open the withdrawal screen when card
 * info arrives.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import app.util.DateUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.IncomeRecord
import com.pelbevik.evrorel.domain.QueryIncomeRecordRes
import com.pelbevik.evrorel.domain.events.EventNewCardInfo
import com.pelbevik.evrorel.domain.events.EventWithdrawsCashSuccess
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.formatDateTime
import com.pelbevik.evrorel.tools.extensions.formatMoney
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.extensions.startWithExtras
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.money.WithdrawsCashActivity
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitleMenuItem
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitlePopupWindow
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import kotlinx.android.synthetic.main.activity_account_incomes_info.*
import kotlin.jvm.internal.CallableReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import org.greenrobot.eventbus.Subscribe

/**
 * 收支记录
 */
class AccountIncomesInfoActivity : TemplateActivity() {
    /**
     * Role type read from the Intent extra; orZero turns a missing extra into 0. It is sent with
     * every query and picks the withdrawal mode in the card-info handler.
     */
    private val type by lazy { IntentExtras.run { intent.roleType }.orZero() }
    /**
     * Last non-null response, kept only so the card-info handler can read canWithdrawIncome; it
     * stays null until a response arrives.
     */
    private var incomeRes: QueryIncomeRecordRes? = null
    /**
     * Starts true so the first page can load. The callback sets it false on every response and
     * sets it true again only when a full page came back.
     */
    private var hasMore = true
    /**
     * Set in loadData and cleared in the callback; the scroll listener checks it so it does not
     * send overlapping page requests.
     */
    private var isLoading = false
    /**
     * Marks a full reload that was requested while another request was running; the callback
     * replays it instead of using the stale response.
     */
    private var reloadPending = false
    /** 0-全部，1-提现，2-活动收入，3-活动赔偿，4-结算调整，5-活动补贴 */
    var filterType = 0
    /**
     * Stays null until setupFilterMenu runs, so the title-bar click uses a safe call.
     */
    private var filterMenu: TitlePopupWindow? = null

    /**
     * Shared paging state: reloads ask it for firstPage and load-more asks for nextPage.
     */
    private val pageInfo by lazy { PageInfo.DEFAULT() }
    private val callback by lazy {
        object : HttpCallback<QueryIncomeRecordRes?>() {
            override fun onAfterUIThread(res: QueryIncomeRecordRes?, errorCode: Int, msg: String?, exception: Exception?) {
                dismissLoading()
                isLoading = false
                // The response belongs to the old filter or page, so it is dropped without
                // touching mDatas, and the reload starts again from page one.
                if (reloadPending) {
                    reloadPending = false
                    loadData(false)
                    return
                }
                hasMore = false
                if (errorCode == 0) {
                    showContentView()
                    if (res != null) {
                        incomeRes = res
                        recyclerview.visibility = View.VISIBLE
                        val records = res.records
                        if (!records.isNullOrEmpty()) {
                            tvEmpty.visibility = View.GONE
                            // Only a full page suggests more data, e.g. with a PageSize of 20, 20
                            // records keep paging on and 12 stop it.
                            hasMore = records.size >= pageInfo.PageSize
                            // Appends the records; a reload already cleared mDatas in loadData. An
                            // empty page that arrives while rows exist just ends paging and leaves
                            // the list as it is.
                            mDatas.addAll(records)
                        } else if (mDatas.isEmpty()) {
                            //没流水记录
                            recyclerview.visibility = View.GONE
                            tvEmpty.run {
                                text = getEmptyMessage(filterType)
                                visibility = View.VISIBLE
                            }
                        }
                    } else if (mDatas.isEmpty()) {
                        //没流水记录
                        recyclerview.visibility = View.GONE
                        tvEmpty.run {
                            text = getEmptyMessage(filterType)
                            visibility = View.VISIBLE
                        }
                    }
                } else {
                    // Any nonzero errorCode closes the screen, even when only a later page failed.
                    shortToast(msg.orDefault("加载失败了"))
                    finish()
                }
                // Runs after every response, error included, so the list always matches mDatas.
                mAdapter.notifyDataSetChanged()
            }
        }
    }
    /**
     * Backing list shared with the adapter; it is cleared only in loadData and filled only in the
     * callback.
     */
    private val mDatas by lazy { arrayListOf<IncomeRecord>() }
    private val mAdapter by lazy {
        object : BaseListAdapter<IncomeRecord>(mActivity, R.layout.item_income_particulars, mDatas) {
            override fun convert(holder: ViewHolder?, record: IncomeRecord?, index: Int) {
                if (record == null) return
                holder?.run {
                    setText(R.id.tvIncomeTitle, record.title)
                    val tvRemark = getView<TextView>(R.id.tvOuingMembers)
                    tvRemark.visibility = View.VISIBLE
                    // Rows with action 1 hide the remark line. Other rows show the outing name,
                    // prefixed by the formatted start time of the first date entry when one
                    // exists.
                    if (record.action != 1) {
                        var outingName = record.outingBriefInfo?.outingName
                        record.outingBriefInfo?.outingDateSimpleInfos?.takeIf { it.isNotEmpty() }?.let { list ->
                            outingName = "${DateUtil.formatDateSlash(list[0].startTime.orZero())} $outingName"
                        }
                        tvRemark.text = outingName
                    } else {
                        tvRemark.visibility = View.GONE
                    }
                    setText(R.id.tvOuingTime, record.time.formatDateTime())
                    val tvIncomeValue = getView<TextView>(R.id.tvIncomeValue)
                    tvIncomeValue.run {
                        // The sign comes from plusOrMinus, followed by the formatted amount;
                        // valueColor supplies a color resource id.
                        text = "${record.plusOrMinus()} ${record.amount.formatMoney()}"
                        setTextColor(ContextCompat.getColor(this@AccountIncomesInfoActivity.mActivity, record.valueColor()))
                    }
                    val tvFailTip = getView<TextView>(R.id.tvFailTip)
                    tvFailTip.run {
                        val msg = record.specialMsg
                        // The tip is shown only for a non-blank specialMsg.
                        if (!msg.isNullOrBlank()) {
                            visibility = View.VISIBLE
                            text = record.specialMsg
                        } else {
                            visibility = View.GONE
                        }
                    }
                    // Opens the settlement list for this record, sending its id and its action as
                    // the settlement type; a null value is sent as 0.
                    setOnClickListener(R.id.clDatas, View.OnClickListener {
                        BusOutingSettlementListActivity.startWithExtras(this@AccountIncomesInfoActivity.mActivity) {
                            it.recordId = record.id.orZero()
                            it.settlementType = record.action.orZero()
                        }
                    })
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_incomes_info)
        val layoutManager = LinearLayoutManager(mActivity)
        recyclerview.layoutManager = layoutManager
        recyclerview.adapter = mAdapter
        recyclerview.addItemDecoration(DividerItemDecoration(mActivity))
        recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Prefetch check: with 20 rows, a last visible index of 15 meets 20 - 5 and loads
                // the next page. An empty list always passes this bound, so hasMore and isLoading
                // do the gating.
                if (layoutManager.findLastVisibleItemPosition() >= mDatas.size - 5 && hasMore && !isLoading) {
                    loadData(true)
                }
                //控制回到顶部按钮的显示与隐藏
                ivReturnTop.run {
                    // Shows the back-to-top button once the ninth row (index 8) is visible, and
                    // hides it again above that.
                    if (layoutManager.findLastVisibleItemPosition() >= 8) {
                        if (visibility != View.VISIBLE) {
                            visibility = View.VISIBLE
                        }
                    } else {
                        if (visibility == View.VISIBLE) {
                            visibility = View.GONE
                        }
                    }
                }
            }
        })
        titleBar.run {
            setTitle("收支记录")
            addBackButton(this@AccountIncomesInfoActivity)
            addRightText("筛选") {
                filterMenu?.show(titleBar, true)
            }
        }
        ivReturnTop.run {
            visibility = View.GONE
            setOnClickListener {
                // Ignores rapid repeat taps.
                if (AppUtil.isFastClick()) return@setOnClickListener
                recyclerview.scrollToPosition(0)
                ivReturnTop.visibility = View.GONE
            }
        }
        // The menu must exist before the user can tap the title-bar "筛选" item.
        setupFilterMenu()
        tvEmpty.visibility = View.GONE
        // Content stays hidden until the first successful response calls showContentView.
        hideContentView()
        loadData(false)
    }

    @Subscribe
    fun onEventMainThread(event: EventWithdrawsCashSuccess) {
        // Reloads from page one; if a request is running, the reload is queued through
        // reloadPending.
        loadData(false)
    }

    @Subscribe
    fun onEventMainThread(event: EventNewCardInfo) {
        // Reacts only to role type 1 and only once incomeRes has loaded; mode 3 is used when this
        // screen's type is 2, otherwise mode 2.
        if (event.roleType == 1) {
            incomeRes?.run {
                WithdrawsCashActivity.start(this@AccountIncomesInfoActivity.mActivity, canWithdrawIncome.orZero(), if (this@AccountIncomesInfoActivity.type == 2) 3 else 2)
            }
        }
    }

    /**
     * 配置筛选菜单项
     */
    private fun setupFilterMenu() {
        filterMenu = TitlePopupWindow(mActivity, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT).apply {
            setOnItemSelectedListener(object : TitlePopupWindow.ItemSelectedListener {
                override fun onItemSelected(item: TitleMenuItem, index: Int) {
                    // The menu index becomes the filter directly, so item order must match the 0
                    // to 5 codes listed on filterType. Picking any item, even the current one,
                    // reloads.
                    filterType = index
                    loadData(false)
                }
            })
            setMaxLineText("活动收入")
            setSelectionEnabled(true)
            addItem(TitleMenuItem(0, mActivity, "全部"))
            addItem(TitleMenuItem(1, mActivity, "提现"))
            addItem(TitleMenuItem(2, mActivity, "活动收入"))
            addItem(TitleMenuItem(3, mActivity, "活动赔偿"))
            addItem(TitleMenuItem(4, mActivity, "结算调整"))
            addItem(TitleMenuItem(5, mActivity, "活动补贴"))
        }
    }

    private fun loadData(isLoadMore: Boolean) {
        // Only full reloads are deferred; a load-more call does not check isLoading here and
        // relies on the scroll listener's guard.
        if (isLoading && !isLoadMore) {
            reloadPending = true
            return
        }
        isLoading = true
        val curPageInfo = if (isLoadMore) {
            pageInfo.nextPage()
        } else {
            // Only reloads show the loading dialog and clear the list; load-more appends to it.
            showLoading("")
            mDatas.clear()
            pageInfo.firstPage()
        }
        LeaderProxy.queryIncomeRecord(type, filterType, curPageInfo, callback)
    }

    /** 获取空列表时的提示信息 */
    fun getEmptyMessage(type: Int) = when (type) {
        1 -> "您当前暂无提现明细"
        3 -> "您当前暂无活动赔偿明细"
        4 -> "您当前暂无结算调整明细"
        5 -> "您当前暂无活动补贴明细"
        else -> "Uh-oh~~您还没有收入哦！"
    }

    /**
     * Binds IntentExtras to this activity class for the extras library's launch helpers, such as
     * the startWithExtras call used for other screens.
     */
    companion object : me.eugeniomarletti.extras.ActivityCompanion<IntentExtras>(IntentExtras, AccountIncomesInfoActivity::class)

    object IntentExtras {
        /**
         * Returns null when the extra is absent, so an unset value can be told apart from 0.
         * Assigning null removes the extra.
         */
        var Intent.roleType: Int? by object : ReadWriteProperty<Intent, Int?> {
            // Assigned in provideDelegate when the property is declared, which is before any get
            // or set.
            private lateinit var name: String

            override fun getValue(thisRef: Intent, property: KProperty<*>): Int? =
                if (thisRef.hasExtra(name)) thisRef.getIntExtra(name, 0) else null

            override fun setValue(thisRef: Intent, property: KProperty<*>, value: Int?) {
                if (value != null) thisRef.putExtra(name, value) else thisRef.removeExtra(name)
            }

            /** 以“所属类名::属性名”作为 extra 的键，取不到类名时只用属性名 */
            operator fun provideDelegate(thisRef: Any?, property: KProperty<*>): ReadWriteProperty<Intent, Int?> {
                // When the owner is a class, the key is its canonical name plus "::roleType", e.g.
                // "com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.AccountIncomesInfoActivity.IntentExtras::roleType".
                // Otherwise the key is plain "roleType".
                val owner = (property as? CallableReference)?.owner
                val ownerName = if (owner is KClass<*>) owner.java.canonicalName else null
                name = if (ownerName != null) "$ownerName::${property.name}" else property.name
                return this
            }
        }
    }
}
