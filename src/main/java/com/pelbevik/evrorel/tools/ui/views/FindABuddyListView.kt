/*
 * A tab bar over a two-page ViewPager, each page showing a separately inflated buddy list with its
 * own placeholder view. Tabs and pager are linked both ways: swiping moves the tab indicator, and
 * picking a tab moves the pager. The lists are created when the view is built, but they get no
 * data until initData runs. initData stores the viewed user id, rebuilds the tab titles depending
 * on whether that id is the logged-in user, and starts each list with its page index.
 * checkDataAndLoad and destroyMsvcHelper act on both lists together.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.viewpager.widget.PagerAdapter

import com.google.android.material.tabs.TabLayout
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ViewCompanionListBinding

/**
 * 找搭子界面
 */
class FindABuddyListView(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    private lateinit var mBuddyView: BuddyListView
    private var myNoPublicView: LinearLayout? = null
    private lateinit var pBuddyView: BuddyListView
    private var partnerNoPublicView: LinearLayout? = null
    /**
     * Pages in pager order; the adapter serves pages straight from this list, so index 0 is the
     * first tab's page.
     */
    private val views = ArrayList<View>(2)
    /**
     * Id of the user whose lists are shown, 0 until initData; it is compared with the logged-in id
     * to choose tab titles.
     */
    private var ownerUserId: Long = 0

    /**
     * Declared above the init block, so it is inflated before initViews and setupViewPager use it;
     * Kotlin runs initializers in declaration order.
     */
    private var binding : ViewCompanionListBinding =
        ViewCompanionListBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initViews()
        setupViewPager()
    }

    private fun initViews() {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent so that instantiateItem can add it to the pager; each page gets
        // its own copy of the layout, so the two lists keep separate state.
        views += inflater.inflate(R.layout.buddy_list_view, null).apply {
            mBuddyView = findViewById<BuddyListView>(R.id.lvBuddyListView).apply {
                setLinearLayout(true)
            }
            myNoPublicView = findViewById(R.id.vNoPublic)
        }
        views += inflater.inflate(R.layout.buddy_list_view, null).apply {
            pBuddyView = findViewById<BuddyListView>(R.id.lvBuddyListView).apply {
                setLinearLayout(true)
            }
            partnerNoPublicView = findViewById(R.id.vNoPublic)
        }
    }
    private fun isOwnUser() = ownerUserId == BusinessConst.getUserId()

    private fun setupViewPager() {
        binding.viewPager.run {
            // With only two pages, a limit of 2 keeps both attached, so destroyItem is not reached
            // by swiping between them.
            offscreenPageLimit = 2
            adapter = ViewPagerAdapter()
            // Pager-to-tab sync; the tab listener below does the reverse, tab-to-pager.
            addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabView))
        }
        binding.tabView.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.viewPager.currentItem = tab.position
            }
        })
    }

    private fun setupTabs() {
        with(binding.tabView) {
            // Clearing first means repeated initData calls replace the two tabs instead of
            // appending more.
            removeAllTabs()
            // Titles differ for the owner and for other users; the first tab matches page 0, which
            // is mBuddyView.
            addTab(newTab().setText(if (isOwnUser()) R.string.companion_outing_35 else R.string.companion_outing_70))

            addTab(newTab().setText(if (isOwnUser()) R.string.companion_outing_34 else R.string.companion_outing_69))
        }
    }

    /**
     * 设置当前选中项
     */
    fun setCurrentItem(item: Int) {
        binding.viewPager.currentItem = item
    }

    /**
     * 检测数据并加载
     */
    fun checkDataAndLoad() {
        pBuddyView.refreshDataList()
        mBuddyView.refreshDataList()
    }

    fun destroyMsvcHelper() {
        pBuddyView.mvcHelper.destory()
        mBuddyView.mvcHelper.destory()
    }

    fun initData(userId: Long) {
        ownerUserId = userId
        setupTabs()
        // Only the first page is forced visible and its placeholder hidden; the second page's
        // placeholder is left as inflated.
        mBuddyView.visibility = View.VISIBLE
        myNoPublicView?.visibility = View.GONE

        // The first argument matches the page position: 0 for the first list, 1 for the second.
        mBuddyView.initData(0, userId)
        pBuddyView.initData(1, userId)
    }


    private inner class ViewPagerAdapter : PagerAdapter() {
        /**
         * Page views serve as their own keys, so identity comparison is enough.
         */
        override fun isViewFromObject(view: View, obj: Any) = view === obj

        override fun getCount() = views.size

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = views[position]
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Removes by position from the shared list rather than using obj; both refer to the
            // same view.
            container.removeView(views[position])
        }
    }

}
