/*
 * Sets tab index 3 on the base home page data fragment, names its statistics section "Dynamic",
 * and caches views by id while its view exists.
 */
package com.pelbevik.evrorel.tools.ui.fragment.homepage

import android.os.Bundle
import android.view.View

class HomePageDynamicDataFragment : HomePageDataBaseFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setTabIndex(3)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Adds nothing beyond the base onCreate.
        super.onCreate(savedInstanceState)
    }

    override fun getStatisticsSection(): String {
        return "Dynamic"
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
            // Stores even a null result, which the next call treats as a miss.
            cachedViews!![i]=v
        }
        return v
    }

    override fun clearViewCache() {
        cachedViews?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops views of the destroyed hierarchy.
        clearViewCache()
    }
}
