/*
 * Shows a leader's outing orders in four tabs, each a fragment that pages orders from the server
 * for one status index from 0 to 3. The activity builds the pager, reuses any fragment the
 * FragmentManager restored under its pager tag before creating a new one, and moves to the tab
 * from the launch intent on first resume. Each fragment connects an HTTP paged data source and a
 * row adapter to its recycler view in onViewCreated. The first lazy load, a matching activity
 * result and four bus events all go through reloadData, which refreshes the list through that data
 * source.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import android.view.View
import android.widget.TextView

import com.livinglifetechway.k4kotlin.hideViews
import com.livinglifetechway.k4kotlin.orZero
import com.livinglifetechway.k4kotlin.showViews
import com.pelbevik.android.entity.input.OutingSourceType
import com.pelbevik.android.entity.input.guideauthentication.OutingOrder
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.events.EventB31Received
import com.pelbevik.evrorel.domain.events.EventB35Received
import com.pelbevik.evrorel.domain.events.EventB65Received
import com.pelbevik.evrorel.domain.events.EventB69Received
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.models.ShareData
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicOutingInfo
import com.pelbevik.evrorel.tools.extensions.formatMoneyWithPrecision
import com.pelbevik.evrorel.tools.extensions.getBriefTimeText1
import com.pelbevik.evrorel.tools.extensions.loadPic
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.InviterFriendActivity
import com.pelbevik.evrorel.tools.ui.dialog.BusinessOutingMemberViewDialog
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.evrorel.common.region.RegionManager
import app.config.AppWebUrls
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.activity_leader_claimed_order_list.*
import kotlinx.android.synthetic.main.tbulu_recycle_view.*

import org.greenrobot.eventbus.Subscribe

/**
 * 领队已有的活动订单列表
 */
class LeaderClaimedOrderListActivity : TemplateActivity() {
    private val pagerAdapter by lazy { LeaderOrderListPagerAdapter(supportFragmentManager) }
    /**
     * Each page field is resolved lazily. A fragment the FragmentManager already holds for that
     * position is reused; otherwise a new one is created with the position as its status index.
     * After recreation this makes the fields point at the fragments the pager actually shows.
     */
    private val page1 by lazy { findPage(0) ?: LeaderOutingOrderListFragment.create(0) }
    private val page2 by lazy { findPage(1) ?: LeaderOutingOrderListFragment.create(1) }
    private val page3 by lazy { findPage(2) ?: LeaderOutingOrderListFragment.create(2) }
    private val page4 by lazy { findPage(3) ?: LeaderOutingOrderListFragment.create(3) }

    /**
     * The tag follows the "android:switcher:<pager id>:<position>" form that FragmentPagerAdapter
     * gives its fragments. The safe cast returns null when no fragment of this type is stored
     * under the tag.
     */
    private fun findPage(position: Int): LeaderOutingOrderListFragment? =
        supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:$position") as? LeaderOutingOrderListFragment

    //初始页
    private val initPage: Int by lazy { intent.getIntExtra("EXTRA_PARAM", 0) }

