/*
 * Shows one user's outings in a two-page ViewPager that is kept in step with a two-tab TabLayout,
 * with each page holding its own OutingListView. The init block inflates the layout, builds both
 * list pages and then wires the pager and tabs, so the lateinit list views exist before any public
 * method runs. setUserId gives page 0 source 0 and page 1 source 1, both for the same user id.
 * While the view is attached to a window, it listens on the event bus. A count event for the
 * stored userId rewrites both tab titles, and a refresh event reloads both lists.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import com.google.android.material.tabs.TabLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.UserInfoExt
import com.pelbevik.evrorel.domain.events.EventMyOutingListNeedRefresh
import com.pelbevik.evrorel.domain.events.EventReleasePartakeOutingCount
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.utils.EventUtil
import kotlinx.android.synthetic.main.view_companion_list.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dimen
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.wrapContent

class CompanionListView constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    /**
     * The list on page 0 (first tab); it is assigned in initOutingViews during init.
     */
    private lateinit var pOutingView: OutingListView
    /**
     * The list on page 1 (second tab).
     */
    private lateinit var mOutingView: OutingListView

    private var index: Int = 0
    /**
     * Stays 0 until setUserId runs; count events are compared against this value.
     */
    private var userId: Long = 0

    /**
     * Holds the root of each inflated page in pager order; the adapter indexes it by position, so
     * this order decides which list each tab shows.
     */
    private val views = ArrayList<View>(2)
    /**
     * Read once on first use and null when there is no auth info; it only seeds the initial tab
     * titles.
     */
    private val userInfoExt: UserInfoExt? by lazy {
        AuthManager.getInstance().authInfo?.getUserInfoExt()
    }

    private val pTitle by lazy {
        DefaultTextView(context).apply {
            // The count suffix is added only when the count is above zero, with a null count
            // treated as zero. For example, 3 appends "(3)", while 0 or null appends nothing.
            text = context.getString(R.string.o_join_outing) + if (userInfoExt?.partakeCompanionCount.orZero() > 0) "(${userInfoExt?.partakeCompanionCount})" else ""
            layoutParams = ViewGroup.LayoutParams(wrapContent, matchParent)
            compoundDrawablePadding = dimen(R.dimen.dp_6)
            gravity = Gravity.CENTER
            // Text size in pixels is a tenth of the dp_115 dimension, e.g. 115 px gives 11.5 px.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen(R.dimen.dp_115) / 10f)
            resources.getDrawable(R.drawable.selector_companion_parttake).apply {
                // setCompoundDrawables draws using the drawable's bounds, so without setBounds the
                // icon would have zero size.
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                setCompoundDrawables(this, null, null, null)
            }
        }
    }

    private val rTitle by lazy {
        DefaultTextView(context).apply {
            // Uses the same suffix rule as pTitle, but with the released count.
            text = context.getString(R.string.o_released_outing) + if (userInfoExt?.releaseOutingCount.orZero() > 0) "(${userInfoExt?.releaseOutingCount})" else ""
            layoutParams = ViewGroup.LayoutParams(wrapContent, matchParent)
            compoundDrawablePadding = dimen(R.dimen.dp_6)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen(R.dimen.dp_115) / 10f)
            gravity = Gravity.CENTER
            resources.getDrawable(R.drawable.selector_companion_issue).apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                setCompoundDrawables(this, null, null, null)
            }
        }
    }

    init {
        // This must run first, because viewPager and tabView are looked up from this inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.view_companion_list, this, true)
        initOutingViews()
        initPagerAndTabs()
    }

    private fun initOutingViews() {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent, so the page stays detached until the adapter adds it to the
        // pager.
        inflater.inflate(R.layout.outing_list_view, null).apply {
            pOutingView = findViewById(R.id.lvOutingListView) as OutingListView
            pOutingView.setLinearLayout(true)
            views.add(this)
        }
        inflater.inflate(R.layout.outing_list_view, null).apply {
            mOutingView = findViewById(R.id.lvOutingListView) as OutingListView
            mOutingView.setLinearLayout(true)
            views.add(this)
        }
    }

    private fun initPagerAndTabs() {
        // With two pages, a limit of 2 keeps both pages instantiated while the user swipes.
        viewPager.offscreenPageLimit = 2
        viewPager.adapter = ViewPagerAdapter()
        // Pager swipes select the matching tab; onTabSelected below handles the reverse direction.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabView))

        // This listener is registered before the tabs are added, so the first tab that addTab
        // auto-selects also gets the selected colour.
        tabView.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.customView as TextView).textColorResource = R.color.black_49
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                (tab.customView as TextView).textColorResource = R.color.base_green
                viewPager.setCurrentItem(tab.position)
            }
        })
        tabView.addTab(tabView.newTab().apply { customView = pTitle })
        tabView.addTab(tabView.newTab().apply { customView = rTitle })
    }

    fun refreshOutingLists() {
        // Only re-binds the data each adapter already has; nothing is fetched.
        pOutingView.recyclerView.adapter?.notifyDataSetChanged()
        mOutingView.recyclerView.adapter?.notifyDataSetChanged()
    }

    /** Cancels both lists' loads in progress, for a screen that is going away. */
    fun destroyOutingLists() {
        pOutingView.adapter?.destory()
        mOutingView.adapter?.destory()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration on attach and unregistration on detach are paired, so only an attached view
        // receives events.
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventReleasePartakeOutingCount) {
        // Events for other users are ignored. Unlike the initial titles, these always show a
        // count, so a partake value of 0 gives "(0)".
        if (userId == event.userId) {
            pTitle.text = resources.getString(R.string.o_join_outing) + "(${event.partake})"
            rTitle.text = resources.getString(R.string.o_released_outing) + "(${event.released})"
        }
    }

    fun setCurrentItem(currentItem: Int) {
        // The page listener then selects the matching tab.
        viewPager.setCurrentItem(currentItem)
    }

    fun setUserId(userId: Long) {
        this.userId = userId
        pOutingView.setOutingSource(0.toByte(), userId)
        mOutingView.setOutingSource(1.toByte(), userId)
    }

    fun reloadOutingLists() {
        pOutingView.refreshIfEmpty()
        mOutingView.refreshIfEmpty()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMyOutingListNeedRefresh) {
        // Reloads both lists for any such event, whatever the user id.
        pOutingView.reload()
        mOutingView.reload()
    }

    /**
     * Serves the two prebuilt page views. Each view doubles as its page key, and removing a view
     * keeps it in views so it can be added again later.
     */
    private inner class ViewPagerAdapter : PagerAdapter() {
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(views[position])
        }

        /**
         * The key returned by instantiateItem is the view itself, so an identity check is enough.
         */
        override fun isViewFromObject(view: View, `object`: Any) = view == `object`

        override fun getCount(): Int {
            return views.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = views[position]
            container.addView(view)
            return view
        }
    }
}
