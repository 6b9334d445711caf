/*
 * Shows a leader's or club's activity orders in four tabs of a ViewPager, each an
 * OutingOrderListFragment that loads pages of orders from BusinessActivityApi.getMemberOrderPage,
 * filtered by the tab's index and the caller's role type. The activity reads the starting tab and
 * role type from intent extras, reuses restored tab fragments or creates new ones, and selects the
 * starting tab on first resume. Lists are refreshed through EventBus handlers: the activity
 * refreshes chosen tabs for some events, and each fragment refreshes itself for others. Agreeing
 * an order calls handleMemberOrder and, on success, posts EventOrderApplyAgreedOrDenied, which
 * both the activity and the fragments handle.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import android.view.View
import android.widget.TextView

import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.ActivityOrderInfo
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.events.EventB31Received
import com.pelbevik.evrorel.domain.events.EventB35Received
import com.pelbevik.evrorel.domain.events.EventB41Received
import com.pelbevik.evrorel.domain.events.EventB65Received
import com.pelbevik.evrorel.domain.events.EventB69Received
import com.pelbevik.evrorel.domain.events.EventOrderApplyAgreedOrDenied
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.formatMoneyText
import com.pelbevik.evrorel.tools.extensions.getErrorText
import com.pelbevik.evrorel.tools.extensions.gotoOutingDetail
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.BusinessActivityApi
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import com.pelbevik.evrorel.tools.ui.views.UserPictureView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import com.shizhefei.mvc.IAsyncDataSource
import me.eugeniomarletti.extras.ActivityCompanion
import me.eugeniomarletti.extras.intent.IntentExtra
import me.eugeniomarletti.extras.intent.base.Int
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.activity_leader_club_order_list.*
import kotlinx.android.synthetic.main.tbulu_recycle_view.*
import org.jetbrains.anko.textColorResource
import org.greenrobot.eventbus.Subscribe

/**
 * 领队俱乐部订单列表
 */
class LeaderClubOrderListActivity: TemplateActivity() {
    /**
     * The companion binds IntentExtras to this activity so callers can start it and set the extras
     * below in a lambda, as this file does with other activities' start calls.
     */
    companion object : ActivityCompanion<IntentExtras>(IntentExtras, LeaderClubOrderListActivity::class)

    object IntentExtras {
        /**
         * Both extras are nullable Ints, so an extra that was never set reads as null.
         */
        var Intent.initPage by IntentExtra.Int()
        var Intent.roleType by IntentExtra.Int()
    }

    private val initPage by lazy {
        // A missing extra falls back to tab 0. The value is not range-checked here and is used as
        // the starting tab in onFirstResume.
        with(IntentExtras) { intent.initPage } ?: 0
    }

    private val roleType by lazy {
        val roleTypeT = with(IntentExtras) { intent.roleType }
        // Only role types 1 and 2 are accepted. Otherwise the user gets a toast and the activity
        // finishes, and 0 is returned so that a page being built still gets a value. The check
        // runs only when a page first has to be created with newInstance.
        if (roleTypeT == null || !arrayListOf(1, 2).contains(roleTypeT)) {
            shortToast("出错了,你的账号无此功能")
            finish()
            0
        } else {
            roleTypeT
        }
    }


    private val pagerAdapter by lazy { OrderListPagerAdapter(supportFragmentManager) }

    /**
     * Each page first reuses the fragment that FragmentPagerAdapter restored under its
     * "android:switcher:<viewId>:<position>" tag. Without that lookup, after recreation the event
     * handlers would refresh a new instance the pager never shows.
     */
    private val page1 by lazy {
        findPage(0) ?: OutingOrderListFragment.newInstance(0, roleType)
    }
    private val page2 by lazy {
        findPage(1) ?: OutingOrderListFragment.newInstance(1, roleType)
    }
    private val page3 by lazy {
        findPage(2) ?: OutingOrderListFragment.newInstance(2, roleType)
    }
    private val page4 by lazy {
        findPage(3) ?: OutingOrderListFragment.newInstance(3, roleType)
    }

