/*
 * Sets tab index 1 on the base home page data fragment, gives statistics section "Video", and
 * caches views by id until the view is destroyed.
 */
package com.pelbevik.evrorel.tools.ui.fragment.homepage

import android.os.Bundle
import android.view.View

class HomePageVideoDataFragment : HomePageDataBaseFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setTabIndex(1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Returns the fixed section name for this tab.
     */
    override fun getStatisticsSection(): String {
        return "Video"
    }

    private var cachedViews: HashMap<Int, View>? = null
    override fun findViewCached(i:Int): View?{
        if (cachedViews==null){
            cachedViews= HashMap()
        }
        var v=cachedViews!![i]
        if (v==null){
            val root=view?:return null
            v=root.findViewById(i)
            cachedViews!![i]=v
        }
        return v
    }

    override fun clearViewCache() {
        // Empties the map but keeps it, so lookups refill it after the view returns.
        cachedViews?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
