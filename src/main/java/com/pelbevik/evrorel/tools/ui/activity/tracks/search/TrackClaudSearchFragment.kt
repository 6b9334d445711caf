/*
 * Shows a search box above a track result layout with the type tabs and map button hidden. Each
 * search key typed in etSearch is passed to lySearchResult, and a track picked there is passed on
 * to the callback set from outside. setTrackSelectEnabled must be called before onActivityCreated
 * to take effect.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.evrorel.domain.TrackClaudSelectCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.TrackType
import com.pelbevik.evrorel.tools.ui.activity.search.SearchTrackResultAndScreenView
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.ui.views.SearchEditView
import kotlinx.android.synthetic.main.fragment_track_claud_search.*

class TrackClaudSearchFragment:BaseFragment() {

    // Read only when a track is picked, so it may be set before or after the view exists; while it
    // is null, picks are dropped.
    private var selectCallback: TrackClaudSelectCallback? = null
    //开启轨迹选择功能
    private var trackSelectEnabled=true

    fun setTrackSelectEnabled(e:Boolean){
        trackSelectEnabled=e
    }

    // Returns null before the view is created, because lySearchResult is null then.
    fun getTrackType():TrackType?{
        return lySearchResult?.getTrackType()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        lySearchResult?.hideAllTypeLayout()
        lySearchResult?.hideMapButton()
        if (trackSelectEnabled){
            lySearchResult?.setTrackSelectCallback(object :TrackClaudSelectCallback{
                override fun select(result: TrackSimpleInfo) {
                    selectCallback?.select(result)
                }
            })
        }
        etSearch.setOnlySearchByButtonClick(false)
        etSearch.setSearchCallback(object :SearchEditView.SearchCallback{
            override fun onSearch(key: String?, isLongClicked: Boolean) {
                // Every search replaces the key in the result layout; isLongClicked is ignored.
                lySearchResult?.setSearchKey(key)
            }
        })
        etSearch.setInputHintText("名称、描述、标签")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_track_claud_search, container,false);
    }

    fun setTrackSelectCallback(trackSelectCallback: TrackClaudSelectCallback){
        this.selectCallback=trackSelectCallback
    }

    // Does nothing before the view is created, so a type set that early is lost.
    fun setTrackType(trackType: TrackType){
        this.lySearchResult?.setTrackType(trackType)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
