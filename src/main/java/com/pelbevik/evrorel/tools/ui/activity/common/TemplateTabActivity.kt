/*
 * Base activity for screens that show a TabLayout over a DecoratorViewPager, where subclasses give
 * the tab count and build each tab's title and fragment. onCreate sets the layout and links the
 * tab strip to the pager. The pager adapter is attached only in onFirstStart, so no tabs exist
 * before then. The adapter fetches every page through getTab, which builds each position once with
 * createTab and caches it, so later calls reuse the same fragment and title.
 */
package com.pelbevik.evrorel.tools.ui.activity.common

import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.viewpager.DecoratorViewPager

abstract class TemplateTabActivity : TemplateActivity() {
        
    /**
     * Cache keyed by position. Nothing in this class removes entries, so a position is built only
     * once for the life of the activity.
     */
    private val tabs = HashMap<Int, TabInfo>()
    
    class TabInfo(val title: String, val fragment: Fragment)
    
    /**
     * Both add methods need the content view that onCreate sets, since they look up containers
     * inside activity_template_tab.
     */
    fun addToRoot(view: View, layoutParams: RelativeLayout.LayoutParams) {
        findViewById<RelativeLayout>(R.id.lyRoot).addView(view, layoutParams)
    }

    fun addToBottom(view: View, layoutParams: FrameLayout.LayoutParams) {
        findViewById<FrameLayout>(R.id.lyBottom).addView(view, layoutParams)
    }
    
    abstract fun getTabCount(): Int

    protected fun getTab(int: Int): TabInfo {
        var tabInfo = tabs[int]
        if (tabInfo == null) {
            tabInfo = createTab(int)
            tabs[int] = tabInfo
        }
        return tabInfo
    }

    abstract fun createTab(int: Int): TabInfo

    public fun selectTab(index: Int) {
        // Clamps the index into range. With 3 tabs, 7 becomes 2 and -1 becomes 0. With 0 tabs,
        // position is -1 and getTabAt returns null, so nothing is selected.
        val position = if (index >= getTabCount()) {
            getTabCount() - 1
        } else if (index < 0) {
            0
        } else {
            index
        }
        val tabView = findViewById<TabLayout>(R.id.tabView)
        tabView.getTabAt(position)?.select()
    }

    public fun updateTabVisibility() {
        // The tab strip is hidden when there are zero or one tabs.
        findViewById<TabLayout>(R.id.tabView).visibility = if (getTabCount() > 1) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_template_tab)
        findViewById<TabLayout>(R.id.tabView).setupWithViewPager(findViewById<DecoratorViewPager>(R.id.viewPager))
        // Keeps up to five pages on each side of the current one alive instead of destroying them.
        findViewById<DecoratorViewPager>(R.id.viewPager).setOffscreenPageLimit(5)
    }

    override fun onFirstStart() {
        super.onFirstStart()
        findViewById<DecoratorViewPager>(R.id.viewPager).adapter = TabPagerAdapter()
    }
    
    /**
     * FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for a
     * position. The cached getTab fragment is then handed over.
     */
    private inner class TabPagerAdapter : FragmentPagerAdapter(supportFragmentManager) {

        override fun getItem(position: Int): Fragment {
            return getTab(position).fragment
        }

        override fun getCount(): Int {
            return getTabCount()
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return getTab(position).title
        }
        
    }
}
