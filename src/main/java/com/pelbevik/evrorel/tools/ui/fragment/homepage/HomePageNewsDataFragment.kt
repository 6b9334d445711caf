/*
 * Sets tab index 5 on the base home page data fragment, reports the statistics section "News", and
 * caches views by id.
 */
package com.pelbevik.evrorel.tools.ui.fragment.homepage

import android.os.Bundle
import android.view.View

class HomePageNewsDataFragment : HomePageDataBaseFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setTabIndex(5)
    }

    override fun getStatisticsSection(): String {
        return "News"
    }

    private var cachedViews: HashMap<Int, View>? = null
    /**
     * Cache hits skip findViewById; misses search the fragment's root view.
     */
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
        cachedViews?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super keeps stale views out when the view is recreated.
        clearViewCache()
    }
}