    /**
     * Acts only for request code 10120 with result code 0. It reloads the current tab when that
     * tab is 0 or 1, always reloads the cancelled tab, and then switches to that tab.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10120 && resultCode == 0) {
            if (viewPager.currentItem == 0) {
                page1.reloadData()
            } else if (viewPager.currentItem == 1) {
                page2.reloadData()
            }
            // The cancelled list is refreshed before it is selected, so the new state is already
            // loading when the tab appears.
            page4.reloadData()
            viewPager.currentItem = 3
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leader_claimed_order_list)
        titleBar.addBackButton(this)
        titleBar.setTitle("我的订单")

        tabView.setupWithViewPager(viewPager)

        // With four pages, a limit of 4 keeps every page alive, so each tab keeps its loaded list
        // when the user switches away.
        viewPager.offscreenPageLimit = 4
        viewPager.adapter = pagerAdapter
    }

    override fun onFirstResume() {
        super.onFirstResume()

        // initPage falls back to 0 when the extra is missing. launch's default of -1 is passed
        // through unchanged, and ViewPager clamps an out-of-range index to the nearest valid page.
        viewPager.currentItem = initPage
    }

    companion object Launcher {

        @JvmStatic
        fun launch(context: Context, param: Int = -1) {
            val intent = Intent(context, LeaderClaimedOrderListActivity::class.java)
            intent.putExtra("EXTRA_PARAM", param)
            IntentUtil.startActivity(context, intent)
        }
    }

    /**
     * An inner class, so getItem can return the activity's lazy page fields. The adapter and the
     * activity therefore share the same fragment instances, and any position of 3 or more maps to
     * the cancelled page.
     */
    inner class LeaderOrderListPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {
        override fun getItem(position: Int): LeaderOutingOrderListFragment {
            return when (position) {
                0 -> page1
                1 -> page2
                2 -> page3
                else -> page4
            }
        }

        /**
         * The count must stay in step with the branches of getItem and getPageTitle, which each
         * cover four positions.
         */
        override fun getCount() = 4

        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                0 -> "待出发"
                1 -> "已开始"
                2 -> "已完成"
                else -> "已取消"
            }
        }
    }

    /**
     * 活动订单列表fragment
     */
    class LeaderOutingOrderListFragment : LazyLoadFragment() {
        /**
         * Read from the creation arguments and 0 when absent. The same value is the tab index and
         * the status sent to the order API. It also chooses which buttons, empty text and tip are
         * shown.
         */
        private val outingStatus: Int by lazy {
            arguments?.getInt(ARG_PARAM1, 0) ?: 0
        }

        private lateinit var dataSource: HttpPagedDataSource<OutingOrder>
        lateinit var recyclerView: EvrorelRecyclerView<OutingOrder>
        lateinit var tvTipText: TextView
        //活动订单列表
        var orders: ArrayList<OutingOrder> = ArrayList()
        //活动订单列表适配器
        private val adapter by lazy {
            // The adapter is backed by the orders list itself, so changes made by appendOrders
            // appear after notifyDataSetChanged.
            object : BaseListAdapter<OutingOrder>(context, R.layout.view_business_outing_info, orders) {
                override fun convert(holder: ViewHolder?, order: OutingOrder?, i: Int) {
                    if (order == null || holder == null) return
                    val btnShareOutingInfo: TextView = holder.getView(R.id.btnOutingShare)
                    val btnViewMember: TextView = holder.getView(R.id.btnViewMember)
                    val vLine: View = holder.getView(com.pelbevik.evrorel.tools.htmledit.R.id.vLine)
                    // Status 0 shows share, members and the divider; status 3 hides all three; any
                    // other status shows only the members button.
                    when (outingStatus) {
                        0 -> {
                            showViews(btnShareOutingInfo, btnViewMember, vLine)
                        }
                        3 -> {
                            hideViews(btnShareOutingInfo, btnViewMember, vLine)
                        }
                        else -> {
                            showViews(btnViewMember)
                            hideViews(btnShareOutingInfo, vLine)
                        }
                    }

                    //分享
                    btnShareOutingInfo.setOnClickListener { view: View? ->
                        val url = AppWebUrls.outingDetailUrl(OutingSourceType.EVROREL_BUSINESS, order.outingId) +
                                "&userId=${AuthManager.getInstance().userId}"
                        // The region is looked up from the start city id. The second entry of its
                        // full link is used when the link has more than one entry, otherwise the
                        // first. Its name, or an empty string, goes into the shared card.
                        val region = RegionManager.getInstance().queryRegion(order.outingStartCityId.toLong())

                        val cityRegion = region?.getFullRegionLink(false)?.let {
                            if (it.size > 1) it[1]
                            else it[0]
                        }
                        // The outing id falls back to 0 when it is null. The cover URL is resolved
                        // from the cover id with the same arguments that ShareData uses below.
                        val outingInfo = DynamicOutingInfo(order.outingId.orZero(), order.outingName, cityRegion?.name
                            ?: "",
                            "", "", order.outingStartTime, 0, HttpUrlUtil.getUrlFromIdOrUrl(
                                order.coverId.toString(),
                                121.toByte()
                            ),
                            "",
                            OutingSourceType.EVROREL_GATHING.getItem(order.source), order.outingTimeZone)
                        // Combines the detail URL with the current user id appended, the outing
                        // name, a fixed slogan, the cover and the card info. The values -1 and
                        // 1006 are passed through as given.
                        val shareData = ShareData(url,
                            order.outingName,
                            "玩户外，就上远足通",
                            HttpUrlUtil.getUrlFromIdOrUrl(
                                order.coverId.toString(),
                                121.toByte()
                            ),
                            -1, 1006, outingInfo)
                        // Sharing is started from the host activity, not from the fragment.
                        InviterFriendActivity.startShare(mActivity, shareData)
                    }

                    //查看报名成员
                    btnViewMember.setOnClickListener { v ->
                        ButtonUtils.avoidClickRepeatly(v)
                        //加载报名人员列表
                        BusinessOutingMemberViewDialog.loadAndShow(mActivity, order.orderId)

                    }
                    // Fields common to every status are filled after the status-specific buttons
                    // are set up.
                    fillBaseInfo(holder, order)

                }
            }
        }

        /**
         * With isClear true, which is the default, the list is replaced; a null list then leaves
         * it empty. With isClear false, entries are appended. The adapter is notified in every
         * case.
         */
        fun appendOrders(list: List<OutingOrder>?, isClear: Boolean = true) {
            if (isClear) {
                orders.clear()
            }
            if (list != null)
                orders.addAll(list)
            adapter.notifyDataSetChanged()
        }

        override fun getLayoutResId(): Int = R.layout.evrorel_recycle_view

        /**
         * The first lazy load simply triggers a full reload.
         */
        override fun onLazyLoad() {
            reloadData()
        }

        /**
         * The refresh runs through the wrapper adapter and its data source. It relies on
         * onViewCreated having already assigned the lateinit recyclerView.
         */
        fun reloadData() {
            recyclerView.adapter.refresh()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            dataSource = object : HttpPagedDataSource<OutingOrder>() {
                // Sends the current user id, this tab's status and the page info; the result goes
                // to the listener supplied by the paged source.
                override fun fetchPage(info: PageInfo?, listener: HttpCallback<PageData<OutingOrder>?>) {
                    OutingApi.getOutingOrders(AuthManager.getInstance().userId,
                        outingStatus, info, listener)
                }

                override fun saveToCache(list: List<OutingOrder>?) {
                    // Used only to toggle the tip, and nothing is stored. The tip is visible when
                    // the status is not 3 and the page has orders; the cancelled tab, a null page
                    // or an empty page hides it.
                    if (outingStatus != 3 && list?.isNotEmpty() == true) {
                        tvTipText.visibility = View.VISIBLE
                    } else tvTipText.visibility = View.GONE
                }

                // Returning null means no cached list is shown before the network result arrives.
                override fun loadFromCache(): MutableList<OutingOrder>? = null

                // Orders are requested 20 per page.
                override fun getPageSize(): Short = 20

            }
            // The synthetic views from evrorel_recycle_view are cast to their concrete types once
            // here.
            recyclerView = trv as EvrorelRecyclerView<OutingOrder>
            tvTipText = tvTip as TextView
            // The empty text matches the tab's status; an unknown status gets a generic message.
            val emptyTip = when (outingStatus) {
                0 -> "您当前暂无待出发的活动订单"
                1 -> "您当前暂无已开始的活动订单"
                2 -> "您当前暂无已完成的活动订单"
                3 -> "您当前暂无已取消的活动订单"
                else -> "您当前暂无活动订单"
            }
            recyclerView.setLinearLayout(true, emptyTip)
            // The data source and the row adapter are attached to the wrapper's adapter, which
            // drives paging and rendering.
            recyclerView.adapter?.setDataSource(dataSource)
            recyclerView.adapter?.setAdapter(adapter)
            // Adds a divider between rows.
            recyclerView.recyclerView.addItemDecoration(DividerItemDecoration(context))
        }

        override fun onDestroy() {
            super.onDestroy()
            // The wrapper adapter is released when the fragment is destroyed.
            recyclerView.adapter?.destory()
        }

        override fun onSaveInstanceState(outState: Bundle) {
            super.onSaveInstanceState(outState)
            userVisibleHint = true
        }

        /**
         * The four subscribers share one name but differ in parameter type. EventBus delivers each
         * event to the method whose parameter matches its type, so any of these four events
         * reloads the list.
         */
        @Subscribe
        fun onEventB31Received(info: EventB31Received) {
            reloadData()
        }

        @Subscribe
        fun onEventB31Received(info: EventB35Received) {
            reloadData()
        }

        @Subscribe
        fun onEventB31Received(info: EventB65Received) {
            reloadData()
        }

        @Subscribe
        fun onEventB31Received(info: EventB69Received) {
            reloadData()
        }

        companion object FragmentFactory {
            private const val ARG_PARAM1 = "param1"
            private const val ARG_PARAM2 = "param2"

            /**
             * param1 is the status index read back by outingStatus; param2 is stored under its own
             * key.
             */
            fun create(param1: Int = 0, param2: String = ""): LeaderOutingOrderListFragment {
                val fragment = LeaderOutingOrderListFragment()
                val args = Bundle()
                args.putInt(ARG_PARAM1, param1)
                args.putString(ARG_PARAM2, param2)
                fragment.arguments = args
                return fragment
            }
        }

        /**
         * The member count is passed members over maximum, for example 5 and 20 give "5/20". When
         * isFarious is 1, only tvSuggestAtivtiy shows. Otherwise tvScrapAtivtiy shows when
         * isCluste is 1, and neither shows when it is not.
         */
        private fun fillBaseInfo(holder: ViewHolder, order: OutingOrder) {
            //活动封面
            holder.loadPic(R.id.ivCover, order.outingCoverUrl(), R.mipmap.bg_outing_cover_small)
            //活动时间
            holder.setText(R.id.tvStartTime, order.getBriefTimeText1())
            //活动名称
            holder.setText(R.id.tvName, order.outingName)
            //活动人数
            val joinNumText = "${order.examinationPassedNum}/${order.maxJoinNum}"
            val tvMustBeSetOut = holder.getView<TextView>(R.id.tvScrapAtivtiy)
            val tvFarious = holder.getView<TextView>(R.id.tvSuggestAtivtiy)
            holder.getView<TextView>(R.id.tvMemberNum).text = joinNumText
            //佣金
            holder.setText(R.id.tvCommission, order.registeryFee.formatMoneyWithPrecision().toString())
            if (order.isFarious == 1) {
                tvFarious.visibility = View.VISIBLE
                tvMustBeSetOut.visibility = View.GONE
            } else {
                tvFarious.visibility = View.GONE
                if (order.isCluste == 1) tvMustBeSetOut.visibility = View.VISIBLE
                else tvMustBeSetOut.visibility = View.GONE
            }
            // Tapping a row opens the outing detail with the outing id, order id, the value 3 and
            // the start time.
            holder.convertView.setOnClickListener {
                ButtonUtils.avoidClickRepeatly(it)
                //进入到活动详情
                BusinessOutingDetailActivity.start(holder.convertView, order.outingId,
                    order.orderId, 3, order.outingStartTime)
            }
        }
    }
}