    /**
     * The tag format and viewPager.id must match what FragmentPagerAdapter uses. Because viewPager
     * is read here, this may only run after setContentView.
     */
    private fun findPage(position: Int): OutingOrderListFragment? =
            supportFragmentManager.findFragmentByTag("android:switcher:${viewPager.id}:$position") as? OutingOrderListFragment


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leader_club_order_list)
        titleBar.addBackButton {
            ButtonUtils.avoidClickRepeatly(it)
            onBackPressed()
        }
        titleBar.setTitle("活动订单")
        tabView.setupWithViewPager(viewPager)
        // A limit of 4 is more than the three other tabs, so every created tab keeps its view, and
        // refreshList on any tab finds its recycler view.
        viewPager.offscreenPageLimit = 4
        viewPager.adapter = pagerAdapter
    }


    override fun onFirstResume() {
        super.onFirstResume()
        // This is set on first resume, after the adapter was attached in onCreate. For example,
        // initPage 2 opens the confirmed tab.
        viewPager.currentItem = initPage
    }

    @Subscribe
    fun onEventB41Received(event: EventB41Received) {
        // EventB41Received reloads only the "all" tab (0) and the pending tab (1).
        page1.refreshList()
        page2.refreshList()
    }

    @Subscribe
    fun onEventOrderApplyAgreedOrDenied(eventAgreedOr: EventOrderApplyAgreedOrDenied) {
        page1.refreshList()
        page2.refreshList()
        // Only an agreed order moves into the confirmed tab 2, so a denial refreshes just tabs 0
        // and 1. Each fragment also handles this event itself, so a tab can reload twice.
        if (eventAgreedOr.agreed) {
            page3.refreshList()
        }
    }

    inner class OrderListPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {
        /**
         * getCount is 4, so only index 3 reaches the else branch.
         */
        override fun getItem(i: Int): OutingOrderListFragment {
            return when (i) {
                0 -> page1
                1 -> page2
                2 -> page3
                else -> page4
            }
        }

        override fun getCount(): Int = 4

        /**
         * The titles follow the same index that newInstance passes as outingStatus.
         */
        override fun getPageTitle(i: Int): CharSequence {
            return when (i) {
                0 -> "全部"
                1 -> "待确认"
                2 -> "已确认"
                else -> "已完成"
            }
        }
    }

    /**
     * A simple [Fragment] subclass.
     * Use the [OutingOrderListFragment.newInstance] factory method to
     * create an instance of this fragment.
     */
    class OutingOrderListFragment : LazyLoadFragment() {
        companion object {
            private var outingStatusKey = "param1"
            private var roleTypeKey = "param2"

            /**
             * outingStatus is the tab index and is also sent as the status filter to the API, with
             * 0 for the unfiltered tab.
             */
            fun newInstance(outingStatus: Int = 0, roleType: Int): OutingOrderListFragment {
                val fragment = OutingOrderListFragment()
                val bundle = Bundle()
                bundle.putInt(outingStatusKey, outingStatus)
                bundle.putInt(roleTypeKey, roleType)
                fragment.arguments = bundle
                return fragment
            }
        }

        override fun getLayoutResId(): Int {
            return R.layout.evrorel_recycle_view
        }

        /**
         * Both values are read lazily from the arguments bundle and default to 0 if the bundle or
         * key is missing.
         */
        private val outingStatus by lazy {
            arguments?.getInt(outingStatusKey, 0) ?: 0
        }
        private val roleType by lazy {
            arguments?.getInt(roleTypeKey, 0) ?: 0
        }

        lateinit var recyclerView: EvrorelRecyclerView<ActivityOrderInfo>
        /**
         * This is the list the adapter renders. refreshItems replaces or appends its contents.
         */
        var items: ArrayList<ActivityOrderInfo> = ArrayList()
        private lateinit var dataSource: HttpPagedDataSource<ActivityOrderInfo>

        /**
         * On the unfiltered tab (0), each row shows a coloured status label. On the filtered tabs,
         * the label is hidden because the tab already implies the status.
         */
        private val adapter by lazy {
            if (outingStatus != 0) {
                object : MVCCommonAdapter<ActivityOrderInfo>(context, R.layout.view_order_deal,
                        items) {
                    override fun convert(holder: ViewHolder?, item: ActivityOrderInfo?, position: Int) {
                        if (item == null || holder == null) return
                        with(holder) {
                            setVisible(R.id.tvOrderState, false)
                            bindOrder(holder, item)
                        }

                    }

                }
            } else {
                object : MVCCommonAdapter<ActivityOrderInfo>(context, R.layout.view_order_deal,
                        items) {
                    override fun convert(holder: ViewHolder?, item: ActivityOrderInfo?, position: Int) {
                        if (item == null || holder == null) return
                        with(holder) {
                            val tvType = getView<View>(R.id.tvOrderState) as TextView
                            tvType.visibility = View.VISIBLE
                            tvType.text = item.applyStatusStr()
                            // applyStatusColor must return a colour resource id, because
                            // textColorResource resolves it as a resource.
                            tvType.textColorResource = item.applyStatusColor()
                            bindOrder(holder, item)
                        }

                    }

                }
            }
        }

        /**
         * The first load happens here, when LazyLoadFragment triggers it, not in onViewCreated.
         */
        override fun onLazyLoad() {
            refreshList()
        }

        fun refreshList() {
            // recyclerView is assigned in onViewCreated, so this must not run before the view
            // exists. The refresh reloads through the data source set there.
            recyclerView.adapter.refresh()
        }

        override fun onDestroy() {
            super.onDestroy()
            recyclerView.adapter?.destory()
        }


        /**
         * Each of these events reloads this tab in full, whatever its status filter.
         */
        @Subscribe
        fun onEventB31Received(info: EventB31Received) {
            refreshList()
        }

        @Subscribe
        fun onEventB35Received(info: EventB35Received) {
            refreshList()
        }

        @Subscribe
        fun onEventB65Received(info: EventB65Received) {
            refreshList()
        }

        @Subscribe
        fun onEventB69Received(info: EventB69Received) {
            refreshList()
        }

        @Subscribe
        fun onEventOrderApplyAgreedOrDenied(eventAgreedOr: EventOrderApplyAgreedOrDenied) {
            refreshList()
        }

        override fun onSaveInstanceState(outState: Bundle) {
            super.onSaveInstanceState(outState)
            // Every time state is saved, the user-visible hint is forced to true, whichever tab
            // this is.
            setUserVisibleHint(true)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // A new data source is made each time the view is created. fetchPage sends roleType,
            // outingStatus and the page info, and pages hold 20 orders. saveToCache does nothing
            // and loadFromCache returns null, so every load goes to the network.
            dataSource = object : HttpPagedDataSource<ActivityOrderInfo>() {
                override fun fetchPage(pageVo: PageInfo?, listener: HttpCallback<PageData<ActivityOrderInfo>>) {
                    BusinessActivityApi.getMemberOrderPage(roleType, outingStatus, pageVo, listener)
                }

                override fun saveToCache(data: MutableList<ActivityOrderInfo>?) {
                }

                override fun getPageSize(): Short = 20

                override fun loadFromCache(): MutableList<ActivityOrderInfo>? {
                    return null
                }
            }

            // The layout's trv view is cast to the typed recycler view. The generic type is not
            // checked at runtime.
            recyclerView = trv as EvrorelRecyclerView<ActivityOrderInfo>
            var tips = "您当前暂无活动订单"
            // Statuses 1 to 3 pick a tab-specific empty message. Any other value keeps the general
            // one.
            when (outingStatus) {
                1 -> tips = "您当前暂无待确认的活动订单"
                2 -> tips = "您当前暂无已确认的活动订单"
                3 -> tips = "您当前暂无已完成的活动订单"
            }
            recyclerView.setLinearLayout(true, tips)
            // The data source is attached before the adapter.
            recyclerView.adapter?.setDataSource(dataSource)
            recyclerView.adapter?.setAdapter(adapter)
        }

        /**
         * With clear true (the default), the list is replaced. With clear false, it is appended. A
         * null list only clears (when asked) and still notifies the adapter.
         */
        fun refreshItems(list: MutableList<ActivityOrderInfo>?, clear:Boolean = true) {
            if (clear) {
                items.clear()
            }
            list?.let {
                items.addAll(it)
            }
            adapter.notifyDataSetChanged()
        }

        private fun bindOrder(holder: ViewHolder, info: ActivityOrderInfo) {
            with(holder) {
                setText(R.id.tvNo, "订单号：${info.orderNumber}")
                val userPic = getView<View>(R.id.userPic) as UserPictureView
                // When there is no applicant, picture id 0 is passed.
                userPic.setPicId(info.applyUser?.picId ?: 0)
                setText(R.id.tvName, info.applyUser?.nickName)
                setText(R.id.tvNum, "${info.memberInfo?.size}")
                setText(R.id.tvActiveTitle, info.outingBriefInfo?.outingName)
                setText(R.id.tvPrice, info.totalFee.formatMoneyText())
                // Rows are recycled, so both branches set the button visibility explicitly.
                // Otherwise a reused row could show stale buttons.
                if (info.canDeal()) {
                    setVisible(R.id.btnAgree, true)
                    setVisible(R.id.btnDeny, true)
                    // A null order id becomes 0 for both buttons.
                    val id = info.id.orZero()
                    setOnClickListener(R.id.btnAgree) {
                        ButtonUtils.avoidClickRepeatly(it)
                        // Agree calls the API directly. Deny does not call dealOrder; it opens
                        // BusiOutingApplyHandleDenyActivity with the order id.
                        dealOrder(id, true)
                    }
                    setOnClickListener(R.id.btnDeny) {
                        ButtonUtils.avoidClickRepeatly(it)
                        BusiOutingApplyHandleDenyActivity.start(requireActivity()) { intent ->
                            intent.orderId = id
                        }
                    }
                } else {
                    setVisible(R.id.btnAgree, false)
                    setVisible(R.id.btnDeny, false)
                }

                // 跳转到活动详情
                val tvOutingName = getView<View>(R.id.tvActiveTitle)
                tvOutingName.setOnClickListener {
                    gotoOutingDetail(info.outingBriefInfo, tvOutingName)
                }
                // Tapping the item area opens the order detail as a leader without a mask. It
                // passes info.id as it is, not the zeroed id used by the buttons.
                setOnClickListener(R.id.clDatas) {
                    BusiOrderDetailActivity.start(requireActivity()) { intent ->
                        intent.orderId = info.id
                        intent.isLeader = true
                        intent.needMask = false
                    }
                }
            }
        }

        /**
         * reason defaults to null. The only caller in this file agrees without a reason.
         */
        private fun dealOrder(id: Long, agreed: Boolean, reason: String? = null) {
            activity?.showLoading()
            BusinessActivityApi.handleMemberOrder(id, reason, agreed, object : HttpCallback<HttpResult>() {
                override fun onAfterUIThread(result: HttpResult?, errorCode: Int, errorDesc: String?, e: Exception?) {
                    // The loading indicator is dismissed before the result is checked, so it
                    // closes on both success and failure.
                    activity?.dismissLoading()
                    // errorCode 0 counts as success and posts the event that refreshes this list
                    // and the activity's tabs 0 to 2. Any other code shows a toast built from
                    // errorDesc, with a fallback that includes the code.
                    if (errorCode == 0) {
                        EventUtil.post(EventOrderApplyAgreedOrDenied(agreed = agreed))
                    } else {
                        shortToast(errorDesc.getErrorText("错误码:" + errorCode))
                    }
                }
            })
        }
    }
}
