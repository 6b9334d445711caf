/*
 * Hosts a MatchListFragment and drives it from a title bar that switches between a plain title
 * with a search icon and an inline search field. onCreate creates or recovers the fragment, passes
 * it the city id as arguments, reads the starting search mode and tells the fragment to hide its
 * own search bar. updateTitleBar rebuilds the bar whenever searchType changes, submitted queries
 * go to the fragment's applySearch, and cancelling either resets the fragment's search or closes
 * the activity.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityForumMatchBinding
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.views.SearchEditView
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.HandlerUtil
import com.evrorel.utils.ResourceUtil

class MatchListActivity : TemplateActivity() {
    /**
     * Stops the back button from being added again each time updateTitleBar rebuilds the bar on a
     * mode switch.
     */
    private var backImageAdded: Boolean = false
    private var fragment: MatchListFragment? = null

    //起始搜索状态 0 普通 1点击搜索
    private var searchType: Int = 0
    private var searchView: SearchEditView? = null
    private var cityId: Long = 0
    private lateinit var binding: ActivityForumMatchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForumMatchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        cityId = intent.getLongExtra(MatchListActivity.EXTRA_CITY_ID, 0)
        val bundle = Bundle().also {
            it.putLong(MatchListActivity.EXTRA_CITY_ID, cityId)
        }
        // A fresh start creates the fragment; after recreation the fragment manager has already
        // restored it, so only the reference is recovered.
        if (savedInstanceState == null) {
            val newFragment = MatchListFragment.newInstance()
            fragment = newFragment
            supportFragmentManager.beginTransaction()
                .replace(binding.lyContainer.id, newFragment)
                .commit()
        } else {
            supportFragmentManager.findFragmentById(binding.lyContainer.id).also {
                if (it is MatchListFragment) {
                    this.fragment = it
                }
            }
        }
        // For a new fragment, commit only schedules the transaction, so these arguments are in
        // place before its onViewCreated reads the city id.
        fragment?.arguments = bundle
        searchType = intent.getIntExtra(EXTRA_SEARCH_TYPE, 0)
        updateTitleBar()
        // On a fresh start the fragment's view does not exist yet; the fragment keeps the request
        // in a flag and applies it once its view is created.
        fragment?.hideSearch()
    }

    /**
     * searchType 0 shows the title and a search icon. 2 is the mode entered from that icon, and
     * its cancel returns to 0. Any other value, such as 1 from the fragment's search button, shows
     * the search field at once, and its cancel closes the activity.
     */
    private fun updateTitleBar() {
        titleBar.clearRightViews()
        if (!backImageAdded) {
            titleBar.addBackButton(this)
            backImageAdded = true
        }
        if (searchType == 0) {
            titleBar.clearMidViews()
            titleBar.setTitle(ResourceUtil.getString(R.string.matchlistactivity_1701866224530_0))
            titleBar.addRightIcon(R.mipmap.title_search) {
                searchType = 2
                updateTitleBar()
            }
        } else {
            if (searchType == 2) {
                titleBar.addRightText(ResourceUtil.getString(R.string.cancel)) {
                    onSearchCancel(it)
                }
                titleBar.setTitle("")
                searchView = titleBar.addSearchView({ content, doSearch ->
                    onSearchSubmit(content, doSearch)
                }, getString(R.string.search_match), 0, 0)
                searchView?.setOnlySearchByButtonClick(true)
                HandlerUtil.postDelayed({ showSearchKeyboard() }, 150)
            } else {
                titleBar.addRightText(ResourceUtil.getString(R.string.cancel)) {
                    onBackClick(it)
                }
                titleBar.setTitle("")
                searchView = titleBar.addSearchView({ s, b ->
                    onSearchTextChanged(s, b)
                }, getString(R.string.search_match), 0, 0)
                searchView?.setOnlySearchByButtonClick(true)
                HandlerUtil.postDelayed({ showSearchKeyboardDelayed() }, 150)
            }
        }
    }

    private fun showSearchKeyboardDelayed() {
        searchView?.focusAndShowKeyboard()
    }

    /**
     * Both search callbacks ignore their arguments and read the current text from searchView.
     */
    private fun onSearchTextChanged(s: String?, b: Boolean) {
        fragment?.applySearch(searchView?.getInputText())
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun showSearchKeyboard() {
        searchView?.focusAndShowKeyboard()
    }

    private fun onSearchSubmit(content: String?, doSearch: Boolean) {
        fragment?.applySearch(searchView?.getInputText())
    }

    /**
     * Hides the keyboard before searchView is dropped, then clears the fragment's query and
     * redraws the bar in mode 0.
     */
    private fun onSearchCancel(view: View) {
        searchView?.hideKeyboard()
        searchType = 0
        searchView = null
        fragment?.cancelSearch()
        updateTitleBar()
    }

    companion object {
        /**
         * 启动活动
         */
        fun launchActivity(
            context: Context,
            searchType: Int? = 0,
            cityId: Long? = 0
        ) {
            // onCreate reads both extras back with a default of 0.
            Intent().apply {
                setClass(context, MatchListActivity::class.java)
                putExtra(EXTRA_SEARCH_TYPE, searchType)
                putExtra(EXTRA_CITY_ID, cityId)
                IntentUtil.startActivity(context, this)
            }
        }

        const val EXTRA_SEARCH_TYPE = "EXTRA_SEARCH_TYPE"
        const val EXTRA_CITY_ID = "EXTRA_CITY_ID"
    }
}
