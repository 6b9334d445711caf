/*
 * Shows one user's matches on two swipeable pages: matches the user took part in and matches the
 * user served, with a tab strip above them. Construction inflates the layout and builds both list
 * pages, then links the pager and the tabs so each follows the other; the selected tab turns
 * green. Callers must call setCurrentUserId before the lists can load. Titles start from the
 * signed-in user's cached counts and are later replaced by setTitleCounts or by count events,
 * which arrive only while the view is attached to a window.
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
import com.pelbevik.evrorel.domain.events.EventPartakeServerMatchCount
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.utils.EventUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dimen
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.setTextColorResource
import org.jetbrains.anko.wrapContent

/**
 * 赛事列表（包括参加的、服务的）
 */
class MatchInfoView(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    /**
     * Holds the two page roots in order, index 0 for took-part and index 1 for served; the adapter
     * maps pager positions straight onto this list.
     */
    private val views = ArrayList<View>(2)
    /**
     * Created on first lookup by findCachedView, which stores results by view id.
     */
    private var cachedViews: HashMap<Int, View?>? = null
    private lateinit var pMatchView: MatchListView
    private lateinit var sMatchView: MatchListView
    private val viewPager: ViewPager
        get() = findCachedView(R.id.viewPager) as ViewPager
    private val tabView: TabLayout
        get() = findCachedView(R.id.tabView) as TabLayout
    private val pTitle by lazy {
        DefaultTextView(context).apply {
            // The count appears in brackets only when it is above zero; a null userInfoExt gives
            // zero through orZero, so the title then has no number.
            text = "参加的赛事${if (userInfoExt?.partInEventCount.orZero() > 0) "(${userInfoExt?.partInEventCount})" else ""}"

            layoutParams = ViewGroup.LayoutParams(wrapContent, matchParent)
            // The size is the dp_115 dimension divided by ten, so 115 px gives 11.5 px.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen(R.dimen.dp_115) / 10F)
            gravity = Gravity.CENTER
        }
    }
    private val sTitle by lazy {
        DefaultTextView(context).apply {
            text = "服务的赛事${if (userInfoExt?.joinEventAsWorkerCount.orZero() > 0) "(${userInfoExt?.joinEventAsWorkerCount})" else ""}"
            layoutParams = ViewGroup.LayoutParams(wrapContent, matchParent)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen(R.dimen.dp_115) / 10F)
            gravity = Gravity.CENTER
        }
    }
    private var currentUserId = 0L
    /**
     * Read once, on the first title access, so later changes to the signed-in user's info do not
     * reach the initial titles.
     */
    private val userInfoExt by lazy { AuthManager.getInstance().authInfo?.userInfoExt }

    init {
        // Must run first, because initViewPager looks up viewPager and tabView inside this layout,
        // and the pages must exist before the adapter asks for them.
        LayoutInflater.from(context).inflate(R.layout.view_companion_list, this, true)
        initMatchLists()
        initViewPager()
    }

    private fun initMatchLists() {
        LayoutInflater.from(context).apply {
            // Inflated without a parent, so the pager adapter can add and remove the page itself.
            inflate(R.layout.match_list_view, null).apply {
                pMatchView = findViewById(R.id.vMatchList)
                pMatchView.setLinearLayout(true, "您还没有参加的赛事！")
                views.add(this)
            }

            inflate(R.layout.match_list_view, null).apply {
                sMatchView = findViewById(R.id.vMatchList)
                sMatchView.setLinearLayout(true, "您还没有服务的赛事！")
                views.add(this)
            }
        }
    }

    private fun initViewPager() {
        // With only two pages, a limit of 2 keeps both pages alive once they are created.
        viewPager.offscreenPageLimit = 2
        viewPager.adapter = ViewPagerAdapter()
        // Swiping the pager moves the tab selection; the listener below does the reverse.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabView))
        tabView.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // This cast holds because both tabs are given a TextView as their custom view.
                val tabTextView = tab.customView as TextView
                tabTextView.setTextColorResource(R.color.base_green)
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabTextView = tab.customView as TextView
                tabTextView.setTextColorResource(R.color.black_49)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // TabLayout selects the first tab added, so onTabSelected fires and colors it green.
        tabView.addTab(tabView.newTab().apply { customView = pTitle })
        tabView.addTab(tabView.newTab().apply { customView = sTitle })
    }

    fun refreshMatchLists() {
        pMatchView.adapter.refresh()
        sMatchView.adapter.refresh()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    /**
     * 参加、服务赛事数量刷新通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventPartakeServerMatchCount) {
        // Events for other users are ignored; before setCurrentUserId runs, the id is 0.
        if (currentUserId == event.userId) {
            pTitle.text = "参加的赛事(${event.partake})"
            sTitle.text = "服务的赛事(${event.server})"
        }
    }

    fun setCurrentItem(position: Int) {
        viewPager.currentItem = position
    }

    fun setCurrentUserId(userId: Long) {
        currentUserId = userId

        // Type 1 loads the took-part list and type 2 the served list, matching the page order in
        // views.
        pMatchView.setup(userId, 1)
        sMatchView.setup(userId, 2)
    }

    fun reloadMatchLists() {
        pMatchView.reloadIfEmpty()
        sMatchView.reloadIfEmpty()
    }

    /**
     * 设置每一页标题的数字（参加的赛事、服务的赛事）
     */
    fun setTitleCounts(pCount: Int = 0, sCount: Int = 0) {
        // Always shows the number, even zero, unlike the initial titles.
        pTitle.text = "参加的赛事($pCount)"
        sTitle.text = "服务的赛事($sCount)"
    }

    private inner class ViewPagerAdapter : PagerAdapter() {

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Removes the view by position; it is the same view that instantiateItem returned for
            // that position.
            container.removeView(views[position])
        }

        override fun getCount(): Int = views.size

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = views[position]
            container.addView(view)
            return view
        }

        /**
         * An identity check is enough because instantiateItem returns the page view itself as its
         * key.
         */
        override fun isViewFromObject(arg0: View, arg1: Any): Boolean = arg0 === arg1
    }

    fun findCachedView(id: Int): View? {
        if (cachedViews == null) {
            cachedViews = hashMapOf()
        }

        // A stored null counts as a miss, so ids that are not found are looked up again on each
        // call.
        var v = cachedViews!![id]
        if (v == null) {
            v = findViewById(id)
            cachedViews!![id] = v
        }

        return v
    }

    /**
     * After clearing, each id is found again through findViewById on its next lookup.
     */
    fun clearViewCache() {
        cachedViews?.clear()
    }
}
