/*
 * Shows a two-page buddy list for one user id, with a TabLayout kept in step with a ViewPager
 * whose pages are two BuddyListFragment instances created in onViewCreated. The user id comes from
 * newInstance or initData and is passed to each page as initData(pageIndex, userId). Comparing it
 * with BusinessConst.getUserId() picks which string resources the tabs and page titles show.
 * Public calls that touch the pages or the pager go through excuteAfterOnCreateViewTask, because
 * those lateinit fields are not set until onViewCreated runs.
 */
package com.pelbevik.evrorel.tools.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.tools.R

class FindABuddyListFragment : LazyLoadFragment() {
    /**
     * Zero until newInstance or initData sets it. The adapter reads it each time it builds a page,
     * so pages built later still get the current id.
     */
    private var userId: Long = 0
    /**
     * Null before onViewCreated, so rebuildTabs does nothing until the view exists.
     */
    private var tabView: TabLayout? = null
    /**
     * Page 0, with pBuddyFragment as page 1. Both are set in onViewCreated, and reading a lateinit
     * field before it is set throws.
     */
    private lateinit var mBuddyFragment: BuddyListFragment
    private lateinit var pBuddyFragment: BuddyListFragment
    private lateinit var viewPager: ViewPager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_find_a_buddy_list, container, false)
    }

    override fun onLazyLoad() {
        checkDataAndLoad()
    }

    /**
     * Refreshes both pages, not only the visible one.
     */
    fun checkDataAndLoad() = excuteAfterOnCreateViewTask {
        mBuddyFragment.refreshDataList()
        pBuddyFragment.refreshDataList()
    }

    fun destroyMvcHelper() = excuteAfterOnCreateViewTask {
        mBuddyFragment.destroyMvcHelper()
        pBuddyFragment.destroyMvcHelper()
    }

    fun initData(userId: Long) {
        this.userId = userId
        excuteAfterOnCreateViewTask {
            mBuddyFragment.initData(0, userId)
            pBuddyFragment.initData(1, userId)
            // A new user id can switch between own-user and other-user titles, so the tabs are
            // rebuilt.
            rebuildTabs()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabView = view.findViewById<TabLayout>(R.id.tabView)
        this.tabView = tabView
        viewPager =view.findViewById<ViewPager>(R.id.viewPager)
        mBuddyFragment = BuddyListFragment()
        pBuddyFragment = BuddyListFragment()
        viewPager.also { pager ->
            pager.offscreenPageLimit = 2
            pager.adapter = BuddyPagerAdapter(childFragmentManager)
            // Syncing runs both ways: swipes select the matching tab here, and tab taps move the
            // pager in onTabSelected below.
            pager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabView))
            tabView.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    pager.currentItem = tab.position
                }
            })
        }
        // Adds the first tabs using whatever user id is set so far, such as one from newInstance.
        rebuildTabs()
    }


    fun setCurrentItem(item: Int) = excuteAfterOnCreateViewTask {
        viewPager.currentItem = item
    }

    private inner class BuddyPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return 2
        }


        override fun getItem(position: Int): Fragment {
            // Any position other than 0 maps to pBuddyFragment, and getCount limits positions to 0
            // and 1.
            return when (position) {

                0 -> {
                    mBuddyFragment.apply {
                        initData(position, this@FindABuddyListFragment.userId)
                        setPageTitle(buildPageTitle(position))
                    }
                }
                else -> {
                    pBuddyFragment.apply {
                        initData(position, this@FindABuddyListFragment.userId)
                        setPageTitle(buildPageTitle(position))
                    }
                }
            }
        }

        private fun buildPageTitle(position: Int): String {
            val ctx = requireContext()
            // The own user gets companion_outing_35/34 and anyone else gets 70/69. rebuildTabs
            // uses the same pairs, so tab text matches page titles.
            return if (position == 0) {
                ctx.getString(if(isOwnUser()) R.string.companion_outing_35 else R.string.companion_outing_70)
            } else {
                ctx.getString(if(isOwnUser()) R.string.companion_outing_34 else R.string.companion_outing_69)
            }
        }
    }

    private fun isOwnUser(): Boolean {
        // Example: userId 42 with a logged-in id of 42 gives the own-user strings, while any other
        // logged-in id gives the other-user strings.
        return userId == BusinessConst.getUserId()
    }

    private fun rebuildTabs() {
        tabView?.apply {
            // Clearing first keeps exactly two tabs when initData calls this again.
            removeAllTabs()
            addTab(newTab().setText(if (isOwnUser())  R.string.companion_outing_35 else  R.string.companion_outing_70))
            addTab(newTab().setText( if (isOwnUser())  R.string.companion_outing_34 else  R.string.companion_outing_69))
        }
    }

    companion object {
        fun newInstance(userId: Long): FindABuddyListFragment {
            val fragment = FindABuddyListFragment()
            // The id is set before the view exists, so the first rebuildTabs already picks the
            // right titles.
            fragment.userId = userId
            return fragment
        }
    }
}
