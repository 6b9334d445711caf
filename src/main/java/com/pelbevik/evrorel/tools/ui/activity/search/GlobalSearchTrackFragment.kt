/*
 * Hosts a track search result view inside a lazily loaded fragment and forwards search keys to it.
 * search remembers the last key and passes on only a non-empty, changed one, and onLazyLoad also
 * shows the view's superposition button.
 */
package com.pelbevik.evrorel.tools.ui.activity.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelbevik.evrorel.tools.databinding.FragmentGlobalSearchTrackBinding
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment

class GlobalSearchTrackFragment : LazyLoadFragment() {

    private var searchKey: String? = ""
    private var isAuto = false
    private var binding: FragmentGlobalSearchTrackBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentGlobalSearchTrackBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onLazyLoad() {
        // The safe call makes this do nothing while the binding is not yet inflated.
        getSearchView()?.setSuperpositionBtnShowHide(true)
    }

    fun getSearchView(): SearchTrackResultAndScreenView? {
        return binding?.lySearchResult
    }

    fun search(isAuto: Boolean, searchContent: String? = "") {
        excuteAfterOnCreateViewTask{
            if (this@GlobalSearchTrackFragment.searchKey != searchContent) {
                this@GlobalSearchTrackFragment.isAuto = isAuto
                this@GlobalSearchTrackFragment.searchKey = searchContent
                // Null or empty content is still stored as the last key, but it never reaches the
                // view.
                if (!searchContent.isNullOrEmpty()) {
                    binding?.lySearchResult?.setSearchKey(searchContent)
                }
            }
        }
    }


}
