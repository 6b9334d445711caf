/*
 * Sets tab index 2 on the base home page data fragment, uses statistics section "TravelNotes", and
 * caches views by id while the view lives.
 */
package com.pelbevik.evrorel.tools.ui.fragment.homepage

import android.os.Bundle
import android.view.View

class HomePageTravelsDataFragment : HomePageDataBaseFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setTabIndex(2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only forwards to the base onCreate.
        super.onCreate(savedInstanceState)
    }

    override fun getStatisticsSection(): String {
        return "TravelNotes"
    }

    private var cachedViews: HashMap<Int, View>? = null
    override fun findViewCached(i:Int): View?{
        if (cachedViews==null){
            cachedViews= HashMap()
        }
        var v=cachedViews!![i]
        // The miss path needs a live root view; the found view is stored for later calls.
        if (v==null){
            val root=view?:return null
            v=root.findViewById(i)
            cachedViews!![i]=v
        }
        return v
    }

    override fun clearViewCache() {
        cachedViews?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
