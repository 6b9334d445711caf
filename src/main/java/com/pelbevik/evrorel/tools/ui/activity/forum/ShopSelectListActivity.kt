/*
 * Lets the user search for and pick a shop, with a tab for each sort order that is shown as a page
 * of a ViewPager. Each tab page is a ShopSelectBaseFragment made for one TYPE_* value, and the
 * TYPE_* value is also that tab's position. The search box and tab changes update currentTab and
 * searchText, and search2 then asks the fragment for the current tab to run the search. When a
 * fragment reports a chosen shop, ShopSelectCallback returns it as this activity's result and
 * closes the activity.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityShopSelectListBinding
import com.pelbevik.evrorel.tools.extensions.safeGet
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.evrorel.utils.ResourceUtil

class ShopSelectListActivity : TemplateActivity() {

    companion object {

        const val EXTRA_SELECT_TYPE = "EXTRA_SELECT_TYPE"

        /**
         * Starts this activity for a result, so the caller receives the chosen shop in
         * onActivityResult under requestCode. selectType is put in the Intent as an extra.
         */
        fun launch(context: Activity, selectType: Int, requestCode: Int) {
            IntentUtil.startActivityForResult(context, Intent(context, ShopSelectListActivity::class.java)
                    .apply {
                        putExtra(EXTRA_SELECT_TYPE, selectType)
                    }, requestCode)
        }

        /**
         * 选择的店铺信息
         */
        const val RESULT_SELECT_SHOP_INFO = "RESULT_SELECT_SHOP_INFO"
        /**
         * 默认排序(最新)
         */
        const val TYPE_UP_TO_DATE = 0
        /**
         * 销量顺序
         */
        const val TYPE_SALES = 1
        /**
         * 价格顺序
         */
        const val TYPE_PRICE = 2
    }


    private lateinit var binding: ActivityShopSelectListBinding

    /**
     * The tab titles, in the same order as TYPE_UP_TO_DATE, TYPE_SALES and TYPE_PRICE, so a tab's
     * position is also its sort type.
     */
    private val titles = arrayListOf(
            ResourceUtil.getString(R.string.latest),
            ResourceUtil.getString(R.string.shopselectlistactivity_1701866223210_0),
            ResourceUtil.getString(R.string.shopselectlistactivity_1701866223210_1)
    )

    // 当前选择项
    private var currentTab = 0

    // 搜索文字
    private var searchText = ""


    /**
     * One listener, created lazily and shared by all three tab fragments.
     */
    private val listener: ShopSelectBaseFragment.OnShopSelectListener by lazy {
        ShopSelectCallback(this)
    }

    /**
     * Created on first use, which is the first call to the adapter's getItem or to search2. The
     * binding must already be inflated by then, because pagerFragment reads the pager id.
     */
    private val upToDateFragment: ShopSelectBaseFragment by lazy {
        pagerFragment(TYPE_UP_TO_DATE)
    }

    private val salesFragment: ShopSelectBaseFragment by lazy {
        pagerFragment(TYPE_SALES)
    }

    private val priceFragment: ShopSelectBaseFragment by lazy {
        pagerFragment(TYPE_PRICE)
    }

    /**
     * Reuses the tab fragment the pager restored from saved state, if any, else makes a new one.
     */
    private fun pagerFragment(type: Int): ShopSelectBaseFragment {
        // This is the tag FragmentPagerAdapter gives a page that uses the default item id, namely
        // the position. After a restore, the old fragment is found here, so no second copy of the
        // page is created.
        val restored = supportFragmentManager.findFragmentByTag(
                "android:switcher:${binding.viewPager.id}:$type") as? ShopSelectBaseFragment
        // initSearchType runs on a restored fragment too. This gives it its sort type again and
        // hooks it to this activity's listener.
        return (restored ?: ShopSelectBaseFragment()).apply {
            initSearchType(type, listener)
        }
    }


    /**
     * Sends the current search text to the fragment of the selected tab. If currentTab is not 0, 1
     * or 2, nothing happens.
     */
    private fun search2(refresh: Boolean = true) {
        when (currentTab) {
            TYPE_UP_TO_DATE -> {
                upToDateFragment.search(searchText, refresh)
            }
            TYPE_SALES -> {
                salesFragment.search(searchText, refresh)
            }
            TYPE_PRICE -> {
                priceFragment.search(searchText, refresh)
            }
        }
    }


    private fun initView() {
        // 标题栏
        titleBar.setTitle(ResourceUtil.getString(R.string.postsortdialog_1701866222066_2))
        titleBar.addBackButton(this)
        // 搜索店铺
        binding.sevSearchShop.setInputHintText(ResourceUtil.getString(R.string.shopselectlistactivity_1701866223210_2))
        // A new search starts over with refresh true, while a load-more request keeps the current
        // results with refresh false.
        binding.sevSearchShop.setSearchCallback { newText, loadMore ->
            searchText = newText
            search2(!loadMore)
        }
        // 只有点击搜索才能开始搜索
        binding.sevSearchShop.setOnlySearchByButtonClick(true)
        // 顶部标签
        binding.viewPager.offscreenPageLimit = titles.size
        binding.viewPager.adapter = ShopPagerAdapter()
        binding.viewPager.currentItem = currentTab
        binding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {


            }

            // If the tab is null, orZero gives 0. Choosing the price tab, for example, sets
            // currentTab to 2 and searches priceFragment again from the start with the current
            // text.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                currentTab = tab?.position.orZero()
                search2(true)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before initView, because the adapter and pagerFragment both use the
        // binding.
        binding = ActivityShopSelectListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    /**
     * 顶部标签页适配器
     */
    private inner class ShopPagerAdapter : FragmentPagerAdapter(supportFragmentManager) {


        override fun getCount(): Int {
            return titles.size
        }

        /**
         * The position passed here equals the TYPE_* constant, so page 1, for example, is
         * salesFragment.
         */
        override fun getItem(pos: Int): Fragment {
            return when (pos) {
                TYPE_UP_TO_DATE -> upToDateFragment
                TYPE_SALES -> salesFragment
                TYPE_PRICE -> priceFragment
                else -> BaseFragment()
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles.safeGet(position)
        }
    }
}
