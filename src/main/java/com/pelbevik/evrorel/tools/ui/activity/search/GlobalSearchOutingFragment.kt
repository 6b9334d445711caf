/*
 * Hosts an outing search view and passes changed, non-empty search text to it. search hands its
 * block to excuteAfterOnCreateViewTask. The block compares the text with the stored value, stores
 * the text and the auto flag, and calls lySearchOuting.search only for non-empty text.
 */
package com.pelbevik.evrorel.tools.ui.activity.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelbevik.evrorel.tools.databinding.FragmentGlobalSearchOutingBinding
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment

class GlobalSearchOutingFragment: LazyLoadFragment() {


    private var isAuto = false

    private var binding: FragmentGlobalSearchOutingBinding?=null

    private var searchContent: String? = ""


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding= FragmentGlobalSearchOutingBinding.inflate(inflater,container,false)
        return binding!!.root
    }

    override fun onLazyLoad() {
    }

    fun search(isAuto: Boolean, searchContent: String? = "") {
        excuteAfterOnCreateViewTask {
            // A repeat is ignored, but after an empty search the same text is accepted again, so
            // "park", "", "park" triggers two view searches.
            if (this.searchContent != searchContent) {
                this.isAuto = isAuto
                this.searchContent = searchContent
                if (!searchContent.isNullOrEmpty()) {
                    binding?.lySearchOuting?.search(searchContent!!)
                }
            }
        }
    }


}
