/*
 * Shows the user's outing orders in five swipeable tabs, one OutingOrderListFragment per tab,
 * where the tab position is passed to the fragment as its order status. The pager adapter hands
 * out lazily resolved page fragments, so each tab is created at most once per activity instance.
 * The starting tab comes from an intent extra and is applied on the first resume, after the pager
 * has its adapter. Order-change events reach the pages through their refresh method, which reloads
 * data through a paged HTTP source.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.ActivityOrderInfo
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.events.EventB31Received
import com.pelbevik.evrorel.domain.events.EventB35Received
import com.pelbevik.evrorel.domain.events.EventB69Received
import com.pelbevik.evrorel.domain.events.EventOutingOrderChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.ui.MatchListActivity
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.BusinessActivityApi
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.ui.views.OutingOrderView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.shizhefei.mvc.IAsyncDataSource
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.activity_order_list.*
import kotlinx.android.synthetic.main.tbulu_recycle_view.*
import me.eugeniomarletti.extras.ActivityCompanion
import me.eugeniomarletti.extras.intent.IntentExtra
import me.eugeniomarletti.extras.intent.base.Int
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.dimen

class OrderListActivity : BaseActivity() {

    /**
     * Tab index to open first; a missing extra resolves to 0 via orZero, so the first tab is the
     * default.
     */
    private val initPage: Int by lazy {
        with(intentOptions) { intent.initPage }.orZero()
    }

    private val pagerAdapter:OrderListPagerAdapter by lazy {
        OrderListPagerAdapter(supportFragmentManager)
    }

    /**
     * The page fields are lazy so that each tab resolves its fragment once and reuses it for both
     * the adapter and event-driven refreshes.
     */
    private val page1:OutingOrderListFragment by lazy {
        pageAt(0)
    }

    private val page2:OutingOrderListFragment by lazy {
        pageAt(1)
    }

    private val page3:OutingOrderListFragment by lazy {
        pageAt(2)
    }

    private val page4:OutingOrderListFragment by lazy {
        pageAt(3)
    }

    private val page5:OutingOrderListFragment by lazy {
        pageAt(4)
    }

    /**
     * FragmentPagerAdapter tags each fragment it adds as "android:switcher:<pager id>:<position>".
     * After the activity is recreated, the fragment manager restores fragments under those tags,
     * and looking them up first makes the page fields point at the fragments actually on screen. A
     * new instance is created only when no fragment with that tag exists, with its position as its
     * order status.
     */
    private fun pageAt(position: Int): OutingOrderListFragment =
        supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:$position") as? OutingOrderListFragment
            ?: OutingOrderListFragment.newInstance(position)

    /**
     * A focusable 128 by 73 dp popup opened from the title. Because it is focusable and touchable
     * outside, a tap elsewhere closes it. The first entry only closes the popup, and the second
     * opens MatchListActivity before closing it.
     */
    private val mPopMenu: PopupWindow by lazy {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.view_order_type_popup_window, null)
        val window = PopupWindow(view, dimen(R.dimen.dp_128), dimen(R.dimen.dp_73), true)
        window.isOutsideTouchable = true
        window.isTouchable = true
        view.findViewById<View>(R.id.tv1).setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            window.dismiss()
        }
        view.findViewById<View>(R.id.tv2).setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            MatchListActivity.start(mActivity)
            window.dismiss()
        }
        window
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_list)
        ivBack.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            onBackPressed()
        }
        spTitle.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            // Drops the popup below the title, shifted horizontally by the dp_m_25 offset.
            mPopMenu.showAsDropDown(it,dimen(R.dimen.dp_m_25),0)
        }
        tabView.setupWithViewPager(viewPager)
        // A limit of 4 with 5 pages keeps every page alive once created, so switching tabs does
        // not recreate fragments or reload their lists.
        viewPager.offscreenPageLimit = 4
        viewPager.adapter = pagerAdapter

    }

    /**
     * Only the first three tabs are refreshed on an outing-order change, and tabs 3 and 4 keep
     * their current data.
     */
    @Subscribe
    fun onEventOutingOrderChanged(event: EventOutingOrderChanged) {
        page1.refresh()
        page2.refresh()
        page3.refresh()
    }

    companion object : ActivityCompanion<IntentOptions>(IntentOptions, OrderListActivity::class)

    object IntentOptions {
        var Intent.initPage by IntentExtra.Int()
    }

    /**
     * The tab is set here rather than in onCreate, so it takes effect after the adapter has been
     * attached; for example, initPage 2 opens the third tab.
     */
    override fun onFirstResume() {
        super.onFirstResume()
        viewPager.currentItem = initPage
    }

    inner class OrderListPagerAdapter(fm:FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * The tab title uses the same status text the fragment shows in its empty message.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return getStatusText(position)
        }

        /**
         * Positions 0 to 3 map to their own page, and any other position falls to page5. With
         * getCount at 5, only position 4 reaches page5.
         */
        override fun getItem(position: Int): OutingOrderListFragment {
            return when(position) {
                0 -> page1
                1-> page2
                2-> page3
                3-> page4
                else -> page5
            }
        }

        override fun getCount(): Int {
            return 5
        }

    }

    /**
     * A single tab's list of orders filtered by status. Its data flows from the paged source
     * through the list view's own adapter into the orders list and the item adapter below.
     */
    class OutingOrderListFragment : BaseFragment() {
        /**
         * The status comes from the fragment arguments and falls back to 0 when arguments or the
         * key are missing.
         */
        private val orderStatus: Int by lazy {
            arguments?.getInt(argKey, 0) ?: 0
        }
        lateinit var recyclerView: EvrorelRecyclerView<ActivityOrderInfo>
        private lateinit var dataSource: HttpPagedDataSource<ActivityOrderInfo>
        var orders = arrayListOf<ActivityOrderInfo>()
        private val adapter by lazy {
            // Each row's view is expected to be an OutingOrderView. Null items or other view types
            // are left unbound.
            object :BaseListAdapter<ActivityOrderInfo>(context,R.layout.itemview_outing_order,orders) {
                override fun convert(holder: ViewHolder?, info: ActivityOrderInfo?, i: Int) {
                    if (info != null) {
                        (holder?.convertView as? OutingOrderView)?.setData(info)
                    }
                }
            }
        }

        companion object {
            private const val argKey = "param1"
            /**
             * The status is stored in arguments rather than a field so that it survives the
             * fragment being recreated by the system.
             */
            fun newInstance(orderStatus: Int = 0): OutingOrderListFragment {
                return OutingOrderListFragment().apply {
                    arguments = Bundle().apply {
                        putInt(argKey, orderStatus)
                    }
                }
            }
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.evrorel_recycle_view, null)
        }

        override fun onDestroy() {
            super.onDestroy()
            // Releases the list view's adapter together with the fragment.
            recyclerView.adapter?.destory()
        }

        /**
         * Any of these three received events reloads this tab from the first page.
         */
        @Subscribe
        fun onEventB31Received(info: EventB31Received) {
            refresh()
        }

        @Subscribe
        fun onEventB35Received(info: EventB35Received) {
            refresh()
        }

        @Subscribe
        fun onEventB69Received(info: EventB69Received) {
            refresh()
        }

        override fun onSaveInstanceState(outState: Bundle) {
            super.onSaveInstanceState(outState)
            userVisibleHint = true
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // The data source is built here rather than at construction because it is bound to the
            // list view created for this view.
            dataSource = object : HttpPagedDataSource<ActivityOrderInfo>() {
                override fun fetchPage(info: PageInfo?, listener: HttpCallback<PageData<ActivityOrderInfo>>) {
                    // The server filters by the tab's order status. The page info passed in tells
                    // the request which page to load.
                    BusinessActivityApi.getMyOrderList(orderStatus, info, listener)
                }

                // No caching: nothing is saved, and a null cache result means every load comes
                // from the network.
                override fun saveToCache(list: List<ActivityOrderInfo>?) {}

                override fun loadFromCache(): List<ActivityOrderInfo>? {
                    return null
                }

                // page size of each request
                override fun getPageSize(): Short {
                    return 20
                }
            }
            // The list view from the inflated layout is cast to the typed EvrorelRecyclerView.
            recyclerView = trv as EvrorelRecyclerView<ActivityOrderInfo>
            // Status 0 gets a general empty-list message, and any other status gets a message that
            // includes its status text.
            recyclerView.setLinearLayout(true, if(orderStatus!=0) "您当前暂无'${getStatusText(orderStatus)}'类别的活动订单" else "您当前暂无活动订单")
            recyclerView.adapter?.setDataSource(dataSource)
            recyclerView.adapter?.setAdapter(adapter)
            // Adds a dp_8 gap between rows, drawn in the activity background color.
            recyclerView.recyclerView.addItemDecoration(DividerItemDecoration(context,1,requireActivity().dimen(R.dimen.dp_8),ContextCompat.getColor(requireContext(),R.color.bg_activity)))
            // The first load starts only when the network is usable. Otherwise, the list stays
            // empty until a later refresh.
            if (app.util.NetworkUtils.isUseable())
                refresh()
        }

        /**
         * Replaces the list by default, or appends when clear is false. A null list with clear
         * true leaves the list empty, and the adapter is notified in every case.
         */
        fun loadOrders(list: List<ActivityOrderInfo>?, clear: Boolean = true) {
            if (clear) {
                orders.clear()
            }
            list?.let {
                orders.addAll(it)
            }
            adapter.notifyDataSetChanged()
        }

        /**
         * Delegates to the list view's adapter, which reloads from the first page through the data
         * source set in onViewCreated.
         */
        fun refresh() {
            recyclerView.adapter.refresh()
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }

}
