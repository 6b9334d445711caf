/*
 * Hosts a team search view inside a lazily loaded fragment and forwards search keywords to it.
 * search remembers the last keyword and pushes only a non-empty, changed one into the view, while
 * getSearchView exposes the view to callers.
 */
package com.pelbevik.evrorel.tools.ui.activity.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelbevik.evrorel.tools.databinding.FragmentGlobalSearchTeamBinding
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment

class GlobalSearchTeamFragment : LazyLoadFragment() {

    /**
     * Starts as an empty string, so a search with the default empty content counts as unchanged
     * and is skipped.
     */
    private var searchKey: String? = ""
    private var isAuto = false
    private var binding: FragmentGlobalSearchTeamBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentGlobalSearchTeamBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onLazyLoad() {

    }

    fun getSearchView(): SearchTeamView? {
        return binding?.lySearchTeam
    }

    fun search(isAuto: Boolean, searchContent: String? = "") {
        excuteAfterOnCreateViewTask{
            if (this@GlobalSearchTeamFragment.searchKey != searchContent) {
                this@GlobalSearchTeamFragment.isAuto = isAuto
                this@GlobalSearchTeamFragment.searchKey = searchContent
                if (!searchContent.isNullOrEmpty()) {
                    binding?.lySearchTeam?.setKeyword(searchContent)
                }
            }
        }
    }


}
