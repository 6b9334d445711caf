/*
 * Shows the user's saved items in a six-tab pager: five tabs host collection fragments, and the
 * sixth only opens the tracks screen. The title-bar button switches a selection mode on and off.
 * While selection mode is on, tab taps are disabled and the pager's scrolling is changed through
 * setNoScroll. The new mode is posted as an EventCollectionModelChanged event. The TAB_ constants
 * are both the pager positions and the values read from the EXTRA_TYPE extra.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.os.Bundle
import android.content.Context
import android.content.Intent
import com.google.android.material.tabs.TabLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.pelbevik.evrorel.domain.events.EventCollectionModelChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.tracks.MyTracksActivity
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.ui.fragment.collections.AllCollectionsFragment
import com.pelbevik.evrorel.tools.ui.fragment.collections.DynacmicCollectionsFragment
import com.pelbevik.evrorel.tools.ui.fragment.collections.OutingCollectionsFragment
import com.pelbevik.evrorel.tools.ui.fragment.collections.TagSubjectCollectionsFragment
import com.pelbevik.evrorel.tools.ui.fragment.collections.TravelsCollectionsFragment
import com.pelbevik.evrorel.tools.ui.views.viewpager.DecoratorViewPager
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import kotlinx.android.synthetic.main.activity_my_collections.*

class MyCollectionsActivity : TemplateActivity() {
    // Kept so the click listener can swap the button's label between the select and cancel texts.
    private var selectButton: TextView? = null
    private var selectMode: Boolean = false
    private lateinit var pagerAdapter: CollectionsPagerAdapter
    private val tabTitles = ArrayList<String>()


    private fun initView() {
        titleBar.setTitle("我的收藏")
        titleBar.addBackButton(this)
        selectButton=titleBar.addRightText("选择",View.OnClickListener {
            // Taps that AppUtil.isFastClick reports as too quick are dropped, so a double tap
            // can't flip the mode twice.
            if (AppUtil.isFastClick()){
                return@OnClickListener
            }
            // Each tap flips every setting. For example, with selectMode false a tap shows the
            // cancel string, calls setNoScroll(true) and disables the tabs.
            if (selectMode){
                selectButton?.text = "选择"
                selectMode = false
                viewPagerCollections.setNoScroll(false)
                setTabsClickable(true)
            }else{
                selectButton?.text = getString(R.string.cancel)
                selectMode = true
                viewPagerCollections.setNoScroll(true)
                setTabsClickable(false)
            }
            // Posted after the flip, so subscribers receive the new mode, for example true right
            // after entering selection.
            EventUtil.post(EventCollectionModelChanged(selectMode))
        })


        // A limit of 5 on 6 pages keeps every page within range of the current one, so no page is
        // torn down when switching tabs.
        viewPagerCollections.offscreenPageLimit = 5
        pagerAdapter= CollectionsPagerAdapter()
        viewPagerCollections.adapter = pagerAdapter

        // These must be added before setupWithViewPager below, which builds the tabs from
        // getPageTitle. Their order must match the positions in getItem and the TAB_ constants.
        tabTitles.add("全部")
        tabTitles.add("活动")
        tabTitles.add("动态")
        tabTitles.add("游记")
        tabTitles.add("话题")
        tabTitles.add("轨迹")

        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        tabLayout.setupWithViewPager(viewPagerCollections)

        // The tabs are linked to the pager, so this listener also fires when a swipe reaches a
        // page, not only on taps.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Position 5 has no content page; selecting it opens the tracks screen at its page
                // 2.
                if (tab?.position==5){
                    MyTracksActivity.launchToPage(mActivity,2)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_collections)
        initView()
        // The collection type the screen was opened for picks its tab (tab 5 only leads to the
        // tracks screen).
        val type = intent.getIntExtra(EXTRA_TYPE, TAB_ALL)
        // Values outside 0..4 leave the pager on its default first page.
        if (type in TAB_ALL..TAB_TAG_SUBJECT) {
            viewPagerCollections.currentItem = type
        }
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the tracks screen leaves the pager on position 5. Moving it to
        // TAB_TAG_SUBJECT (4) lands the user on the neighbouring content tab.
        if (viewPagerCollections.currentItem==5){
            viewPagerCollections.currentItem=TAB_TAG_SUBJECT
        }
    }

    // Enables or disables clicks on every tab view of the tab strip
    private fun setTabsClickable(isClickable:Boolean){
        // Relies on the TabLayout's first child being the LinearLayout that holds one view per
        // tab; the cast throws if it is not.
        val viewGroup = tabLayout.getChildAt(0) as LinearLayout
        (0 until viewGroup.childCount).mapNotNull { viewGroup.getChildAt(it) }.forEach {
            it.isClickable=isClickable
        }

    }

    inner class CollectionsPagerAdapter : FragmentPagerAdapter(supportFragmentManager) {
        /**
         * Must equal the size of tabTitles, or getPageTitle indexes past the list.
         */
        override fun getCount() = 6

        /**
         * FragmentPagerAdapter calls this only when the fragment manager has no fragment for the
         * position yet. Position 5 falls through to a plain BaseFragment.
         */
        override fun getItem(position: Int): Fragment {
            return when(position){
                TAB_ALL -> AllCollectionsFragment()
                TAB_OUTING -> OutingCollectionsFragment()
                TAB_DYNAMIC -> DynacmicCollectionsFragment()
                TAB_TAG_SUBJECT -> TagSubjectCollectionsFragment()
                TAB_TRAVELS -> TravelsCollectionsFragment()
                else -> BaseFragment()
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }
    }

    companion object {
       /**
        * TRAVELS is 3 and TAG_SUBJECT is 4, in line with the title order; the range check in
        * onCreate uses 0..4.
        */
       const val TAB_ALL = 0
        const val TAB_OUTING = 1
        const val TAB_DYNAMIC = 2
        const val TAB_TRAVELS = 3
        const val TAB_TAG_SUBJECT = 4

        private const val EXTRA_TYPE = "EXTRA_TYPE"

        /** Opens the collections on the tab of the given collection type. */
        @JvmStatic
        fun launchActivity(context: Context, type: Int) {
            // The type is passed on unchecked; onCreate ignores values it has no tab for.
            context.startActivity(Intent(context, MyCollectionsActivity::class.java).putExtra(EXTRA_TYPE, type))
        }
    }
}
