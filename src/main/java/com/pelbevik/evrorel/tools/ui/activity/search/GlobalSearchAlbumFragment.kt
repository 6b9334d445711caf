/*
 * Hosts an album search view and forwards search text to it, skipping repeats. search hands its
 * block to excuteAfterOnCreateViewTask. The block compares the new text with the stored text,
 * stores the text and the auto flag, and calls lySearchAlbum.search only when the text is
 * non-empty. onConfigurationChanged asks the same view to update its span count and then redraws
 * its adapter.
 */
package com.pelbevik.evrorel.tools.ui.activity.search

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelbevik.evrorel.tools.databinding.FragmentGlobalSearchAlbumBinding
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment

class GlobalSearchAlbumFragment: LazyLoadFragment() {

    private var isAuto = false

    private var binding: FragmentGlobalSearchAlbumBinding?=null

    /**
     * Starts equal to the default argument of search, so calling search with no text on a new
     * fragment matches it and changes nothing.
     */
    private var searchContent: String? = ""


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding= FragmentGlobalSearchAlbumBinding.inflate(inflater,container,false)
        return binding!!.root
    }

    override fun onLazyLoad() {
    }

    /**
     * Returns null while no binding has been inflated.
     */
    fun getSearchView() = binding?.lySearchAlbum


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs before the full adapter refresh so the redraw follows the updated span count.
        binding?.lySearchAlbum?.updateSpanCount()
        binding?.lySearchAlbum?.adapter?.notifyDataSetChanged()
    }

    fun search(isAuto: Boolean, searchContent: String? = "") {
        excuteAfterOnCreateViewTask {
            // Only changed text goes through; equal text, including two nulls, leaves state and
            // view untouched.
            if (this.searchContent != searchContent) {
                this.isAuto = isAuto
                this.searchContent = searchContent
                // Null or empty text is still stored, so after "cat", "" a later "cat" searches
                // again.
                if (!searchContent.isNullOrEmpty()) {
                    binding?.lySearchAlbum?.search(searchContent!!)
                }
            }
        }
    }

}
