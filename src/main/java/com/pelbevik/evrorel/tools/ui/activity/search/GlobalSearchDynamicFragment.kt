/*
 * Hosts a dynamic-content search view and forwards changed, non-empty search text to it. search
 * hands its block to excuteAfterOnCreateViewTask. The block skips text equal to the stored value
 * and stores the new text and the auto flag. It then gives lySearchDynamic a listener that returns
 * that text and calls the view's no-argument search.
 */
package com.pelbevik.evrorel.tools.ui.activity.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelbevik.evrorel.tools.databinding.FragmentGlobalSearchDynamicBinding
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment

class GlobalSearchDynamicFragment : LazyLoadFragment() {

    private var isAuto = false

    private var binding: FragmentGlobalSearchDynamicBinding? = null

    private var searchContent: String? = ""


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentGlobalSearchDynamicBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onLazyLoad() {
    }

    /**
     * Returns null while no binding has been inflated.
     */
    fun getSearchView() = binding?.lySearchDynamic

    fun search(isAuto: Boolean, searchContent: String? = "") {
        excuteAfterOnCreateViewTask {
            // Equal text, including two nulls, is skipped. Storing null or empty text lets the
            // previous text run again later, so "news", "", "news" searches twice.
            if (this.searchContent != searchContent) {
                this.isAuto = isAuto
                this.searchContent = searchContent
                if (!searchContent.isNullOrEmpty()) {
                    // The listener returns the text captured for this call. It is set before
                    // search, which then searches with that text.
                    binding?.lySearchDynamic?.setSerachTextListener {
                        searchContent
                    }
                    binding?.lySearchDynamic?.search()
                }
            }
        }
    }



}
