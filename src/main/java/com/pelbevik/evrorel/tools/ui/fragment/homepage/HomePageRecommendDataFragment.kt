/*
 * Sets tab index 0 on the base home page data fragment with statistics section "Overall", and
 * caches views by id for the current view.
 */
package com.pelbevik.evrorel.tools.ui.fragment.homepage

import android.os.Bundle
import android.view.View

class HomePageRecommendDataFragment : HomePageDataBaseFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set after super.onActivityCreated so the base setup runs first.
        setTabIndex(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getStatisticsSection(): String {
        return "Overall"
    }

    private var cachedViews: HashMap<Int, View>? = null
    override fun findViewCached(i:Int): View?{
        if (cachedViews==null){
            cachedViews= HashMap()
        }
        var v=cachedViews!![i]
        if (v==null){
            // Before onCreateView or after onDestroyView the root is null, so this returns null.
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
