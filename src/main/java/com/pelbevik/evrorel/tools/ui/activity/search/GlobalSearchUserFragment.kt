/*
 * Hosts a user search view inside a lazily loaded fragment and forwards search keys to it through
 * search, which compares each key with the last stored one, so repeated identical calls do
 * nothing.
 */
package com.pelbevik.evrorel.tools.ui.activity.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelbevik.evrorel.tools.databinding.FragmentGlobalSearchUserBinding
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment

class GlobalSearchUserFragment : LazyLoadFragment() {

    private var searchKey: String? = ""
    private var isAuto = false
    private var binding: FragmentGlobalSearchUserBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentGlobalSearchUserBinding.inflate(inflater, container, false)
        // binding is assigned on the line above, so the assertion holds here.
        return binding!!.root
    }

    override fun onLazyLoad() {

    }

    fun getSearchView(): SearchUserView? {
        return binding?.lySearchUser
    }

    fun search(isAuto: Boolean, searchContent: String? = "") {
        excuteAfterOnCreateViewTask{
            // For example, calling search(true, "abc") twice updates the view only on the first
            // call.
            if (this@GlobalSearchUserFragment.searchKey != searchContent) {
                this@GlobalSearchUserFragment.isAuto = isAuto
                this@GlobalSearchUserFragment.searchKey = searchContent
                if (!searchContent.isNullOrEmpty()) {
                    binding?.lySearchUser?.setSearchKey(searchContent)
                }
            }
        }
    }


}
